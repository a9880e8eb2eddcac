/*
 * Holds the signed-in patient's session: a status flag and username in the "session" preferences
 * file, plus the loaded Patient in a static field. createUserSession writes the flag and username,
 * then loads the user from the local user database. getCurrentUser returns the cached user.
 * getUserID does the same but reloads the user from the stored username when nothing is cached and
 * the session is still marked active. Loading with the flag set also identifies the user to
 * Crashlytics and the analytics library and, when a token refresh is due, registers the device
 * token.
 */
package com.welvato.patient.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.welvato.patient.WelvaToApplication;
import com.welvato.patient.auth.WelvaToSessionCallbacks;
import com.welvato.patient.gcm.GCMUtils;
import com.welvato.patient.helper.UserPreferenceManager;
import com.welvato.patient.model.Patient;
import com.welvato.patient.provider.dbhelper.UserDatabaseHelper;
import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.server.UIController;
import com.welvato.patient.util.L;
import com.velvirio.uninstall.segmentIO.Traits;
import com.velvirio.uninstall.segmentIO.UninstallAnalytics;

public class SessionManager implements WelvaToSessionCallbacks{


    final public static int SESSION_INACTIVE = 0;
    final public static int SESSION_ACTIVE = 1;
    public  final static String SHARED_PREFERENCES_SESSION_INFO = "session";
    public static  final String SESSION_STATUS = "session_status";
    public static final String SESSION_ACTIVE_USERNAME= "username";
    public static final String  SESSION_ACTIVE_DOCTORID = "doctorID";
    public static final String LOGGED_IN_NOW = "extra_logged_in_now";
    public static final String EXTRA_FIRST_TIME_USER = "first_time_user";
    public static final String REQUESTING_USER_TYPE = "PATIENT";

    public static int appRunningStatus;
    
    /**
     * Single shared instance; the context captured when it is created is used for every preference
     * and database access.
     */
    private static SessionManager mSessionManager;
    /**
     * Static and shared by every caller; it is also read by the static getUserName.
     */
    public static Patient mUserInfo;
    static Context mContext;

    boolean isUserLoggedIn;



    /**
     * The first call with a non-null context creates the instance and fixes mContext; contexts
     * passed later are ignored. Calling with null before any instance exists returns null.
     */
    public static SessionManager getInstance(Context context) {
        if (mSessionManager == null && context != null) {
            mContext = context;
            mSessionManager = new SessionManager();
        }
        return mSessionManager;
    }

    public Patient getCurrentUser() {
        return mUserInfo;
    }

    /**
     * The username is later compared with, and looked up as, the user's uuid. The commit comes
     * first, so the session already reads as active while the user loads.
     */
    public void createUserSession(String username) {

        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SHARED_PREFERENCES_SESSION_INFO , Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(SESSION_STATUS, SESSION_ACTIVE);
        editor.putString(SESSION_ACTIVE_USERNAME, username);
          editor.commit();
        resumePreviousSession(username, true);
    }


