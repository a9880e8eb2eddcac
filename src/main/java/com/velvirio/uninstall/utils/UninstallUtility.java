package com.velvirio.uninstall.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.velvirio.uninstall.services.GCMInformService;

import org.json.JSONException;
import org.json.JSONObject;

public class UninstallUtility {

    private static final String TAG = "UninstallUtility";
    // Manifest <meta-data> names under which the app gives its token and secret for this library.
    private static final String APP_TOKEN_KEY = "com.velvirio.uninstall.APP_TOKEN";
    private static final String APP_SECRET_KEY = "com.velvirio.uninstall.APP_SECRET";
    private static final String PROPERTY_REG_ID = "registration_id";
    private static Context mContext;

    public static void initializeContext(Context context) {
        mContext = context;
    }

    public static Context getmContext() {
        return mContext;
    }

    public static String getAppToken(Context context) {
        return getMetaData(context, APP_TOKEN_KEY);
    }

    public static String getAppSecret(Context context) {
        return getMetaData(context, APP_SECRET_KEY);
    }

    private static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static SharedPreferences getUserCustomizationSharedPrefrences(Context context) {
        return context.getSharedPreferences(Constants.UNINSTALL_SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void savePreferences(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public static void savePreferences(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    /**
     * The mobile network the device is on, or null when there is no telephony service.
     */
    public static JSONObject getUserPhoneDetails(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return null;
        }
        JSONObject details = new JSONObject();
        try {
            details.put("operator_name", telephonyManager.getNetworkOperatorName());
            details.put("operator", telephonyManager.getNetworkOperator());
            details.put("country_iso", telephonyManager.getNetworkCountryIso());
            details.put("sim_country_iso", telephonyManager.getSimCountryIso());
            details.put("phone_type", telephonyManager.getPhoneType());
        } catch (JSONException e) {
        }
        return details;
    }

    /**
     * Takes the current push token and, when the library's server does not have it yet (it differs
     * from the stored registration id), starts GCMInformService to send it. That service stores
     * the id once the server accepts it.
     */
    public static void registerWithGCM(Context context) {
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token == null || token.isEmpty()) {
            Log.d(TAG, "registerWithGCM: no token yet");
            return;
        }
        if (token.equals(getRegistrationId(context))) {
            return;
        }
        Intent intent = new Intent(context, GCMInformService.class);
        intent.putExtra("gcm_id", token);
        context.startService(intent);
    }

    public static void storeRegistrationId(Context context, String regId) {
        savePreferences(getGCMPreferences(context), PROPERTY_REG_ID, regId);
    }

    private static String getRegistrationId(Context context) {
        return getGCMPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    // UninstallInstanceIdService clears the id in this same file.
    private static SharedPreferences getGCMPreferences(Context context) {
        return context.getSharedPreferences(UninstallUtility.class.getSimpleName(), Context.MODE_PRIVATE);
    }
}
