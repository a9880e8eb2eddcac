/*
 * Offers three answers to a habit notification prompt: mute it for one week, turn it off for good,
 * or just close. Both mute choices write to the current user's SharedPreferences through one
 * editor created in onCreate. The click listeners are field initializers that exist before
 * onCreate runs, but they read the editor only when clicked, after it has been set. Each choice
 * records an analytics event, and the screen finishes once it stops being visible.
 */
package com.welvato.patient.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.welvato.patient.R;
import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.welvato.patient.helper.UserPreferenceManager;
import com.welvato.patient.service.SessionManager;

import java.util.Calendar;

public class DisableHabitActivity extends AppCompatActivity {

    /**
     * Stores, under disable_habit_till, the time in epoch milliseconds one calendar week from now.
     * Example: a click at time T stores T plus seven days. commit writes synchronously before the
     * confirmation dialog appears.
     */
    View.OnClickListener disableForWeek = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            GoogleAnalyticHelper.sendCustomEvent(DisableHabitActivity.this, "CATEGORY_TRACK_HABIT", "ACTION_DISABLE_FOR_WEEK");
            Calendar c = Calendar.getInstance();
            c.add(Calendar.WEEK_OF_YEAR, 1);
            long timeInMillis = c.getTimeInMillis();
            editor.putLong("disable_habit_till", timeInMillis);
            editor.commit();
            AlertDialog.Builder builder = new AlertDialog.Builder(DisableHabitActivity.this);
            builder.setMessage("Notification is turned off for a week!");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Pressing OK closes the dialog and then the activity.
                                dialog.dismiss();

                                finish();
                            }
                        });

                        builder.show();
        }
    };

    /**
     * Writes false to habit_notification_user_preference instead of a time limit, so the mute has
     * no end date. The dialog points the user to Settings to turn it back on.
     */
    View.OnClickListener completelyDisable = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            GoogleAnalyticHelper.sendCustomEvent(DisableHabitActivity.this, "CATEGORY_TRACK_HABIT", "ACTION_DISABLE_FOREVER");
            editor.putBoolean("habit_notification_user_preference", false);
            editor.commit();
            AlertDialog.Builder builder = new AlertDialog.Builder(DisableHabitActivity.this);
            builder.setMessage("Notification is turned off. You can turn it on again from Settings page!");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    finish();
                }
            });

            builder.show();
        }
    };

    /**
     * Records the dismissal and closes; no preference is written, so notifications stay as they
     * were.
     */
    View.OnClickListener dismissIt = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            GoogleAnalyticHelper.sendCustomEvent(DisableHabitActivity.this, "CATEGORY_TRACK_HABIT", "ACTION_DISMISS_HABIT_NOTIFICATION_TURN_OFF");
            finish();
        }
    };
    /**
     * Assigned in onCreate and shared by both mute listeners.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disable_habit);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_primary_color_green_dark));
        }

        Button oneWeek = findViewById(R.id.one_week_disable);
        Button completely = findViewById(R.id.completely_disable);
        Button dismiss = findViewById(R.id.dismiss_pop_up);

        // The preferences file name comes from UserPreferenceManager for the session's user name,
        // so each user's choices are stored separately.
        SharedPreferences preferences = getSharedPreferences(UserPreferenceManager.getPreferencesForCurrentUser(getApplicationContext(), SessionManager.getUserName()), MODE_PRIVATE);
        editor = preferences.edit();

        oneWeek.setOnClickListener(disableForWeek);

        completely.setOnClickListener(completelyDisable);

        dismiss.setOnClickListener(dismissIt);

    }

    /**
     * Finishing on stop means the prompt does not stay in the back stack once the user leaves it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }
}
