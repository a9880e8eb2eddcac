package com.welvato.patient.symptoms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welvato.patient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A symptom entry: overall title, a rated symptom, then the summary page. */
@RunWith(RobolectricTestRunner.class)
public class SymptomsTest {

    @Test
    public void ratedSymptomReachesSummary() {
        SymptomsMainActivity activity = Robolectric.buildActivity(SymptomsMainActivity.class).setup().visible().get();
        activity.findViewById(R.id.option4).performClick();
        activity.findViewById(R.id.continueButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView symptoms = activity.findViewById(R.id.symptomsListView);
        symptoms.measure(0, 0);
        symptoms.layout(0, 0, 480, 1600);
        symptoms.getChildAt(1).findViewById(R.id.symptomValue3Wrapper).performClick();
        activity.findViewById(R.id.saveReviewButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Fair", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        RecyclerView summary = activity.findViewById(R.id.symptomsListView);
        assertEquals(1, summary.getAdapter().getItemCount());
    }
}