    public void setSessionDoctorID(String doctorID)
    {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SHARED_PREFERENCES_SESSION_INFO , Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SESSION_ACTIVE_DOCTORID, doctorID);
        editor.commit();
    }
    public String getSessionDoctorid()
    {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SHARED_PREFERENCES_SESSION_INFO, Context.MODE_PRIVATE);
        return sharedPreferences.getString(SESSION_ACTIVE_DOCTORID, "");
    }

    public boolean isSessionActive() {

        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SHARED_PREFERENCES_SESSION_INFO, Context.MODE_PRIVATE);

        // A missing status defaults to SESSION_INACTIVE, so a fresh install reports no active
        // session.
        return (sharedPreferences.getInt(SESSION_STATUS, SESSION_INACTIVE) == SESSION_ACTIVE);
    }

    public String getActiveSessionUserName() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SHARED_PREFERENCES_SESSION_INFO, Context.MODE_PRIVATE);
        return sharedPreferences.getString(SESSION_ACTIVE_USERNAME, "");
    }

    public void endAllSessions(boolean withLogDelete) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SHARED_PREFERENCES_SESSION_INFO , Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt(SESSION_STATUS, SESSION_INACTIVE);
        // Storing null removes the key, so getActiveSessionUserName then returns "".
        editor.putString(SESSION_ACTIVE_USERNAME, null);

        if (withLogDelete) {
            // User data is deleted before the preference commit; the cached user is cleared after
            // it.
            UserDatabaseHelper.deleteAllUserData(mContext);
        }
        editor.commit();
        mUserInfo = null;
    }

    /**
     * There are three outcomes. A cached user gives its uuid. With nothing cached but an active
     * session, the stored username is reloaded and the method returns the uuid, or "" if the
     * lookup left no user. With no active session it returns null. For example, after a process
     * restart mUserInfo is null, so the reload path runs.
     */
    public String getUserID() {

        if (mUserInfo != null)
            return mUserInfo.getUuid();
        else if (isSessionActive()) {

            resumePreviousSession(getActiveSessionUserName(), true);

            if (mUserInfo == null) {
                return "";
            }
            return mUserInfo.getUuid();
        }
        return null;
    }

    /**
     * Returns the cached user's uuid, or "" when no user is loaded; unlike getUserID it never
     * reloads.
     */
    public static String getUserName(){
        if(mUserInfo != null)
            return mUserInfo.getUuid();
        return "";
    }

    public boolean resumePreviousSession(String username, boolean isIncludeQBMessage) {

        // Reloads only when no user is cached or the cached uuid differs from the given name,
        // ignoring case. The method returns true on every path, so callers cannot detect a failed
        // load from it.
        if (mUserInfo == null || (!mUserInfo.getUuid().equalsIgnoreCase(username))) {
            setupCurrentUserSession(username, isIncludeQBMessage);
        }

        return true;
    }

    private Patient setupCurrentUserSession(String username, boolean isIncludeQBMessage) {

        // The placeholder Patient is replaced at once by the lookup result. If the lookup throws,
        // mUserInfo becomes null and all later steps are skipped.
        mUserInfo = new Patient();
        try {
            mUserInfo = UserDatabaseHelper.getUserByUUID(mContext, username);
        }catch (Exception e) {
            mUserInfo = null;
            e.printStackTrace();
        }

        if (mUserInfo != null) {

            // isIncludeQBMessage gates both the third-party identification and the token
            // registration below.
            if (isIncludeQBMessage) {

                // Each third-party call block has its own catch, so a failure in one does not stop
                // the other or the token step.
                try{
                    Crashlytics.setUserIdentifier(mUserInfo.getUuid());
                    Crashlytics.setUserEmail(mUserInfo.getEmail());
                    Crashlytics.setUserName(mUserInfo.getName());
                } catch (Exception e){
                    e.printStackTrace();
                }


                try {

                    UninstallAnalytics.with(mContext).identify(new Traits().putEmail(mUserInfo.getEmail()));
                    UninstallAnalytics.with(mContext).identify(new Traits().putUsername(mUserInfo.getUuid()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Token source order: the stored latest token first, then FirebaseInstanceId when the
            // stored token is null or empty. The device is registered only when a non-empty token
            // results.
            if (isIncludeQBMessage && GCMUtils.isTokenRefreshRequired(mContext)) {

                UserPreferenceManager userPreferenceManager = new UserPreferenceManager(mContext);
                String refreshedToken = userPreferenceManager.getLatestToken();

                if (refreshedToken == null || refreshedToken.isEmpty()) {
                    try {
                        refreshedToken = FirebaseInstanceId.getInstance().getToken();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    L.d("Got the new token:" + refreshedToken);
                }

                if (refreshedToken != null && !refreshedToken.isEmpty()) {

                    BasicResponse basicResponse = new BasicResponse();
                    // The token travels to the server in the deviceToken field of a BasicResponse.
                    basicResponse.deviceToken = refreshedToken;

                    UIController.registerGCMDevice(mContext, basicResponse, null);

                } else {

                    L.e("No device token found yet!");
                }
            }
        }

        return mUserInfo;
    }

    @Override
    public void onUserUpdated() {
        // Requires a loaded user, since it reads the cached uuid; it reloads that same user with
        // identification and token registration enabled.
        setupCurrentUserSession(mUserInfo.getUuid(), true);
    }

    private class CustomObserver extends ContentObserver {
        public CustomObserver() {
            // Change callbacks are delivered on the application's work handler; onChange adds
            // nothing beyond the base behaviour.
            super(WelvaToApplication.getInstance().getWorkHandler());
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

        }
    }
}
