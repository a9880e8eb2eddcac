/*
 * Runs background synchronization of health logs for the active session, chosen by a request-type
 * extra. startSyncService builds the intent and, on Android O and later, starts it as a foreground
 * service, and onCreate calls startForeground with a silent notification. onHandleIntent does
 * nothing when no session is active. A network request pushes pending local transactions for
 * sugar, blood pressure, insulin, exercise and habit logs, while a login-setup request pulls all
 * of those logs from the server. User-requested and server-triggered requests do no work here, and
 * unknown codes throw.
 */
package com.welvato.patient.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import com.welvato.patient.response.QBResponse;
import com.welvato.patient.vitalprocessor.BPDataProcessor;
import com.welvato.patient.vitalprocessor.ExerciseDataProcessor;
import com.welvato.patient.vitalprocessor.HabitDataProcessor;
import com.welvato.patient.vitalprocessor.InsulinDataProcessor;
import com.welvato.patient.vitalprocessor.NewDataProcessor;
import com.welvato.patient.vitalprocessor.SugarDataProcessor;

public class SynchronizerService extends IntentService {

    public final static String EXTRA_TYPE_REQUEST = "sync_request_type";
    /**
     * These values go in the EXTRA_TYPE_REQUEST extra and are matched by the switch in
     * onHandleIntent.
     */
    public final static int EXTRA_TYPE_USER_REQUESTED = 0x01;
    public final static int EXTRA_TYPE_NETWORK = 0x02;
    public final static int EXTRA_TYPE_LOGIN_SETUP = 0x03;
    public final static int EXTRA_TYPE_SERVER_TRIGGERED = 0x04;

    /**
     * This code has no case in the switch, so a request carrying it reaches the default branch.
     */
    public final static int DATA_MIGRATION_TO_DB_VER6 = 0x05;
    /**
     * The caller's isQBSyncRequired flag is stored under this key, and onHandleIntent reads it
     * back with false as the default.
     */
    public final static String EXCLUDE_QB_MESSAGE_SYNC = "exclude_qb_message_sync";

    private SessionManager mAuthorisationManager;
    Handler mHandler;


    public static void startSyncService(Context context, int requestType, boolean isQBSyncRequired) {
        Intent synchronizerIntent = new Intent(context, SynchronizerService.class);
        synchronizerIntent.putExtra(SynchronizerService.EXTRA_TYPE_REQUEST, requestType);
        synchronizerIntent.putExtra(EXCLUDE_QB_MESSAGE_SYNC, isQBSyncRequired);

        // Greater than N_MR1 means Android O and later. A service started with
        // startForegroundService must call startForeground soon after starting, which onCreate
        // does.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            context.startForegroundService(synchronizerIntent);
        } else {
            context.startService(synchronizerIntent);
        }
    }

    public SynchronizerService() {
        super("SynchronizerService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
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
        // Uses notification id 9, which differs from the 8 and 10 used by the other two services.
        startForeground(9, notification);
        mHandler = new Handler();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent != null) {

            mAuthorisationManager = SessionManager.getInstance(this.getApplicationContext());
            // The session check comes before the request code is read, so with no active session
            // every intent, including one with an unknown code, returns quietly.
            if (!mAuthorisationManager.isSessionActive()) {
                return;
            }

            // A missing extra yields -1, which reaches the default branch and throws
            // IllegalArgumentException.
            int reqCode = intent.getIntExtra(EXTRA_TYPE_REQUEST, -1);
            boolean isQBSyncRequired = intent.getBooleanExtra(EXCLUDE_QB_MESSAGE_SYNC, false);

            switch (reqCode) {

                case EXTRA_TYPE_NETWORK:
                    try {

                        // Each of the four processors is wrapped in its own try, so one failing
                        // log type does not stop the rest. The habit processor runs after the loop
                        // and is covered only by the outer catch.
                        for (NewDataProcessor processor : new NewDataProcessor[]{new SugarDataProcessor(this.getApplicationContext()),
                                new BPDataProcessor(this.getApplicationContext()), new InsulinDataProcessor(this.getApplicationContext()),
                                new ExerciseDataProcessor(this.getApplicationContext())}) {
                            try {
                                processor.updatePendingTransactions();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        new HabitDataProcessor(this.getApplicationContext()).updatePendingTransactions();
                        QBResponse QBResponse = new QBResponse();
                        QBResponse.notifyDBChage = true;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case EXTRA_TYPE_LOGIN_SETUP:
                    // Login setup pulls every log type from the server. The habit pull after the
                    // loop has no surrounding try, so an exception from it leaves onHandleIntent.
                    for (NewDataProcessor processor : new NewDataProcessor[]{new SugarDataProcessor(this.getApplicationContext()),
                            new BPDataProcessor(this.getApplicationContext()), new InsulinDataProcessor(this.getApplicationContext()),
                            new ExerciseDataProcessor(this.getApplicationContext())}) {
                        try {
                            processor.getAllLogsFromServer();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    new HabitDataProcessor(this.getApplicationContext()).getAllLogsFromServer();

                // LOGIN_SETUP falls through to here and stops at the break; user-requested and
                // server-triggered requests do no other work in this switch.
                case EXTRA_TYPE_USER_REQUESTED:
                case EXTRA_TYPE_SERVER_TRIGGERED:
                    break;

                default:
                    throw new IllegalArgumentException("Check the request code properly");

            }
        }

    }
}
