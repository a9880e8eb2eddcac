/*
 * On BOOT_COMPLETED with an active session, sets up again every stored medication reminder through
 * ApplicationAlarmManager. It then restores each of the four vitals alarms whose saved time is
 * still in the future, and finally the habits and unseen-message alarms. The session check comes
 * first, so a logged-out device reads no reminders or preferences.
 */
package com.welvato.patient.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.welvato.patient.helper.UserPreferenceManager;
import com.welvato.patient.model.Reminder;
import com.welvato.patient.provider.dbhelper.UserDatabaseHelper;
import com.welvato.patient.reminders.ApplicationAlarmManager;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.L;

import java.util.List;

/**
 * Re-arms medication, vitals, habits and unseen-message alarms after a reboot, because
 * AlarmManager alarms do not survive a restart.
 * Nothing happens without an active session.
 */
public class BootCompleteReceiver extends BroadcastReceiver {
    private SessionManager mAuthorisationManager;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action reaching this receiver is ignored.
        if(intent.getAction().equals("android.intent.action.BOOT_COMPLETED")){
            L.d("Inside BootComplete Receiver");
            mAuthorisationManager = SessionManager.getInstance(context.getApplicationContext());
            if(!mAuthorisationManager.isSessionActive()){
                return;
            }
            // A null list skips only the medication step; the vitals, habits and unseen-message
            // alarms are still restored.
            List<Reminder> listOfRemindersForTheUser = UserDatabaseHelper.getAllReminders(context);
            if(listOfRemindersForTheUser!=null) {
                for (int i = 0; i <= listOfRemindersForTheUser.size() - 1; i++) {
                    Reminder reminder = listOfRemindersForTheUser.get(i);
                    ApplicationAlarmManager.broadCastMedicationAlarm(context, reminder);
                }
            }
            // Each vitals type pairs a preference prefix with the numeric id passed to
            // setVitalsAlarm: sugar 1, insulin 2, bp 3, exe 4.
            sharedPref(context, "sugar", 1);
            sharedPref(context, "insulin", 2);
            sharedPref(context, "bp", 3);
            sharedPref(context, "exe", 4);
            ApplicationAlarmManager.setHabitsAlarmIfRequired(context, false);
            ApplicationAlarmManager.broadCastUnseenMessageAlarm(context);
        }
    }

    /**
     * Reads "<key>_time" from the current user's preference file and sets the alarm only when that
     * time is later than now. Example: sugar_time one hour ahead gives setVitalsAlarm(1, context,
     * that time, false). A stored time already past is skipped. The default of 1000 ms after the
     * epoch is always past, so a type that was never scheduled sets nothing.
     */
    public void sharedPref(Context context, String key, int mKey){
        SessionManager sessionManager = SessionManager.getInstance(context);

        final SharedPreferences sharedPreferences = context.getSharedPreferences(
                UserPreferenceManager.getPreferencesForCurrentUser(context, sessionManager.getUserID())
                        , Context.MODE_PRIVATE);

        long timeMillies = sharedPreferences.getLong(key+"_time", 1000);

        if(timeMillies > System.currentTimeMillis()) {
            ApplicationAlarmManager.setVitalsAlarm(mKey, context, timeMillies, false);
        }

    }
}
