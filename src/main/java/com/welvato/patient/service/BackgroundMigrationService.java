/*
 * Downloads a user's insulin or sugar log collection from the server on a worker thread, stores it
 * locally through the log database helper, then clears a refresh-needed flag in the global
 * preferences. Callers use the two static starters, which build an intent carrying an action and,
 * for sugar, an optional result receiver. onCreate puts the service in the foreground and creates
 * a Handler, and onHandleIntent dispatches by action. Sugar migration reports its outcome through
 * the receiver as 200 or 1001, posted via that Handler. Insulin migration reports nothing; it
 * catches its own failures and only skips clearing its flag.
 */
package com.welvato.patient.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.NotificationCompat;

import com.crashlytics.android.Crashlytics;
import com.welvato.patient.helper.UserPreferenceManager;
import com.welvato.patient.restfulAPI.RestfulAPI;
import com.welvato.patient.restfulAPI.model.InsulinLogCollection;
import com.welvato.patient.restfulAPI.model.SugarLogCollection;
import com.welvato.patient.util.L;
import com.welvato.patient.vitalprocessor.LogDBHelper;

import java.io.IOException;
import java.util.List;

public class BackgroundMigrationService extends IntentService {

    private static final String ACTION_MIGRATE_INSULIN_LOGS = "com.welvato.patient.migrate_insulin_logs";
    private static final String ACTION_MIGRATE_SUGAR_LOGS = "com.welvato.patient.migrate_sugar_logs";

    private static final String ACTION_SEND_USER_DATA = "com.welvato.patient.service.action.SEND_USER_DATA";

    private static final String EXTRA_RESULT_RECEIVER = "com.welvato.patient.EXTRA_RESULT_RECEIVER";
    /**
     * Created in onCreate, which runs on the main thread, so receiver callbacks posted to it run
     * there rather than on the intent worker thread.
     */
    Handler handler;

    /**
     * No receiver is attached, so the caller gets no completion signal for insulin migration.
     */
    public static void migrateInsulinLogsForCurrentUser(Context context) {
        Intent intent = new Intent(context, BackgroundMigrationService.class);
        intent.setAction(BackgroundMigrationService.ACTION_MIGRATE_INSULIN_LOGS);
        context.startService(intent);
    }

    /**
     * The receiver may be null; onHandleIntent checks for null before each send. It receives 200
     * on success and 1001 on any failure.
     */
    public static void migrateSugarLogsForCurrentUser(Context context, ResultReceiver receiver) {
        Intent intent = new Intent(context, BackgroundMigrationService.class);
        intent.setAction(BackgroundMigrationService.ACTION_MIGRATE_SUGAR_LOGS);
        intent.putExtra(EXTRA_RESULT_RECEIVER, receiver);
        context.startService(intent);
    }

