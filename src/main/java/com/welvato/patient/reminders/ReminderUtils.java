/*
 * Holds the constants shared by the reminder classes: intent extra keys and actions, PendingIntent
 * request codes, preference keys, default hours, notification texts, colors and icons. It also has
 * two helpers, one for the default notification sound and one that sums an interval in
 * milliseconds. Sender and receiver must use the same constant for each key and action, or lookups
 * fall back to their defaults.
 */
package com.welvato.patient.reminders;

import android.app.AlarmManager;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;

import com.welvato.patient.R;

public class ReminderUtils {

    public static final int SUGAR_FOCUS = 0;
    public static final int INSULIN_FOCUS = 1;
    public static final int BP_FOCUS = 2;
    public static final int EXERCISE_FOCUS = 3;
    /**
     * Keys for the habit id and user extras, written by ApplicationAlarmManager and
     * HabitsAlarmReceiver and read back by HabitsAlarmReceiver and
     * HabitNotificationResponseHandler.
     */
    public static final String EXTRA_SELECTED_HABIT_INT = "selected_habit";
    public static final String EXTRA_HABIT_DATE = "extra_habit_date";
    public static final String EXTRA_USER_UUID = "extra_user_uuid";
    // Colors
    public static final int ICON_COLOR = Color.rgb(76, 175, 80);
    public static final int CHANGED_COLOR = Color.rgb(242, 242, 242);
    public static final int FOREGROUND_COLOR = Color.rgb(96, 125, 139);
    public static final int BACKGROUND_COLOR = Color.rgb(27, 94, 32);


    // Icons
    public static final int ALARM = R.drawable.ic_alarm_clock_256;
    public static final int IC_ALARM_OFF = R.drawable.ic_alarm_off;
    public static final int SNOOZE_IMAGE = R.drawable.ic_snooze;
    public static final int CLOSE_POPUP_IMAGE = R.drawable.ic_clear_black_24dp;
    public static final int DONE_IMAGE = R.drawable.ic_done;
    // Text
    public static final String SNOOZE = "SNOOZE";
    public static final String VITALS_SNOOZE = "VITALS_SNOOZE";
    public static final String DONE = "DONE";
    public static final String NOTIFICATION_SUBTITLE = "Medicine Time!";
    public static final String MORNING_TEXT = "morning- ";
    public static final String LUNCH_TEXT = "lunch- ";
    public static final String DINNER_TEXT = "dinner- ";
    public static final String BEDTIME_TEXT = "bedtime- ";
    public static final String DOSAGE_TEXT = "dosage- ";
    // Notification Title
    public static final String NOTIFICATION_TITLE = "WelvaTo";
    // Reminder Type
    public static final String MEDICATION_REMINDER = "MEDICATION_REMINDER";
    // Reminders ID
    public static final int SUGAR_REMINDER_ID = 1;
    public static final int INSULIN_REMINDER_ID = 2;
    public static final int BP_REMINDER_ID = 3;
    public static final int EXERCISE_REMINDER_ID = 4;
    public static final String NEXT_SUGAR_REMINDER = "NEXT SUGAR REMINDER";
    public static final String NEXT_INSULIN_REMINDER = "NEXT INSULIN REMINDER";
    public static final String BP_UPDATION_REMINDER = "NEXT BP REMINDER";
    public static final String EXERCISE_UPDATION_REMINDER = "NEXT EXERCISE REMINDER";
    public static final String UPDATE_YOUR_SUGAR_TO_THE_DOCTOR = "Enter your Sugar values";
    public static final String UPDATE_YOUR_INSULIN_TO_THE_DOCTOR = "Enter your Insulin values";
    public static final String UPDATE_YOUR_BLOOD_PRESSURE_TO_THE_DOCTOR = "Enter your BP values";
    public static final String UPDATE_EXERCISE = "Enter Exercise values";
    // Vitals Reminders Scheduling
    public static final String NEXT_REMINDER_SET_FOR_SUGAR = "NEXT REMINDER SET FOR SUGAR";
    public static final String NEXT_REMINDER_SET_FOR_INSULIN = "NEXT REMINDER SET FOR INSULIN";
    public static final String NEXT_REMINDER_SET_FOR_BP = "NEXT REMINDER SET FOR BLOOD PRESSURE";
    public static final String NEXT_REMINDER_SET_FOR_EXERCISE = "NEXT REMINDER SET FOR EXERCISE";
    // Medication Scheduler
    public static final String PAST_TIME_ALERT = "Choose a future time.";
    public static final String DOSAGE_ISN_T_SPECIFIED = "Dosage isn't specified";
    // Preference Reminders keys
    public static final String PREF_REMINDER_SUGAR = "sugar";
    public static final String PREF_REMINDER_INSULIN = "insulin";
    public static final String PREF_REMINDER_BP = "bp";
    public static final String PREF_REMINDER_EXERCISE = "exe";
    // Medication Reminder Default Notification Time
    public static final int BREAKFAST_TIME = 1;
    public static final int LUNCH_TIME = 2;
    public static final int DINNER_TIME = 3;
    public static final int BED_TIME = 4;

