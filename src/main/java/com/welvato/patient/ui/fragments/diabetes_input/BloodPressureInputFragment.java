/*
 * Shows a form for one blood pressure reading, either new or loaded for editing, and hands the
 * finished reading to the host activity through DiabetesInputInterface before closing that
 * activity. onActivityCreated wires the activity's views. When a row id was given to newInstance,
 * it queries that row and fills the form; otherwise it opens the date picker at once. The date and
 * time pickers write selectedDate and selectedTime. The save click checks them, merges them into
 * one timestamp and passes the reading to onBPAdded or onBPUpdated. A failed check shows an alert
 * whose OK can reopen the relevant picker.
 */
package com.welvato.patient.ui.fragments.diabetes_input;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.widget.TimePicker;
import android.widget.Toast;

import com.welvato.patient.R;
import com.welvato.patient.model.health.BloodPressure;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.WelvaToTimeUtils;

import java.sql.Time;
import java.util.Calendar;
import java.util.Date;

public class BloodPressureInputFragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    /**
     * Host activity, set in onAttach and cleared in onDetach; the save path calls it, so saving
     * requires the fragment to be attached.
     */
    DiabetesInputInterface mListener;

    private Button mCommitButton;
    /**
     * Static, so the id set by newInstance lives on the class and is read by whichever instance
     * runs onActivityCreated next; -1 means there is no row to edit.
     */
    private static long mUpdateRowID = -1;
    private final static int LOADER_REQUEST_BP_ID = 100;
    /**
     * Reading loaded from the content provider when editing; its server id is carried over to the
     * updated reading on save.
     */
    private BloodPressure mUpdateBPValue = null;
    private EditText mSystolic, mDiastolic;
    private String mUserName;
    private View mLogInputChooseDate;
    private TextView mLogInputChooseTime;
    /**
     * Date and time are chosen separately and merged only on save; both stay null until a picker
     * or the loaded row sets them.
     */
    private Date selectedDate;
    private Time selectedTime;
    private TextView mSelectedDateTextView;

    /**
     * Set only after an existing row was loaded; together with mUpdateBPValue it selects update
     * over add on save.
     */
    private boolean isUpdating = false;

    public BloodPressureInputFragment() {
        // Required empty public constructor
    }

    public static BloodPressureInputFragment newInstance(long _id, String userName) {
        BloodPressureInputFragment fragment = new BloodPressureInputFragment();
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
        return inflater.inflate(R.layout.fragment_bp_input, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up on the activity, not on the fragment's own view, so these ids must
        // be present in the activity's hierarchy by the time it is created.
        mCommitButton = getActivity().findViewById(R.id.save_input_button);

        View mCancelButton = getActivity().findViewById(R.id.discard_input_button);

        mCommitButton.setOnClickListener(this);

        mCancelButton.setOnClickListener(this);

        mSystolic = getActivity().findViewById(R.id.bp_input_systolic);
        mDiastolic = getActivity().findViewById(R.id.bp_input_diastolic);
        mUserName = SessionManager.getInstance(getActivity()).getUserID();

        mLogInputChooseDate = getActivity().findViewById(R.id.input_page_date_picker_layout);
        mLogInputChooseDate.setOnClickListener(this);
        mLogInputChooseTime = getActivity().findViewById(R.id.input_page_time_picker_text);
        mLogInputChooseTime.setOnClickListener(this);
        mSelectedDateTextView = getActivity().findViewById(R.id.input_page_date_picker_text);

        // The id is embedded in the selection string, and only the first matching row, if any, is
        // used.
        if(mUpdateRowID != -1){
            // Load the existing reading to edit
            Cursor cr = getActivity().getContentResolver().query(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_BP, null, "_id='"+mUpdateRowID+"'", null, null);
            if (cr != null && cr.moveToFirst()) {
                // if Update
                mUpdateBPValue = BloodPressure.convertToBP(cr);
                // One stored timestamp seeds both selectedTime and selectedDate, so each picker
                // reopens on the stored date or time.
                long timestamp = mUpdateBPValue.getObservation_time();
                selectedTime = new Time(timestamp);
                selectedDate = new Date(timestamp);
                mLogInputChooseTime.setText(WelvaToTimeUtils.getTimeOnly(timestamp));
                mSelectedDateTextView.setText(WelvaToTimeUtils.getDateAndMonth(timestamp));
                mSystolic.setText(""+mUpdateBPValue.getSystolic());
                mDiastolic.setText(""+mUpdateBPValue.getDiastolic());

                isUpdating = true;
                // The button label is the visible sign of edit mode.
                mCommitButton.setText("Update");

            }
            // The cursor is closed whether or not a row matched.
            if (cr != null) {
                cr.close();
            }
        }
        // Needed so onOptionsItemSelected receives the save menu item.
        setHasOptionsMenu(true);
        // Ids 0 and -1 both count as a new entry and open the date picker straight away; any other
        // id skips this, whether or not its row was found.
        if(mUpdateRowID == 0 || mUpdateRowID == -1)
            mLogInputChooseDate.performClick();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement DiabetesInputInterface, otherwise attaching fails with a
        // ClassCastException.
        if (context instanceof DiabetesInputInterface) {
            mListener = (DiabetesInputInterface) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement DiabetesInteractionListener");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The menu save reuses the button's click path, so both run the same checks.
            case R.id.action_diabetes_input_save:
                mCommitButton.performClick();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View view) {
        BloodPressure bp;
        switch (view.getId()) {
            // save
            case R.id.save_input_button:
                bp = new BloodPressure();
                bp.setUuid(mUserName);

                // A missing date, or one for which checkDateValidity returns true, rejects the
                // save with type 1, whose OK reopens the date picker.
                if(selectedDate == null){
                    showAlertDialog(1, getString(R.string.choose_date));
                    return;
                }else if(WelvaToTimeUtils.checkDateValidity(selectedDate.getTime())){
                    showAlertDialog(1, getString(R.string.choose_date));
                    return;
                }
                // Type 3 reopens the time picker when the user presses OK.
                if(selectedTime == null) {
                    showAlertDialog(3, getString(R.string.choose_bp_time));
                    return;
                }

                String systolicText, diastolicText;
                Long systolic = null, diastolic = null;
                systolicText = mSystolic.getText().toString();
                diastolicText = mDiastolic.getText().toString();

                // Parsing stops at the first failure. With a bad systolic text both values stay
                // null; with only a bad diastolic, systolic keeps its number. For example "120"
                // and "" give 120 and null, and validateValues then judges the pair, nulls
                // included.
                try {
                    systolic = Long.parseLong(systolicText);
                    diastolic = Long.parseLong(diastolicText);
                } catch (Exception e) {}

                if(!BloodPressure.validateValues(systolic, diastolic)){
                    showAlertDialog(2, "Please enter valid values!");
                    return;
                }

                // The chosen date and time become one millisecond timestamp for the observation.
                long time = WelvaToTimeUtils.makeDateTimeInMilliSec(selectedDate, selectedTime);
                bp.setObservation_time(time);
                bp.setSystolic(systolic);
                bp.setDiastolic(diastolic);

                // An update needs both the edit flag and the loaded reading; the local _id and the
                // server id taken from it let the host match the existing record.
                if (isUpdating && mUpdateBPValue != null) {
                    // update
                    bp.set_id(mUpdateRowID);
                    bp.setServer_id(mUpdateBPValue.getServer_id());
                    mListener.onBPUpdated(bp);
                } else {
                    // add
                    mListener.onBPAdded(bp);
                }

                // RESULT_OK tells the caller a reading was handed over; the activity closes right
                // after either listener call.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();

                break;
            // cancel
            case R.id.discard_input_button:
                // Discarding reports RESULT_CANCELED and never calls the listener.
                Toast.makeText(getActivity(), "Log discarded", Toast.LENGTH_SHORT).show();
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
                break;
            case R.id.input_page_date_picker_layout:
                // The picker opens on today unless a date was already chosen, in which case it
                // opens on that day.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                if(selectedDate != null){
                    calendar.setTimeInMillis(selectedDate.getTime());
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                }
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
                datePickerDialog.show();
                break;
            case R.id.input_page_time_picker_text:
                // Same defaulting as the date picker, using hour and minute only; false asks for a
                // 12-hour clock.
                calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                if(selectedTime != null) {
                    calendar.setTimeInMillis(selectedTime.getTime());
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                }
                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), this, hour, minute, false);
                timePickerDialog.show();
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void hideKeypad() {
        // With no focused view there is no window token, so nothing is hidden.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onPause() {
        // The soft keyboard is hidden before the fragment pauses.
        hideKeypad();
        super.onPause();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // calendar.set(year, month, day) keeps the current hour, minute and second, so
        // selectedDate holds the present clock time on the chosen day. Month is zero-based for
        // both DatePicker and Calendar: picking 5 March gives month 2 and the label "5 " plus
        // getMonthFromInteger(2).
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        selectedDate = calendar.getTime();
        mSelectedDateTextView.setText(day+" "+ WelvaToTimeUtils.getMonthFromInteger(month));
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        // The chosen hour and minute are placed on today's date, and seconds and milliseconds are
        // left from the current moment. The date part of selectedTime is therefore today, not the
        // chosen day.
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), hour, minute);
        selectedTime = new Time(c.getTimeInMillis());
        mLogInputChooseTime.setText(WelvaToTimeUtils.getTimeOnly(c.getTimeInMillis()));
    }

    /**
     * Type 1 reopens the date picker and type 3 the time picker; any other type, such as 2 for bad
     * values, only closes the dialog. The dialog cannot be cancelled, so the user must press OK.
     */
    private void showAlertDialog(final int type, String message) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);

        dialog.setTitle("");
        dialog.setMessage(message);

        dialog.setCancelable(false);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                switch (type) {
                    case 1:
                        mLogInputChooseDate.performClick();
                        break;
                    case 3:
                        mLogInputChooseTime.performClick();
                        break;
                }

                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
