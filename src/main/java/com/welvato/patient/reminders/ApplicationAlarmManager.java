package com.welvato.patient.reminders;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import com.welvato.patient.helper.UserPreferenceManager;
import com.welvato.patient.model.AppConfigModel;
import com.welvato.patient.model.Reminder;
import com.welvato.patient.receivers.MedicationReminderReceiver;
import com.welvato.patient.receivers.SimulateNotificationReceiver;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.L;

import java.util.Calendar;

/**
 * Schedules reminder broadcasts through AlarmManager for vitals, medication, habits and the daily
 * unseen-message check. Each reminder kind reuses a fixed receiver class and request code.
 * Scheduling again with the same pair replaces the earlier alarm instead of adding a second one.
 */
public class ApplicationAlarmManager {

    /**
     * Hour of day on the 24-hour clock, passed to getTime by broadCastUnseenMessageAlarm.
     */
    public static final int HOUR=9;
    public static final String DOCTOR_QID = "DOCTOR_QID";

    /**
     * millisTilStart means two different things. When alarm is false it is an absolute wall-clock
     * time in epoch millis. When alarm is true it is a delay from now in millis. Both become an
     * offset added to elapsedRealtime.
     */
    public static void setVitalsAlarm(int selectedVital, Context mContext, long millisTilStart, boolean alarm){

        Intent intent = new Intent(mContext.getApplicationContext(), VitalReminderReceiver.class);
        Bundle extras = new Bundle();
        extras.putInt("selectedVital", selectedVital);
        extras.putString("UUID", SessionManager.getInstance(mContext).getUserID());
        intent.putExtras(extras);
        intent.setAction("android.media.action.DISPLAY_NOTIFICATION");
        // Action and category are part of PendingIntent matching, but extras are not. Any code
        // that updates or cancels this alarm must set the same action and category. The request
        // code is selectedVital, so each vital keeps a single alarm. FLAG_UPDATE_CURRENT only
        // swaps in the new extras.
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        // Creating a pending intent which will be invoked by Alarm Manager when alarm time will be over
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext.getApplicationContext(),
                selectedVital,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        if(!alarm) {
            // Broadcasting Snack Bar for next Notification
            sendBroadcast(mContext, selectedVital);
            // Converts a wall-clock target into an elapsed-realtime offset. With a target of 18:00
            // and a current time of 17:30, diff is 1,800,000, so the alarm fires at
            // elapsedRealtime() + 1,800,000. Once scheduled, the alarm is not moved by later clock
            // changes.
            long millisTilAlarm = Calendar.getInstance().getTimeInMillis();

            long diff = millisTilStart - millisTilAlarm;
            // A target at or before now schedules no vital alarm.
            if (diff > 0) {
                // From KITKAT on, set() may be batched and delayed, so setExact is used. The check
                // includes KITKAT, so API 19 itself also takes setExact().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + diff, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + diff, pendingIntent);
                }
            }

            // The habits alarm is kept on its own daily time and settings.
            setHabitsAlarmIfRequired(mContext, false);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Here millisTilStart is used directly as a delay.
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + millisTilStart, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + millisTilStart, pendingIntent);
        }

    }

    /**
     * Schedules a medication reminder. reminder.getTime() picks the slot, and the first trigger is
     * that slot's stored time. After that it repeats every reminder.getFrequency() millis. The
     * request code is the reminder id cast to int, so ids that differ only above 32 bits share one
     * alarm.
     */
    public static void broadCastMedicationAlarm(Context context, Reminder reminder) {
        Intent intent = new Intent(context.getApplicationContext(), MedicationReminderReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putLong("GetID", reminder.getID());
        bundle.putDouble("GetDosage", reminder.getDosage());
        bundle.putString("GetComplexName", reminder.getComplexName());
        bundle.putString("GetUUID", reminder.getUser());
        intent.putExtras(bundle);


        //Here we are finding difference in time.
        long millisTilAlarm = Calendar.getInstance().getTimeInMillis();

        // Slot times come from the preference file of the current session user and are stored as
        // epoch millis.
        SharedPreferences pref = context.getSharedPreferences(UserPreferenceManager.getPreferencesForCurrentUser(context, SessionManager.getUserName()), Context.MODE_PRIVATE);
        long diff;

        // Slot values 1–4 are the BREAKFAST_TIME..BED_TIME constants. Any other value is a snooze,
        // and its stored value is minutes, not a time of day. The default of 10 gives 600,000 ms.
        // Defaults from getTime fall on today, so a slot already past gives a negative diff.
        switch ((int) reminder.getTime()) {
            case ReminderUtils.BREAKFAST_TIME:
                //default time if none is selected 8 AM.
                diff = pref.getLong(ReminderUtils.SHARED_PREF_MED_MORNING, getTime(ReminderUtils.GET_HOUR_MORNING)) - millisTilAlarm;
                break;

            case ReminderUtils.LUNCH_TIME:
                //default time if none is selected 1PM.
                diff = pref.getLong(ReminderUtils.SHARED_PREF_MED_LUNCH, getTime(ReminderUtils.GET_HOUR_LUNCH)) - millisTilAlarm;
                break;
            case ReminderUtils.DINNER_TIME:
                //default time if none is selected 8PM.
                diff = pref.getLong(ReminderUtils.SHARED_PREF_MED_DINNER, getTime(ReminderUtils.GET_HOUR_DINNER)) - millisTilAlarm;
                break;
            case ReminderUtils.BED_TIME:
                //default time if none is selected 10PM.
                diff = pref.getLong(ReminderUtils.SHARED_PREF_MED_BEDTIME, getTime(ReminderUtils.GET_HOUR_BEDTIME)) - millisTilAlarm;
                break;
            default: //for snooze is 10 minute
                L.d("SNOOZE Reminder Called");
                diff = pref.getLong(ReminderUtils.SNOOZE_TIME, ReminderUtils.SNOOZE_DEFAULT_VALUE) * 60 * 1000 ;
                break;
        }

        if (reminder.getFrequency() < 0) { // a snooze gets its own PendingIntent, so the daily alarm stands
            intent.setAction(ReminderUtils.SNOOZE);
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                (int) reminder.getID(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // A negative diff means the slot has passed today, so one INTERVAL_DAY moves the first
        // trigger to tomorrow. Example: a slot at 08:00 with now at 09:30 gives diff -5,400,000
        // and a first trigger in 81,000,000 ms. Whole past days are skipped too, so a stored time
        // more than a day old still yields a trigger within the next day.
        if (diff >= 0) {
            // Setting alarm

            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + diff, reminder.getFrequency(), pendingIntent);

            L.d("Time Diff: Diff > 0");
        } else {
            L.d("Time Diff: Diff < 0");
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + diff % AlarmManager.INTERVAL_DAY + AlarmManager.INTERVAL_DAY, reminder.getFrequency(), pendingIntent);
        }


    }

    /**
     * Cancelling only works if the PendingIntent matches the scheduled one: same receiver class,
     * action and request code, the reminder id. The extras play no part in the match. The later
     * pendingIntent.cancel() invalidates the token itself, so the next getBroadcast builds a fresh
     * one.
     */
    public static void deleteMedicationAlarm(Context context, Reminder reminder){
        Intent intent = new Intent(context, MedicationReminderReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putLong("GetID", reminder.getID());
        bundle.putDouble("GetDosage", reminder.getDosage());
        bundle.putString("GetComplexName", reminder.getComplexName());
        bundle.putString("GetUUID", reminder.getUser());
        intent.putExtras(bundle);

        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) reminder.getID(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarm.cancel(pendingIntent);
        pendingIntent.cancel();
        // a snooze has its own PendingIntent (the SNOOZE action), so it is cancelled too
        intent.setAction(ReminderUtils.SNOOZE);
        pendingIntent = PendingIntent.getBroadcast(context, (int) reminder.getID(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarm.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    /**
     * Returns epoch millis for today at hour:00:00.000 in the default time zone. It never rolls
     * over to tomorrow, so getTime(9) called at 10:00 is an hour in the past.
     */
    public static long getTime(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Tells the UI which vital's next reminder was set. Ids outside 1–4 only log.
     */
    private static void sendBroadcast(Context mContext, int selectedVital){
        switch (selectedVital){
            case ReminderUtils.SUGAR_REMINDER_ID:
                mContext.sendBroadcast(new Intent().setAction("broadcast_action_show_scackbar").putExtra("broadcast_extra_message", ReminderUtils.NEXT_REMINDER_SET_FOR_SUGAR));
                break;
            case ReminderUtils.INSULIN_REMINDER_ID:
                mContext.sendBroadcast(new Intent().setAction("broadcast_action_show_scackbar").putExtra("broadcast_extra_message", ReminderUtils.NEXT_REMINDER_SET_FOR_INSULIN));
                break;
            case ReminderUtils.BP_REMINDER_ID:
                mContext.sendBroadcast(new Intent().setAction("broadcast_action_show_scackbar").putExtra("broadcast_extra_message", ReminderUtils.NEXT_REMINDER_SET_FOR_BP));
                break;
            case ReminderUtils.EXERCISE_REMINDER_ID:
                mContext.sendBroadcast(new Intent().setAction("broadcast_action_show_scackbar").putExtra("broadcast_extra_message", ReminderUtils.NEXT_REMINDER_SET_FOR_EXERCISE));
                break;
            default:
                L.d("Error in BroadcastHelper Class");

        }
    }


    /**
     * Runs the daily habits alarm only while the user preference is on and app config does not
     * stop habits reminders. Otherwise the alarm is cancelled. The PendingIntent is built before
     * the branch because cancel also needs a matching one.
     */
    public static void setHabitsAlarmIfRequired(Context mContext, boolean isSaved) {

        boolean justOnceReminder = AppConfigModel.getAppConfigModel(mContext).isStopHabitsReminders();

        SharedPreferences pref = mContext.getSharedPreferences(UserPreferenceManager.getPreferencesForCurrentUser(mContext, SessionManager.getUserName()), Context.MODE_PRIVATE);
        pref.getBoolean("user_pref_reminders_set_status", false);
        boolean isEnabled;
        isEnabled = pref.getBoolean("habit_notification_user_preference", true);

        AlarmManager alarm = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(mContext.getApplicationContext(), HabitsAlarmReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putInt(ReminderUtils.EXTRA_SELECTED_HABIT_INT, ReminderUtils.HABITS_REMINDER_ID);
        bundle.putString(ReminderUtils.EXTRA_USER_UUID, SessionManager.getUserName());
        intent.putExtras(bundle);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext.getApplicationContext(),
                ReminderUtils.HABITS_REMINDER_ID,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);


        if (isEnabled && !justOnceReminder) {
            long millisTilAlarm = Calendar.getInstance().getTimeInMillis();


            // Uses the same past-time handling as medication: a negative diff skips whole past days
            // and is pushed one day forward.
            long diff = pref.getLong(ReminderUtils.SHARED_PREF_HABITS, getTime(ReminderUtils.GET_DEFAULT_HABIT_TIME)) - millisTilAlarm;

            if (diff >= 0) {
                alarm.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + diff, AlarmManager.INTERVAL_DAY, pendingIntent);
            } else {
                alarm.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + diff % AlarmManager.INTERVAL_DAY + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingIntent);
            }
            UserPreferenceManager.setHabitsRemindersPref(mContext, true);
        }  else {
            alarm.cancel(pendingIntent);
        }

    }
    /**
     * Daily wall-clock alarm at HOUR with request code 0. If getTime(HOUR) has already passed
     * today, the first delivery is tomorrow at HOUR. Any exception is only printed.
     */
    public static void broadCastUnseenMessageAlarm(Context context) {
        try {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context.getApplicationContext(), SimulateNotificationReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            long triggerAt = getTime(HOUR);
            if (triggerAt < System.currentTimeMillis()) {
                triggerAt += AlarmManager.INTERVAL_DAY;
            }
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, AlarmManager.INTERVAL_DAY, pendingIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
