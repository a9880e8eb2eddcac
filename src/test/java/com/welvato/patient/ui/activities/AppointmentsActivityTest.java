package com.welvato.patient.ui.activities;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.welvato.patient.R;
import com.welvato.patient.TestBackend;
import com.welvato.patient.TestLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Appointments card lists the clinic's appointments and the + button requests one. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsActivityTest {

    @Test
    public void listsAppointmentsAndRequestsANewOne() throws Exception {
        TestLogin.meera();
        AppointmentsActivity activity = Robolectric.buildActivity(AppointmentsActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.appointmentsListView);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        View fab = activity.findViewById(R.id.newAppointmentButton);
        assertEquals(View.VISIBLE, fab.getVisibility());

        fab.performClick();
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.bookAppointment)).performClick();
        TestBackend.await("appointments", -1, row -> row.optString("pid").equals("1042") && row.optString("confirmed").equals("0"));
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2);
    }
}
