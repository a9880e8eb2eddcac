package com.welvato.patient.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welvato.patient.R;
import com.welvato.patient.ui.fragments.AutoResponseFragment;

/**
 * Quick actions opened from the chat screens with request code 120. The hosted
 * AutoResponseFragment sets one of its TRIGGER_ACTION_* values as the result code and finishes;
 * HomeActivityNew.onActivityResult acts on it.
 */
public class AutoResponseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_container);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, AutoResponseFragment.newInstance("", ""))
                    .commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Opened sliding up, so it closes sliding down.
        overridePendingTransition(R.anim.stay, R.anim.activity_slide_out_bottom);
    }
}
