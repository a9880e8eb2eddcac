package com.velvirio.uninstall.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.iid.InstanceIDListenerService;
import com.velvirio.uninstall.utils.UninstallUtility;

public class UninstallInstanceIdService extends InstanceIDListenerService {

    public UninstallInstanceIdService() {
    }

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        // Clear the stored registration id and register again
        final SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                UninstallUtility.class.getSimpleName(), Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", "");
        editor.commit();
        UninstallUtility.registerWithGCM(getApplicationContext());

    }

}
