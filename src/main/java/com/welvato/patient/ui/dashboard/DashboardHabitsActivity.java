/*
 * Shows the habits screen by adding a HabitsFragmentNew, built with two empty strings, to the
 * container on first creation only.
 */
package com.welvato.patient.ui.dashboard;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.welvato.patient.R;
import com.welvato.patient.ui.fragments.HabitsFragmentNew;

/**
 * Unlike the chat, EMR and vitals dashboard activities, this one extends AppCompatActivity
 * directly rather than DashboardBaseActivity.
 */
public class DashboardHabitsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_habits);

        FragmentManager fragmentManager = getSupportFragmentManager();

        // A non-null saved state means the fragment manager has already put the fragment back.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.container, HabitsFragmentNew.newInstance("", ""))
                    .commit();
        }
    }
}
