/*
 * Shows one newest-first list of a user's sugar, blood pressure, insulin and exercise entries, and
 * lets a long-press pick one entry to update, delete or share. On each resume, four cursor loaders
 * query the local provider for the current user's rows. As each loader finishes, its rows become a
 * per-type list, and all four lists are merged into LoggedDataValue items, sorted by observation
 * time and given to the adapter. A long-press opens a contextual action bar: update and delete go
 * to the host through AssortedLogInterface, which onAttach requires, while share sends the
 * matching per-type record as plain text. The selection lives in mSelectedItems and is cleared by
 * destroyActionMode.
 */
package com.welvato.patient.ui.fragments.diabetes;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.welvato.patient.R;
import com.welvato.patient.model.LoggedDataValue;
import com.welvato.patient.model.health.BloodPressure;
import com.welvato.patient.model.health.Exercise;
import com.welvato.patient.model.health.Insulin;
import com.welvato.patient.model.health.Sugar;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.activities.HomeActivityNew;
import com.welvato.patient.ui.fragments.BaseFragment;
import com.welvato.patient.util.WelvaToTimeUtils;
import com.welvato.patient.util.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AssortedLogFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    /**
     * Loader IDs, one per table; onLoadFinished switches on them to know which per-type list a
     * cursor fills.
     */
    private static final int LOADER_REQUEST_SUGAR_ID = 100;
    private static final int LOADER_REQUEST_BP_ID = 101;
    private static final int LOADER_REQUEST_INSULIN_ID = 102;
    private static final int LOADER_REQUEST_EXERCISE_ID = 103;

    private View mDataView, mNoDataView;
    private ListView mListView;
    private CursorLoader mCursorLoader;
    private String mUsername;
    private AssortedLogAdapter mAdapter;

    /**
     * Per-type lists, each rebuilt only by its own loader; a list stays null until its first load,
     * and the merge skips null lists.
     */
    private List<Sugar> mSugarList;
    private List<BloodPressure> mBPList;
    private List<Insulin> mInsulinList;
    private List<Exercise> mExerciseList;
    /**
     * Merged rows shown by the adapter; each row's corresponding position indexes back into the
     * per-type list for its data type, and the share action relies on that.
     */
    private List<LoggedDataValue> mLogList;
    private View mContentLayout;
    private AssortedLogInterface mListener;

    /**
     * Both are non-null only while a contextual mode is open; the long-click handler treats a null
     * mSelectedItems as "no selection yet", so both must be reset when the mode ends.
     */
    private ActionMode mActionMode;
    private ArrayList<LoggedDataValue> mSelectedItems;
    private FloatingActionsMenu mFloatingActionMenu;

    public static AssortedLogFragment newInstance(String param1, String param2) {
        AssortedLogFragment fragment = new AssortedLogFragment();
        return fragment;
    }

    public AssortedLogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_assorted_log, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read once here and used as the selection argument of every query in onCreateLoader; it
        // is set before init runs, because onActivityCreated precedes onResume.
        mUsername = SessionManager.getInstance(getActivity()).getUserID();

        // The adapter starts with no data; onLoadFinished supplies the merged list later.
        mAdapter = new AssortedLogAdapter(getActivity(), null);

        mListView = getActivity().findViewById(R.id.assorted_log_listview);
        mContentLayout = getActivity().findViewById(R.id.assorted_frame);

        // Inside HomeActivityNew the content is pushed down by twice the action bar height; for
        // example, 56 px gives a top padding of 112 px.
        if (getActivity() instanceof HomeActivityNew) {
            mContentLayout.setPadding(0, (int) (UiUtils.getActionBarHeight(getActivity()) * 2.0), 0, 0);
        }

        mListView.setAdapter(mAdapter);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A null selection list means no mode is open, so this starts one and records the
                // pressed row as the only selected item. The row is marked both on the view and in
                // the adapter, so it stays highlighted after rebinding.
                if (mSelectedItems == null) {
                    mSelectedItems = new ArrayList<>();
                    mActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(mActionModeCallback);

                    View v = view.findViewById(R.id.main_data_layout);
                    mSelectedItems.add(mLogList.get(position));
                    v.setSelected(true);
                    mAdapter.setSelectedIndex(position);

                }else if(mSelectedItems.size() > 0){
                    Toast.makeText(getActivity(), "Please perform action on the already selected item from the top bar", Toast.LENGTH_SHORT).show();
                }
                // Returning true consumes the long-press in every branch.
                return true;
            }
        });

        mDataView = getActivity().findViewById(R.id.assorted_logs_list);
        mNoDataView = getActivity().findViewById(R.id.assorted_logs_list_no_data);

    }

    /**
     * Fails fast with ClassCastException when the host does not implement AssortedLogInterface,
     * because update and delete are forwarded to mListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (AssortedLogInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement DiabetesInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a detached activity.
        mListener = null;
    }

    /**
     * Callback for the bar started by a long-press; every handled action finishes the mode and
     * resets the selection.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.context_menu_assorted_logs, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu built in onCreateActionMode needs no change.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Only the first selected item is used; the long-click handler never adds more than
            // one.
            if (mSelectedItems == null) return false;
            LoggedDataValue loggedDataValue = mSelectedItems.get(0);
            switch (item.getItemId()) {
                case R.id.menu_action_update:
                    // The data type (4 to 7) and the provider row ID tell the host which table and
                    // row are meant; the fragment reloads its lists on its next onResume.
                    mListener.update((int)loggedDataValue.getDataType(), loggedDataValue.getDatabaseRowID());
                    mode.finish();
                    destroyActionMode();
                    return true;

                case R.id.menu_action_delete:
                    mListener.delete((int)loggedDataValue.getDataType(), loggedDataValue.getDatabaseRowID());
                    mode.finish();
                    destroyActionMode();
                    return true;

                case R.id.menu_action_share:
                    // This is the record's index in its per-type list, set during the merge; a
                    // sugar item with position 2 shares mSugarList.get(2).
                    int position = loggedDataValue.getCorrespondingDataPosition();
                    String shareData = "";
                    // data types: 4 sugar, 5 blood pressure, 6 insulin, 7 exercise
                    switch ((int)loggedDataValue.getDataType()){
                        case 4:
                            shareData = mSugarList.get(position).toString();
                            break;
                        case 5:
                            shareData = mBPList.get(position).toString();
                            break;
                        case 6:
                            shareData = mInsulinList.get(position).toString();
                            break;
                        case 7:
                            shareData = mExerciseList.get(position).toString();
                            break;

                    }
                    StringBuilder sb = new StringBuilder(shareData);
                    sb.append("\n\n-- --");
                    sb.append("Shared from VitalLog app which lets you manage your diabetes and stay connected with your Doctor. Try the app here: https://vitallog.example/app");
                    // A plain-text send intent wrapped in a chooser, so the user picks the
                    // receiving app.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, sb.toString());
                    startActivity(Intent.createChooser(share, "Share"));

                    mode.finish();
                    destroyActionMode();
                    return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // This also runs after mode.finish() in the action handlers, so destroyActionMode can
            // run twice in a row; repeating it only writes the same nulls and -1 again.
            destroyActionMode();
        }
    };

    /**
     * Clears the selection state so the next long-press starts a new mode, then redraws the list
     * with no highlighted row (index -1).
     */
    private void destroyActionMode(){
        mActionMode = null;
        mSelectedItems = null;
        mListView.requestLayout();
        mAdapter.setSelectedIndex(-1);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up entries changed while the fragment was not shown,
        // such as after a host update or delete.
        init();
    }

    private void init() {
        // restartLoader drops any earlier result for the ID and calls onCreateLoader again, so
        // each resume runs fresh queries instead of reusing cached cursors.
        getLoaderManager().restartLoader(LOADER_REQUEST_SUGAR_ID, null, this);
        getLoaderManager().restartLoader(LOADER_REQUEST_BP_ID, null, this);
        getLoaderManager().restartLoader(LOADER_REQUEST_INSULIN_ID, null, this);
        getLoaderManager().restartLoader(LOADER_REQUEST_EXERCISE_ID, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // entries of the current user, excluding those marked for deletion
        String selection = "user_id=? AND sync_type!='303'";
        // The same user filter applies to all four tables; each query is ordered newest first,
        // though the merge re-sorts the combined list anyway.
        String[] selectionArgs = new String[]{String.valueOf(mUsername)};
        switch (id) {
            case LOADER_REQUEST_SUGAR_ID:
                mCursorLoader = new CursorLoader(getActivity(), LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_SUGAR, null, selection, selectionArgs, "observation_time DESC");
                return mCursorLoader;
            case LOADER_REQUEST_BP_ID:
                mCursorLoader = new CursorLoader(getActivity(), LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_BP, null, selection, selectionArgs, "observation_time DESC");
                return mCursorLoader;
            case LOADER_REQUEST_INSULIN_ID:
                mCursorLoader = new CursorLoader(getActivity(), LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_INSULIN, null, selection, selectionArgs, "observation_time DESC");
                return mCursorLoader;
            case LOADER_REQUEST_EXERCISE_ID:
                mCursorLoader = new CursorLoader(getActivity(), LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_EXERCISE, null, selection, selectionArgs, "observation_time DESC");
                return mCursorLoader;
            // Unknown IDs get no loader; init only requests the four IDs above.
            default:
                return null;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Results that arrive after the fragment has left its activity are dropped, since the
        // views used below were looked up through that activity.
        if (getActivity() == null) return;
        // Set only for the four known IDs, so an unexpected loader skips the merge but still
        // updates the empty-state views.
        boolean callMerge = false;
        switch (loader.getId()) {
            case LOADER_REQUEST_SUGAR_ID:
                // A fresh list on every load replaces the old contents. Rows that the converter
                // turns into null are skipped, and a null or empty cursor gives an empty list.
                mSugarList = new ArrayList<>();
                if (data != null && data.moveToFirst()) {
                    do {
                        Sugar mSugar = Sugar.convertToSugar(data);
                        if (mSugar != null)
                            mSugarList.add(mSugar);
                    } while (data.moveToNext());
                }
                callMerge = true;
                break;
            case LOADER_REQUEST_BP_ID:
                mBPList = new ArrayList<>();
                if (data != null && data.moveToFirst()) {
                    do {
                        BloodPressure mBP = BloodPressure.convertToBP(data);
                        if (mBP != null)
                            mBPList.add(mBP);
                    } while (data.moveToNext());
                }
                callMerge = true;
                break;

            case LOADER_REQUEST_INSULIN_ID:
                mInsulinList = new ArrayList<>();
                if (data != null && data.moveToFirst()) {
                    do {
                        Insulin mInsulin = Insulin.convertToInsulin(data);
                        if (mInsulin != null)
                            mInsulinList.add(mInsulin);
                    } while (data.moveToNext());
                }
                callMerge = true;
                break;
            case LOADER_REQUEST_EXERCISE_ID:
                mExerciseList = new ArrayList<>();
                if (data != null && data.moveToFirst()) {
                    do {
                        Exercise mExercise = Exercise.convertToExercise(data);
                        if (mExercise != null)
                            mExerciseList.add(mExercise);
                    } while (data.moveToNext());
                }
                callMerge = true;
                break;


        }

        // After any single loader finishes, the whole merged list is rebuilt from all four
        // per-type lists, so the view is right whichever load arrives last; lists not yet loaded
        // are still null and are skipped.
        if (callMerge) {
            if (mLogList == null) {
                mLogList = new ArrayList<>();
            } else {
                mLogList.clear();
            }

            if (mSugarList != null) {
                for (int i = 0; i < mSugarList.size(); i++) {
                    Sugar mSugar = mSugarList.get(i);

                    LoggedDataValue loggedDataValue = new LoggedDataValue();
                    // Type code 4 marks a sugar row; the share action and the host callbacks
                    // switch on this code.
                    loggedDataValue.setDataType(4L);
                    loggedDataValue.setObservationTime(mSugar.getObservation_time());
                    loggedDataValue.setDatabaseRowID(mSugar.get_id());
                    loggedDataValue.setText1("Blood Glucose(mg/dl)");
                    loggedDataValue.setSugar1(mSugar.getSugar1());
                    loggedDataValue.setSugar2(mSugar.getSugar2());
                    loggedDataValue.setSugar3(mSugar.getSugar3());
                    loggedDataValue.setSugar4(mSugar.getSugar4());
                    loggedDataValue.setSugar5(mSugar.getSugar5());
                    loggedDataValue.setSugar6(mSugar.getSugar6());
                    loggedDataValue.setSugar7(mSugar.getSugar7());
                    // i indexes the filtered mSugarList, which is exactly what the share action
                    // looks up.
                    loggedDataValue.setCorrespondingDataPosition(i);

                    mLogList.add(loggedDataValue);
                }
            }

            if (mBPList != null) {
                for (int i = 0; i < mBPList.size(); i++) {
                    BloodPressure mBP = mBPList.get(i);

                    LoggedDataValue loggedDataValue = new LoggedDataValue();
                    loggedDataValue.setDataType(5L);
                    loggedDataValue.setObservationTime(mBP.getObservation_time());
                    loggedDataValue.setDatabaseRowID(mBP.get_id());
                    loggedDataValue.setText1("Blood Pressure(mmHg)");
                    // Shown as systolic over diastolic, so 120 and 80 give "120/80", with the time
                    // of day as the third text.
                    loggedDataValue.setText2(mBP.getSystolic() + "/" + mBP.getDiastolic());
                    loggedDataValue.setText3(WelvaToTimeUtils.getTimeOnly(mBP.getObservation_time()));
                    loggedDataValue.setCorrespondingDataPosition(i);
                    mLogList.add(loggedDataValue);
                }
            }

            if (mInsulinList != null) {
                for (int i = 0; i < mInsulinList.size(); i++) {
                    Insulin mInsulin = mInsulinList.get(i);

                    LoggedDataValue loggedDataValue = new LoggedDataValue();
                    loggedDataValue.setDataType(6L);
                    loggedDataValue.setObservationTime(mInsulin.getObservation_time());
                    loggedDataValue.setDatabaseRowID(mInsulin.get_id());
                    loggedDataValue.setText1("Insulin");
                    loggedDataValue.setText2(mInsulin.getInsulin() + " ");
                    loggedDataValue.setText3(WelvaToTimeUtils.getTimeOnly(mInsulin.getObservation_time()));
                    loggedDataValue.setCorrespondingDataPosition(i);

                    mLogList.add(loggedDataValue);
                }
            }

            if (mExerciseList != null) {
                for (int i = 0; i < mExerciseList.size(); i++) {
                    Exercise mExercise = mExerciseList.get(i);

                    LoggedDataValue loggedDataValue = new LoggedDataValue();
                    loggedDataValue.setDataType(7L);
                    loggedDataValue.setObservationTime(mExercise.getObservation_time());
                    loggedDataValue.setDatabaseRowID(mExercise.get_id());
                    loggedDataValue.setText1("Exercise (minutes)");
                    loggedDataValue.setText2(mExercise.getDuration() + "");
                    loggedDataValue.setCorrespondingDataPosition(i);

                    mLogList.add(loggedDataValue);
                }
            }

            //sort the list according to observation time
            Collections.sort(mLogList, new Comparator<LoggedDataValue>() {
                @Override
                public int compare(LoggedDataValue lhs, LoggedDataValue rhs) {
                    // Sorts ascending by observation time; with the reverse below, times 100, 300
                    // and 200 end as 300, 200, 100, newest first.
                    return Long.valueOf(lhs.getObservationTime()).compareTo(rhs.getObservationTime());
                }
            });
            Collections.reverse(mLogList);

            // setData takes an ArrayList, and the cast holds because mLogList is only ever created
            // as an ArrayList above.
            mAdapter.setData((ArrayList<LoggedDataValue>) mLogList);
            mAdapter.notifyDataSetChanged();
        }

        // When no table has rows, or before any merge has run, the no-data view replaces the list.
        if(mLogList == null || mLogList.size() == 0){
            mNoDataView.setVisibility(View.VISIBLE);
            mDataView.setVisibility(View.GONE);
        } else {
            mDataView.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
        }
    }

    public void showVitalSection(int dataType){
    }

    @Override
    public void onClick(View v) {

    }

}
