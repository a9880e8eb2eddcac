/*
 * Turns GENERIC_EVENT and ONLINE_CONSULTATION_START pushes queued by enqueueWork into a status bar
 * notification. onCreate puts the service in the foreground with a blank notification on a silent
 * channel. onHandleWork passes each intent to onHandleIntent, which reads the title and message
 * from the RemoteMessage extra. sendNotification posts a notification that opens
 * SplashScreenActivity. For consultation starts it adds a Join Call action and sends a global
 * broadcast. It finishes with the local "new-push-event" broadcast.
 */
package com.welvato.patient.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.welvato.patient.R;
import com.welvato.patient.ui.activities.SplashScreenActivity;
import com.welvato.patient.ui.activities.TwilioVideo;

import java.util.Map;

public class GcmIntentService extends JobIntentService {

    private NotificationManager mNotificationManager;
    boolean takeUserToNotificationPage = true;
    boolean notifyThroughStatusBar = true;

    /**
     * Unique job ID for this service.
     */
    static final int SERVICE_JOB_ID = 50;

    @Override
    public void onCreate() {
        super.onCreate();
        // Before Android O the channel ID is ignored, so the empty string is only a placeholder
        // argument for the builder.
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "upload_file_channel_id";
            // IMPORTANCE_NONE keeps the required foreground notification from showing to the user.
            NotificationChannel channel = new NotificationChannel("upload_file_channel_id", "file upload",
                    NotificationManager.IMPORTANCE_NONE);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // Foreground ID 2 differs from the push notification ID 100, so the two notifications
        // never replace each other.
        startForeground(2, new NotificationCompat.Builder(this, channelId).setContentTitle("")
                .setContentText("").build());
    }

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, GcmIntentService.class, SERVICE_JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        onHandleIntent(intent);
    }

    protected void onHandleIntent(Intent intent) {

        // Expects the "remote_message" extra put by FCMListenerService. The title and message come
        // from its data payload keys.
        RemoteMessage remoteMessage = intent.getParcelableExtra("remote_message");

        Map<String, String> data = remoteMessage.getData();
        String notification_title = data.get("notification_title");
        String notification_message = data.get("notification_message");
        sendNotification(notification_title, notification_message, intent);
        intent.getExtras();

    }

    /**
     * Shows a status bar notification and broadcasts the push event.
     *
     * @param title  notification title
     * @param msg    notification message
     * @param intent intent carrying the event type
     */
    private void sendNotification(String title, String msg, Intent intent) {

        // Every push uses the fixed ID 100, so each new notification replaces the previous one.
        int notificationId = 100;
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        // Launch the SplashScreenActivity
        Intent i = new Intent(this, SplashScreenActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running SplashScreenActivity instead of stacking
        // another one.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, which is updated in place.
        PendingIntent intentBack = PendingIntent.getActivity(this, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder lBuilder = new NotificationCompat.Builder(this);
        lBuilder.setSmallIcon(R.drawable.ic_stat_app_logo_white_no_ring);

        Bitmap lBitmap = BitmapFactory
                .decodeResource(getApplicationContext().getResources(),
                        R.drawable.app_icon_flat);

        lBuilder.setLargeIcon(lBitmap);
        lBuilder.setContentTitle(title);
        lBuilder.setContentText(msg);
        lBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(msg));
        lBuilder.setAutoCancel(true);
        lBuilder.setPriority(Notification.PRIORITY_MAX);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String hplxNotificationChannelId = "hplx_channel_01"; //A string containing channel ID
            CharSequence hplxNotificationChannelLabel = "WelvaTo Notifications";
            //Creating a notification channel
            NotificationChannel hplxNotificationChannel = new NotificationChannel(
                    hplxNotificationChannelId,
                    hplxNotificationChannelLabel,
                    NotificationManager.IMPORTANCE_HIGH
            );

            // Creating a channel whose ID already exists keeps the existing channel, so repeating
            // this on each push is harmless.
            mNotificationManager.createNotificationChannel(hplxNotificationChannel);
            lBuilder.setChannelId(hplxNotificationChannelId);
        }

        String eventType = intent.getStringExtra("event_type");

        // When enqueued by FCMListenerService, event_type is GENERIC_EVENT or
        // ONLINE_CONSULTATION_START, compared ignoring case.
        if(eventType.equalsIgnoreCase("ONLINE_CONSULTATION_START")){
            Intent intentJoinCall = new Intent(this, TwilioVideo.class);
            // Request code 1 keeps this PendingIntent separate from the content intent's request
            // code 0.
            PendingIntent pendingIntentJoinCall = PendingIntent.getActivity(this,1, intentJoinCall,PendingIntent.FLAG_UPDATE_CURRENT);
            lBuilder.addAction(R.drawable.app_logo, "Join Call", pendingIntentJoinCall);

            // Sent as a global broadcast with the action "TwilioVideoServiceReceiver" and status
            // true. It goes out before the notification is posted.
            Intent twilioIntent = new Intent("TwilioVideoServiceReceiver");
            twilioIntent.putExtra("status", true);
            sendBroadcast(twilioIntent);

        }

        lBuilder.setContentIntent(intentBack);

        Notification notification = lBuilder.build();
        notification.tickerText = msg;
        mNotificationManager.notify(notificationId, notification);

        // A local broadcast reaches only receivers in this process registered for
        // "new-push-event". It carries just the message text.
        Intent gcmIntent = new Intent("new-push-event");
        gcmIntent.putExtra("message", msg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(gcmIntent);
        Log.i("Notifications", "Broadcasting event new-push-event with data: " + msg);

    }

}
