/*
 * Shows a patient's logged sugar, insulin, blood pressure and exercise readings in one list, one
 * section at a time, along with a reminder button and a link to habit tracking. Four
 * CursorLoaders, each with its own callback, query the local content provider for the session
 * user's rows, newest first. Each query is capped at 100 rows unless a show-all box is checked,
 * and each callback feeds its cursor into one sub-adapter of a combined AssortedAdapter. The
 * section toggles share onClick, which enables one sub-adapter, shows its header, updates the
 * reminder button text and records the choice in checkFocus for the reminder popup. A broadcast
 * receiver registered in onActivityCreated and unregistered in onDestroy can reveal a warning
 * about vitals notifications.
 */
package com.welvato.patient.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvato.patient.R;
import com.welvato.patient.adapters.AssortedAdapter;
import com.welvato.patient.adapters.BloodPressureAdapter;
import com.welvato.patient.adapters.ExerciseAdapter;
import com.welvato.patient.adapters.InsulinAdapter;
import com.welvato.patient.adapters.SugarAdapter;
import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.welvato.patient.helper.UserPreferenceManager;
import com.welvato.patient.model.AppConfigModel;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.reminders.VitalsRemPopUpWindow;
import com.welvato.patient.response.PatientInfoResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.activities.HabitsActivity;
import com.welvato.patient.util.WelvaToTimeUtils;
import com.welvato.patient.util.L;
import com.welvato.patient.util.MyTextView;
import com.welvato.patient.viewholders.ViewHolderFactory;

/**
 * Implements OnClickListener so that one onClick serves every toggle, checkbox and button wired up
 * in onActivityCreated.
 */
public class AssortedVitalsFragment extends Fragment implements View.OnClickListener {

    /**
     * newInstance stores the argument under this key, but onCreate only checks that arguments
     * exist and then takes the user id from the session.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * There is one loader id per section, and the same id is used to init and later to restart
     * that section's loader.
     */
    private static final int SUGAR_LOADER_ID = 0;
    private static final int BP_LOADER_ID = 1;
    private static final int INSULIN_LOADER_ID = 2;
    private static final int EXERCISE_LOADER_ID = 3;

    /**
     * Created in onCreate so that it exists before the first onClick, which runs from
     * onActivityCreated and asks it for the previous reminder time.
     */
    VitalsRemPopUpWindow popup;
    /**
     * There is one callback object per loader, kept so that restartLoader in onClick gets the same
     * callbacks that initLoader got.
     */
    private BPLoaderCallback mBPLoaderCallback;
    private SugarLoaderCallback mSugarLoaderCallback;
    private InsulinLoaderCallback mInsulinLoaderCallback;
    private ExerciseLoaderCallback mExerciseLoaderCallback;
    private LinearLayoutManager mLayoutManager;
    AssortedAdapter mAdapter;
    /**
     * RecyclerView that shows every section through mAdapter.
     */
    private RecyclerView mSugarValuesLayout;
    private SugarAdapter mSugarAdapter;
    BloodPressureAdapter bloodPressureAdapter;
    InsulinAdapter insulinAdapter;
    private ExerciseAdapter mExerciseAdapter;
    /**
     * The session user's id, inserted unquoted into each loader's selection as user_id=<id>. It
     * stays null if the fragment was created without arguments.
     */
    private String patientUUID;
    /**
     * Appended to the sort order, so an unchecked show-all box gives "observation_time DESC LIMIT
     * 100" and a checked one gives "observation_time DESC " alone.
     */
    private String LIMIT_STRING = "LIMIT 100";
    /**
     * The section shown: 0 sugar, 1 insulin, 2 blood pressure, 3 exercise. It is passed to the
     * reminder popup and matches the positions showVitalSection accepts.
     */
    private int checkFocus=0;
    @BindView(R.id.showall_bp_values_toggle)
    public AppCompatCheckBox showall_bp_values_toggle;
    @BindView(R.id.showall_insulin_values_toggle)
    public AppCompatCheckBox showall_insulin_values_toggle;
    @BindView(R.id.showall_sugar_values_toggle)
    public AppCompatCheckBox showall_sugar_values_toggle;
    @BindView(R.id.migration_layout)
    public View migration_layout;
    @BindView(R.id.subscription_sugar_toggle)
    public TextView subscription_sugar_toggle;
    @BindView(R.id.subscription_bp_toggle)
    public TextView subscription_bp_toggle;
    @BindView(R.id.subscription_exercise_toggle)
    public TextView subscription_exercise_toggle;
    @BindView(R.id.subscription_insulin_toggle)
    public TextView subscription_insulin_toggle;
    @BindView(R.id.sugar_header_layout)
    public View sugar_header_layout;
    @BindView(R.id.bp_header_layout)
    public View bp_header_layout;
    @BindView(R.id.exercise_header_layout)
    public View exercise_header_layout;
    @BindView(R.id.insulin_header_layout)
    public View insulin_header_layout;
    @BindView(R.id.set_reminder_btn)
    public Button set_reminder_btn;
    @BindView(R.id.track_your_discpline_view)
    public View track_your_discpline_view;
    @BindView(R.id.vitals_warning_message)
    public MyTextView vitalsWarningMessage;
    @BindView(R.id.migration_retry_button)
    public View migration_retry_button;
    @BindView(R.id.migration_text)
    public TextView migration_text;
    @BindView(R.id.set_next_reminder_layout)
    public View set_next_reminder_layout;
    /**
     * Null until onActivityCreated registers it, which is why onDestroy checks it before
     * unregistering.
     */
    MyReceiver myReceiver;


