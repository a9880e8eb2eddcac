package com.welvato.patient.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.welvato.patient.helper.NotificationsHelper;
import com.welvato.patient.model.chat_new.Chat_;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.activities.SplashScreenActivity;
import com.welvato.patient.util.L;

import java.util.List;

/**
 * The daily 09:00 check set by ApplicationAlarmManager.broadCastUnseenMessageAlarm: when the
 * newest message of the logged-in user's chat came from the doctor's side (role other than "1",
 * the patient's), it posts the chat notification again as a reminder, opening the app.
 */
public class SimulateNotificationReceiver extends BroadcastReceiver {

    private static final String PATIENT_ROLE = "1";
    private static final String NOTIFICATION_CHANNEL = "notification_channel";
    private static final String NOTIFICATION_NAME = "notification_name";
    private static final String NOTIFICATION_MESSAGE = "You have a new message from Doctor";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SessionManager.getInstance(context).isSessionActive()) {
            return;
        }
        List<Chat_> chats = LocalDataPersistenceHelper.getInstance(context).getChatMessages();
        if (chats == null || chats.isEmpty()) {
            return;
        }
        String sentBy = chats.get(chats.size() - 1).getSentBy();
        if (sentBy == null || PATIENT_ROLE.equals(sentBy)) {
            return;
        }
        L.d("Unseen message reminder dispatched");
        sendNotification(context);
    }

    private void sendNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL,
                    NOTIFICATION_NAME, NotificationManager.IMPORTANCE_HIGH));
        }
        Intent startIntent = new Intent(context.getApplicationContext(), SplashScreenActivity.class);
        startIntent.putExtra("extra_notification", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NotificationsHelper.CHAT_NOTIFICATIONS,
                startIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle("WelvaTo")
                .setContentText(NOTIFICATION_MESSAGE)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(NOTIFICATION_MESSAGE))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notificationManager.notify(NotificationsHelper.CHAT_NOTIFICATIONS, builder.build());
    }
}
