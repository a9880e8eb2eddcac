/*
 * Turns a broadcast into a vital reminder notification. onReceive stores the context, intent,
 * vital number and user id in fields. sendNotification then builds the notification, and
 * getPendingIntent builds the snooze broadcast from those same fields, so both helpers rely on
 * onReceive having run first. The notification id and both PendingIntent request codes are the
 * vital number. Reminders for different vitals therefore stay apart, while a repeat of the same
 * vital replaces the earlier one and refreshes its extras.
 */
package com.welvato.patient.reminders;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.welvato.patient.receivers.NotifyButtonReceiver;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.activities.SplashScreenActivity;
import com.welvato.patient.util.L;

/**
 * Reads the reminder's vital and user from the broadcast extras and checks them against the active
 * session; for its user it posts the vital reminder with a snooze action.
 */
public class VitalReminderReceiver extends BroadcastReceiver {
    /**
     * Set on each onReceive and read later by getPendingIntent, which takes no context parameter
     * of its own.
     */
    private Context mContext;
    /**
     * One-based vital number: it is the notification id, the request code of both PendingIntents,
     * and, minus one, the index into the reminder texts.
     */
    private int selectedVital;
    private String userId;
    private Intent mIntent;
    private NotificationCompat.Action action;

    public VitalReminderReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.mContext = context;
        this.mIntent = intent;
        Bundle bundle = intent.getExtras();
        // A missing vital extra falls back to 1.
        selectedVital = bundle.getInt("selectedVital",1);
        userId = bundle.getString("UUID"," ");

        // Posts only while a session is active for the reminder's UUID; another user only logs.
        if(SessionManager.getInstance(context).isSessionActive()
                && !SessionManager.getInstance(context).getActiveSessionUserName().equals(userId)) {
            L.d("Logged in user is different from the required user.");
        } else if (SessionManager.getInstance(context).isSessionActive()) {
            // Reached only when the active user name equals the UUID extra; with no active session
            // neither branch runs and nothing is shown.
            sendNotification(context);
        }
    }

    private void sendNotification(Context context) {

        NotificationManager mNotifyMgr =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder;
        // The switch has only a default branch, so every vital number takes the same path.
        switch (selectedVital){

            default:
                mBuilder = new NotificationCompat.Builder(context);
                Intent goToAppIntent = new Intent(context, SplashScreenActivity.class);
                goToAppIntent.putExtra("extra_notification", true);
                goToAppIntent.putExtra("extra_launch_screen", 100);
                PendingIntent goToAppPI= PendingIntent.getActivity(context, selectedVital, goToAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                action = new NotificationCompat.Action.Builder(ReminderUtils.SNOOZE_IMAGE, ReminderUtils.SNOOZE, getPendingIntent(ReminderUtils.VITALS_SNOOZE)).build();
                // Indexed by selectedVital - 1: vital 1 gets the first text and vital 4 the last;
                // only 1 to 4 have an entry.
                String[] texts = {ReminderUtils.UPDATE_YOUR_SUGAR_TO_THE_DOCTOR, ReminderUtils.UPDATE_YOUR_INSULIN_TO_THE_DOCTOR,
                        ReminderUtils.UPDATE_YOUR_BLOOD_PRESSURE_TO_THE_DOCTOR, ReminderUtils.UPDATE_EXERCISE};
                mBuilder.setSmallIcon(ReminderUtils.ALARM)
                        .setContentTitle(ReminderUtils.NOTIFICATION_TITLE)
                        .setContentText(texts[selectedVital - 1])
                        .setSound(ReminderUtils.getReminderRingtone())
                        .setColor(ReminderUtils.ICON_COLOR)
                        .setContentIntent(goToAppPI)
                        .addAction(action)
                        .setAutoCancel(true);
                break;

        }
        // The id is the vital number, so a second reminder for vital 2 replaces the one already
        // shown instead of adding another.
        mNotifyMgr.notify(selectedVital, mBuilder.build());
    }

    private PendingIntent getPendingIntent(String whatAction) {
        Intent intent = new Intent(mContext.getApplicationContext(), NotifyButtonReceiver.class);
        intent.setAction(whatAction);
        Bundle bundle = new Bundle();
        // NotifyButtonReceiver gets the vital as get_id and the user as lower-case uuid, unlike
        // the UUID key read in onReceive.
        bundle.putInt("get_id", selectedVital);
        bundle.putString("uuid", userId);
        intent.putExtras(bundle);
        // FLAG_UPDATE_CURRENT with request code selectedVital reuses one PendingIntent per vital
        // and overwrites its extras with the latest user id.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, selectedVital, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        return pendingIntent;
    }
}