    /**
     * Minutes; with no stored snooze_time the delay is 10 * 60 * 1000 = 600,000 ms.
     */
    public static final int SNOOZE_DEFAULT_VALUE = 10;
    public static final String SHARED_PREF_MED_BEDTIME = "bed_time";
    /**
     * Hours passed to ApplicationAlarmManager.getTime when no medication time is stored; 8 gives
     * today at 08:00:00.000.
     */
    public static final int GET_HOUR_MORNING = 8;
    public static final int GET_HOUR_LUNCH = 13;
    public static final int GET_HOUR_DINNER = 20;
    public static final int GET_HOUR_NIGHT = 14;
    public static final int GET_HOUR_BEDTIME = 22;
    public static final String MORNING_DOSAGE_TEXT = "morning, ";
    public static final String LUNCH_DOSAGE_TEXT = "lunch, ";
    public static final String DINNER_DOSAGE_TEXT = "dinner, ";
    public static final String BEDTIME_DOSAGE_TEXT = "bedtime, ";
    /**
     * These keys hold epoch milliseconds, from which the current time is subtracted to get the
     * alarm delay.
     */
    public static final String SHARED_PREF_MED_MORNING = "morning_time";
    public static final String SHARED_PREF_MED_LUNCH = "lunch_time";
    public static final String SHARED_PREF_MED_DINNER = "dinner_time";

    public static final String GROUP_KEY_HABITS = "notif_key_group_habits";
    public static final String SNOOZE_TIME = "snooze_time";

    public static final int REMINDER_MORNING_HOUR = 7;
    public static final int REMINDER_AFTERNOON_HOUR = 12;
    public static final int REMINDER_EVENING_HOUR = 20;

    // All habits reminder constants
    public static final String HABITS_NOTIFICATION_TITLE = "Track your Habits";
    public static final String HABITS_FOOD_MESSAGE = "How was your Food?";
    public static final String HABITS_WATER_MESSAGE = "How was your Water intake?";
    public static final String HABITS_SLEEP_MESSAGE = "How was your Sleep?";
    public static final String HABITS_EXERCISE_MESSAGE = "How was your Exercise?";

    /**
     * Default habits hour, giving today at 21:00 when habits_time is unset.
     */
    public static final int GET_DEFAULT_HABIT_TIME = 21;
    /**
     * Request code of the habits alarm and the habit id it carries, so the habits notification is
     * posted and later cancelled with id 100.
     */
    public static final int HABITS_REMINDER_ID = 100;
    public static final int HABITS_FOOD_ID = 101;
    public static final int HABITS_SLEEP_ID = 102;
    public static final int HABITS_WATER_ID = 103;
    /**
     * HabitsAlarmReceiver also uses this as the request code of the turn-off intent.
     */
    public static final int HABITS_EXERCISE_ID = 104;
    public static final String SHARED_PREF_HABITS = "habits_time";
    public static final String SHARED_PREF_HABITS_REMINDER = "habits_reminder_time";

    /**
     * HabitNotificationResponseHandler maps these actions to the scores 3, 2 and 1.
     */
    public static final String ACTION_GREAT = "action_great";
    public static final String ACTION_OK = "action_ok";
    public static final String ACTION_BAD = "action_bad";

    public static final String NOT_USED = "NOT_USED";
    /**
     * A single space rather than an empty string, so it passes an isEmpty check.
     */
    public static final String DEFAULT_STRING_VALUE = " ";
    public static final String NOTIFICATION_TIME = "extra_notification_time";

    /**
     * Preference key for an epoch-millis time before which HabitsAlarmReceiver posts no habits
     * notification.
     */
    public static final String DISABLE_HABIT_TILL = "disable_habit_till";


    public static Uri getReminderRingtone() {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        return defaultSoundUri;
    }

    /**
     * Sums the parts in milliseconds; for example, (1, 2, 30) gives 86,400,000 + 7,200,000 +
     * 1,800,000 = 95,400,000. The first two terms are long because the AlarmManager intervals are
     * long, but minutes * 60 * 1000 is int arithmetic and overflows above 35,791 minutes.
     */
    public static long getInterval(int days, int hours, int minutes) {
        return days * AlarmManager.INTERVAL_DAY + hours * AlarmManager.INTERVAL_HOUR + minutes * 60 * 1000;
    }

}
