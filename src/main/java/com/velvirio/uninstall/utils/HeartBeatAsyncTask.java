package com.velvirio.uninstall.utils;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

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

public class HeartBeatAsyncTask extends AsyncTask<String, Void, String> {
    private Context mContext;
    Location mLocation;
    String sdkSource = "1";
    private static final String TAG = "HeartBeat";
    private static  String heartBeatUrl = Constants.SERVER_ADDRESS + Constants.HEART_BEAT;

    public HeartBeatAsyncTask(Context context, Location loc, int sessionType) {
        mContext = context;
        mLocation = loc;
        sdkSource = ""+sessionType;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            return heartbeat();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }

    /**
     * Sends a heartbeat with device details and location to the server
     */
    private String heartbeat() throws JSONException {
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        String date = getDateHeader();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", androidId);
            JSONObject jObj = UninstallUtility.getUserPhoneDetails(mContext);
            jsonObject.put("source", sdkSource);
            if (jObj != null) {
                jsonObject.put("cell_details", jObj);
            } else {
                jsonObject.put("cell_details", " ");
            }
            if (mLocation != null) {
                jsonObject.put("lat", mLocation.getLatitude());
                jsonObject.put("long", mLocation.getLongitude());
            }
        } catch (JSONException exception) {
        }
        String app_Key = UninstallUtility.getAppToken(mContext);
        String hash_date = HashUtilNew.generateHash(jsonObject.toString(), date, heartBeatUrl, mContext);
        String responseCode = "";
        HttpURLConnection connection = null;
        try {
            URL url = new URL(heartBeatUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Authorization", "SDKTOKEN " + app_Key + ":" + hash_date);
            connection.setRequestProperty("X-Date", date);
            connection.setRequestProperty("accept", "application/json");
            connection.setChunkedStreamingMode(0);
            OutputStream outputStream = new BufferedOutputStream(connection.getOutputStream());
            outputStream.write(jsonObject.toString().getBytes("UTF-8"));
            outputStream.close();
            int response = connection.getResponseCode();
            if (response != 200) {
                try {
                    Log.d(TAG, "Error stream : " + ((connection.getErrorStream() == null) ? "errorStream"
                            : readResponseMessage(connection.getErrorStream())));
                    Log.d(TAG, "Error code : " + connection.getResponseCode() + " Error message :"
                            + connection.getResponseMessage());
                } catch (Exception e) {
                }
            } else if (response == 200) {
                responseCode = "" + response;
                Log.d(TAG, "Code " + connection.getResponseCode() + " Hearbeat response :" + readResponseMessage(connection.getInputStream()));
            }
        } catch (Exception e) {
        } finally {
            connection.disconnect();
        }
        return responseCode;
    }


    private String getDateHeader() {
        return new SimpleDateFormat("EEE, dd MMM yyyy, HH:mm:ss Z", Locale.US).format(new Date());
    }

    private String readResponseMessage(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder total = new StringBuilder();
        String line = null;
        while ((line = bufferedReader.readLine()) != null) {
            total.append(line);
        }
        return total.toString();
    }
}
