package com.welvato.patient.model.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvato.patient.util.WelvaToTimeUtils;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server date strings that vitals sync through, and the date check of the vitals input. */
@RunWith(RobolectricTestRunner.class)
public class VitalsServerDatesTest {

    private static long at(int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute, second);
        return c.getTimeInMillis();
    }

    @Test
    public void bloodPressureKeepsItsTimeThroughTheServerForm() throws Exception {
        BloodPressure sent = new BloodPressure();
        sent.setUuid("p1");
        sent.setObservation_time(at(2018, Calendar.MARCH, 5, 14, 20, 30));
        assertEquals("2018-03-05 14:20:30", sent.getJSon().getString("day"));

        BloodPressure received = new BloodPressure();
        received.fromJSON(sent.getJSon());
        assertEquals(sent.getObservation_time(), received.getObservation_time());
    }

    @Test
    public void exerciseDateTimeIsReadBackAsThatDay() throws Exception {
        Exercise sent = new Exercise();
        sent.setUuid("p1");
        sent.setObservation_time(at(2018, Calendar.MARCH, 5, 14, 20, 30));

        Exercise received = new Exercise();
        received.fromJSON(sent.toJSON());
        assertEquals(at(2018, Calendar.MARCH, 5, 0, 0, 0), received.getObservation_time());
    }

    @Test
    public void futureDayIsRejectedAndTodayIsNot() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertTrue(WelvaToTimeUtils.checkDateValidity(tomorrow.getTimeInMillis()));
        assertFalse(WelvaToTimeUtils.checkDateValidity(System.currentTimeMillis()));
    }
}
