/*
 * Holds a context and, when asked, starts a background task that looks up the advertising ID and
 * sends it to the server. Nothing runs if the context is null.
 */
package com.velvirio.uninstall;

import android.content.Context;

public class AdvertisingIDController {

    private Context mContext;

    public AdvertisingIDController(Context mContext) {
        this.mContext = mContext;
    }

    public void sendAdvertisingID() {
        if (mContext == null)
            return;

        new GetAdvertisingIdTask(mContext).execute();
    }

    private boolean isOnClassPath(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

}
