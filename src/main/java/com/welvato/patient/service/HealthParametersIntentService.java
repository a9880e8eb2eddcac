/*
 * Runs a single post, update or delete for one stored health record on a worker thread. A caller
 * sends an intent whose action names the operation and whose extras give an integer entity type
 * and a row id. onHandleIntent picks the matching data processor by type and hands it the action
 * and row id. Before that, onCreate puts the service in the foreground under notification id 10
 * with a silent channel.
 */
package com.welvato.patient.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.welvato.patient.vitalprocessor.BPDataProcessor;
import com.welvato.patient.vitalprocessor.ExerciseDataProcessor;
import com.welvato.patient.vitalprocessor.HabitDataProcessor;
import com.welvato.patient.vitalprocessor.InsulinDataProcessor;
import com.welvato.patient.vitalprocessor.SugarDataProcessor;

public class HealthParametersIntentService extends IntentService {

    /**
     * Selects the processor according to the case labels: 4 sugar, 5 blood pressure, 6 insulin, 7
     * exercise, 19 habit.
     */
    public final static String EXTRA_ENTITY_TYPE = "extra_entity_type";
    public final static String EXTRA_ROW_ID = "extra_row_id";
    /**
     * The action strings are passed unchanged to the processor's execute; this class does not
     * interpret them.
     */
    public final static String ACTION_UPDATE = "action_update";
    public final static String ACTION_POST = "action_post";
    public final static String ACTION_DELETE = "action_delete";

    public HealthParametersIntentService() {
        super("HealthParametersIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String NOTIFICATION_CHANNEL_ID = "";
        // Below Android O the channel id stays empty and no channel is created; on O and later the
        // channel has no importance, so the notification is silent.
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
        // Uses notification id 10, which differs from the 8 and 9 used by the other two services.
        startForeground(10, notification);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Missing extras default to -1. An entity type of -1 matches no case, so nothing runs,
            // while a missing row id is forwarded as -1.
            final int entity_type = intent.getIntExtra(EXTRA_ENTITY_TYPE, -1);
            final long row_id = intent.getLongExtra(EXTRA_ROW_ID, -1);

            // An unknown type falls out of the switch with no work and no error.
            // SynchronizerService, by contrast, throws for an unknown request code.
            switch (entity_type) {
                case 4: // sugar
                    // A new processor is created for each intent, built on the application
                    // context.
                    new SugarDataProcessor(getApplicationContext()).execute(action, row_id);
                    break;
                    
                case 5: // blood pressure
                    new BPDataProcessor(getApplicationContext()).execute(action, row_id);
                    break;

                case 6: // insulin
                    new InsulinDataProcessor(getApplicationContext()).execute(action, row_id);
                    break;

                case 7: // exercise
                    new ExerciseDataProcessor(getApplicationContext()).execute(action, row_id);
                    break;

                case 19: // habit
                    new HabitDataProcessor(getApplicationContext()).execute(action,row_id);
                    break;


            }
        }
    }
}
