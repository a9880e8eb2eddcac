package com.welvato.patient.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvato.patient.helper.UserPreferenceManager;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.service.SessionManager;

/**
 * Logs the user out: ends both sessions and removes what login stored (the patient row, the
 * user's config prefs and the session prefs) and the user's chats and attachments, as the
 * password-changed logout of SplashScreenActivity does. The unique app id stays, since it
 * identifies this install and is made only on the first launch.
 */
public class LogoutUtil {

    private static final String SESSION_PREFS = "user session prefs";
    private static final String UNIQUE_APP_ID = "unique app id";

    private final Context context;

    public LogoutUtil(Context context) {
        this.context = context;
    }

    public void clearData() {
        SessionManager sessionManager = SessionManager.getInstance(context);
        String username = sessionManager.getActiveSessionUserName();
        if (username != null && !username.isEmpty()) {
            context.getSharedPreferences(UserPreferenceManager.getPreferencesForCurrentUser(context, username), Context.MODE_PRIVATE)
                    .edit().clear().commit();
        }
        LocalDataPersistenceHelper.getInstance(context).deleteTables();
        sessionManager.endAllSessions(true);
        SessionManager.mUserInfo = null;

        String uniqueAppID = new UserSessionUtil().getUniqueAppID(context);
        SharedPreferences.Editor editor = context.getSharedPreferences(SESSION_PREFS, Context.MODE_PRIVATE).edit().clear();
        if (!uniqueAppID.isEmpty()) {
            editor.putString(UNIQUE_APP_ID, uniqueAppID);
        }
        editor.commit();
    }
}
