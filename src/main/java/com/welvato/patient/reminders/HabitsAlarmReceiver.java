/*
 * Runs on the daily habits alarm that ApplicationAlarmManager.setHabitsAlarmIfRequired schedules
 * and decides whether to post the habits notification. onReceive reads the habit id and user from
 * the extras into fields and builds the response PendingIntents. It then checks two app-config
 * flags, and that the alarm's user is the active session user, before calling sendNotification.
 * sendNotification posts only while the user's habit preference is on and any disable-until time
 * has passed. The fields carry state from onReceive to both helpers, so they must be set first.
 */
package com.welvato.patient.reminders;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.welvato.patient.R;
import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.welvato.patient.helper.UserPreferenceManager;
import com.welvato.patient.model.AppConfigModel;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.activities.SplashScreenActivity;
import com.welvato.patient.util.WelvaToTimeUtils;

import java.util.Calendar;

public class HabitsAlarmReceiver extends BroadcastReceiver {

    private String userId;
    private NotificationCompat.Action action_great, action_ok, action_bad;
    private SharedPreferences pref;

    private int selected_habit;
    private Context mContext;
    private static final String OPEN_HABITS = "reflect your day";
    private static final String TURN_OFF = "Turn off the notification";

    @Override
    public void onReceive(Context context, Intent intentCalled) {

        // getPendingIntent and sendNotification both read mContext, so it is set before either
        // runs.
        mContext = context;
        try {
            Bundle extras = intentCalled.getExtras();
            userId = extras.getString(ReminderUtils.EXTRA_USER_UUID, ReminderUtils.DEFAULT_STRING_VALUE);
            selected_habit = extras.getInt(ReminderUtils.EXTRA_SELECTED_HABIT_INT, 0);

            // These calls come after the extras are read because getPendingIntent copies
            // selected_habit and userId. The three share request code selected_habit but differ in
            // action, so each gets its own PendingIntent.
            action_great = new NotificationCompat.Action.Builder(0, "GREAT", getPendingIntent(ReminderUtils.ACTION_GREAT)).build();
            action_ok = new NotificationCompat.Action.Builder(0, "OK", getPendingIntent(ReminderUtils.ACTION_OK)).build();
            action_bad = new NotificationCompat.Action.Builder(0, "BAD", getPendingIntent(ReminderUtils.ACTION_BAD)).build();
            pref = mContext.getSharedPreferences(UserPreferenceManager.getPreferencesForCurrentUser(mContext, SessionManager.getUserName()), Context.MODE_PRIVATE);
            boolean isHabitsReminder = AppConfigModel.getHabitsModuleEnabled(context);
            boolean justOnceReminder = AppConfigModel.getHabitsRemindersEnabled(context);

            // Both config flags must be true; otherwise nothing is shown.
            if (!isHabitsReminder || !justOnceReminder) {
                return;
            }

            if(SessionManager.getInstance(context).isSessionActive()) {
                String activeUser = SessionManager.getInstance(context).getActiveSessionUserName();
                // The alarm carries the user name from when it was scheduled, so an alarm for a
                // user other than the active one posts nothing.
                if (activeUser.equals(userId)) {
                    sendNotification(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void sendNotification(Context context) {

        NotificationManager mNotifyMgr = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        Intent notificationIntent = new Intent(context, SplashScreenActivity.class);

        notificationIntent.putExtra("extra_notification", true);
        notificationIntent.putExtra(SplashScreenActivity.EXTRA_APP_LAUNCH_PAGE, SplashScreenActivity.APP_LAUNCH_PAGE_HABITS_INPUT);
        PendingIntent resultIntent = PendingIntent.getActivity(context, selected_habit, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);



        Intent turnoff = new Intent(context, SplashScreenActivity.class);

        turnoff.putExtra("extra_notification", true);
        turnoff.putExtra(SplashScreenActivity.EXTRA_APP_LAUNCH_PAGE, SplashScreenActivity.APP_LAUNCH_PAGE_DISABLE_HABITS_INPUT);
        // A request code different from the content intent's keeps the two apart. Both target
        // SplashScreenActivity with no action, and extras play no part when PendingIntents are
        // matched. With one shared code, FLAG_UPDATE_CURRENT would make them the same token
        // holding the last extras.
        PendingIntent resultIntent1 = PendingIntent.getActivity(context, ReminderUtils.HABITS_EXERCISE_ID, turnoff, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Action action = new NotificationCompat.Action.Builder(R.drawable.ic_alarm_off_grey, "", resultIntent1).build();

        // The title needs the user's name, so no notification is posted without user info.
        if (SessionManager.mUserInfo == null) {
            return;
        }
        String title = WelvaToTimeUtils.getGreetingsWithTime(0L) + " " + SessionManager.mUserInfo.getName();
        String subTitle = "It's time to reflect on your day";

        // setSmallIcon is called twice; the later ic_launcher value is the one that takes effect.
        builder.setSmallIcon(ReminderUtils.ALARM)
                .setContentTitle(title)
                .setSound(ReminderUtils.getReminderRingtone())
                .setContentText(subTitle)
                .setColor(ReminderUtils.ICON_COLOR)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(resultIntent)
                .addAction(action)
                .setAutoCancel(true);



        Calendar calendar = Calendar.getInstance();
        // A missing DISABLE_HABIT_TILL reads as 0, which never blocks; a stored time one hour
        // ahead suppresses the notification until that hour has passed.
        if (pref.getBoolean("habit_notification_user_preference", true) && pref.getLong(ReminderUtils.DISABLE_HABIT_TILL, 0) <= calendar.getTimeInMillis()) {
            try {
                // An analytics failure is caught here so it cannot stop the notify call.
                GoogleAnalyticHelper.sendCustomEvent(mContext, "CATEGORY_TRACK_HABIT", "ACTION_SHOW_HABITS_NOTIFICATION");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mNotifyMgr.notify(selected_habit, builder.build());
        }


    }

    /**
     * Builds a broadcast to HabitNotificationResponseHandler carrying the habit id, the user and
     * the current time, which that handler stores as the answer's date.
     */
    private PendingIntent getPendingIntent(String action) {
        Intent intent = new Intent(mContext.getApplicationContext(), HabitNotificationResponseHandler.class);
        intent.setAction(action);

        Bundle bundle = new Bundle();
        /* Add selected habit */
        bundle.putInt(ReminderUtils.EXTRA_SELECTED_HABIT_INT, selected_habit);

        /* Add User */
        bundle.putString(ReminderUtils.EXTRA_USER_UUID, userId);

        /* Add date */
        bundle.putLong(ReminderUtils.NOTIFICATION_TIME, Calendar.getInstance().getTimeInMillis());

        intent.putExtras(bundle);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, selected_habit, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        return pendingIntent;
    }

}
