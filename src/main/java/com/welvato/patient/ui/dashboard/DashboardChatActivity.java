/*
 * Hosts the doctor chat screen in the dashboard shell by adding an AttachmentDoctorChatFragment,
 * built with a null first argument and an empty second one, to the container.
 */
package com.welvato.patient.ui.dashboard;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.welvato.patient.R;
import com.welvato.patient.ui.fragments.AttachmentDoctorChatFragment;

public class DashboardChatActivity extends DashboardBaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_chat);

        FragmentManager fragmentManager = getSupportFragmentManager();

        // After recreation the fragment manager restores the chat fragment, so adding here again
        // would stack a second copy.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.container, AttachmentDoctorChatFragment.newInstance(null, ""))
                    .commit();
        }
    }
}
