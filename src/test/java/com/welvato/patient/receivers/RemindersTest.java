package com.welvato.patient.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welvato.patient.R;
import com.welvato.patient.TestBackend;
import com.welvato.patient.TestLogin;
import com.welvato.patient.helper.UserPreferenceManager;
import com.welvato.patient.model.HabitsLocal;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.provider.dbhelper.UserDatabaseHelper;
import com.welvato.patient.reminders.HabitNotificationResponseHandler;
import com.welvato.patient.reminders.HabitsAlarmReceiver;
import com.welvato.patient.reminders.ReminderUtils;
import com.welvato.patient.reminders.VitalReminderReceiver;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.activities.HomeActivityNew;
import com.welvato.patient.ui.activities.HomeVitalsTest;
import com.welvato.patient.ui.activities.PatientVisitActivity;
import com.welvato.patient.ui.fragments.HealthDataFragment;
import com.welvato.patient.ui.fragments.HealthDataJobsTest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/** Reminders: set from the app, rung by AlarmManager, answered from the notification. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    @Test
    public void twoVitalRemindersFromVitalsTabRingAndSnooze() throws Exception {
        HomeActivityNew home = vitalsTab(HomeVitalsTest.login());
        setVitalReminder(home, R.id.subscription_sugar_toggle, R.id.tomo_morningBtn);
        setVitalReminder(home, R.id.subscription_bp_toggle, R.id.tomo_nightBtn);
        ShadowAlarmManager.ScheduledAlarm sugar = alarm(VitalReminderReceiver.class, "selectedVital", 1);
        ShadowAlarmManager.ScheduledAlarm bp = alarm(VitalReminderReceiver.class, "selectedVital", 3);
        assertEquals(13 * 60, Math.round((bp.triggerAtTime - sugar.triggerAtTime) / 60000.0)); // both from the wall clock, read at two moments
        assertEquals(AlarmManager.INTERVAL_DAY, alarm(HabitsAlarmReceiver.class, "selected_habit", 100).interval); // the daily habits alarm stands

        fire(sugar);
        fire(bp);
        assertEquals("Enter your BP values", notification(3).extras.getString(Notification.EXTRA_TEXT));
        Notification rung = notification(1);
        assertEquals("Enter your Sugar values", rung.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("SNOOZE", rung.actions[0].title.toString());
        rung.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notifications().getNotification(1));
        assertEquals(10, minutesFromNow(alarm(VitalReminderReceiver.class, "selectedVital", 1)));
    }

    @Test
    public void twoPrescribedMedicinesRingAndSnooze() throws Exception {
        PatientVisitActivity visits = setMedicationReminders();
        assertEquals(3, alarms(MedicationReminderReceiver.class).size());
        ShadowAlarmManager.ScheduledAlarm statin = alarm(MedicationReminderReceiver.class, "GetComplexName", "Atorvastatin 10 mg");

        fire(statin);
        int id = (int) shadowOf(statin.operation).getSavedIntent().getLongExtra("GetID", 0);
        Notification rung = notification(id);
        assertEquals("DONE", rung.actions[0].title.toString());
        assertEquals("SNOOZE", rung.actions[1].title.toString());
        rung.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notifications().getNotification(id));
        List<ShadowAlarmManager.ScheduledAlarm> medications = alarms(MedicationReminderReceiver.class);
        assertEquals(4, medications.size()); // the three daily alarms stand beside the snooze
        ShadowAlarmManager.ScheduledAlarm snoozed = null;
        for (ShadowAlarmManager.ScheduledAlarm a : medications) {
            if ("SNOOZE".equals(shadowOf(a.operation).getSavedIntent().getAction())) {
                snoozed = a;
            }
        }
        assertEquals(10, minutesFromNow(snoozed));
        fire(snoozed);
        notification(id);

        alarmIcon(visits, "Atorvastatin 10 mg").performClick(); // the reminder deleted from the visit screen
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowAlarmManager.ScheduledAlarm> left = alarms(MedicationReminderReceiver.class);
        assertEquals(2, left.size());
        for (ShadowAlarmManager.ScheduledAlarm a : left) {
            assertEquals("Metformin 500 mg", shadowOf(a.operation).getSavedIntent().getStringExtra("GetComplexName"));
        }
    }

    @Test
    public void habitReminderRingsAndAnAnswerLandsInHabitsTableAndOnServer() throws Exception {
        HomeVitalsTest.login();
        RuntimeEnvironment.getApplication().getContentResolver().delete(LocalDataPersistenceHelper.WELVATO_DATA_HABITS_SILENT_URI, null, null);
        fire(alarm(HabitsAlarmReceiver.class, "selected_habit", 100));
        assertEquals(1, notification(100).actions.length); // the turn-off action; a tap opens the habits screen

        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, HabitNotificationResponseHandler.class).setAction(ReminderUtils.ACTION_GREAT)
                .putExtra(ReminderUtils.EXTRA_SELECTED_HABIT_INT, ReminderUtils.HABITS_FOOD_ID)
                .putExtra(ReminderUtils.EXTRA_USER_UUID, "2210").putExtra(ReminderUtils.NOTIFICATION_TIME, System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();
        HomeVitalsTest.runServices();

        List<HabitsLocal> habits = UserDatabaseHelper.getAllHabitsFromDb(app);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, new SimpleDateFormat("yyyy-MM-dd").format(new Date(habits.get(0).getVisitDate())));
        assertEquals(3, new JSONObject(habits.get(0).getHabit()).getInt("diet"));
        assertTrue(TestBackend.await("vitals", -1, v -> v.optString("pid").equals("2210") && v.optString("vital").equals("habit")
                && v.optString("day").equals(today)) != null);
    }

    @Test
    public void bootReArmsWhatWasSet() throws Exception {
        setMedicationReminders();
        Application app = RuntimeEnvironment.getApplication();
        String prefs = UserPreferenceManager.getPreferencesForCurrentUser(app, SessionManager.getInstance(app).getUserID());
        app.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit()
                .putLong("sugar_time", System.currentTimeMillis() + 3_600_000)
                .putLong(ReminderUtils.SHARED_PREF_MED_MORNING, System.currentTimeMillis() - 2 * AlarmManager.INTERVAL_DAY)
                .putLong(ReminderUtils.SHARED_PREF_MED_DINNER, System.currentTimeMillis() - 2 * AlarmManager.INTERVAL_DAY)
                .putLong(ReminderUtils.SHARED_PREF_MED_BEDTIME, System.currentTimeMillis() - 2 * AlarmManager.INTERVAL_DAY).commit();
        AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(manager).getScheduledAlarms()) {
            manager.cancel(a.operation);
        }

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, alarms(MedicationReminderReceiver.class).size());
        for (ShadowAlarmManager.ScheduledAlarm a : alarms(MedicationReminderReceiver.class)) { // slots set days ago ring next at their hour
            assertTrue(a.triggerAtTime > SystemClock.elapsedRealtime());
        }
        alarm(VitalReminderReceiver.class, "selectedVital", 1);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm(HabitsAlarmReceiver.class, "selected_habit", 100).interval);
        assertEquals(1, alarms(SimulateNotificationReceiver.class).size());
    }

    @Test
    public void reminderOfAnotherUserPostsNothing() throws Exception {
        HomeActivityNew home = vitalsTab(HomeVitalsTest.login());
        setVitalReminder(home, R.id.subscription_sugar_toggle, R.id.tomo_morningBtn);
        TestLogin.meera();
        fire(alarm(VitalReminderReceiver.class, "selectedVital", 1));
        assertEquals(0, notifications().getAllNotifications().size());
    }

    @Test
    public void showAllReadingsReloadsItsSection() throws Exception {
        Intent login = HomeVitalsTest.login();
        RuntimeEnvironment.getApplication().getContentResolver().delete(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_SUGAR, null, null);
        for (int i = 0; i < 101; i++) {
            ContentValues row = new ContentValues();
            row.put("user_id", "2210");
            row.put("observation_time", i);
            row.put("sugar1", 100 + i);
            row.put("sync_type", 301);
            RuntimeEnvironment.getApplication().getContentResolver().insert(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_SUGAR_SILENT, row);
        }
        HomeActivityNew home = vitalsTab(login);
        RecyclerView list = home.findViewById(R.id.sugar_values_layout);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 100);
        home.findViewById(R.id.showall_sugar_values_toggle).performClick();
        TestBackend.await(() -> list.getAdapter().getItemCount() == 101);
    }

    private static HomeActivityNew vitalsTab(Intent login) {
        return Robolectric.buildActivity(HomeActivityNew.class, login.putExtra("extra_launch_screen", 100)).setup().visible().get();
    }

    /** Vitals tab: picks the section, taps the reminder button, picks a time in the popup. */
    private static void setVitalReminder(HomeActivityNew home, int section, int time) {
        home.findViewById(section).performClick();
        home.findViewById(R.id.set_reminder_btn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Meera: Home's e-Prescriptions card -> her visit -> the alarm icon of both prescribed medicines. */
    private static PatientVisitActivity setMedicationReminders() throws Exception {
        RuntimeEnvironment.getApplication().getContentResolver().delete(LocalDataPersistenceHelper.WELVATO_DATA_REMINDERS, null, null);
        HomeActivityNew home = Robolectric.buildActivity(HomeActivityNew.class, HealthDataJobsTest.login()).setup().visible().get();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HealthDataFragment) {
                f.getView().findViewById(R.id.health_data_my_prescriptions).performClick();
            }
        }
        PatientVisitActivity visits = Robolectric.buildActivity(PatientVisitActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        HealthDataJobsTest.awaitText(visits, "Atorvastatin 10 mg");
        for (String medicine : new String[] {"Metformin 500 mg", "Atorvastatin 10 mg"}) {
            alarmIcon(visits, medicine).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return visits;
    }

    private static View alarmIcon(PatientVisitActivity visits, String medicine) {
        View row = HealthDataJobsTest.find(visits.getWindow().getDecorView(), medicine);
        while (row.findViewById(R.id.medication_alarm) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.medication_alarm);
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static Notification notification(int id) {
        Notification n = notifications().getNotification(id);
        assertTrue("no notification " + id, n != null);
        return n;
    }

    private static List<ShadowAlarmManager.ScheduledAlarm> alarms(Class<?> receiver) {
        List<ShadowAlarmManager.ScheduledAlarm> found = new ArrayList<>();
        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(manager).getScheduledAlarms()) {
            if (receiver.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) {
                found.add(a);
            }
        }
        return found;
    }

    /** The scheduled alarm of this receiver whose intent carries the extra with this value. */
    private static ShadowAlarmManager.ScheduledAlarm alarm(Class<?> receiver, String extra, Object value) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms(receiver)) {
            if (value.equals(shadowOf(a.operation).getSavedIntent().getExtras().get(extra))) {
                return a;
            }
        }
        throw new AssertionError("no alarm " + receiver.getSimpleName() + " " + extra + "=" + value);
    }

    private static long minutesFromNow(ShadowAlarmManager.ScheduledAlarm alarm) {
        return Math.round((alarm.triggerAtTime - SystemClock.elapsedRealtime()) / 60000.0);
    }

    /** What AlarmManager does when the alarm is due: it sends the alarm's PendingIntent. */
    private static void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
