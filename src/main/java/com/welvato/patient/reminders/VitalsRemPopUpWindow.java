/*
 * A popup lets the user pick one of four vitals and schedule a reminder for it at a preset or
 * custom time. The user first picks a vital card, which sets selectedVital and shows that vital's
 * saved reminder time, and then picks a time. A preset or custom pick sets isClicked, computes the
 * time (saving it to per-user preferences and sending an analytics event), schedules the alarm
 * through ApplicationAlarmManager, clicks the matching toggle in the host activity and dismisses
 * the popup. showPopUpWindow must run before checkFocusMethod or any save, because it binds the
 * views and creates the preference editor.
 */
package com.welvato.patient.reminders;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.welvato.patient.R;
import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.welvato.patient.helper.UserPreferenceManager;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.WelvaToTimeUtils;
import com.welvato.patient.util.L;

import java.util.Calendar;

public class VitalsRemPopUpWindow {

    /**
     * Constructor context, kept apart from the Activity passed to showPopUpWindow;
     * updateReminderBtn casts it to Activity, and storeAlertingTime uses it for analytics events.
     */
    private Context context;
    private TextView remindTextHeader, customDayTimeSelection, todayCustomText, tomorrowCustomText;
    private Button sugarBtn, insulinBtn, bloodPressureBtn, exerciseBtn;
    private TextView todayBtn, tomorrowBtn;
    /**
     * Rows of today's and tomorrow's preset times; the today and tomorrow headers keep at most one
     * of them visible.
     */
    private LinearLayout horzLayout1, horzLayout2;
    private TextView todayMorningBtn, todayAfternoonBtn, todayNightBtn,
                     tomorrowMorningBtn, tomorrowAfternoonBtn, tomorrowNightBtn;
    private PopupWindow popupWindow;
    /**
     * Shows the saved reminder time of the current vital, or a "not set" message; only displayTime
     * writes to it.
     */
    private TextView prevReminder;
    private ImageView deleteImage;

    /**
     * Per-user preferences opened in showPopUpWindow; storeAlertingTime writes through editor, and
     * getPrevReminder reads through pref.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * One-shot flag: each time handler sets it just before building the time, and
     * setVitalIntakeTime or setVitalIntakeCustom saves only while it is true and then clears it.
     */
    private boolean isClicked = false;
    /**
     * Vital code 1 sugar, 2 insulin, 3 BP, 4 exercise; storeAlertingTime and updateReminderBtn use
     * the same codes. It stays 1 until a card is clicked.
     */
    private int            selectedVital = 1;

    public VitalsRemPopUpWindow(Context context) {
        this.context = context;
    }

