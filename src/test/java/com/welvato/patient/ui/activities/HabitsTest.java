package com.welvato.patient.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.view.ViewGroup;

import com.welvato.patient.R;
import com.welvato.patient.TestBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Habits: the day's four answers go to the local table and the server. */
@RunWith(RobolectricTestRunner.class)
public class HabitsTest {

    @Test
    public void recordDaysHabitsFromHabitsTab() throws Exception {
        recordHabits();
        JSONObject row = TestBackend.await("vitals", -1, v -> v.optString("pid").equals("2210") && v.optString("vital").equals("habit"));
        assertTrue(row.toString(), row.toString().contains("\"sleep\":1") || row.toString().contains("sleep\\\":1"));
    }

    @Test
    public void homeLaunchCode101OpensHabitStatistics() throws Exception {
        recordHabits();
        HomeActivityNew home = Robolectric.buildActivity(HomeActivityNew.class, new Intent(RuntimeEnvironment.getApplication(),
                HomeActivityNew.class).putExtra("extra_launch_screen", 101)).setup().get();
        Intent stats = shadowOf(home).getNextStartedActivity();
        assertEquals(HabitsActivity.class.getName(), stats.getComponent().getClassName());
        HabitsActivity activity = Robolectric.buildActivity(HabitsActivity.class, stats).setup().get();
        TestBackend.await(() -> count(activity, R.id.monthly_great) + count(activity, R.id.monthly_ok) + count(activity, R.id.monthly_bad) == 1);
    }

    private static int count(Activity activity, int id) {
        String text = ((TextView) activity.findViewById(id)).getText().toString();
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    /** Home's Habits tab FAB -> today's four answers -> save; the post service runs. */
    private static void recordHabits() throws Exception {
        HomeActivityNew home = Robolectric.buildActivity(HomeActivityNew.class, HomeVitalsTest.login()).setup().get();
        home.findViewById(R.id.create_new_habit).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HabitsInputActivity.class.getName(), next.getComponent().getClassName());
        HabitsInputActivity input = Robolectric.buildActivity(HabitsInputActivity.class, next).setup().get();
        ViewGroup rows = input.findViewById(R.id.response_container);
        assertEquals(4, rows.getChildCount());
        for (int i = 0; i < 4; i++) {
            rows.getChildAt(i).findViewById(i == 1 ? R.id.response_bad : R.id.response_great).performClick();
        }
        input.findViewById(R.id.send_side_effect).performClick();
        HomeVitalsTest.runServices();
    }
}
