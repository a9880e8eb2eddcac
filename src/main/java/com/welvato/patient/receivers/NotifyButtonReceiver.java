/*
 * Handles the buttons on reminder notifications by intent action. VITALS_SNOOZE schedules a vitals
 * alarm again, DONE only dismisses a medication notification, and SNOOZE re-broadcasts the
 * medication reminder. Both snooze paths read snooze_time in minutes, default 10, from the current
 * user's preferences. Each branch cancels the notification whose id came in the extras. The
 * actions are different strings, so at most one of the three blocks runs per broadcast.
 */
package com.welvato.patient.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.welvato.patient.helper.UserPreferenceManager;
import com.welvato.patient.model.Reminder;
import com.welvato.patient.reminders.ApplicationAlarmManager;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.L;

/**
 * This class handles the button inside the Notification that appears when a Reminder fires
 **/

public class NotifyButtonReceiver extends BroadcastReceiver{


    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notifyManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle bundle = intent.getExtras();
        // Here the vitals id is read as an int under get_id. The delay is snooze_time × 60 × 1000
        // ms, so the default of 10 gives 600000 ms.
        if(intent.getAction().equals("VITALS_SNOOZE"))
        {
            GoogleAnalyticHelper.sendCustomEvent(context, "NOTIFICATION_EVENTS", "VITALS_SNOOZE_BTN_CLICKED");
            L.d("VITALS SNOOZE Button in Notification Pressed");
            final SharedPreferences sharedPreferences = context.getSharedPreferences(
                    UserPreferenceManager.getPreferencesForCurrentUser(context.getApplicationContext(), SessionManager.getUserName())
                            , Context.MODE_PRIVATE);
            long time = sharedPreferences.getLong("snooze_time", 10);
            Toast.makeText(context, "You will be reminded, after " + time + " minute(s)", Toast.LENGTH_SHORT).show();
            ApplicationAlarmManager.setVitalsAlarm(bundle.getInt("get_id", 0), context, time*60*1000, true);
            notifyManager.cancel(bundle.getInt("get_id", 0));
        }
        // Medication ids arrive as a long under get_id. Cast to int, they match the notification
        // id MedicationReminderReceiver posted with.
        if(intent.getAction().equals("DONE"))
        {
            notifyManager.cancel((int)bundle.getLong("get_id", 0));
            GoogleAnalyticHelper.sendCustomEvent(context, "NOTIFICATION_EVENTS", "MEDICATION_DONE_BTN_CLICKED");
            L.d("DONE Button in Notification Pressed");
        }
        // The reminder is rebuilt from the extras MedicationReminderReceiver packed into the
        // button, with time 5 and frequency -1 set directly. The stored snooze_time appears here
        // only in the toast.
        if(intent.getAction().equals("SNOOZE"))
        {
            GoogleAnalyticHelper.sendCustomEvent(context, "NOTIFICATION_EVENTS", "MEDICATION_SNOOZE_BTN_CLICKED");
            L.d("MEDICATION SNOOZE Button in Notification Pressed");
            final SharedPreferences sharedPreferences = context.getSharedPreferences(
                    UserPreferenceManager.getPreferencesForCurrentUser(context.getApplicationContext(), SessionManager.getUserName())
                            , Context.MODE_PRIVATE);
            long time = sharedPreferences.getLong("snooze_time", 10);
            Reminder mReminder = new Reminder();
            mReminder.setTime(5L);
            mReminder.setUser(bundle.getString("uuid", " "));
            mReminder.setComplexName(bundle.getString("complex_name", " "));
            mReminder.setDosage(bundle.getDouble("get_dosage", 0));
            mReminder.setID(bundle.getLong("get_id", 0));
            mReminder.setFrequency(-1L);
            ApplicationAlarmManager.broadCastMedicationAlarm(context, mReminder);
            Toast.makeText(context, "You will be reminded, after " + time + " minute(s)", Toast.LENGTH_SHORT).show();
            // The notification is cancelled after the new reminder broadcast has been sent.
            notifyManager.cancel((int)bundle.getLong("get_id", 0));
        }




    }
}
