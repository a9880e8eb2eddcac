package com.welvato.patient.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.welvato.patient.R;
import com.welvato.patient.TestBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Habits (JOBS F): the day's four answers go to the local table and the server. */
@RunWith(RobolectricTestRunner.class)
public class HabitsTest {

    @Test
    public void recordDaysHabitsFromHabitsTab() throws Exception {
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
        JSONObject row = TestBackend.await("vitals", -1, v -> v.optString("pid").equals("p-ravi") && v.optString("vital").equals("habit"));
        assertTrue(row.toString(), row.toString().contains("\"sleep\":1") || row.toString().contains("sleep\\\":1"));
    }
}