    /**
     * Puts param1 in the arguments bundle. A non-null bundle is what makes onCreate read the user
     * id from the session.
     */
    public static AssortedVitalsFragment newInstance(String param1) {
        AssortedVitalsFragment fragment = new AssortedVitalsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public AssortedVitalsFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the reminder popup and loads patientUUID before onActivityCreated uses either of
     * them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        popup = new VitalsRemPopUpWindow(getActivity());
        if (getArguments() != null) {
            patientUUID = SessionManager.getInstance(getActivity()).getUserID();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_assorted_vitals, container, false);

        // The bound views must exist before onActivityCreated, which sets listeners on them and
        // clicks them straight away.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The order of steps matters: views and adapters are set up first, loaders start next,
     * listeners go on, and only then are the toggles clicked.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The receiver listens only for the "warning_message_flag" action and is tied to the
        // activity context, not the fragment.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("warning_message_flag");
        myReceiver = new MyReceiver();
        getActivity().registerReceiver(myReceiver, intentFilter);
        // Looked up through the activity, which finds it because the fragment's view is attached
        // to the activity's hierarchy by onActivityCreated.
        mSugarValuesLayout = getActivity().findViewById(R.id.sugar_values_layout);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mSugarValuesLayout.setLayoutManager(mLayoutManager);

        // Each adapter starts without a cursor. The adapters must exist before initLoader, which
        // can hand an already loaded cursor to onLoadFinished at once.
        mSugarLoaderCallback = new SugarLoaderCallback();
        mSugarAdapter = new SugarAdapter(getActivity(), null);

        mBPLoaderCallback = new BPLoaderCallback();
        bloodPressureAdapter = new BloodPressureAdapter(getActivity(), null);

        mInsulinLoaderCallback = new InsulinLoaderCallback();
        insulinAdapter = new InsulinAdapter(getActivity(), null);

        mExerciseLoaderCallback = new ExerciseLoaderCallback();
        mExerciseAdapter = new ExerciseAdapter(getActivity(), null);

        mAdapter = new AssortedAdapter(new ViewHolderFactory(getActivity()));


        mAdapter.addAdapter(mSugarAdapter);
        mAdapter.addAdapter(insulinAdapter);
        mAdapter.addAdapter(bloodPressureAdapter);
        mAdapter.addAdapter(mExerciseAdapter);

        mSugarValuesLayout.setAdapter(mAdapter);


        // Each section has a fixed loader id, so a recreated view takes up the loaders started
        // before. The four ids must differ, or two sections would share one loader.
        getLoaderManager().initLoader(SUGAR_LOADER_ID, null, mSugarLoaderCallback);
        getLoaderManager().initLoader(BP_LOADER_ID, null, mBPLoaderCallback);
        getLoaderManager().initLoader(INSULIN_LOADER_ID, null, mInsulinLoaderCallback);
        getLoaderManager().initLoader(EXERCISE_LOADER_ID, null, mExerciseLoaderCallback);


        boolean isHabitModuleEnabled = AppConfigModel.getHabitsModuleEnabled(getActivity());

        PatientInfoResponse patientInfoResponse = new PatientInfoResponse();
        patientInfoResponse.uuid = patientUUID;

        // Listeners are set before the performClick below, because performClick only runs a
        // listener that is already in place.
        subscription_sugar_toggle.setOnClickListener(this);
        subscription_bp_toggle.setOnClickListener(this);
        subscription_insulin_toggle.setOnClickListener(this);
        subscription_exercise_toggle.setOnClickListener(this);
        track_your_discpline_view.setOnClickListener(this);
        set_reminder_btn.setOnClickListener(this);
        showall_sugar_values_toggle.setOnClickListener(this);
        showall_bp_values_toggle.setOnClickListener(this);
        showall_insulin_values_toggle.setOnClickListener(this);

        // Starts on the sugar section by running the sugar branch of onClick. That branch selects
        // its toggle, enables mSugarAdapter, shows its header and sets the reminder button text.
        subscription_sugar_toggle.performClick();

        // A launching intent with OPEN_HABIT_TRACKING set to true opens HabitsActivity at once
        // through the same path as a tap. A missing extra counts as false.
        if (getActivity().getIntent().getBooleanExtra("OPEN_HABIT_TRACKING", false)) {
            track_your_discpline_view.performClick();
        }

        migration_retry_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                migration_retry_button.setVisibility(View.GONE);
            }
        });

        // If SUGAR_REFRESH_NEEDED is true, the migration views stay as the layout defines them and
        // the code only logs. If it is false or absent, both views are hidden.
        boolean migrationNeeded = checkIfSugarMigrationNeeded();
        if (migrationNeeded) {
            L.e("Migration is needed");
        } else {
            migration_layout.setVisibility(View.GONE);
            migration_retry_button.setVisibility(View.GONE);
        }

        PatientInfoResponse patientInfoResponse1 = new PatientInfoResponse();
        UIController.getAllUserVitals(getActivity(), patientInfoResponse1, new IResultListener<PatientInfoResponse>() {
            @Override
            public void onResult(PatientInfoResponse data) {
            }
        });
    }


    /**
     * Reads the flag from the app-wide preferences file. An absent key yields false.
     */
    private boolean checkIfSugarMigrationNeeded() {
        SharedPreferences preferences = getActivity().getSharedPreferences(UserPreferenceManager.getGlobalAppPreferencesFileName(), Context.MODE_PRIVATE);
        boolean flag = preferences.getBoolean("SUGAR_REFRESH_NEEDED", false);
        return flag;
    }

    /**
     * Each section branch sets the same three groups in the same way: toggle selection, enabled
     * sub-adapter and visible header. Afterwards just one of each is on, and the branch then
     * refreshes the reminder text and checkFocus.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subscription_bp_toggle:
                subscription_bp_toggle.setSelected(true);
                subscription_sugar_toggle.setSelected(false);
                subscription_insulin_toggle.setSelected(false);
                subscription_exercise_toggle.setSelected(false);

                mSugarAdapter.setEnabled(false);
                bloodPressureAdapter.setEnabled(true);
                insulinAdapter.setEnabled(false);
                mExerciseAdapter.setEnabled(false);

                sugar_header_layout.setVisibility(View.GONE);
                bp_header_layout.setVisibility(View.VISIBLE);
                insulin_header_layout.setVisibility(View.GONE);
                exercise_header_layout.setVisibility(View.GONE);
                // The popup is asked with a lower-case key such as "bp", while the button text
                // uses the upper-case label, for example "SET NEXT BP REMINDER".
                displayTime("BP", popup.getPrevReminder("bp", getActivity()));
                checkFocus = 2;

                break;

            case R.id.subscription_insulin_toggle:

                subscription_bp_toggle.setSelected(false);
                subscription_sugar_toggle.setSelected(false);
                subscription_insulin_toggle.setSelected(true);
                subscription_exercise_toggle.setSelected(false);

                mSugarAdapter.setEnabled(false);
                bloodPressureAdapter.setEnabled(false);
                insulinAdapter.setEnabled(true);
                mExerciseAdapter.setEnabled(false);

                sugar_header_layout.setVisibility(View.GONE);
                bp_header_layout.setVisibility(View.GONE);
                insulin_header_layout.setVisibility(View.VISIBLE);
                exercise_header_layout.setVisibility(View.GONE);
                displayTime("INSULIN", popup.getPrevReminder("insulin", getActivity()));
                checkFocus = 1;
                break;

            case R.id.subscription_exercise_toggle:

                subscription_bp_toggle.setSelected(false);
                subscription_sugar_toggle.setSelected(false);
                subscription_insulin_toggle.setSelected(false);
                subscription_exercise_toggle.setSelected(true);

                mSugarAdapter.setEnabled(false);
                bloodPressureAdapter.setEnabled(false);
                insulinAdapter.setEnabled(false);
                mExerciseAdapter.setEnabled(true);

                sugar_header_layout.setVisibility(View.GONE);
                bp_header_layout.setVisibility(View.GONE);
                insulin_header_layout.setVisibility(View.GONE);
                exercise_header_layout.setVisibility(View.VISIBLE);
                // Exercise reminders are read under the key "exe".
                displayTime("EXERCISE", popup.getPrevReminder("exe", getActivity()));
                checkFocus = 3;
                break;

            case R.id.subscription_sugar_toggle:
                subscription_bp_toggle.setSelected(false);
                subscription_sugar_toggle.setSelected(true);
                subscription_insulin_toggle.setSelected(false);
                subscription_exercise_toggle.setSelected(false);

                mSugarAdapter.setEnabled(true);
                bloodPressureAdapter.setEnabled(false);
                insulinAdapter.setEnabled(false);
                mExerciseAdapter.setEnabled(false);

                sugar_header_layout.setVisibility(View.VISIBLE);
                bp_header_layout.setVisibility(View.GONE);
                insulin_header_layout.setVisibility(View.GONE);
                exercise_header_layout.setVisibility(View.GONE);
                displayTime("SUGAR", popup.getPrevReminder("sugar", getActivity()));
                checkFocus = 0;

                break;
            // Logs an analytics event, then opens HabitsActivity.
            case R.id.track_your_discpline_view:
                GoogleAnalyticHelper.sendCustomEvent(getContext(), "CATEGORY_TRACK_HABIT",
                        "ACTION_OPEN_HABITS_ACTIVITY");
                Intent i = new Intent(getActivity(), HabitsActivity.class);
                getActivity().startActivity(i);
                // Called right after startActivity so that the slide-up animation applies to this
                // transition.
                getActivity().overridePendingTransition(R.anim.activity_slide_in_up, R.anim.stay);
                break;
            // Opens the reminder popup on the section shown (checkFocus).
            case R.id.set_reminder_btn:
                popup.showPopUpWindow(getActivity());
                popup.checkFocusMethod(getActivity(), checkFocus);
                break;
            // A "show all" box changes its loader's row limit, so that loader runs again.
            case R.id.showall_sugar_values_toggle:
                getLoaderManager().restartLoader(SUGAR_LOADER_ID, null, mSugarLoaderCallback);
                break;
            case R.id.showall_bp_values_toggle:
                getLoaderManager().restartLoader(BP_LOADER_ID, null, mBPLoaderCallback);
                break;
            // The insulin box restarts both the insulin loader and the exercise loader. The
            // exercise query also reads this box for its limit, so both sections show all rows or
            // at most 100 together.
            case R.id.showall_insulin_values_toggle:
                getLoaderManager().restartLoader(INSULIN_LOADER_ID, null, mInsulinLoaderCallback);
                getLoaderManager().restartLoader(EXERCISE_LOADER_ID, null, mExerciseLoaderCallback);
                break;

        }
    }

    /**
     * Shows the stored reminder time if it is now or later, and otherwise a prompt. For example, a
     * prevTime one hour ahead shows WelvaToTimeUtils.getTime(prevTime), while a past time such as
     * 0 with vitals "SUGAR" shows "SET NEXT SUGAR REMINDER". A time equal to the current
     * millisecond still counts as upcoming.
     */
    private void displayTime(String vitals, long prevTime) {
        if (prevTime >= System.currentTimeMillis()) {
            set_reminder_btn.setText(WelvaToTimeUtils.getTime(prevTime));
        } else {
            set_reminder_btn.setText("SET NEXT " + vitals + " REMINDER");
        }

    }

    /**
     * Loads sugar readings into mSugarAdapter and toggles the sugar empty-state hint. The other
     * three callbacks follow the same pattern, each with its own URI, checkbox, hint and adapter.
     */
    private class SugarLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            CursorLoader loader;

            // Rows with sync_type '303' are excluded. The show-all checkbox is read when the loader
            // is created (again on each tick), and an unchecked or unbound box falls back to the
            // 100-row limit.
            loader = new CursorLoader(
                    getActivity(),
                    LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_SUGAR,
                    null,
                    "user_id=" + patientUUID + " AND sync_type!='303'",
                    null,
                    "observation_time DESC " + ((showall_sugar_values_toggle != null && showall_sugar_values_toggle.isChecked()) ? "" : LIMIT_STRING)
            );
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

            // A null cursor or zero rows shows the "no values" hint, and any row hides it. The
            // hint is looked up in the activity rather than the fragment's view.
            if (data != null && data.getCount() > 0) {
                getActivity().findViewById(R.id.sugar_no_values_hint_text_view).setVisibility(View.GONE);
            } else {
                getActivity().findViewById(R.id.sugar_no_values_hint_text_view).setVisibility(View.VISIBLE);
            }


            mSugarAdapter.changeCursor(data);

        }

        /**
         * Clears the adapter's cursor when the loader resets, so the list no longer reads from a
         * cursor the loader is releasing.
         */
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            mSugarAdapter.changeCursor(null);

        }

    }

    /**
     * Uses the same query shape as sugar, but on the blood pressure URI, limited unless the blood
     * pressure show-all box is checked.
     */
    private class BPLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            CursorLoader loader;

            loader = new CursorLoader(
                    getActivity(),
                    LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_BP,
                    null,
                    "user_id=" + patientUUID + " AND sync_type!='303'",
                    null,
                    "observation_time DESC " + ((showall_bp_values_toggle != null && showall_bp_values_toggle.isChecked()) ? "" : LIMIT_STRING)
            );
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

            if (data != null && data.getCount() > 0) {
                getActivity().findViewById(R.id.bp_no_values_hint_text_view).setVisibility(View.GONE);
            } else {
                getActivity().findViewById(R.id.bp_no_values_hint_text_view).setVisibility(View.VISIBLE);
            }

            bloodPressureAdapter.changeCursor(data);

        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            bloodPressureAdapter.changeCursor(null);

        }

    }

    /**
     * Uses the same query shape on the insulin URI, limited unless the insulin show-all box is
     * checked.
     */
    private class InsulinLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            CursorLoader loader;

            loader = new CursorLoader(
                    getActivity(),
                    LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_INSULIN,
                    null,
                    "user_id=" + patientUUID + " AND sync_type!='303'",
                    null,
                    "observation_time DESC " + ((showall_insulin_values_toggle != null && showall_insulin_values_toggle.isChecked()) ? "" : LIMIT_STRING)

            );
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

            if (data != null && data.getCount() > 0) {
                getActivity().findViewById(R.id.insulin_no_values_hint_text_view).setVisibility(View.GONE);
            } else {
                getActivity().findViewById(R.id.insulin_no_values_hint_text_view).setVisibility(View.VISIBLE);
            }

            insulinAdapter.changeCursor(data);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            insulinAdapter.changeCursor(null);

        }

    }

    /**
     * Uses the same query shape on the exercise URI and updates the exercise hint and adapter.
     */
    private class ExerciseLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            CursorLoader loader;

            // The limit here follows showall_insulin_values_toggle, the box whose click in onClick
            // also restarts this loader.
            loader = new CursorLoader(
                    getActivity(),
                    LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_EXERCISE,
                    null,
                    "user_id=" + patientUUID + " AND sync_type!='303'",
                    null,
                    "observation_time DESC " + ((showall_insulin_values_toggle != null && showall_insulin_values_toggle.isChecked()) ? "" : LIMIT_STRING)

            );
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

            if (data != null && data.getCount() > 0) {
                getActivity().findViewById(R.id.exercise_no_values_hint_text_view).setVisibility(View.GONE);
            } else {
                getActivity().findViewById(R.id.exercise_no_values_hint_text_view).setVisibility(View.VISIBLE);
            }

            mExerciseAdapter.changeCursor(data);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            mExerciseAdapter.changeCursor(null);

        }

    }

    /**
     * Switches sections by position: 0 sugar, 1 insulin, 2 blood pressure, 3 exercise, the same
     * numbers onClick stores in checkFocus. For example, 2 runs the blood pressure branch. Any
     * other value changes nothing, and the view must already be bound because the method clicks
     * bound toggles.
     */
    public void showVitalSection(int vitalIdPosition) {
        switch (vitalIdPosition) {
            case 0:
                subscription_sugar_toggle.performClick();
                break;
            case 1:
                subscription_insulin_toggle.performClick();
                break;
            case 2:
                subscription_bp_toggle.performClick();
                break;
            case 3: subscription_exercise_toggle.performClick();
                break;
        }

    }

    /**
     * Unregisters the receiver registered in onActivityCreated. The null check covers a fragment
     * destroyed before that point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myReceiver != null) {
            getActivity().unregisterReceiver(myReceiver);
        }
    }

    /**
     * Shows the vitals warning when the broadcast says chat is not active and AppConfigModel's
     * vitals notification flag is off. A missing "is_chat_active" extra counts as not active, and
     * nothing in this class hides the warning again.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isChatActive = intent.getBooleanExtra("is_chat_active", false);
            if (!isChatActive && !AppConfigModel.getVitalsEnableNotfFlag(getActivity())) {
                vitalsWarningMessage.setVisibility(View.VISIBLE);
            }
        }
    }
}
