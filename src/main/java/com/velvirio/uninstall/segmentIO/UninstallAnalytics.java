package com.velvirio.uninstall.segmentIO;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import com.velvirio.uninstall.utils.Constants;
import com.velvirio.uninstall.utils.UserRegistration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends analytics events (track, identify) of the app user to the library's server, one signed
 * POST per call, off the main thread.
 */
public class UninstallAnalytics {

    private static final String TAG = "UninstallAnalytics";
    private static final String EVENTS_URL = Constants.SERVER_ADDRESS + "/api/v1/clients/events";
    private final Context mContext;

    private UninstallAnalytics(Context context) {
        mContext = context.getApplicationContext();
    }

    public static UninstallAnalytics with(Context context) {
        return new UninstallAnalytics(context);
    }

    public void track(String event) {
        track(event, new Properties());
    }

    public void track(String event, Properties properties) {
        JSONObject payload = newEvent("track");
        try {
            payload.put("event", event);
            payload.put("properties", new JSONObject(properties));
        } catch (JSONException exception) {
        }
        new SendEvent(payload).execute();
    }

    public void identify(Traits traits) {
        JSONObject payload = newEvent("identify");
        try {
            payload.put("traits", new JSONObject(traits));
        } catch (JSONException exception) {
        }
        new SendEvent(payload).execute();
    }

    private JSONObject newEvent(String type) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("uuid", Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
            payload.put("type", type);
        } catch (JSONException exception) {
        }
        return payload;
    }

    /**
     * Returns the HTTP status, or 0 when the request fails before a status is read.
     */
    private int send(JSONObject payload) {
        int responseCode = UserRegistration.post(mContext, EVENTS_URL, payload);
        Log.d(TAG, "Code " + responseCode + " event " + payload.optString("type") + " " + payload.optString("event"));
        return responseCode;
    }

    private class SendEvent extends AsyncTask<Void, Void, Integer> {
        private final JSONObject payload;

        SendEvent(JSONObject payload) {
            this.payload = payload;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return send(payload);
        }
    }
}
