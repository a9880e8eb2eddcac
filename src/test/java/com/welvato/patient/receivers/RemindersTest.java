package com.welvato.patient.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.welvato.patient.helper.UserPreferenceManager;
import com.welvato.patient.reminders.VitalReminderReceiver;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.activities.HomeVitalsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Reminders (JOBS G): vital alarms are armed again after a reboot. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    @Test
    public void bootReArmsSavedSugarReminder() throws Exception {
        HomeVitalsTest.login();
        Application app = RuntimeEnvironment.getApplication();
        String prefs = UserPreferenceManager.getPreferencesForCurrentUser(app, SessionManager.getInstance(app).getUserID());
        app.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit()
                .putLong("sugar_time", System.currentTimeMillis() + 3_600_000).commit();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Intent fired = null;
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (VitalReminderReceiver.class.getName().equals(i.getComponent().getClassName())) {
                fired = i;
            }
        }
        assertEquals(1, fired.getIntExtra("selectedVital", 0));
    }
}