    public BackgroundMigrationService() {
        super("BackgroundMigrationService");
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // Below Android O the channel id stays empty, and the compat builder ignores channels
        // there. On O and later the channel is created with no importance, so the foreground
        // notification is silent.
        String NOTIFICATION_CHANNEL_ID = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
             NOTIFICATION_CHANNEL_ID = "upload_file_channel_id";
            //Creating a notification channel
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    "file upload",
                    NotificationManager.IMPORTANCE_NONE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
        }
        //Intializing Notification
        Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setContentTitle("")
                .setContentText("").build();
        // Uses notification id 8, which differs from the ids 9 and 10 used by the sync and
        // health-parameter services.
        startForeground(8, notification);
        handler = new Handler();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // The extra is read for every action but is only used for sugar; an intent without it
            // yields null.
            final ResultReceiver _resultReceiver = intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
            // The two action checks are independent ifs, but an intent carries one action, so at
            // most one migration runs per intent.
            if (ACTION_MIGRATE_INSULIN_LOGS.equals(action)) {
                try {
                    migrateInsulinLogs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (ACTION_MIGRATE_SUGAR_LOGS.equals(action)) {
                try {
                    migrateSugarLogs();

                    // Reached only when migrateSugarLogs returned normally, which means after the
                    // local save and the preference commit.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (_resultReceiver != null)
                                _resultReceiver.send(200, null);
                        }
                    });
                } catch (Exception e) {
                    // Any exception from the fetch, save or preference write ends here and is
                    // reported as 1001.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (_resultReceiver != null)
                                _resultReceiver.send(1001, null);
                        }
                    });
                }
            }
        }
    }
    
    private void migrateInsulinLogs() {
        L.e("Migrate insulin logs.");
        // Starts true and becomes false in either catch. Only a complete fetch and save clears
        // INSULIN_REFRESH_NEEDED, so a failed run leaves the flag set.
        boolean isInsulinLogUpdated = true;
        RestfulAPI restfulAPI = NetworkRequestLoader.getRestfulAPI();
        try {
            // Requests the collection for the session user's id as the PATIENT user type; the
            // request object must be authenticated before execute is called.
            RestfulAPI.GetInsulinCollection getInsulinCollection = restfulAPI.getInsulinCollection(SessionManager.REQUESTING_USER_TYPE, SessionManager.getInstance(this).getUserID(), 0L, 0L);
            // Must run before execute so the Basic credentials are in the request headers.
            NetworkRequestLoader.setAuthentication(this, getInsulinCollection);
            InsulinLogCollection collection = getInsulinCollection.execute();
            // Items may be null. The null check only guards the log line; the list is passed to
            // saveInsulinLogs either way.
            List insulinLogs = collection.getItems();
            if (insulinLogs != null) {
                L.e("No of insulin received from server" + insulinLogs.size());
            }
            LogDBHelper.saveInsulinLogs(this, insulinLogs, true, SessionManager.getInstance(this).getUserID());

        } catch (IOException e) {
            // Network and I/O failures take this branch. Both catches only mark failure, and the
            // second also records a Crashlytics log line.
            e.printStackTrace();
            isInsulinLogUpdated = false;
        } catch (Exception e) {
            Crashlytics.log("Unable to migrate insulin logs!");
            e.printStackTrace();
            isInsulinLogUpdated = false;
        }
        
        if (isInsulinLogUpdated) {
            L.e("successfully updated insulin!");
            String fileName = UserPreferenceManager.getGlobalAppPreferencesFileName();
            // commit writes synchronously, so the cleared flag is on disk before the worker takes
            // the next intent.
            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(fileName, MODE_PRIVATE).edit();
            editor.putBoolean("INSULIN_REFRESH_NEEDED", false);
            editor.commit();
        }
    }

    /**
     * Unlike the insulin path, this method throws every failure to onHandleIntent, which turns it
     * into result code 1001. The flag is cleared only after the save has completed.
     */
    private void migrateSugarLogs() throws Exception {
        L.e("Migrate insulin logs.");
        RestfulAPI restfulAPI = NetworkRequestLoader.getRestfulAPI();

        RestfulAPI.GetSugarCollection getSugarCollection = restfulAPI.getSugarCollection(SessionManager.REQUESTING_USER_TYPE, SessionManager.getInstance(this).getUserID(), 0L, 0L);
        NetworkRequestLoader.setAuthentication(this, getSugarCollection);
        SugarLogCollection collection = getSugarCollection.execute();
        List sugarLogs = collection.getItems();
        if (sugarLogs != null) {
            L.e("No. of insulin received from server" + sugarLogs.size());
        }
        LogDBHelper.saveSugarLogs(this, sugarLogs, true, SessionManager.getInstance(this).getUserID());
        
        L.e("successfully updated sugars!");
        String fileName = UserPreferenceManager.getGlobalAppPreferencesFileName();
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(fileName, MODE_PRIVATE).edit();
        editor.putBoolean("SUGAR_REFRESH_NEEDED", false);
        editor.commit();

    }

}
