package com.welvato.patient.ui.dashboard;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.welvato.patient.R;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.fragments.AssortedVitalsFragment;

/**
 * Hosts the vitals fragment for the signed-in user in R.id.container, which the layout must
 * define.
 */
public class DashboardVitalsActivity extends DashboardBaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_vitals);

        FragmentManager fragmentManager = getSupportFragmentManager();

        // The user id comes from the session at creation time, so a later sign-in change is not
        // reflected until the activity is started afresh; a restored fragment keeps its user id.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.container, AssortedVitalsFragment.newInstance(SessionManager.getInstance(this).getUserID()))
                    .commit();
        }
    }
}
