package com.velvirio.uninstall.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;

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

/**
 * Registers the app user (this device) with the library's server. Once the server answers 200,
 * first_run_done is set, so later sessions do not register again.
 */
public class UserRegistration extends AsyncTask<String, Void, Integer> {

    private static final String TAG = "UserRegistration";
    private static final String registrationUrl = Constants.SERVER_ADDRESS + Constants.UNINSTALL_USER_REGISTRATION_URL;
    private Context mContext;

    public UserRegistration(Context context) {
        mContext = context;
    }

    @Override
    protected Integer doInBackground(String... params) {
        return register();
    }

    @Override
    protected void onPostExecute(Integer responseCode) {
        super.onPostExecute(responseCode);
        if (responseCode == 200) {
            SharedPreferences prefs = mContext.getSharedPreferences(Constants.UNINSTALL_SHARED_PREFERENCES, Context.MODE_PRIVATE);
            UninstallUtility.savePreferences(prefs, Constants.PREFS_FIRST_RUN_DONE, true);
        }
    }

    /**
     * Returns the HTTP status, or 0 when the request fails before a status is read.
     */
    private int register() {
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        JSONObject payload = new JSONObject();
        try {
            payload.put("uuid", androidId);
            payload.put("package_name", mContext.getPackageName());
            try {
                PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                payload.put("app_version", pInfo.versionName);
                payload.put("app_version_code", pInfo.versionCode);
            } catch (Exception e) {
            }
            payload.put("sdk_version", String.valueOf(Constants.UNINSTALL_SDK_VERSION));
            payload.put("is_upgrade", Constants.IS_UPGRADE);
            payload.put("os_version", Build.VERSION.RELEASE);
            payload.put("manufacturer", Build.MANUFACTURER);
            payload.put("model", Build.MODEL);
            if (Constants.ENABLE_FETCHING_EMAILID) {
                String email = getEmailId();
                if (email != null) {
                    payload.put("email", email);
                }
            }
        } catch (JSONException exception) {
        }
        return post(mContext, registrationUrl, payload);
    }

    /**
     * Sends the payload to the library's server as a POST signed with the app token
     * (HashUtilNew); returns the HTTP status, or 0 when the request fails before a status is read.
     */
    public static int post(Context context, String address, JSONObject payload) {
        String date = new SimpleDateFormat("EEE, dd MMM yyyy, HH:mm:ss Z", Locale.US).format(new Date());
        String app_Key = UninstallUtility.getAppToken(context);
        String hash_data = HashUtilNew.generateHash(payload.toString(), date, address, context);
        int responseCode = 0;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(address);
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
                Log.d(TAG, "Error stream : " + ((connection.getErrorStream() == null) ? "errorStream" : readFully(connection.getErrorStream())));
                Log.d(TAG, "Error code " + responseCode + "  Response:" + connection.getResponseMessage());
            } else {
                Log.d(TAG, "Code " + responseCode + " " + address + " response :" + readFully(connection.getInputStream()));
            }
        } catch (Exception e) {
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return responseCode;
    }

    /**
     * The first account name on the device that is an e-mail address, or null. Only the accounts
     * this app may see are listed.
     */
    private String getEmailId() {
        try {
            for (Account account : AccountManager.get(mContext).getAccounts()) {
                if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                    return account.name;
                }
            }
        } catch (SecurityException e) {
        }
        return null;
    }

    private static String readFully(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder total = new StringBuilder();
        String line = null;
        while ((line = bufferedReader.readLine()) != null) {
            total.append(line);
        }
        return total.toString();
    }
}
