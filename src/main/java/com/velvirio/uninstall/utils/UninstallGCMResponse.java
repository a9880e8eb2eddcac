package com.velvirio.uninstall.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velvirio.uninstall.UninstallSession;
import com.velvirio.uninstall.segmentIO.Properties;
import com.velvirio.uninstall.segmentIO.UninstallAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

public class UninstallGCMResponse {

    private static String TAG;
    private static Context mContext;
    private static Intent mIntent;

    public UninstallGCMResponse(Context context, Intent intent, String TAG) {
        this.mContext = context;
        this.mIntent = intent;
        this.TAG = TAG;
    }

    /**
     * Tracks the received GCM message and starts a sync session when requested
     */

    public void gcmResponse() {
        JSONObject msg = new JSONObject();
        try {
            for (String key : mIntent.getExtras().keySet()) {
                msg.put(key, mIntent.getExtras().get(key));
            }
            Log.d(TAG, "Notification event " + msg);
            if (mIntent.getStringExtra("is_notiphi") == null) {
                Properties properties = new Properties();
                UninstallAnalytics.with(mContext).track("RemoteNotification", properties.putValue("message", msg));
                return;
            } else {
                String data = mIntent.getStringExtra("data");
                JSONObject jObject = new JSONObject(data);
                String jString = jObject.toString();
                Properties properties = new Properties();
                UninstallAnalytics.with(mContext).track("RemoteNotification", properties.putValue("message", jString));
            }
        } catch (JSONException e) {
        }
        try {

            String data = mIntent.getStringExtra("data");
            JSONObject jObject = new JSONObject(data);
            String action = jObject.getString("action");
            Log.d(TAG, "onMessage:JSON String from GCM=" + jObject.toString());

            if (action.equals("sync")) {
                UninstallSession.init(mContext, 2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
