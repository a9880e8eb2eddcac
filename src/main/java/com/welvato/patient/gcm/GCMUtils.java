/*
 * Stores the push registration token in a private preference file, along with the app version,
 * save time and username it was saved under. It also decides from these values whether the token
 * is still usable. storeRegistrationId writes all four values in one commit. getRegistrationId
 * treats a user switch or a version change as invalidating the token. isTokenRefreshRequired
 * treats a user switch or a mismatch with the latest token as needing a refresh. checkPlayServices
 * reports whether Google Play services is usable.
 */
package com.welvato.patient.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.welvato.patient.helper.UserPreferenceManager;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.WelvaToUtils;
import com.welvato.patient.util.L;

import java.util.Calendar;

public class GCMUtils {

    /**
     * These key names address values already saved on devices. Renaming one makes earlier stored
     * values unreadable.
     */
    public static final String GCM_PREFERENCE_FILE = "gcm_preferences";
    public static final String PROPERTY_GCM_REG_ID = "gcm_registration_id";
    private static final String PROPERTY_GCM_USER_NAME = "gcm_username";
    private final static String TOKEN_TIME_OF_SAVING = "time_of_token_registration";
    private static final String GCM_TAG = "GCM";

    /**
     * Returns "" when no token is stored, when the saved username differs from the active one
     * ignoring case, or when the saved version differs from the current one. Otherwise it returns
     * the stored token.
     */
    public static String getRegistrationId(Context context) {
        final SharedPreferences gcmPrefs = getGCMPreferences(context);
        String lRegistrationId = gcmPrefs.getString(PROPERTY_GCM_REG_ID, "");

        if (lRegistrationId.isEmpty()) {
            Log.i(GCM_TAG, "Registration not found.");
            return "";
        }

        // Integer.MIN_VALUE is the default when no version was ever stored, so such an entry fails
        // the comparison with any real version code.
        int registeredVersion = gcmPrefs.getInt("app_version", Integer.MIN_VALUE);
        String userName = SessionManager.getInstance(context).getActiveSessionUserName();

        String dr_name = gcmPrefs.getString(PROPERTY_GCM_USER_NAME, "");
        // If the active username is null, equalsIgnoreCase returns false and the token is treated
        // as belonging to a different user.
        if (!dr_name.equalsIgnoreCase(userName)) {
            // user has switched logged in
            Log.i(GCM_TAG, "Different user!");
            return "";
        }

        if (registeredVersion != WelvaToUtils.getCurrentAppVersion(context)) {
            Log.i(GCM_TAG, "App version changed.");
            return "";
        }
        return lRegistrationId;
    }

    /**
     * The stored version comes from WelvaToUtils.getCurrentAppVersion, not from this method.
     * Failing to find the app's own package is rethrown unchecked.
     */
    public static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public static SharedPreferences getGCMPreferences(Context context) {
        // Every read and write in this class goes through this one private file.
        return context.getSharedPreferences(GCM_PREFERENCE_FILE, Context.MODE_PRIVATE);
    }


    public static void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGCMPreferences(context);
        // The version comes from the same WelvaToUtils call that getRegistrationId compares
        // against, so a freshly stored token passes that check.
        int appVersion = WelvaToUtils.getCurrentAppVersion(context);
        String dr_name = SessionManager.getInstance(context).getActiveSessionUserName();
        Log.i(GCM_TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_GCM_REG_ID, regId);
        editor.putInt("app_version", appVersion);
        editor.putLong(TOKEN_TIME_OF_SAVING, Calendar.getInstance().getTimeInMillis());
        editor.putString(PROPERTY_GCM_USER_NAME, dr_name);
        // commit writes synchronously, so a read right after this call sees the new token, user
        // and version.
        editor.commit();
    }

    public static boolean checkPlayServices(Context context) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        // Both recoverable and unrecoverable errors return false. Only unrecoverable ones are
        // logged, and no resolution dialog is shown.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (!GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Log.i(GCM_TAG, "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    /**
     * Method to check whether we need to refresh the token or not
     */
    public static boolean isTokenRefreshRequired(Context context) {

        final SharedPreferences prefs = GCMUtils.getGCMPreferences(context);
        String username = prefs.getString(PROPERTY_GCM_USER_NAME, "");

        if (username.isEmpty()) {
            return true;
        }

        // if last saved username is diff than current username then
        if (!SessionManager.getUserName().equalsIgnoreCase(username)) {
            L.d("Last saved username:" + username);
            L.d("Current username:" + SessionManager.getUserName());
            return true;
        }

        String outdatedToken = prefs.getString(PROPERTY_GCM_REG_ID, "");
        String currentToken = new UserPreferenceManager(context).getLatestToken();

        // For example, stored "abc" with latest "abc" gives false. Stored "abc" with latest "abd",
        // or with latest "", gives true.
        return currentToken.isEmpty() ||
                outdatedToken.isEmpty() ||
                !currentToken.equals(outdatedToken);

    }
}
