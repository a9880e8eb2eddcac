/*
 * Shows a daily habit check-in screen where the user rates food, sleep, water and exercise as bad,
 * okay or great for one day, then stores the ratings as a JSON string on a HabitsLocal record.
 * onCreate picks the day from the intent extra or the current time, looks for a stored record on
 * the same calendar day, and copies its ratings into the four response fields before building one
 * row per habit. Row clicks only change those fields; saveData later serialises them and routes
 * the record to insert or update through the activity's own HabitsInterface methods. The
 * save-and-view path keeps the screen open behind a loading overlay until a broadcast closes it.
 */
package com.welvato.patient.ui.activities;

import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.welvato.patient.WelvaToApplication;
import com.welvato.patient.R;
import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.welvato.patient.interfaces.HabitsInterface;
import com.welvato.patient.model.HabitsLocal;
import com.welvato.patient.provider.dbhelper.UserDatabaseHelper;
import com.welvato.patient.reminders.ReminderUtils;
import com.welvato.patient.response.PatientInfoResponse;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.WelvaToTimeUtils;
import com.welvato.patient.vitalprocessor.LogDBHelper;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class HabitsInputActivity extends AppCompatActivity implements HabitsInterface, DatePickerDialog.OnDateSetListener {

    public static final String EXTRA_LAUNCH_TYPE_INT = "extra_launch_type";
    public static final String EXTRA_SELECTED_DATE = "SELECTED_DATE";
    public static final int LAUNCH_TYPE_NOTIFICATION = 1;


    private Toolbar mToolBar;
    private ViewGroup response_container;
    private Button discard;
    private TextView nameTextView;
    private View save;
    private View saveAndView;
    private TextView input_message;
    /**
     * Epoch milliseconds of the day being edited, also used as the saved visit date; 0 makes
     * saveData return without storing anything.
     */
    private long dateSel = 0;

    /**
     * Set only when a stored record falls on the same calendar day as dateSel, and sendMessage
     * uses it to choose update over insert.
     */
    private boolean updateHabit = false;
    LayoutInflater inflater;

    // Responses: 0 = none, 1 = bad, 2 = okay, 3 = great
    private long sleepResponse = 0, dietResponse = 0, exerciseResponse = 0, waterResponse = 0;

    ProgressDialog progressBar;
    /**
     * Points back at this activity, so the HabitsInterface callbacks below do the actual database
     * writes.
     */
    private HabitsInterface mListener;
    private View.OnClickListener dateSelector;
    private View calendarButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_side_effect_input);
        mToolBar = findViewById(R.id.tool_bar);
        mListener = this;

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_primary_color_green_dark));
        }

        discard = findViewById(R.id.discard_side_effect);
        save = findViewById(R.id.send_side_effect);
        saveAndView = findViewById(R.id.save_view_trends);
        // Without the extra the screen edits today; with it, a relaunch from onDateSet edits the
        // chosen day.
        dateSel = getIntent().hasExtra(EXTRA_SELECTED_DATE) ? getIntent().getLongExtra(EXTRA_SELECTED_DATE, 0) : Calendar.getInstance().getTimeInMillis();
        response_container = findViewById(R.id.response_container);
        nameTextView = findViewById(R.id.habit_input_name_text);
        input_message = findViewById(R.id.input_message);
        progressBar = new ProgressDialog(this, 0);
        calendarButton = findViewById(R.id.change_date);
        calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today unless dateSel is set, in which case it opens on the
                // day being edited; Calendar months are zero-based, which is the same convention
                // DatePickerDialog expects.
                Calendar calendar = Calendar.getInstance();
                int cYear = calendar.get(Calendar.YEAR);
                int cMonth = calendar.get(Calendar.MONTH);
                int cDay = calendar.get(Calendar.DAY_OF_MONTH);
                if (dateSel != 0) {
                    calendar.setTimeInMillis(dateSel);
                    cDay = calendar.get(Calendar.DAY_OF_MONTH);
                    cMonth = calendar.get(Calendar.MONTH);
                    cYear = calendar.get(Calendar.YEAR);
                }

                // The activity itself is the OnDateSetListener, so the chosen date arrives in
                // onDateSet.
                DatePickerDialog dialog = new DatePickerDialog(HabitsInputActivity.this, HabitsInputActivity.this, cYear, cMonth, cDay);
                dialog.show();
            }
        });
        // A launch from a reminder clears all four habit reminder notifications and is the only
        // case that shows the save-and-view button.
        boolean fromNotification = getIntent().getBooleanExtra("extra_notification", false);
        if (fromNotification) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(ReminderUtils.HABITS_SLEEP_ID);
            notificationManager.cancel(ReminderUtils.HABITS_FOOD_ID);
            notificationManager.cancel(ReminderUtils.HABITS_EXERCISE_ID);
            notificationManager.cancel(ReminderUtils.HABITS_WATER_ID);
            saveAndView.setVisibility(View.VISIBLE);
        } else {
            saveAndView.setVisibility(View.GONE);
        }

        // Without a logged-in user there is no name to greet or ID to save under, so the screen
        // closes before any listener is attached.
        if (SessionManager.mUserInfo == null) {
            finish();
            return;
        }

        nameTextView.setText(SessionManager.mUserInfo.getName());
        nameTextView.setText(WelvaToTimeUtils.getGreetingsWithTime(0L) + " " + SessionManager.mUserInfo.getName());
        inflater = LayoutInflater.from(this);

        // Load the habits already recorded for the selected day, if any
        List<HabitsLocal> habits = UserDatabaseHelper.getAllHabits(this);
        // Matching is by year plus day-of-year in the device time zone, so any time on the same
        // day matches; the first matching record wins because of the break.
        Calendar potentialDate = Calendar.getInstance();
        potentialDate.setTimeInMillis(dateSel);
        if (habits != null) {
            for (HabitsLocal dateHabit :
                    habits) {
                Calendar date = Calendar.getInstance();
                date.setTimeInMillis(dateHabit.getVisitDate());
                if ((potentialDate.get(Calendar.YEAR) == date.get(Calendar.YEAR) && potentialDate.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR))) {
                    // These are set before parsing, so even if the stored JSON fails to parse, a
                    // save still updates this record rather than inserting a second one for the
                    // day.
                    updateHabit = true;
                    mHabitsLocal = dateHabit;
                    try {
                        String datahabit = dateHabit.getHabit();
                        JSONObject object = new JSONObject(datahabit);
                        // A key missing from the stored JSON leaves that habit at 0, so its row
                        // shows no selection.
                        long diet = 0, exercise = 0, sleep = 0, water = 0;
                        if (object.has("diet")) {
                            diet = object.getLong("diet");
                        }
                        if (object.has("sleep")) {
                            sleep = object.getLong("sleep");
                        }
                        if (object.has("water")) {
                            water = object.getLong("water");
                        }
                        if (object.has("exercise")) {
                            exercise = object.getLong("exercise");
                        }
                        dietResponse = diet;
                        sleepResponse = sleep;
                        waterResponse = water;
                        exerciseResponse = exercise;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }

        // Rows are appended in call order, so the screen lists food, sleep, water, exercise; the
        // response fields must be loaded before this point for the stored selections to appear.
        setParameterLayout(0);
        setParameterLayout(1);
        setParameterLayout(2);
        setParameterLayout(3);


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveData();
                // saveData writes synchronously through LogDBHelper before the analytics event and
                // finish run.
                GoogleAnalyticHelper.sendCustomEvent(HabitsInputActivity.this, "CATEGORY_TRACK_HABIT", "ACTION_SAVE_HABITS");
                finish();
            }
        });

        saveAndView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveData();
                // The overlay stays up until the statistics broadcast reaches requestReceiver,
                // which hides it and closes this screen.
                findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
                GoogleAnalyticHelper.sendCustomEvent(HabitsInputActivity.this, "CATEGORY_TRACK_HABIT", "ACTION_SAVE_AND_VIEW");
                // The request code 101 and flag are passed straight through to the application's
                // launcher; what screen they open is decided there.
                WelvaToApplication.startApplication(HabitsInputActivity.this, 101, true);
            }
        });
        discard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed only in onDestroy.
        registerReceiver(requestReceiver, new IntentFilter("action_broadcast_habit_statistics_lauch"));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(requestReceiver);
        } catch (IllegalArgumentException e) {
            // The receiver was never registered when the activity finished during creation
        }
    }

    /**
     * Holds the record loaded for the selected day, or a new one created on first save, so a later
     * save reuses the same object.
     */
    private HabitsLocal mHabitsLocal = null;

    /**
     * Handles the end of the save-and-view flow by hiding the overlay and closing; other actions
     * are ignored.
     */
    BroadcastReceiver requestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            if (intentAction != null
                    && intentAction.equalsIgnoreCase("action_broadcast_habit_statistics_lauch")) {
                findViewById(R.id.loading_layout).setVisibility(View.GONE);
                finish();
            }

        }
    };

    /**
     * Builds the JSON with keys sleep, diet, exercise and water from the current response fields,
     * e.g. ratings great, okay, none, bad give sleep 3, diet 2, exercise 0, water 1. Patient ID
     * and visit date are set on every save, so a reused record also moves to dateSel.
     */
    public void saveData() {
        String uuid = SessionManager.getInstance(this).getUserID();
        if (dateSel == 0) {
            return;
        }
        if (mHabitsLocal == null) {
            mHabitsLocal = new HabitsLocal();
        }
        try {
            JSONObject object = new JSONObject();
            object.put("sleep", sleepResponse);
            object.put("diet", dietResponse);
            object.put("exercise", exerciseResponse);
            object.put("water", waterResponse);
            String habit = object.toString();
            mHabitsLocal.setHabit(habit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHabitsLocal.setPatientID(uuid);
        mHabitsLocal.setVisitDate(dateSel);
        sendMessage(mHabitsLocal);
    }

    /**
     * Builds one habit row: 0 is food (stored as diet), 1 sleep, 2 water, 3 exercise. The row
     * first shows the rating already held in the matching field, then its three buttons act as a
     * single choice that writes 3, 2 or 1 back to that field. Nothing is persisted here; saveData
     * reads the fields later.
     */
    private void setParameterLayout(final int typeOfParameter) {
        String parameterName = "";
        Drawable drawable = null;
        final View trackerView = inflater.inflate(R.layout.health_tracker_template, null);
        TextView paramName = trackerView.findViewById(R.id.health_tracker_title);
        switch (typeOfParameter) {
            case 0:
                parameterName = "Food Healthiness";
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_tracker_food_filled);
                break;
            case 1:
                parameterName = "Sleep Quality";
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_tracker_sleep_filled);
                break;
            case 2:
                parameterName = "Water Intake";
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_tracker_water_filled);
                break;
            case 3:
                parameterName = "Exercise Duration";
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_tracker_exercise_filled);
                break;
        }
        paramName.setText(parameterName);
        paramName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // All three start cleared, so a stored value outside 1 to 3 shows no selection.
        trackerView.findViewById(R.id.response_okay).setSelected(false);
        trackerView.findViewById(R.id.response_great).setSelected(false);
        trackerView.findViewById(R.id.response_bad).setSelected(false);
        if (typeOfParameter == 0) {
            if (dietResponse != 0) {
                switch ((int) dietResponse) {
                    case 1:
                        trackerView.findViewById(R.id.response_bad).setSelected(true);
                        break;
                    case 2:
                        trackerView.findViewById(R.id.response_okay).setSelected(true);
                        break;
                    case 3:
                        trackerView.findViewById(R.id.response_great).setSelected(true);
                        break;
                }
            }
        }
        if (typeOfParameter == 1) {
            if (sleepResponse != 0) {
                switch ((int) sleepResponse) {
                    case 1:
                        trackerView.findViewById(R.id.response_bad).setSelected(true);
                        break;
                    case 2:
                        trackerView.findViewById(R.id.response_okay).setSelected(true);
                        break;
                    case 3:
                        trackerView.findViewById(R.id.response_great).setSelected(true);
                        break;
                }
            }
        }
        if (typeOfParameter == 2) {
            if (waterResponse != 0) {
                switch ((int) waterResponse) {
                    case 1:
                        trackerView.findViewById(R.id.response_bad).setSelected(true);
                        break;
                    case 2:
                        trackerView.findViewById(R.id.response_okay).setSelected(true);
                        break;
                    case 3:
                        trackerView.findViewById(R.id.response_great).setSelected(true);
                        break;
                }
            }
        }
        if (typeOfParameter == 3) {
            if (exerciseResponse != 0) {
                switch ((int) exerciseResponse) {
                    case 1:
                        trackerView.findViewById(R.id.response_bad).setSelected(true);
                        break;
                    case 2:
                        trackerView.findViewById(R.id.response_okay).setSelected(true);
                        break;
                    case 3:
                        trackerView.findViewById(R.id.response_great).setSelected(true);
                        break;
                }
            }
        }
        // Each button selects itself and clears the other two, keeping at most one rating selected
        // per row.
        trackerView.findViewById(R.id.response_great).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackerView.findViewById(R.id.response_great).setSelected(true);
                trackerView.findViewById(R.id.response_okay).setSelected(false);
                trackerView.findViewById(R.id.response_bad).setSelected(false);
                // typeOfParameter is captured per row, so each row writes only its own habit
                // field.
                switch (typeOfParameter) {
                    case 0:
                        dietResponse = 3;
                        break;
                    case 1:
                        sleepResponse = 3;
                        break;
                    case 2:
                        waterResponse = 3;
                        break;
                    case 3:
                        exerciseResponse = 3;
                        break;
                }
            }
        });
        trackerView.findViewById(R.id.response_okay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackerView.findViewById(R.id.response_great).setSelected(false);
                trackerView.findViewById(R.id.response_okay).setSelected(true);
                trackerView.findViewById(R.id.response_bad).setSelected(false);
                switch (typeOfParameter) {
                    case 0:
                        dietResponse = 2;
                        break;
                    case 1:
                        sleepResponse = 2;
                        break;
                    case 2:
                        waterResponse = 2;
                        break;
                    case 3:
                        exerciseResponse = 2;
                        break;
                }
            }
        });

        trackerView.findViewById(R.id.response_bad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackerView.findViewById(R.id.response_great).setSelected(false);
                trackerView.findViewById(R.id.response_okay).setSelected(false);
                trackerView.findViewById(R.id.response_bad).setSelected(true);
                switch (typeOfParameter) {
                    case 0:
                        dietResponse = 1;
                        break;
                    case 1:
                        sleepResponse = 1;
                        break;
                    case 2:
                        waterResponse = 1;
                        break;
                    case 3:
                        exerciseResponse = 1;
                        break;
                }
            }
        });
        // Rows go into response_container in the order this method is called.
        response_container.addView(trackerView);
    }


    /**
     * Keypad hiding happens here so it runs before the database write.
     */
    private void sendMessage(HabitsLocal habitLocal) {
        PatientInfoResponse patientInfoResponse = new PatientInfoResponse();
        patientInfoResponse.notifyDBChage = true;
        patientInfoResponse.uuid = habitLocal.getPatientID();
        patientInfoResponse.habitLocal = habitLocal;
        hideKeypad();
        // updateHabit comes from the load in onCreate; a record created in saveData with no stored
        // match goes through insert.
        if (updateHabit) {
            mListener.onHabitUpdated(habitLocal);
        } else {
            mListener.onHabitAdded(habitLocal);
        }
    }

    /**
     * Every close path, including save, discard, the receiver and a date change, plays this exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.zoom_exit);
    }


    @Override
    protected void onPause() {
        // Hidden before the pause so the keyboard does not stay over the next screen.
        hideKeypad();
        super.onPause();
    }

    private void hideKeypad() {
        View focus = getCurrentFocus();
        // Without a focused view there is no window token to pass to the input method manager.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onHabitAdded(HabitsLocal habit) {
        // Reached through mListener from sendMessage for a day with no stored record.
        LogDBHelper.getInstance(this).insertHabits(habit);
    }

    @Override
    public void onHabitUpdated(HabitsLocal habit) {
        // Reached through mListener from sendMessage when a record for the day was loaded in
        // onCreate.
        LogDBHelper.getInstance(this).updateHabits(habit);
    }

    @Override
    public void onHabitDeleted(HabitsLocal habit) {

    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int date) {
        // Calendar.getInstance carries the current time of day, and set only replaces year, month
        // and day, so the new date keeps that time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, date);
        // When checkDateValidity returns false, a fresh instance of this screen is started with
        // the chosen date, so onCreate reloads that day's record; when it returns true, a toast is
        // shown and the current date stays.
        if (!WelvaToTimeUtils.checkDateValidity(calendar.getTimeInMillis())) {
            Intent intent = new Intent(HabitsInputActivity.this, HabitsInputActivity.class);
            intent.putExtra(HabitsInputActivity.EXTRA_SELECTED_DATE, calendar.getTimeInMillis());
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(this, "Please choose a valid date", Toast.LENGTH_SHORT).show();
        }
    }
}
