/*
 * Lets the user record up to seven blood sugar readings and a comment for one chosen day, either
 * as a new log or as an edit of an existing one. In onActivityCreated the views are bound, the
 * date picker is wired and a cursor loader is started over the current user's sugar rows.
 * onLoadFinished caches those rows in mLogList and, when a row id was given to newInstance,
 * prefills the form from that row. onDateSet checks the picked day against the cache and switches
 * to update mode if a log exists. Saving builds a Sugar, passes it to the host through
 * DiabetesInputInterface and finishes the activity.
 */
package com.welvato.patient.ui.fragments.diabetes_input;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.welvato.patient.R;
import com.welvato.patient.model.health.Sugar;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.Fonts;
import com.welvato.patient.util.WelvaToTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link DiabetesInputInterface} interface
 * to handle interaction events.
 * Use the {@link SugarInputFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SugarInputFragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener, LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Id of the only loader this fragment runs; onCreateLoader returns null for any other id.
     */
    private static final int LOADER_REQUEST_SUGAR_ID = 100;
    /**
     * Static so that newInstance can set it before the fragment exists, which means every instance
     * shares it and it outlives each one. -1 means a new log, and onActivityCreated also treats 0
     * as a new log. onDateSet later resets it to -1 or sets it to the id of the matching row.
     */
    private static long mUpdateRowID = -1;

    DiabetesInputInterface mListener;
    EditText sugar1, sugar2, sugar3, sugar4, sugar5, sugar6, sugar7;
    TextView mCommitButton, mDismissButton;
    private TextView mLogInputChooseDate;
    private String mUserName;
    private ArrayList<Sugar> mLogList;
    private Date mLogInputTime;
    /**
     * Saving calls onSugarUpdated only when this is true and mUpdateRowID is not -1; otherwise it
     * calls onSugarAdded.
     */
    private boolean isUpdating = false;
    /**
     * True only when update mode came from picking a date, so the next date pick leaves that mode
     * before it searches again. Update mode that came from newInstance is not cleared this way.
     */
    private boolean isUpdateFromDate = false;
    private EditText sugar_user_comment_input;
    /**
     * Row being edited; its server id is copied onto the Sugar that gets saved.
     */
    Sugar toUpdateSugar;

    public SugarInputFragment() {
        // Required empty public constructor
    }

    /**
     * Only the row id is kept, in the static field, and the arguments bundle stays empty. userName
     * is unused; mUserName is read from SessionManager in onActivityCreated.
     */
    public static SugarInputFragment newInstance(long row_id, String userName) {
        SugarInputFragment fragment = new SugarInputFragment();
        mUpdateRowID = row_id;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sugar_input, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mCommitButton = getActivity().findViewById(R.id.save_sugar_value);
        mDismissButton = getActivity().findViewById(R.id.discard_sugar_value);
        sugar_user_comment_input = getActivity().findViewById(R.id.sugar_user_comment_input);
        Typeface regularFont = Fonts.getInstance(getActivity()).getPtSansRegular();
        sugar_user_comment_input.setTypeface(regularFont);
        mCommitButton.setOnClickListener(this);
        mDismissButton.setOnClickListener(this);

        sugar1 = getActivity().findViewById(R.id.input_breakfast_before);
        sugar2 = getActivity().findViewById(R.id.input_breakfast_after);
        sugar3 = getActivity().findViewById(R.id.input_lunch_before);
        sugar4 = getActivity().findViewById(R.id.input_lunch_after);
        sugar5 = getActivity().findViewById(R.id.input_dinner_before);
        sugar6 = getActivity().findViewById(R.id.input_dinner_after);
        sugar7 = getActivity().findViewById(R.id.input_at3am);

        mUserName = SessionManager.getInstance(getActivity()).getUserID();

        mLogInputChooseDate = getActivity().findViewById(R.id.input_page_date_picker_text);

        // The button shows the optional fields and then hides itself.
        final ImageButton show_more_sugar_fields = getActivity().findViewById(R.id.show_more__sugar_fields);
        final View optional_fields = getActivity().findViewById(R.id.sugar_optional_fields_layout);
        show_more_sugar_fields.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optional_fields.setVisibility(View.VISIBLE);
                v.setVisibility(View.GONE);
            }
        });
        // The click runs at once, so the optional fields are always visible from the start.
        show_more_sugar_fields.performClick();

        mLogList = new ArrayList<>();

        setUpLoggingDateField();
        // restartLoader drops any earlier loader with this id and runs a fresh query, whose rows
        // arrive in onLoadFinished.
        getLoaderManager().restartLoader(LOADER_REQUEST_SUGAR_ID, null, this);
        setHasOptionsMenu(true);

        // For a new log the date picker opens at once, because saving is refused until a date is
        // chosen.
        if (mUpdateRowID == 0 || mUpdateRowID == -1) {
            mLogInputChooseDate.performClick();
        }
    }

    /**
     * Each click opens a DatePickerDialog set to the chosen date, or to today if none has been
     * chosen yet. The picked date comes back to onDateSet.
     */
    private void setUpLoggingDateField() {
        Calendar dateToday = Calendar.getInstance();
        mLogInputChooseDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar dateToday = Calendar.getInstance();

                int year = dateToday.get(Calendar.YEAR);
                int month = dateToday.get(Calendar.MONTH);
                int day = dateToday.get(Calendar.DAY_OF_MONTH);

                if (mLogInputTime != null) {
                    dateToday.setTime(mLogInputTime);
                    day = dateToday.get(Calendar.DAY_OF_MONTH);
                    month = dateToday.get(Calendar.MONTH);
                    year = dateToday.get(Calendar.YEAR);
                }

                DatePickerDialog dateDialog = new DatePickerDialog(getActivity(), SugarInputFragment.this, year, month, day);
                dateDialog.show();
            }
        });
    }

    /**
     * The host activity must implement DiabetesInputInterface; any other host fails here with a
     * ClassCastException that names the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            mListener = (DiabetesInputInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement DiabetesInteractionListener");
        }
    }

    /**
     * The toolbar save action clicks the commit button, so it goes through the same checks as a
     * tap on that button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != R.id.action_diabetes_input_save) {
            return super.onOptionsItemSelected(item);
        }

        mCommitButton.performClick();
        return true;
    }

    /**
     * Both save ids share one path. A date is required, and the log is refused when
     * WelvaToTimeUtils.checkDateValidity returns true. A field is parsed and set only when
     * Sugar.validateValue accepts its text, so blank slots keep the Sugar default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.save_sugar_value:
            case R.id.save_input_button:
            {
                Sugar mSugar = new Sugar();

                if (mLogInputTime == null) {
                    showAlertBox("Please choose a date!");
                    return;
                }

                if (WelvaToTimeUtils.checkDateValidity(mLogInputTime.getTime())) {
                    showAlertBox("Please choose a valid date!");
                    return;
                }

                mSugar.setObservation_time(mLogInputTime.getTime());
                mSugar.setUuid(mUserName);
                String comment = sugar_user_comment_input.getText().toString();
                String breakfast_before = sugar1.getText().toString();
                if (Sugar.validateValue(breakfast_before))
                    mSugar.setSugar1(Long.parseLong(breakfast_before));
                String breakfast_after = sugar2.getText().toString();
                if (Sugar.validateValue(breakfast_after))
                    mSugar.setSugar2(Long.parseLong(breakfast_after));
                String lunch_before = sugar3.getText().toString();
                if (Sugar.validateValue(lunch_before))
                    mSugar.setSugar3(Long.parseLong(lunch_before));
                String lunch_after = sugar4.getText().toString();
                if (Sugar.validateValue(lunch_after))
                    mSugar.setSugar4(Long.parseLong(lunch_after));
                String dinner_before = sugar5.getText().toString();
                if (Sugar.validateValue(dinner_before))
                    mSugar.setSugar5(Long.parseLong(dinner_before));
                String dinner_after = sugar6.getText().toString();
                if (Sugar.validateValue(dinner_after))
                    mSugar.setSugar6(Long.parseLong(dinner_after));
                String a_3am = sugar7.getText().toString();
                if (Sugar.validateValue(a_3am))
                    mSugar.setSugar7(Long.parseLong(a_3am));

                mSugar.setUserComment(comment);


                // At least one accepted reading or a non-empty comment is needed. For example, all
                // seven slots blank with a comment of "skipped lunch" saves a log that holds only
                // the comment, while all blank with no comment shows a toast and keeps the screen
                // open.
                if (!(Sugar.validateValue(breakfast_before) || Sugar.validateValue(breakfast_after) || Sugar.validateValue(lunch_before) ||
                        Sugar.validateValue(lunch_after) || Sugar.validateValue(dinner_before) || Sugar.validateValue(dinner_after) || Sugar.validateValue(a_3am) || !comment.isEmpty()))
                    Toast.makeText(getActivity(), "Enter sugar or food intake", Toast.LENGTH_SHORT).show();
                else {

                    // Copying the row id and server id lets the host update the existing record
                    // instead of adding a second one.
                    if (isUpdating && mUpdateRowID != -1) {
                        mSugar.set_id(mUpdateRowID);
                        mSugar.setServer_id(toUpdateSugar.getServer_id());
                        mListener.onSugarUpdated(mSugar);
                    } else {
                        mListener.onSugarAdded(mSugar);
                    }
                    // The result code tells the calling activity that a log was passed to the
                    // host.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
            break;

            // Nothing is handed to the listener; the activity finishes with RESULT_CANCELED.
            case R.id.discard_sugar_value:
                Toast.makeText(getActivity(), "Log discarded", Toast.LENGTH_SHORT).show();
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
                break;
        }
    }

    /**
     * Hides the soft keyboard from the focused view; does nothing when no view has focus.
     */
    private void hideKeypad() {
        // Check if no view has focus:
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Runs before the fragment leaves the screen so the keyboard is not left open.
     */
    @Override
    public void onPause() {
        hideKeypad();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment holds no reference to the detached activity.
        mListener = null;
    }

    /**
     * getInstance starts at now, and set changes only year, month and day, so the stored time
     * keeps the current time of day. The label is the day number followed by
     * WelvaToTimeUtils.getMonthFromInteger of the zero-based month.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar dateGiven = Calendar.getInstance();
        dateGiven.set(year, monthOfYear, dayOfMonth);
        mLogInputTime = dateGiven.getTime();
        mLogInputChooseDate.setText(dayOfMonth + " " + WelvaToTimeUtils.getMonthFromInteger(monthOfYear));

        // Leaves update mode from an earlier date pick, so a day with no logs is saved as new.
        if (isUpdateFromDate) {
            isUpdateFromDate = false;
            isUpdating = false;
            mUpdateRowID = -1;
            toUpdateSugar = null;
        }

        if (mLogList == null)
            return;
        // mLogList is ordered newest first and the loop breaks on the first match. For example,
        // with logs at 09:00 and 20:00 on the same day, the 20:00 log is the one picked.
        for (final Sugar sugar : mLogList) {
            long millis = sugar.getObservation_time();
            Calendar logDate = Calendar.getInstance();
            logDate.setTimeInMillis(millis);

            int logYear = logDate.get(Calendar.YEAR);
            int logMonthOfYear = logDate.get(Calendar.MONTH);
            int logDayOfMonth = logDate.get(Calendar.DAY_OF_MONTH);

            if (year == logYear &&
                    monthOfYear == logMonthOfYear &&
                    dayOfMonth == logDayOfMonth) {

                // One or more logs exist on this date. Fill the values of first log!

                mUpdateRowID = sugar.get_id();
                toUpdateSugar = sugar;
                isUpdating = true;
                isUpdateFromDate = true;
                // From here save follows the update path with this row's id, even if the user does
                // not press OK on the dialog below.
                mCommitButton.setText("Update");

                AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                mDialogBuilder.setTitle("");

                mDialogBuilder.setMessage("A log already exists for this date. You can update them!");
                mDialogBuilder.setCancelable(false);

                // Only nonzero values are copied, because zero is taken to mean not entered.
                // Fields are not cleared first, so text already typed stays in any slot whose
                // stored value is zero.
                mDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (sugar.getSugar1() != 0)
                            sugar1.setText(sugar.getSugar1() + "");
                        if (sugar.getSugar2() != 0)
                            sugar2.setText(sugar.getSugar2() + "");
                        if (sugar.getSugar3() != 0)
                            sugar3.setText(sugar.getSugar3() + "");
                        if (sugar.getSugar4() != 0)
                            sugar4.setText(sugar.getSugar4() + "");
                        if (sugar.getSugar5() != 0)
                            sugar5.setText(sugar.getSugar5() + "");
                        if (sugar.getSugar6() != 0)
                            sugar6.setText(sugar.getSugar6() + "");

                        if (sugar.getSugar7() != 0)
                            sugar7.setText(sugar.getSugar7() + "");
                        if (sugar.getUserComment() != null && !sugar.getUserComment().toString().isEmpty())
                            sugar_user_comment_input.setText(sugar.getUserComment().toString());
                        dialog.dismiss();
                    }
                });

                mDialogBuilder.show();
                break;
            }
        }
    }

    /**
     * Selects the current user's rows, skipping those whose sync_type is '303', newest observation
     * first, which is the order onDateSet relies on.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        if (id != LOADER_REQUEST_SUGAR_ID)
            return null;

        String select = "user_id=? AND sync_type!='303'";
        String[] selectArgs = new String[]{String.valueOf(mUserName)};
        String orderBy = "observation_time DESC";
        return new CursorLoader(getActivity(), LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_SUGAR, null,
                select, selectArgs, orderBy);
    }

    /**
     * Rebuilds the cache on every load and looks for the row whose id matches mUpdateRowID.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        mLogList = new ArrayList<>();
        if (data != null && data.moveToFirst()) {
            do {
                Sugar mSugarLog = Sugar.convertToSugar(data);
                if (mSugarLog != null)
                    mLogList.add(mSugarLog);
                if (mUpdateRowID != -1 && mSugarLog.get_id() == mUpdateRowID)
                    toUpdateSugar = mSugarLog;


            } while (data.moveToNext());
        }

        // An id was given but no loaded row has it; the form stays empty and saving adds a new
        // log.
        if (mUpdateRowID != -1 && toUpdateSugar == null)
            Toast.makeText(getActivity(), "The data you want to edit was not found", Toast.LENGTH_SHORT).show();

        // Prefill follows the same rule as the date dialog: zero readings and empty comments are
        // skipped.
        if (mUpdateRowID != -1 && toUpdateSugar != null) {
            isUpdating = true;

            if (toUpdateSugar.getSugar1() != 0)
                sugar1.setText(toUpdateSugar.getSugar1() + "");

            if (toUpdateSugar.getSugar2() != 0)
                sugar2.setText(toUpdateSugar.getSugar2() + "");

            if (toUpdateSugar.getSugar3() != 0)
                sugar3.setText(toUpdateSugar.getSugar3() + "");

            if (toUpdateSugar.getSugar4() != 0)
                sugar4.setText(toUpdateSugar.getSugar4() + "");

            if (toUpdateSugar.getSugar5() != 0)
                sugar5.setText(toUpdateSugar.getSugar5() + "");

            if (toUpdateSugar.getSugar6() != 0)
                sugar6.setText(toUpdateSugar.getSugar6() + "");

            if (toUpdateSugar.getSugar7() != 0)
                sugar7.setText(toUpdateSugar.getSugar7() + "");
            if (toUpdateSugar.getUserComment() != null && !toUpdateSugar.getUserComment().toString().isEmpty())
                sugar_user_comment_input.setText(toUpdateSugar.getUserComment().toString());
            // The exact observation time is restored, so saving the edit keeps the row's original
            // time of day.
            Calendar dateToday = Calendar.getInstance();
            dateToday.setTimeInMillis(toUpdateSugar.getObservation_time());
            mLogInputTime = dateToday.getTime();
            mLogInputChooseDate.setText(dateToday.get(Calendar.DATE) + " " + WelvaToTimeUtils.getMonthFromInteger(dateToday.get(Calendar.MONTH)));

            mCommitButton.setText(getString(R.string.update));


        }


    }

    /**
     * Rows are copied into mLogList in onLoadFinished, so no cursor is held and there is nothing
     * to release.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Used only for date errors, which is why OK reopens the date picker. The dialog cannot be
     * cancelled, so the user must press OK.
     */
    private void showAlertBox(String message) {
        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        mDialogBuilder.setTitle("");

        mDialogBuilder.setMessage(message);
        mDialogBuilder.setCancelable(false);
        mDialogBuilder.setPositiveButton(getString(R.string.ok_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mLogInputChooseDate.performClick();
                dialog.dismiss();
            }
        });


        mDialogBuilder.show();
    }


}
