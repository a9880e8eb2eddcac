package com.welvato.patient.ui.dashboard;

import android.support.v7.app.AppCompatActivity;

/**
 * Common base of the dashboard screens (chat, EMR, vitals, lab). Each subclass sets its own
 * layout and adds its fragment to R.id.container.
 */
public class DashboardBaseActivity extends AppCompatActivity {
}
