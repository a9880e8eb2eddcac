/*
 * Hosts one vital-sign entry form, picked by the EXTRA_INPUT_TYPE intent extra, and receives its
 * results. onCreate places a sugar, blood pressure, insulin or exercise fragment in the container
 * and passes it the EXTRA_UPDATE_ROW_ID extra, or -1 when that extra is absent. The fragment then
 * reports back through the DiabetesInputInterface callbacks. Each add or update callback
 * broadcasts a snackbar message whose "Focus" extra marks the vital (sugar 0, insulin 1, blood
 * pressure 2, exercise 3), then writes the entity through the LogDBHelper singleton. The delete
 * callbacks do no work here.
 */
package com.welvato.patient.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.welvato.patient.R;
import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.welvato.patient.model.health.BloodPressure;
import com.welvato.patient.model.health.Exercise;
import com.welvato.patient.model.health.Insulin;
import com.welvato.patient.model.health.Sugar;
import com.welvato.patient.ui.fragments.diabetes_input.BloodPressureInputFragment;
import com.welvato.patient.ui.fragments.diabetes_input.DiabetesInputInterface;
import com.welvato.patient.ui.fragments.diabetes_input.ExerciseInputFragment;
import com.welvato.patient.ui.fragments.diabetes_input.InsulinInputFragmentNew;
import com.welvato.patient.ui.fragments.diabetes_input.SugarInputFragment;
import com.welvato.patient.vitalprocessor.LogDBHelper;

public class DiabetesInputActivity extends AppCompatActivity implements DiabetesInputInterface
{
    /**
     * Values for EXTRA_INPUT_TYPE; each one selects the fragment that onCreate places in the
     * container.
     */
    public static final int INPUT_SUGAR     = 1;
    public static final int INPUT_BP        = 2;
    public static final int INPUT_INSULIN   = 3;
    public static final int INPUT_EXERCISE  = 4;

    public static final int DATE_POPUP = 1;
    public static final int ALERT_MESSAGE = 2;
    public static final int TIME_POPUP = 3;
    public static final String EXTRA_INPUT_TYPE = "extra_input_type";
    public static final String EXTRA_UPDATE_ROW_ID = "extra_update_entity_row_id";
    public static final String ACTION_UPDATE = "intent_action_update";

