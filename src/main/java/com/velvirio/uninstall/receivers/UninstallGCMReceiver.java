/*
 * Receives GCM broadcasts, sets up the shared context and hands the intent to
 * UninstallGCMIntentService through startWakefulService. That call holds a wake lock so the device
 * stays awake until the service starts its work.
 */
package com.velvirio.uninstall.receivers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.velvirio.uninstall.services.UninstallGCMIntentService;
import com.velvirio.uninstall.utils.UninstallUtility;

public class UninstallGCMReceiver extends WakefulBroadcastReceiver {

    private static final String TAG = "UninstallGCMReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null) {
            // Initialize Context
            UninstallUtility.initializeContext(context);
            // Starting UninstallGCMIntentService
            ComponentName comp = new ComponentName(context.getPackageName(),
                    UninstallGCMIntentService.class.getName());
            // setComponent changes the received intent itself and returns it, so the original
            // extras reach the service unchanged.
            startWakefulService(context, (intent.setComponent(comp)));
        }
    }
}
