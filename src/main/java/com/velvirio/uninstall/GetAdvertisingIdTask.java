/*
 * Reads the Play services advertising ID off the main thread, then on the main thread compares an
 * MD5 of the ID plus the limit-ad-tracking flag with the hash saved in preferences. If the values
 * changed, or the last push did not succeed, it stores the new hash, clears the success flag and
 * starts a second task. That task POSTs the Android ID, ad ID and flag as JSON to a fixed URL,
 * with a signed Authorization header and a date header. A 200 response sets the success flag, so
 * later runs with the same values skip the network. The ad ID and flag fields are filled in
 * onPostExecute before the push task starts, and pushAdID depends on that order.
 */
package com.velvirio.uninstall;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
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

public class GetAdvertisingIdTask extends AsyncTask<Void, Void, AdvertisingIdClient.Info> {

    String advertizingID = "";
    boolean limitAdTracking;
    final Context mContext;
    String TAG = "AdvertisingId";
    final String ADVERTISING_ID_URL = "https://api.tracker.example/api/v1/clients/user-data";

    GetAdvertisingIdTask(Context context) {
        this.mContext = context;
    }

    @Override
    protected AdvertisingIdClient.Info doInBackground(Void... voids) {
        AdvertisingIdClient.Info idInfo = null;
        // Any exception while asking Play services leaves idInfo null, which onPostExecute treats
        // as nothing to send.
        try {
            idInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
            return idInfo;
        } catch (Exception e) {
            Log.d(TAG, "doInBackground: Advertisement dependency Missing  ");
            Log.d(TAG, "doInBackground: " + e.getMessage());
        }

        return idInfo;
    }

    final String savedAdvertisingIdKey = "savedAdvertisingIdPref";

    @Override
    protected void onPostExecute(AdvertisingIdClient.Info advertisingIdInfo) {
        super.onPostExecute(advertisingIdInfo);

        if (advertisingIdInfo == null || mContext == null)
            return;

        this.advertizingID = advertisingIdInfo.getId();
        this.limitAdTracking = advertisingIdInfo.isLimitAdTrackingEnabled();
        SharedPreferences prefs = UninstallUtility.getUserCustomizationSharedPrefrences(mContext);

        boolean ad_id_pref = prefs.getBoolean(Constants.ADVERTISING_ID_PREFERENCES, false); //true if id pushed to the server successfully

        // Appending the boolean means an ID of "abc" with tracking limited becomes "abcfalse" or
        // "abctrue", so toggling the flag alone changes the hash and forces a new push.
        String currentAdvertisingId = advertizingID + limitAdTracking;
        String currentAdvertisingIdHash = HashUtilNew.getMd5(currentAdvertisingId);
        // When nothing has been saved yet, the default is a single space, and a first run compares
        // its hash against that.
        String savedAdvertisingId = prefs.getString(savedAdvertisingIdKey, " ");

        // The push is skipped only if the last one succeeded and nothing changed. A failed push
        // leaves the flag false, so the same values are retried on the next run.
        if (ad_id_pref && currentAdvertisingIdHash.equals(savedAdvertisingId))
            return;

        // The hash is saved and the flag cleared before the request goes out, so an interrupted or
        // failed push still counts as not done.
        UninstallUtility.savePreferences(prefs, savedAdvertisingIdKey, currentAdvertisingIdHash);
        UninstallUtility.savePreferences(prefs, Constants.ADVERTISING_ID_PREFERENCES, false);

        new PushAdvertisingId().execute();
    }

    /**
     * Runs the HTTP call off the main thread and records success back in preferences on the main
     * thread.
     */
    private class PushAdvertisingId extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            return pushAdID();
        }

        @Override
        protected void onPostExecute(Integer requestCode) {
            // pushAdID returns 0 when the request throws before a status is read, so only a real
            // 200 marks the ID as delivered.
            if (requestCode == 200 && mContext != null) {
                UninstallUtility.savePreferences(UninstallUtility.getUserCustomizationSharedPrefrences(mContext), Constants.ADVERTISING_ID_PREFERENCES, true);
            }
            super.onPostExecute(requestCode);
        }
    }

    /**
     * Builds the JSON body, signs it and POSTs it. It returns the HTTP status, or 0 if an
     * exception occurred before the status was read.
     */
    private int pushAdID() {
        String uuid = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        String dateHeader = getDateHeader();

        JSONObject payload = new JSONObject();

        try {
            payload.put("uuid", uuid);
            payload.put("advertisingId", advertizingID);
            payload.put("adTrackingEnabled", limitAdTracking);
        } catch (JSONException jex) {

        }

        String token = UninstallUtility.getAppToken(mContext);
        // The signature covers the body, the date string and the URL. The same dateHeader value
        // must be sent in X-Date for both sides to match.
        String hash = HashUtilNew.generateHash(payload.toString(), dateHeader, ADVERTISING_ID_URL, mContext);
        HttpURLConnection connection = null;
        int code = 0;

        try {
            URL url = new URL(ADVERTISING_ID_URL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Authorization", "SDKTOKEN " + token + ":" + hash);
            connection.setRequestProperty("X-Date", dateHeader);
            connection.setRequestProperty("accept", "application/json");
            // A chunk length of 0 lets HttpURLConnection use its default chunk size instead of
            // buffering the whole body to compute a length.
            connection.setChunkedStreamingMode(0);

            OutputStream out = new BufferedOutputStream(connection.getOutputStream());
            out.write(payload.toString().getBytes("UTF-8"));
            out.close();

            // The status is stored in code inside the switch, so non-200 responses are also
            // returned to onPostExecute.
            switch (code = connection.getResponseCode()) {
                case HttpURLConnection.HTTP_OK:
                    Log.d(TAG, "Code " + connection.getResponseCode() + " AdvertisingID response :" + readResponseMessage(connection.getInputStream()));
                    break;
                default:
                    // Some error responses have no error stream. The literal placeholder is logged
                    // instead of reading null.
                    String errorStream = connection.getErrorStream() == null ? "errorStream" : readResponseMessage(connection.getErrorStream());
                    Log.d(TAG, "Error stream : " + errorStream);
                    Log.d(TAG, "Error code : " + connection.getResponseCode() + " Error message :" + connection.getResponseMessage());
                    break;
            }
        } catch (Exception ex) {
        } finally {
            connection.disconnect();
        }
        return code;
    }

    private String getDateHeader() {
        // Locale.US keeps the day and month names in English whatever the device language is, so
        // the header and the signed string stay in one fixed format.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy, HH:mm:ss Z", Locale.US);
        return sdf.format(new Date());
    }

    private String readResponseMessage(InputStream is) throws IOException {
        // Reads with the platform default charset and drops line breaks, joining all lines into
        // one string.
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder result = new StringBuilder();
        String line;
        while ((line = br.readLine()) != null) {
            result.append(line);
        }
        return result.toString();
    }

}
