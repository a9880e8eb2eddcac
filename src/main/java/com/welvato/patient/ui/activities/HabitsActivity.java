package com.welvato.patient.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welvato.patient.R;
import com.welvato.patient.ui.fragments.diabetes.HabitsFragment;

/**
 * Habit statistics: the month calendar of diet, sleep, water and exercise scores with the great,
 * ok and bad counts (HabitsFragment). Opened from the vitals tab and by the home screen's launch
 * code 101 after habits are saved.
 */
public class HabitsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_container);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, HabitsFragment.newInstance("", ""))
                    .commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.activity_slide_out_bottom);
    }
}
