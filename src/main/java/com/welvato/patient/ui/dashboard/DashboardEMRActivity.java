package com.welvato.patient.ui.dashboard;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.welvato.patient.R;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.activities.VisitMasterFragment;

/**
 * Hosts the visit list for the signed-in user in R.id.container, which the layout must define.
 */
public class DashboardEMRActivity extends DashboardBaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_emr);

        FragmentManager fragmentManager = getSupportFragmentManager();

        // The user name is read once here, when the activity is first created, and handed to the
        // fragment as its first argument.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.container, VisitMasterFragment.newInstance(SessionManager.getUserName(), ""))
                    .commit();
        }
    }
}
