/*
 * Hosts a PatientCaseSummaryFragment for the signed-in patient and for a doctor named by the
 * launching intent, under a toolbar with a back arrow. The patient id comes from session state
 * rather than the intent, so the activity depends on a session being in place before it starts.
 */
package com.welvato.patient.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.welvato.patient.R;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.fragments.PatientCaseSummaryFragment;

public class PatientCaseSummaryActivity extends AppCompatActivity {
    /**
     * Intent extra key the caller sets to choose the doctor; if it is absent, null is passed on to
     * the fragment.
     */
    public static final String EXTRA_DOCTOR_UUID = "doctor_uuid";
    private Toolbar mToolBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_case_summary);
        mToolBar = findViewById(R.id.tool_bar);
        setSupportActionBar(mToolBar);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_primary_color_green_dark));
        }
        mToolBar.setNavigationIcon(R.drawable.ic_action_back);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String doctor_uuid = getIntent().getStringExtra(EXTRA_DOCTOR_UUID);

        // The returned instance is not kept; the call only comes before the static mUserInfo is
        // read on the next line.
        SessionManager.getInstance(this);
        String patient_uuid = SessionManager.mUserInfo.getUuid();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // This runs on every onCreate, including after recreation, and replace swaps out whatever
        // fragment the container already holds for a fresh instance.
        fragmentTransaction.replace(R.id.container, PatientCaseSummaryFragment.newInstance(patient_uuid, doctor_uuid));
        fragmentTransaction.commit();

    }
}