    public void showPopUpWindow(final Activity context){

        // Opens the current user's preference file and keeps one editor for every later
        // storeAlertingTime call in this popup.
        pref = context.getSharedPreferences(UserPreferenceManager.getPreferencesForCurrentUser(context.getApplicationContext(), SessionManager.getUserName()), Context.MODE_PRIVATE);
        editor = pref.edit();

        RelativeLayout layout = context.findViewById(R.id.popupMainLayout);
        View popupView = ((LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_reminder, layout);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(popupView);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.Animation);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        remindTextHeader = popupView.findViewById(R.id.remindText);
        //Card view 2
        sugarBtn = popupView.findViewById(R.id.sugar_time_btn);
        insulinBtn = popupView.findViewById(R.id.insulin_time_btn);
        bloodPressureBtn = popupView.findViewById(R.id.blood_pressure_time_btn);
        exerciseBtn = popupView.findViewById(R.id.exercise_time_btn);
        //CardView 1
        todayBtn = popupView.findViewById(R.id.todayBtn);
        horzLayout1 = popupView.findViewById(R.id.horizontal_layout1);
        tomorrowBtn = popupView.findViewById(R.id.tomorrowBtn);
        horzLayout2 = popupView.findViewById(R.id.horizontal_layout2);

        //Times for Today and Tomorrow
        todayCustomText = popupView.findViewById(R.id.today_customBtn);
        tomorrowCustomText = popupView.findViewById(R.id.tomo_customBtn);
        customDayTimeSelection = popupView.findViewById(R.id.custom_day_time_selection);

        todayMorningBtn = popupView.findViewById(R.id.today_morningBtn);
        todayAfternoonBtn = popupView.findViewById(R.id.today_afternoonBtn);
        todayNightBtn = popupView.findViewById(R.id.today_nightBtn);
        tomorrowMorningBtn = popupView.findViewById(R.id.tomo_morningBtn);
        tomorrowAfternoonBtn = popupView.findViewById(R.id.tomo_afternoonBtn);
        tomorrowNightBtn = popupView.findViewById(R.id.tomo_nightBtn);

        //Previous Reminder
        prevReminder = popupView.findViewById(R.id.display_previous_reminder);

        //Delete Image dismiss
        deleteImage = popupView.findViewById(R.id.delete_image);

        //Set Text on time buttons
        //Default times are 7 AM, 12 Noon and 8 PM
        todayMorningBtn.setText(WelvaToTimeUtils.getTimeOnly(convertToLong(ReminderUtils.REMINDER_MORNING_HOUR)));
        todayAfternoonBtn.setText(WelvaToTimeUtils.getTimeOnly(convertToLong(ReminderUtils.REMINDER_AFTERNOON_HOUR)));
        todayNightBtn.setText(WelvaToTimeUtils.getTimeOnly(convertToLong(ReminderUtils.REMINDER_EVENING_HOUR)));
        //For Tomorrow
        tomorrowMorningBtn.setText(WelvaToTimeUtils.getTimeOnly(convertToLong(ReminderUtils.REMINDER_MORNING_HOUR)));
        tomorrowAfternoonBtn.setText(WelvaToTimeUtils.getTimeOnly(convertToLong(ReminderUtils.REMINDER_AFTERNOON_HOUR)));
        tomorrowNightBtn.setText(WelvaToTimeUtils.getTimeOnly(convertToLong(ReminderUtils.REMINDER_EVENING_HOUR)));

        //Image ImageView Field
        deleteImage.setImageResource(R.drawable.ic_clear_black_24dp);
        // Closing through this icon saves and schedules nothing.
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Needs the today buttons bound above. It runs while isClicked is false, so its three time
        // computations save nothing.
        initialTimeCheck();

        /** ----------------- CARD TWO FUNCTIONALITY -------------------*/
        //First CardView
        sugarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedVital = 1;
                sugarBtn.setBackgroundColor(ReminderUtils.FOREGROUND_COLOR);
                insulinBtn.setBackgroundColor(ReminderUtils.BACKGROUND_COLOR);
                bloodPressureBtn.setBackgroundColor(ReminderUtils.BACKGROUND_COLOR);
                exerciseBtn.setBackgroundColor(ReminderUtils.BACKGROUND_COLOR);

                headerTextAnimation(context, remindTextHeader, "NEXT SUGAR REMINDER");
                remindTextAnimation(context, prevReminder, "sugar");
            }
        });
        // Second Cardview
        insulinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedVital = 2;
                insulinBtn.setBackgroundColor(ReminderUtils.FOREGROUND_COLOR);
                sugarBtn.setBackgroundColor(ReminderUtils.BACKGROUND_COLOR);
                bloodPressureBtn.setBackgroundColor(ReminderUtils.BACKGROUND_COLOR);
                exerciseBtn.setBackgroundColor(ReminderUtils.BACKGROUND_COLOR);

                headerTextAnimation(context, remindTextHeader, "NEXT INSULIN REMINDER");
                remindTextAnimation(context, prevReminder, "insulin");
            }
        });
        //Third Cardview
        bloodPressureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedVital = 3;
                bloodPressureBtn.setBackgroundColor(ReminderUtils.FOREGROUND_COLOR);
                insulinBtn.setBackgroundColor(ReminderUtils.BACKGROUND_COLOR);
                sugarBtn.setBackgroundColor(ReminderUtils.BACKGROUND_COLOR);
                exerciseBtn.setBackgroundColor(ReminderUtils.BACKGROUND_COLOR);

                headerTextAnimation(context, remindTextHeader, "NEXT BP REMINDER");
                remindTextAnimation(context, prevReminder, "bp");
            }
        });
        //fourth Cardview
        exerciseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedVital = 4;
                exerciseBtn.setBackgroundColor(ReminderUtils.FOREGROUND_COLOR);
                insulinBtn.setBackgroundColor(ReminderUtils.BACKGROUND_COLOR);
                bloodPressureBtn.setBackgroundColor(ReminderUtils.BACKGROUND_COLOR);
                sugarBtn.setBackgroundColor(ReminderUtils.BACKGROUND_COLOR);

                headerTextAnimation(context, remindTextHeader, "NEXT EXERCISE REMINDER");
                remindTextAnimation(context, prevReminder, "exe");
            }
        });

        /** --------- CARD ONE FUNCTIONALITY ----------------*/

        todayMorningBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClicked = true;
                // isClicked is set first because setVitalIntakeTime runs as an argument here,
                // before setVitalsAlarm, and saves only while the flag is true. So the time is
                // stored, then the alarm is set, then the activity toggle is clicked, then the
                // popup closes.
                ApplicationAlarmManager.setVitalsAlarm(selectedVital, context, setVitalIntakeTime(selectedVital,ReminderUtils.REMINDER_MORNING_HOUR,0,0,false),false);
                updateReminderBtn(selectedVital);
                popupWindow.dismiss();
            }
        });

        todayAfternoonBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClicked = true;
                ApplicationAlarmManager.setVitalsAlarm(selectedVital,context, setVitalIntakeTime(selectedVital,ReminderUtils.REMINDER_AFTERNOON_HOUR,0,0,false),false);
                updateReminderBtn(selectedVital);
                popupWindow.dismiss();
            }
        });

        todayNightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClicked = true;
                ApplicationAlarmManager.setVitalsAlarm(selectedVital,context, setVitalIntakeTime(selectedVital,ReminderUtils.REMINDER_EVENING_HOUR,0,0, false),false);
                updateReminderBtn(selectedVital);
                popupWindow.dismiss();
            }
        });

        // Tomorrow presets pass forTomorrow true, so the same preset hour is moved one day ahead;
        // they never need the past-time greying that initialTimeCheck applies to today's buttons.
        tomorrowMorningBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClicked = true;
                ApplicationAlarmManager.setVitalsAlarm(selectedVital,context, setVitalIntakeTime(selectedVital,ReminderUtils.REMINDER_MORNING_HOUR,0,0,true),false);
                updateReminderBtn(selectedVital);
                popupWindow.dismiss();
            }
        });

        tomorrowAfternoonBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClicked = true;
                ApplicationAlarmManager.setVitalsAlarm(selectedVital,context, setVitalIntakeTime(selectedVital,ReminderUtils.REMINDER_AFTERNOON_HOUR,0,0,true),false);
                updateReminderBtn(selectedVital);
                popupWindow.dismiss();
            }
        });

        tomorrowNightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClicked = true;
                ApplicationAlarmManager.setVitalsAlarm(selectedVital, context, setVitalIntakeTime(selectedVital, ReminderUtils.REMINDER_EVENING_HOUR, 0, 0, true),false);
                updateReminderBtn(selectedVital);
                popupWindow.dismiss();
            }
        });

        // Opening the today row closes the tomorrow row; a second click just collapses it.
        todayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (horzLayout1.getVisibility() == View.GONE){
                    horzLayout1.setVisibility(View.VISIBLE);
                    horzLayout2.setVisibility(View.GONE);
                }else {
                    horzLayout1.setVisibility(View.GONE);
                }
            }
        });

        tomorrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (horzLayout2.getVisibility() == View.GONE){
                    horzLayout2.setVisibility(View.VISIBLE);
                    horzLayout1.setVisibility(View.GONE);
                }else {
                    horzLayout2.setVisibility(View.GONE);
                }
            }
        });

        // The picker opens at the current time in 12-hour mode. The chosen time is on today's date
        // and is accepted only if it is still ahead of now.
        todayCustomText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int hour   = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog = new TimePickerDialog(context
                        , new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Calendar calendar1 = Calendar.getInstance();
                        calendar1.set(Calendar.HOUR_OF_DAY,hourOfDay);
                        calendar1.set(Calendar.MINUTE,minute);
                        // calendar1 keeps the current seconds and milliseconds. At 10:15:30,
                        // picking 10:15 gives about 10:15:30, which is not later than now, so the
                        // toast shows; picking 10:16 passes. The saved time then has seconds set
                        // to 0.
                        if (calendar1.getTimeInMillis() > System.currentTimeMillis()){
                            isClicked = true;
                            ApplicationAlarmManager.setVitalsAlarm(selectedVital, context,setVitalIntakeTime(selectedVital,hourOfDay, minute,0,false),false);
                            updateReminderBtn(selectedVital);
                            popupWindow.dismiss();
                        }else {
                            Toast.makeText(context,"Choose a future time.",Toast.LENGTH_SHORT).show();
                        }
                    }
                },hour,minute,false);
                timePickerDialog.show();
            }
        });

        // No future check is needed here, because any time on the next day is later than now.
        tomorrowCustomText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int hour   = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog = new TimePickerDialog(context
                        , new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        isClicked = true;
                        ApplicationAlarmManager.setVitalsAlarm(selectedVital,context, setVitalIntakeTime(selectedVital,hourOfDay, minute,0,true),false);
                        updateReminderBtn(selectedVital);
                        popupWindow.dismiss();
                    }
                },hour,minute,false);
                timePickerDialog.show();
            }
        });

        // Hides both preset rows and starts the chain setDate, then setTime, for a reminder on any
        // date.
        customDayTimeSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                horzLayout1.setVisibility(View.GONE);
                horzLayout2.setVisibility(View.GONE);
                setDate(context);
            }
        });

    }

    /**
     * Returns today's date at givenTime:00:00 in milliseconds, with the current milliseconds left
     * as they are. It is used only to format the preset button labels.
     */
    private long convertToLong(int givenTime){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,givenTime);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        return calendar.getTimeInMillis();
    }

    /**
     * Animates textView, then reads the saved time for key and shows it through displayTime, which
     * always writes to prevReminder rather than to textView.
     */
    private void remindTextAnimation(Context context, TextView textView, String key){
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.remind_text_animation);
        animation.reset();
        textView.clearAnimation();
        textView.startAnimation(animation);
        long prevTime = getPrevReminder(key,context);
        displayTime(prevTime);
    }

    /**
     * Restarts the shared text animation on the header and sets the header text to the given
     * string.
     */
    private void headerTextAnimation(Context context, TextView textView, String key){
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.remind_text_animation);
        animation.reset();
        textView.clearAnimation();
        textView.startAnimation(animation);
        textView.setText(key);
    }

    /**
     * Looks up the four toggles in the constructor context's activity and clicks the one for the
     * vital that was just scheduled. The constructor context must be an Activity showing these
     * views. Unknown codes are only logged.
     */
    private void updateReminderBtn(int selectedVit){
        //Clicks the matching reminder toggle in the activity
        TextView sugarBtn = (TextView) ((Activity)context).findViewById(R.id.subscription_sugar_toggle);
        TextView insulinBtn = (TextView) ((Activity)context).findViewById(R.id.subscription_insulin_toggle);
        TextView bpBtn = (TextView) ((Activity)context).findViewById(R.id.subscription_bp_toggle);
        TextView exerciseBtn = (TextView) ((Activity)context).findViewById(R.id.subscription_exercise_toggle);

        switch (selectedVit){
            case 1:
                //Sugar btn
                sugarBtn.performClick();
                break;
            case 2:
                insulinBtn.performClick();
                break;
            case 3:
                bpBtn.performClick();
                break;
            case 4:
                exerciseBtn.performClick();
                break;
            default:
                L.d("Error - In VitalsRemPopUpWindow -- updateReminderBtn");
        }
    }

    /**
     * Reads key + "_time". It falls back to 1000 ms, which lies in the past, so displayTime
     * reports the reminder as not set. It replaces pref but not editor.
     */
    public long getPrevReminder(String key, Context context){
        //Shared Preference
        pref = context.getSharedPreferences(UserPreferenceManager.getPreferencesForCurrentUser(context.getApplicationContext(), SessionManager.getUserName()), Context.MODE_PRIVATE);
        return  pref.getLong(key + "_time",1000L);
    }

    /**
     * Greys out and disables each of today's presets whose time has passed when the popup opens.
     * For example, with an afternoon hour of 12 and the popup opening at 13:00, the morning and
     * afternoon buttons are disabled and the night button stays active.
     */
    private void initialTimeCheck(){
        long morningTime = setVitalIntakeTime(selectedVital,ReminderUtils.REMINDER_MORNING_HOUR,0,0,false);
        if (morningTime < System.currentTimeMillis()){
            todayMorningBtn.setClickable(false);
            todayMorningBtn.setEnabled(false);
            todayMorningBtn.setTextColor(Color.DKGRAY);
            todayMorningBtn.setBackgroundColor(ReminderUtils.CHANGED_COLOR);
        }

        long noonTime = setVitalIntakeTime(selectedVital,ReminderUtils.REMINDER_AFTERNOON_HOUR,0,0,false);
        if (noonTime < System.currentTimeMillis()){
            todayAfternoonBtn.setClickable(false);
            todayAfternoonBtn.setEnabled(false);
            todayAfternoonBtn.setTextColor(Color.DKGRAY);
            todayAfternoonBtn.setBackgroundColor(ReminderUtils.CHANGED_COLOR);
        }

        long nightTime   = setVitalIntakeTime(selectedVital,ReminderUtils.REMINDER_EVENING_HOUR,0,0,false);
        if (nightTime < System.currentTimeMillis()){
            todayNightBtn.setClickable(false);
            todayNightBtn.setEnabled(false);
            todayNightBtn.setTextColor(Color.DKGRAY);
            todayNightBtn.setBackgroundColor(ReminderUtils.CHANGED_COLOR);
        }
    }

    /**
     * The date picker starts on today; the listener's month is zero-based like Calendar.MONTH, so
     * setTime passes it on unchanged.
     */
    private void setDate(final Context context){
        Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context
                , new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                setTime(context,year, monthOfYear,dayOfMonth);
            }
        },year,month,day);
        datePickerDialog.show();
        // Subtracting one second keeps today selectable while blocking earlier days.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
    }

    /**
     * Second step of the custom-date flow. The time picker starts at the current time, and the
     * chosen date and time are accepted only if they are later than now, with the same seconds
     * rule as the today custom picker.
     */
    private void setTime(final Context context, final int year, final int month,final int day){
        Calendar calendar = Calendar.getInstance();
        int hour   = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(context
                , new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Calendar calendar1 = Calendar.getInstance();
                calendar1.set(Calendar.YEAR,year);
                calendar1.set(Calendar.MONTH, month);
                calendar1.set(Calendar.DAY_OF_MONTH,day);
                calendar1.set(Calendar.HOUR_OF_DAY,hourOfDay);
                calendar1.set(Calendar.MINUTE,minute);
                if (calendar1.getTimeInMillis() > System.currentTimeMillis()){
                    isClicked = true;
                    // isClicked is set just before setVitalIntakeCustom runs as an argument, so
                    // the custom time is saved before the alarm is set and the toggle is clicked.
                    ApplicationAlarmManager.setVitalsAlarm(selectedVital,context, setVitalIntakeCustom(selectedVital,year,month,day,hourOfDay, minute,0),false);
                    updateReminderBtn(selectedVital);
                    popupWindow.dismiss();
                }else {
                    Toast.makeText(context,"Choose a future time.",Toast.LENGTH_SHORT).show();
                }
            }
        },hour, minute,false);
        timePickerDialog.show();
    }

    /**
     * Builds the reminder time in milliseconds for today, or for tomorrow when forTomorrow is
     * true, at hour:min:sec. It saves that time only when isClicked is set, then always clears the
     * flag, so each click saves once. initialTimeCheck reaches here with the flag false and saves
     * nothing.
     */
    private long setVitalIntakeTime(int vital, int hour, int min, int sec, boolean forTomorrow){
        //Get the Current Time
        Calendar today = Calendar.getInstance();
        // Calendar.add moves across month and year ends, so December 31 becomes January 1 of the
        // next year.
        if (forTomorrow)
            today.add(Calendar.DAY_OF_YEAR, 1);

        today.set(Calendar.HOUR_OF_DAY, hour);
        today.set(Calendar.MINUTE, min);
        // Milliseconds are not reset, so the result keeps the current instant's milliseconds
        // within that second.
        today.set(Calendar.SECOND, sec);

        if (isClicked){
            storeAlertingTime(vital, today.getTimeInMillis());
        }
        isClicked = false;

        return today.getTimeInMillis();
    }

    /**
     * Same save-once-then-clear rule as setVitalIntakeTime, but for an explicit date. month is
     * zero-based, as the date picker and Calendar.MONTH both use.
     */
    private long setVitalIntakeCustom(int vital, int year, int month,int day,int hour, int min, int sec){
        //Get the Current Time
        Calendar today = Calendar.getInstance();

        today.set(Calendar.YEAR,year);
        today.set(Calendar.MONTH,month);
        today.set(Calendar.DAY_OF_MONTH,day);
        today.set(Calendar.HOUR_OF_DAY, hour);
        today.set(Calendar.MINUTE, min);
        today.set(Calendar.SECOND, sec);

        if (isClicked){
            storeAlertingTime(vital, today.getTimeInMillis());
        }
        isClicked = false;

        return today.getTimeInMillis();
    }

    /**
     * Sends one analytics event per vital and writes the time under "sugar_time", "insulin_time",
     * "bp_time" or "exe_time", the keys getPrevReminder reads back. commit writes at once. Unknown
     * codes are logged and nothing is stored. editor must already be set by showPopUpWindow.
     */
    private void storeAlertingTime(int vital,long lastSetTime){
        switch (vital){
            case 1:
                //SUGAR
                GoogleAnalyticHelper.sendCustomEvent(context,"VITAL_REMINDER_SET","SUGAR_REMINDER");
                editor.putLong("sugar_time",lastSetTime);
                editor.commit();
                break;
            case 2:
                //INSULIN
                GoogleAnalyticHelper.sendCustomEvent(context,"VITAL_REMINDER_SET","INSULIN_REMINDER");
                editor.putLong("insulin_time",lastSetTime);
                editor.commit();
                break;
            case 3:
                //BP
                GoogleAnalyticHelper.sendCustomEvent(context,"VITAL_REMINDER_SET","BP_REMINDER");
                editor.putLong("bp_time",lastSetTime);
                editor.commit();
                break;
            case 4:
                //EXERCISE
                GoogleAnalyticHelper.sendCustomEvent(context,"VITAL_REMINDER_SET","EXERCISE_REMINDER");
                editor.putLong("exe_time",lastSetTime);
                editor.commit();
                break;
            default: L.d("Check storeAlertingTime Method, It's an error");
        }
    }

    /**
     * Takes a zero-based index (0 to 3) that maps to vital codes 1 to 4 by clicking the matching
     * card. The click already shows the saved time, and the call after it shows that time again.
     * The cards are null until showPopUpWindow has run.
     */
    public void checkFocusMethod(Context context, int vital){
        // 0 - Highlight Sugar Reminder
        // 1 - Highlight insulin reminder
        // 2 - Highlight bp reminder
        // 3 - Highlight Exercise
        switch (vital){
            case 0:
                sugarBtn.performClick();
                displayTime(getPrevReminder("sugar",context));
                break;
            case 1:
                insulinBtn.performClick();
                displayTime(getPrevReminder("insulin",context));
                break;
            case 2:
                bloodPressureBtn.performClick();
                displayTime(getPrevReminder("bp",context));
                break;
            case 3:
                exerciseBtn.performClick();
                displayTime(getPrevReminder("exe",context));
                break;
            default: L.d("Check CheckFocus in Reminder, It is an error!");
        }
    }

    /**
     * Only a time at or after now counts as a set reminder. A past time, including the 1000 ms
     * default, shows the "not set" message.
     */
    private void displayTime(long givenTime){
        if (givenTime >= System.currentTimeMillis())
            prevReminder.setText(WelvaToTimeUtils.getTime(givenTime));
        else
            prevReminder.setText("Reminder is not set");
    }



}
