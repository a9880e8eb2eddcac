package com.welvato.patient.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welvato.patient.R;
import com.welvato.patient.ui.fragments.EditUserProfileFragment;

/**
 * Edits the signed-in user's name, mobile, age and gender. EditUserProfileFragment saves them and
 * finishes this screen on success.
 */
public class EditProfileActivity extends AppCompatActivity {

    public static void launchEditProfileActivity(UserSettingsActivity activity) {
        activity.startActivity(new Intent(activity, EditProfileActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_container);
        setTitle(R.string.edit_profile_title);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, EditUserProfileFragment.newInstance("", ""))
                    .commit();
        }
    }
}
