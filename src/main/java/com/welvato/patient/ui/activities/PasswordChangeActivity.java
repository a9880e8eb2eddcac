package com.welvato.patient.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welvato.patient.R;
import com.welvato.patient.ui.fragments.ChangePasswordFragment;

/**
 * Changes the signed-in user's password (old and new). ChangePasswordFragment sends it and
 * finishes this screen on success.
 */
public class PasswordChangeActivity extends AppCompatActivity {

    public static void launchUpdatePasswordActivity(UserSettingsActivity activity) {
        activity.startActivity(new Intent(activity, PasswordChangeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_container);
        setTitle(R.string.password_change_title);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ChangePasswordFragment.newInstance("", ""))
                    .commit();
        }
    }
}
