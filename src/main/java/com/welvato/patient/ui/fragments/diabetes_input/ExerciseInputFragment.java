/*
 * Shows a form for one day's exercise duration, new or edited, and passes the result to the host
 * activity through DiabetesInputInterface before finishing that activity. onActivityCreated wires
 * the views and restarts a CursorLoader over all of the user's exercise logs. onLoadFinished turns
 * the rows into mLogList and, when newInstance supplied a row id, fills the form from the matching
 * log. Each date chosen in the picker is compared against mLogList, and a log on the same day
 * switches the form to updating that log. The save click checks the date and a duration of 1 to
 * 499 minutes, then calls onExerciseAdded or onExerciseUpdated.
 */
package com.welvato.patient.ui.fragments.diabetes_input;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welvato.patient.R;
import com.welvato.patient.model.health.Exercise;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.WelvaToTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ExerciseInputFragment extends Fragment implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener,
        android.support.v4.app.LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Host activity, set in onAttach and cleared in onDetach; saving calls it.
     */
    DiabetesInputInterface mListener;

    private Button mCommitButton;
    /**
     * Static, with no initializer, so it is 0 until newInstance sets it, and all instances share
     * the value. -1 means there is no row to edit, and onDateSet rewrites it when a same-day log
     * is found.
     */
    private static long mUpdateRowID;
    private final static int LOADER_REQUEST_EXERCISE_ID = 100;

    private String mUserName;
    private EditText mExerciseDuration;
    private TextView mSelectedDateTextView;

    /**
     * All exercise logs of the user, newest first, built by onLoadFinished; while it is still
     * null, onDateSet skips the same-day check.
     */
    private ArrayList<Exercise> mLogList;
    private Date mSelectedDate;

    private Exercise mUpdatedExercise = null;
    /**
     * Exclusive upper bound in minutes; a valid duration must be below it.
     */
    public static final int MAX_HUMAN_LIMIT_ON_EXERCISE = 500;

    private boolean isUpdating = false;
    /**
     * Marks that the current update target came from a same-day match in onDateSet rather than
     * from newInstance, so the next date pick clears it first.
     */
    private boolean isUpdateFromDate = false;

    public ExerciseInputFragment() {
        // Required empty public constructor
    }

    public static ExerciseInputFragment newInstance(long _id, String userName) {
        ExerciseInputFragment fragment = new ExerciseInputFragment();
        mUpdateRowID = _id;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_exercise_input, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are found on the activity, so these ids must be in the activity's hierarchy.
        mCommitButton = getActivity().findViewById(R.id.save_input_button);

        View mCancelButton = getActivity().findViewById(R.id.dismiss_input_button);

        mCommitButton.setOnClickListener(this);

        mCancelButton.setOnClickListener(this);

        mSelectedDateTextView = getActivity().findViewById(R.id.input_page_date_picker_layout);
        mSelectedDateTextView.setOnClickListener(this);
        mExerciseDuration = getActivity().findViewById(R.id.exercise_input_duration);
        // mUserName must be set before the loader starts, because onCreateLoader builds its
        // selection from it.
        mUserName = SessionManager.getInstance(getActivity()).getUserID();

        //Create CursorLoader
        LoaderManager lm = getLoaderManager();
        // restartLoader drops any earlier loader with this id, so the query runs again.
        lm.restartLoader(LOADER_REQUEST_EXERCISE_ID, null, this);
        setHasOptionsMenu(true);
        // Ids 0 and -1 open the picker at once, possibly before the load finishes; a date chosen
        // while mLogList is still null is not compared with existing logs.
        if(mUpdateRowID == 0 || mUpdateRowID == -1)
            mSelectedDateTextView.performClick();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DiabetesInputInterface) {
            mListener = (DiabetesInputInterface) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement DiabetesInputInterface");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_diabetes_input_save:
                mCommitButton.performClick();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View view) {
        Exercise exercise;
        switch (view.getId()) {
            // save
            case R.id.save_input_button:

                exercise = new Exercise();

                // A missing date, or one for which checkDateValidity returns true, shows type 1,
                // whose OK reopens the date picker.
                if(mSelectedDate == null){
                    showAlertDialog(1, getString(R.string.choose_date));
                    return;
                }else if(WelvaToTimeUtils.checkDateValidity(mSelectedDate.getTime())){
                    showAlertDialog(1, "Please choose a valid date!");
                    return;
                }
                // The whole Date is stored, clock time included: the current time of day for a
                // picked date, or the stored time for a loaded log.
                exercise.setObservation_time(mSelectedDate.getTime());
                exercise.setUuid(mUserName);
                String duration = mExerciseDuration.getText().toString();
                Long mDuration = null;
                // Empty or non-numeric text leaves mDuration null, which the range check below
                // rejects.
                try{
                    mDuration = Long.parseLong(duration);
                } catch (Exception e){}

                // Accepts 1 to 499. For example "30" passes, while "0", "500" or "abc" show the
                // duration alert, which only closes on OK.
                if(mDuration == null || mDuration <= 0 || mDuration >= MAX_HUMAN_LIMIT_ON_EXERCISE){ // Out of range
                    showAlertDialog(2, "Please enter valid duration value (in minutes)");
                    return;
                }
                exercise.setDuration(mDuration);
                // An update needs an id other than -1 and a matched log; that log's id and server
                // id let the host replace the existing entry.
                if (mUpdateRowID != -1 && mUpdatedExercise != null) {
                    // update
                    exercise.set_id(mUpdateRowID);
                    exercise.setServer_id(mUpdatedExercise.getServer_id());
                    mListener.onExerciseUpdated(exercise);
                } else {
                    // add
                    mListener.onExerciseAdded(exercise);
                }

                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            case R.id.input_page_date_picker_layout:
                // The picker opens on today unless a date is already chosen, in which case it
                // opens on that day.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                if(mSelectedDate != null){
                    calendar.setTime(mSelectedDate);
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                }

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
                datePickerDialog.show();
                break;
            // cancel
            case R.id.dismiss_input_button:
                // Discarding reports RESULT_CANCELED without calling the listener.
                Toast.makeText(getActivity(), "Log discarded", Toast.LENGTH_SHORT).show();
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
                break;
        }
    }

    private void hideKeypad() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The soft keyboard is hidden once the pause has run.
        hideKeypad();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // calendar.set keeps the present clock time on the chosen day; the picker's month is
        // zero-based, like Calendar's.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        mSelectedDate = calendar.getTime();
        mSelectedDate = calendar.getTime();
        mSelectedDateTextView.setText(day+" "+ WelvaToTimeUtils.getMonthFromInteger(month));
        // If the previous pick had switched to a same-day log, the form first returns to adding,
        // so a log is only edited on the day it belongs to.
        if (isUpdateFromDate) {
            isUpdateFromDate = false;
            isUpdating = false;
            mUpdateRowID = -1;
            mUpdatedExercise = null;
        }
        // The first log whose year, month and day equal the chosen ones wins. Because the list is
        // newest first, this is the latest log of that day: picking 3 May with logs at 18:00 and
        // 07:00 on 3 May selects the 18:00 one.
        if(mLogList != null)
            for(final Exercise loggedExercise : mLogList){
                long timestamp = loggedExercise.getObservation_time();
                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timestamp);
                int valueYear = calendar.get(Calendar.YEAR);
                int valueMonth = calendar.get(Calendar.MONTH);
                int valueDay = calendar.get(Calendar.DAY_OF_MONTH);
                if(year == valueYear && month == valueMonth && day == valueDay){
                    // The match takes effect at once, before the dialog is answered; pressing Yes
                    // only copies the stored duration into the field.
                    mUpdateRowID = loggedExercise.get_id();
                    mUpdatedExercise = loggedExercise;
                    isUpdating = true;
                    isUpdateFromDate = true;
                    mCommitButton.setText("Update");
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                    dialog.setTitle("");
                    dialog.setMessage("A log already exists for this date. You can update them!");
                    dialog.setCancelable(false);
                    dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            mExerciseDuration.setText(""+loggedExercise.getDuration());
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    break;
                }
            }
    }

    // Loader
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects every exercise row whose user_id equals the session user, newest observation
        // first; any other loader id gets no loader.
        switch (id){
            case LOADER_REQUEST_EXERCISE_ID:
                //Create CursorLoader
                CursorLoader cursorLoader;
                String selection = "user_id='" + mUserName + "'";
                String orderby = "observation_time DESC";
                cursorLoader = new CursorLoader(getActivity(), LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_EXERCISE, null, selection, null, orderby);
                return cursorLoader;
            default:
                return null;
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A fresh list replaces the old one on each load, so a reload does not add entries twice.
        mLogList = new ArrayList<>();
        Exercise mExerciseValues;
        if (cursor != null && cursor.moveToFirst()) {
            do {
                mExerciseValues = Exercise.convertToExercise(cursor);
                if(mExerciseValues != null)
                    mLogList.add(mExerciseValues);
                // A row whose _id equals mUpdateRowID becomes the edit target; if several match,
                // the last one read wins.
                if (mUpdateRowID != -1 && mExerciseValues.get_id() == mUpdateRowID) {
                    mUpdatedExercise = mExerciseValues;
                }
            } while (cursor.moveToNext());
        }

        // Any id other than -1 that matches no loaded row shows this toast and leaves the form
        // adding a new log.
        if(mUpdateRowID != -1 && mUpdatedExercise == null){
            Toast.makeText(getActivity(), "The data you want to edit was not found", Toast.LENGTH_SHORT).show();
        }

        // Fills the form from the target log. A duration of 0 leaves the field empty, and
        // mSelectedDate and the date label take the log's stored timestamp.
        if (mUpdateRowID != -1 && mUpdatedExercise != null) {
            isUpdating = true;

            if(mUpdatedExercise.getDuration() != 0)
                mExerciseDuration.setText(""+mUpdatedExercise.getDuration());
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(mUpdatedExercise.getObservation_time());
            mSelectedDate = new Date(mUpdatedExercise.getObservation_time());
            mSelectedDateTextView.setText(c.get(Calendar.DAY_OF_MONTH)+" "+ WelvaToTimeUtils.getMonthFromInteger(c.get(Calendar.MONTH)));
            mCommitButton.setText("Update");

        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Only type 1 reopens the date picker on OK; type 2 just closes the dialog, which cannot be
     * cancelled.
     */
    private void showAlertDialog(final int type, String message) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);

        dialog.setTitle("");
        dialog.setMessage(message);

        dialog.setCancelable(false);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                switch (type){
                    case 1:
                        mSelectedDateTextView.performClick();
                        break;
                }

                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
