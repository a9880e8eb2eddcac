package com.velvirio.uninstall.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.velvirio.uninstall.UninstallSession;
import com.velvirio.uninstall.receivers.UninstallGCMReceiver;
import com.velvirio.uninstall.utils.UninstallGCMResponse;
import com.velvirio.uninstall.utils.UninstallUtility;

public class UninstallGCMIntentService extends IntentService {

    private static final String TAG = "UninstallGCMIntentService";
    private static Context mContext;
    public UninstallGCMIntentService() {
        super("UninstallGCMIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mContext = UninstallSession.getContext();
        if (mContext == null) {
            mContext = UninstallUtility.getmContext();
        }

        if (mContext != null) {
            UninstallGCMResponse response = new UninstallGCMResponse(mContext, intent, TAG);
            response.gcmResponse();
            // Release the wake lock provided by the WakefulBroadcastReceiver.
            UninstallGCMReceiver.completeWakefulIntent(intent);
        }
    }
}
