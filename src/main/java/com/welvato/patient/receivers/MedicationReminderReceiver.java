/*
 * Turns a medication alarm broadcast into a notification with DONE and SNOOZE buttons. onReceive
 * copies the reminder id, dosage, medicine name and user id from the extras into fields and builds
 * both button actions from them. It posts the notification only when the active session belongs to
 * that user, and otherwise cancels the notification with that id. The button intents carry the
 * same values to NotifyButtonReceiver under the keys get_id, get_dosage, complex_name and uuid.
 * The reminder id cast to int is the notification id and the request code for every PendingIntent,
 * so each reminder has one notification slot.
 */
package com.welvato.patient.receivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.welvato.patient.R;
import com.welvato.patient.reminders.ReminderUtils;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.activities.SplashScreenActivity;
import com.welvato.patient.util.L;

public class MedicationReminderReceiver extends BroadcastReceiver {
    /**
     * These fields are overwritten on each onReceive and hold data only for that broadcast.
     */
    private long getID;
    private NotificationCompat.Action action1;
    private NotificationCompat.Action action2;
    private NotificationManager notifyManager;
    private double getDosage;
    private Intent mIntent;
    private String complexName;
    private Context mContext;
    private PendingIntent pIntent;
    private NotificationCompat.Builder builder;
    private String userid;
    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        mIntent  = intent;
        Bundle bundle = mIntent.getExtras();
        // Missing extras give id 0, dosage 0, and a single space for the name and user id.
        getID = bundle.getLong("GetID", 0);
        getDosage = bundle.getDouble("GetDosage", 0);
        complexName = bundle.getString("GetComplexName", " ");
        userid = bundle.getString("GetUUID", " ");
        notifyManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(mContext);
        String actionTitle  = "DONE";
        String action = "DONE";
        // The actions are built after the fields above are set, because getPendingIntent packs
        // those fields into the button intents.
        action1 = new NotificationCompat.Action.Builder(R.drawable.ic_done, actionTitle, getPendingIntent(action)).build();
        String action2Title = "SNOOZE";
        String action2Name = "SNOOZE";
        action2 = new NotificationCompat.Action.Builder(R.drawable.ic_snooze, action2Title, getPendingIntent(action2Name)).build();
        // With no active session, nothing is posted and nothing is cancelled.
        if(SessionManager.getInstance(context).isSessionActive()) {
            // The GetUUID extra must equal the active session's user name; a reminder for another
            // user does not show.
            if (SessionManager.getInstance(context).getActiveSessionUserName().equals(userid)) {
                L.d("Medication Notification Dispatched");
                sendNotification();
            } else {
                L.d("Logged in user is different from the required user.");
                notifyManager.cancel((int)getID);
            }
        }
    }
    /**
     * Tapping the notification opens SplashScreenActivity with extra_notification true, and
     * auto-cancel removes the notification on tap. The text prints the double as is: dosage 1.0
     * and name "Vit D" give "Time to take 1.0 Dosage(s) of Vit D medicine!".
     */
    private void sendNotification() {
        Intent startIntent = new Intent(mContext.getApplicationContext(), SplashScreenActivity.class);
        startIntent.putExtra("extra_notification",true);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, so a newer reminder with this id wins.
        pIntent = PendingIntent.getActivity(mContext, (int)getID, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setSmallIcon(R.drawable.ic_alarm_clock_256)
                .setContentTitle("WelvaTo")
                .setContentText("Medicine Time!")
                .setStyle(new NotificationCompat.BigTextStyle().bigText("Time to take " + getDosage + " Dosage(s) of " + complexName + " medicine!"))
                .setSound(ReminderUtils.getReminderRingtone())
                .setColor(ReminderUtils.ICON_COLOR)
                .setContentIntent(pIntent)
                .addAction(action1)
                .addAction(action2)
                .setAutoCancel(true);
        notifyManager.notify((int)getID, builder.build());
    }
    /**
     * DONE and SNOOZE share the request code (int)getID. Their Intents differ by action, so they
     * get separate PendingIntents and neither overwrites the other's extras.
     */
    private PendingIntent getPendingIntent(String actionTitle)
    {
        Context context = mContext.getApplicationContext();
        Intent mIntent = new Intent(context, NotifyButtonReceiver.class);
        mIntent.setAction(actionTitle);
        Bundle bundle = new Bundle();
        bundle.putLong("get_id", getID);
        bundle.putDouble("get_dosage", getDosage);
        bundle.putString("complex_name", complexName);
        bundle.putString("uuid", userid);
        mIntent.putExtras(bundle);
        return PendingIntent.getBroadcast(mContext, (int)getID, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