    private Toolbar mToolBar;


    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diabetes_input);
        mToolBar = findViewById(R.id.tool_bar);
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationIcon(R.drawable.ic_action_back);
        // The toolbar back arrow goes through onBackPressed, so it closes the screen the same way
        // the system back key does.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        // setStatusBarColor exists from API 21, and the window needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to paint the status bar in that color. Older versions
        // keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= 21)
        {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_primary_color_green_dark));
        }

        // If the extra is missing, the sugar form is shown.
        int diabetesInputType = getIntent().getIntExtra(EXTRA_INPUT_TYPE, INPUT_SUGAR);
        String action = getIntent().getAction();
        switch (diabetesInputType)
        {
            case INPUT_SUGAR:
                setTitle("Sugar Input");
                // replace, rather than add, leaves only this one fragment in the container; the
                // second newInstance argument is an empty string for every type.
                getSupportFragmentManager().beginTransaction().replace(R.id.container, SugarInputFragment.newInstance(getIntent().getLongExtra(EXTRA_UPDATE_ROW_ID, -1), "")).commit();
                break;
            case INPUT_BP:
                mToolBar.setTitle("BP Input");
                setTitle("BP Input");
                getSupportFragmentManager().beginTransaction().replace(R.id.container, BloodPressureInputFragment.newInstance(getIntent().getLongExtra(EXTRA_UPDATE_ROW_ID, -1), "")).commit();
                break;
            case INPUT_INSULIN:
                mToolBar.setTitle("Insulin Input");
                setTitle("Insulin Input");
                getSupportFragmentManager().beginTransaction().replace(R.id.container, InsulinInputFragmentNew.newInstance(getIntent().getLongExtra
                (EXTRA_UPDATE_ROW_ID, -1), "")).commit();
                break;
            case INPUT_EXERCISE:
                mToolBar.setTitle("Exercise Input");
                setTitle("Exercise Input");
                getSupportFragmentManager().beginTransaction().replace(R.id.container, ExerciseInputFragment.newInstance
                (getIntent().getLongExtra(EXTRA_UPDATE_ROW_ID, -1), "")).commit();
                break;
            // An unrecognised type leaves the container without a fragment, so only the toolbar is
            // shown.
            default:
                break;
        }
        GoogleAnalyticHelper.sendScreenEvent(DiabetesInputActivity.this, "DIABETES INPUT");
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_diabetes_input, menu);
        // Returning true makes the inflated menu appear in the action bar.
        return true;
    }


    /**
     * These lifecycle overrides only defer to the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void finish()
    {
        super.finish();
        // Closing always plays the slide-out-bottom exit, with the stay animation for the screen
        // underneath. overridePendingTransition must come right after super.finish to take effect.
        overridePendingTransition(R.anim.stay, R.anim.activity_slide_out_bottom);
    }

    @Override
    public void onSugarAdded(Sugar sugar)
    {
        // Unlike the other vitals, sugar broadcasts also carry sugar_added, which lets receivers
        // tell a sugar change apart. The broadcast goes out before the database write.
        sendBroadcast(new Intent().setAction("broadcast_action_show_scackbar").putExtra("broadcast_extra_message", "Sugar added successfully").putExtra("Focus", 0).putExtra("vital_added", true).putExtra("sugar_added", true));
        LogDBHelper.getInstance(this).insertSugar(sugar, true);
    }

    @Override
    public void onSugarUpdated(Sugar sugar)
    {
        sendBroadcast(new Intent().setAction("broadcast_action_show_scackbar").putExtra("broadcast_extra_message", "Sugar updated successfully").putExtra("Focus", 0).putExtra("vital_added", true).putExtra("sugar_added", true));
        GoogleAnalyticHelper.sendCustomEvent(DiabetesInputActivity.this, "DIABETES INPUT", "ADD SUGAR");
        LogDBHelper.getInstance(this).updateSugar(sugar);
    }

    @Override
    public void onSugarDeleted(Sugar sugar)
    {

    }

    @Override
    public void onBPAdded(BloodPressure bp)
    {
        // Focus 2 marks blood pressure; for this vital the analytics event is sent on add only.
        sendBroadcast(new Intent().setAction("broadcast_action_show_scackbar").putExtra("broadcast_extra_message", "BP added successfully").putExtra("Focus", 2).putExtra("vital_added", true));
        GoogleAnalyticHelper.sendCustomEvent(DiabetesInputActivity.this, "DIABETES INPUT", "ADD BP");
        LogDBHelper.getInstance(this).insertBP(bp, true);
    }

    @Override
    public void onBPUpdated(BloodPressure bp)
    {
        // Update callbacks send the same extras as the matching add, including vital_added true;
        // only the message text differs.
        sendBroadcast(new Intent().setAction("broadcast_action_show_scackbar").putExtra("broadcast_extra_message", "BP updated successfully").putExtra("Focus", 2).putExtra("vital_added", true));
        LogDBHelper.getInstance(this).updateBP(bp);
    }

    @Override
    public void onBPDeleted(BloodPressure bp)
    {

    }

    @Override
    public void onExerciseAdded(Exercise exercise)
    {
        // Focus 3 marks exercise in the snackbar broadcast.
        sendBroadcast(new Intent().setAction("broadcast_action_show_scackbar").putExtra("broadcast_extra_message", "Exercise added successfully").putExtra("Focus", 3).putExtra("vital_added", true));
        GoogleAnalyticHelper.sendCustomEvent(DiabetesInputActivity.this, "DIABETES INPUT", "ADD JSON_KEY_EXERCISE");
        LogDBHelper.getInstance(this).insertExercise(exercise, true);
    }

    @Override
    public void onExerciseUpdated(Exercise exercise) {
        sendBroadcast(new Intent().setAction("broadcast_action_show_scackbar").putExtra("broadcast_extra_message", "Exercise updated successfully").putExtra("Focus", 3).putExtra("vital_added", true));
        LogDBHelper.getInstance(this).updateExercise(exercise);
    }

    @Override
    public void onExerciseDeleted(Exercise exercise) {

    }

    @Override
    public void onInsulinAdded(Insulin insulin)
    {
        // Focus 1 marks insulin in the snackbar broadcast.
        sendBroadcast(new Intent().setAction("broadcast_action_show_scackbar").putExtra("broadcast_extra_message", "Insulin added successfully").putExtra("Focus", 1).putExtra("vital_added", true));
        GoogleAnalyticHelper.sendCustomEvent(DiabetesInputActivity.this, "DIABETES INPUT", "ADD INSULIN");
        LogDBHelper.getInstance(this).insertInsulin(insulin, true);
    }

    @Override
    public void onInsulinUpdated(Insulin insulin) {
        sendBroadcast(new Intent().setAction("broadcast_action_show_scackbar").putExtra("broadcast_extra_message", "Insulin updated successfully").putExtra("Focus", 1).putExtra("vital_added", true));
        LogDBHelper.getInstance(this).updateInsulin(insulin);
    }

    @Override
    public void onInsulinDeleted(Insulin insulin) {

    }


}
