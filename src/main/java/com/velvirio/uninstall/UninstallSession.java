/*
 * Static entry point that keeps the first context it is given and runs the SDK's start-up steps on
 * each init call. When a stored flag allows it, the first run registers the user with the server,
 * and later runs send the advertising ID instead. sessionType 2 skips GCM registration and
 * sessionType 3 skips the location lookup. Analytics is set up on every call that has a non-null
 * context.
 */
package com.velvirio.uninstall;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.velvirio.uninstall.segmentIO.UninstallAnalytics;
import com.velvirio.uninstall.utils.BackGroundCheck;
import com.velvirio.uninstall.utils.Constants;
import com.velvirio.uninstall.utils.LastKnownLocation;
import com.velvirio.uninstall.utils.UninstallUtility;
import com.velvirio.uninstall.utils.UserRegistration;

public class UninstallSession {

    private final static String TAG = "UninstallSession";

    private static Context mContext;
    private static SharedPreferences prefs;
    public static UninstallSession mSessionInstance;

    public static synchronized void init(Context context, int sessionType) {

        if (context == null) {
            Log.d(TAG, "init: Context is Null");
            return;
        }
        // Only the first context is kept. Later calls still read preferences through that first
        // context, even though the other steps receive the new one.
        if (mSessionInstance == null) {
            mSessionInstance = new UninstallSession(context);
        }

        UninstallUtility.initializeContext(context);

        prefs = mContext.getSharedPreferences(Constants.UNINSTALL_SHARED_PREFERENCES,
                Context.MODE_PRIVATE);
        // A missing key reads as true, so the steps run unless the flag has been stored as false.
        // Analytics setup below runs either way.
        boolean exceptionNotOccured = prefs.getBoolean("NoClassDefFoundErrorNotOccured", true);

        if (exceptionNotOccured) {
            boolean isfirstTimeExecution = prefs.getBoolean(Constants.PREFS_FIRST_RUN_DONE, false);

            if (!isfirstTimeExecution) {
                Log.d(TAG, "Registering user for first time with server ");
                UserRegistration userRegistration = new UserRegistration(mContext);
                String[] params = {""};
                userRegistration.execute(params);
            }
            if (sessionType != 2) {
                Log.d(TAG, " Registering with GCM ");
                UninstallUtility.registerWithGCM(context);
            }

            if (sessionType != 3) {
                new LastKnownLocation(context, sessionType);
            }
            // The advertising ID is sent only once first-run registration has been recorded, never
            // in the same call that starts registration.
            if (isfirstTimeExecution)
                new AdvertisingIDController(context).sendAdvertisingID();
        }
        UninstallAnalytics.with(context);
    }

    private UninstallSession(Context context) {
        mContext = context;
    }

    public static Context getContext() {
        return mContext;
    }

    public static void checkBackGround() {
        if (mContext != null) {
            new BackGroundCheck(mContext).execute();
        }
    }

    public static void fetchEmailId(boolean status) {
        Constants.ENABLE_FETCHING_EMAILID = status;
    }

    public static void isUpgrade(boolean status) {
        Constants.IS_UPGRADE = status;
    }

}
