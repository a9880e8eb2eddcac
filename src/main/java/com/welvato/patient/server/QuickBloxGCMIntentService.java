/*
 * Turns incoming push messages into an in-app event and, when the app is not in the foreground, a
 * system notification. Each intent carries a RemoteMessage under "remote_message"; its "messages"
 * data value is posted to EventBus as a sticky Chat_, then isAppOnForeground decides whether
 * processNotification builds a high-importance notification that opens SplashScreenActivity.
 * onCreate puts the service in the foreground and registers it with EventBus, and onDestroy
 * unregisters it. IntentService runs onHandleIntent for one intent at a time on a worker thread
 * and stops itself when its queue is empty.
 */
package com.welvato.patient.server;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.welvato.patient.R;
import com.welvato.patient.model.chat_new.Chat_;
import com.welvato.patient.ui.activities.SplashScreenActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuickBloxGCMIntentService extends IntentService {

    private static final String TAG = QuickBloxGCMIntentService.class.getSimpleName();
    /**
     * Every message notification uses this id, so a new push replaces the previous notification
     * instead of adding another; the foreground notification uses id 3 and is not affected.
     */
    public final static int NOTIFICATION_ID = 1;
    public final static String NOTIFICATION_NAME = "notification_name";
    /**
     * Id of the channel created in processNotification and set on each message notification;
     * NOTIFICATION_NAME is its user-visible name.
     */
    public final static String NOTIFICATION_CHANNEL = "notification_channel";
    public final static String NOTIFICATION_MESSAGE = "You have a new message from Doctor";
    public final static String NOTIFICATION_MESSAGE_ATTACHMENT = "You have a new report from Doctor";
    private NotificationManager notificationManager;
    String NOTIFY_TYPE;
    int senderId = 0;
    boolean isAssistant;
    private String dialogId;
    private boolean isDietician;

    public QuickBloxGCMIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            Log.i(TAG, "new push");
            RemoteMessage remoteMessage = intent.getParcelableExtra("remote_message");
            // An intent without the "remote_message" extra throws here and lands in the catch
            // below, so that push is dropped with only a stack trace.
            String payload = (String) remoteMessage.getData().get("messages");

            // Posted before the foreground check, so subscribers get the payload whether or not a
            // notification is shown, and a sticky subscriber that registers later still gets the
            // latest Chat_.
            EventBus.getDefault().postSticky(new Chat_(payload));
            Context context = getApplicationContext();
            if (!isAppOnForeground(context))
                processNotification(payload);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void processNotification(String payload) {
        notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O; re-creating the same channel id on each push leaves
        // the existing channel's importance unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL, NOTIFICATION_NAME, importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        Context context = this.getApplicationContext();
        Intent resultIntent = new Intent(this, SplashScreenActivity.class);
        resultIntent.putExtra("message", NOTIFICATION_MESSAGE);
        // Tapping the notification starts SplashScreenActivity with the fixed message text as the
        // "message" extra; the payload itself is not passed on.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, 0);

        // The channel given to the constructor is replaced by setChannelId below, so the
        // notification goes to NOTIFICATION_CHANNEL; title and text are fixed and do not depend on
        // the payload.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channelID")
                .setSmallIcon(R.drawable.ic_stat_app_logo_color_transparent)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_launcher))
                .setContentTitle("WelvaTo")
                .setColor(ContextCompat.getColor(this, R.color.app_primary_color_green_dark))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(NOTIFICATION_MESSAGE))
                .setAutoCancel(true)
                .setChannelId(NOTIFICATION_CHANNEL)
                .setSound(defaultSoundUri)
                .setContentText(NOTIFICATION_MESSAGE);
        builder.setContentIntent(pendingIntent);
        notificationManager.notify(NOTIFICATION_ID, builder.build());

        Log.i(TAG, "Broadcasting event new-push-event with data: " + payload);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "upload_file_channel_id";
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    "file upload",
                    NotificationManager.IMPORTANCE_NONE
            );

            NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            service.createNotificationChannel(channel);
        }

        Notification notification = new NotificationCompat.Builder(this, channelId)
                .setContentTitle("")
                .setContentText("").build();

        // Keeps the service in the foreground for its lifetime under id 3; on Android O and later
        // its channel is created with importance none.
        startForeground(3, notification);

        // Registration needs at least one @Subscribe method, which the empty onEvent supplies;
        // onDestroy must unregister so the bus drops its reference to this service.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Returns true only when a running process named after the package has foreground importance;
     * a null process list counts as background, so the notification is then shown.
     */
    private boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            Log.d(TAG, "isAppOnForeground: " + appProcess.processName);
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /*
     * EventBus
     */
    @Subscribe
    public void onEvent(Chat_ message) {
    }

}
