package com.velvirio.uninstall.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import com.velvirio.uninstall.utils.Constants;
import com.velvirio.uninstall.utils.HashUtilNew;
import com.velvirio.uninstall.utils.UninstallUtility;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMInformService extends IntentService {

    private static final String TAG = "Sync-Token";
    private Context mContext;

    public GCMInformService() {
        super("GCMInformService");
    }

    private void initializeParameter() {
        mContext = getApplicationContext();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        initializeParameter();
        new RegisterSync(intent).execute();

    }
    /**
     * Sending the Registration ID to your server over HTTP
     */

    private int sendGcmRegistrationIdToServerNew(Intent intent) {
        if (intent == null) {
            Log.d(TAG, "sendGcmRegistrationIdToServerNew: intent null ");
            return 0;
        }
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        String getGCMId = intent.getStringExtra("gcm_id");
        String date = getDateHeader();
        String informUrl = Constants.SERVER_ADDRESS + Constants.GCM_INFORM_URL;
        JSONObject payload = new JSONObject();
        try {
            payload.put("uuid", androidId);
            payload.put("push_token", getGCMId);
        } catch (JSONException exception) {

        }
        String hash_data = HashUtilNew.generateHash(payload.toString(), date, informUrl, mContext);
        String app_Key = UninstallUtility.getAppToken(mContext);
        int responseCode = 0;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(informUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Authorization", "SDKTOKEN " + app_Key + ":" + hash_data);
            connection.setRequestProperty("X-Date", date);
            connection.setRequestProperty("accept", "application/json");
            connection.setChunkedStreamingMode(0);
            OutputStream out = new BufferedOutputStream(connection.getOutputStream());
            out.write(payload.toString().getBytes("UTF-8"));
            out.close();
            responseCode = connection.getResponseCode();

            if (responseCode != 200) {
                try {
                    Log.d(TAG, "Error stream : " + ((connection.getErrorStream() == null) ? "errorStream" : readFully(connection.getErrorStream())));
                    Log.d(TAG, "Error code " + responseCode + "  Response:" + connection.getResponseMessage());
                } catch (Exception e) {
                }
            } else if (responseCode == 200) {
                Log.d(TAG, "Code " + connection.getResponseCode() + "\n Response :" + connection.getResponseMessage());
                UninstallUtility.storeRegistrationId(mContext, getGCMId);
            }
        } catch (Exception e) {
            Log.e(TAG, "sendGcmRegistrationIdToServerNew: failed to send push token", e);
        } finally {
            connection.disconnect();
        }
        return responseCode;
    }

    private String readFully(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder total = new StringBuilder();
        String line = null;
        while ((line = bufferedReader.readLine()) != null) {
            total.append(line);
        }
        return total.toString();
    }

    private String getDateHeader() {
        return new SimpleDateFormat("EEE, dd MMM yyyy, HH:mm:ss Z", Locale.US).format(new Date());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class RegisterSync extends AsyncTask<String, Void, Integer> {
        Intent intent;

        public RegisterSync(Intent i) {
            this.intent = i;
        }

        @Override
        protected Integer doInBackground(String... params) {
            int response = sendGcmRegistrationIdToServerNew(intent);
            return response;
        }
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
        }
    }

}
