package com.welvato.patient.ui.dashboard;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.welvato.patient.R;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.fragments.LabMasterFragment;

/**
 * Hosts the lab reports of the signed-in user in R.id.container, which the layout must define.
 */
public class DashboardLabActivity extends DashboardBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_lab);

        FragmentManager fragmentManager = getSupportFragmentManager();

        // LabMasterFragment loads the reports of the patient named by its first argument.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.container, LabMasterFragment.newInstance(SessionManager.getUserName(), ""))
                    .commit();
        }
    }
}
