/*
 * Manages shared preference files. An instance wraps the global "app_preferences" file and stores
 * the messaging token together with its refresh time. Static helpers build per-user file names and
 * read or write per-user values. Per-user names join a prefix to a user name, taken from
 * SessionManager's active session when none is given, so the values change when a different user
 * is logged in. getInstance caches one instance, which keeps the context it was first given.
 */
package com.welvato.patient.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvato.patient.R;
import com.welvato.patient.service.SessionManager;

import java.util.Calendar;

public class UserPreferenceManager {

    public static final String USER_PREFERENCES_DIETICIAN_ID = "dietician_id";
    public static final String USER_PREFERENCES_DIETICIAN_SERVICE_EXPIRY = "dietician_expiry_millis";
    public static final String USER_PREFERENCES_PATIENT_DOC_SPEACIALITY =  "patient_doc_speaciality";
    public static final String DOC_SUBSCRIPTION_INFO = "subscription_info_";
    public static final String USER_PREFERENCES_MIGRATION_NEEDED_TO_DB6 = "migration_to_db6";
    public static final String USER_PREFERENCES_SHOW_TIPS = "show_tips";
    public static final String USER_PREFERENCES_HABITS_FIRST_TIME_SET_STATUS = "user_pref_reminders_set_status";

    public static final String HABIT_NOTIFICATION_USER_PREFERENCE = "habit_notification_user_preference";

    private final SharedPreferences mGlobalSharedPreferences;

    public static  UserPreferenceManager mUserPreferenceManager;
    private final Context mContext;

    public UserPreferenceManager(Context context) {
        mContext = context;
        mGlobalSharedPreferences = context.getSharedPreferences(
            getGlobalAppPreferencesFileName(), Context.MODE_PRIVATE);
    }

    /**
     * "alice" gives "pref_alice". A null argument uses the active session user instead, and if
     * that name is also null, Java string concatenation yields "pref_null".
     */
    public static String getPreferencesForCurrentUser(Context context, final String currentUser) {
        if(null != currentUser) {
            return "pref_" + currentUser;
        } else {
            return ("pref_" + SessionManager.getInstance(context).getActiveSessionUserName());
        }
    }

    /**
     * Returns 0 when the current user's file has no speciality stored.
     */
    public static long getUserDocSpeacialityPreferencesForCurrentUser(Context context) {
        SharedPreferences userDocSpeacilityPreferences = context.getSharedPreferences( UserPreferenceManager.getPreferencesForCurrentUser(context, null), Context.MODE_PRIVATE);
        return userDocSpeacilityPreferences.getLong(UserPreferenceManager.USER_PREFERENCES_PATIENT_DOC_SPEACIALITY,
            0);
    }

    /**
     * Statistics live in a file separate from pref_<user>, so each user has both files.
     */
    public static String getUserStatsPrefForCurrentUser(Context context) {
        return ("user_stats_" + SessionManager.getInstance(context).getActiveSessionUserName());
    }

    public static String getGlobalAppPreferencesFileName() {
        return "app_preferences";
    }

    /**
     * Not synchronized. After the first call, every call returns the same instance and ignores its
     * context argument.
     */
    public static UserPreferenceManager getInstance(Context context) {
        if(null == mUserPreferenceManager) {
            mUserPreferenceManager = new UserPreferenceManager(context);
        }
        return mUserPreferenceManager;
    }

    /**
     * Writes the token and its refresh time in one commit, which writes synchronously, so
     * getLatestToken and getLastTokenRefreshTime then return matching values. Both keys come from
     * string resources, and the time is in epoch milliseconds.
     */
    public void saveRefreshedDeviceToken(String token) {
        SharedPreferences.Editor editor = mGlobalSharedPreferences.edit();
        editor.putString(mContext.getString(R.string.firebase_cloud_messaging_token),token);
        editor.putLong(mContext.getString(R.string.firebase_last_refresh_time),
            Calendar.getInstance().getTime().getTime());
        editor.commit();
    }

    /**
     * Returns 0 if no token has ever been saved.
     */
    public long getLastTokenRefreshTime() {
        return mGlobalSharedPreferences.getLong(
            mContext.getString(R.string.firebase_last_refresh_time), 0);
    }

    public String getLatestToken() {
        return mGlobalSharedPreferences.getString(
            mContext.getString(R.string.firebase_cloud_messaging_token), "");
    }


    /**
     * Stores the flag in the current user's pref_<user> file, not in the global file, so each user
     * keeps a separate setting.
     */
    public static void setHabitsRemindersPref(Context context, boolean status) {
        SharedPreferences habitsPrefs;

        habitsPrefs = context.getSharedPreferences(
            UserPreferenceManager.getPreferencesForCurrentUser(context, null), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = habitsPrefs.edit();
        editor.putBoolean(UserPreferenceManager.USER_PREFERENCES_HABITS_FIRST_TIME_SET_STATUS, status);
        editor.commit();
    }
}
