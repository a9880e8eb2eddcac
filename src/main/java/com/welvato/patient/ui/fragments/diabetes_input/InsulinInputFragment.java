/*
 * Collects one insulin dose entry (brand, unit count, date and time) and hands it to the host
 * activity, either as a new record or as an edit of a stored row. onActivityCreated wires the
 * activity's views, pre-fills them from the content provider when a row ID was given through
 * newInstance, and loads brand suggestions saved in SharedPreferences as a JSON list. Picker
 * callbacks fill selectedDate and selectedTime, and the save click checks all fields in turn
 * before calling the listener. After a save, the brand is added to a suggestion list of at most
 * four names and the activity finishes.
 */
package com.welvato.patient.ui.fragments.diabetes_input;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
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

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.google.gson.Gson;
import com.welvato.patient.R;
import com.welvato.patient.helper.UserPreferenceManager;
import com.welvato.patient.model.health.Insulin;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.WelvaToTimeUtils;
import com.welvato.patient.util.WelvaToUtils;
import com.welvato.patient.util.L;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * A simple {@link Fragment} subclass.
 */
public class InsulinInputFragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Static, so the row ID set by newInstance is shared by every instance and outlives any one
     * fragment; -1 means a new entry.
     */
    private static long mUpdatedRowID = -1;
    /**
     * Exclusive upper bound: a saved dose must be from 1 to 149 units.
     */
    private static final Long MAX_HUMAN_LIMIT_ON_INSULIN_UNITS = 150L;
    private EditText mInsulinBrandName, mInsulinValue;
    private Button mCommitButton;
    private String mUserName;
    private View mLogInputChooseDate;
    private TextView mLogInputChooseTime, mSelectedDateTextView;
    /**
     * Set by onDateSet or by loading an existing row; null blocks saving.
     */
    private Date selectedDate;
    /**
     * Set by onTimeSet or by loading an existing row; null blocks saving.
     */
    private Time selectedTime;

    /**
     * The stored record being edited; its server ID is carried over on update.
     */
    private Insulin mUpdatedInsulin = null;
    /**
     * True only after an existing row loaded, which sends the save to onInsulinUpdated instead of
     * onInsulinAdded.
     */
    private boolean isUpdating = false;
    SharedPreferences prefs;
    Gson gson;
    /**
     * Most recently saved brands, newest first, shown as tappable suggestions.
     */
    ArrayList<String> insulinTypes;
    /**
     * Cap on stored suggestions; a full list drops its oldest entry to make room.
     */
    private static int MAX_SUGGESTIONS = 4;

    /**
     * Set in onAttach and cleared in onDetach; receives the built Insulin on save.
     */
    DiabetesInputInterface mListener;


    public InsulinInputFragment() {
        // Required empty public constructor
    }

    /**
     * Only the row ID is kept, by writing the static field rather than fragment arguments; pass -1
     * or 0 for a new entry.
     */
    public static InsulinInputFragment newInstance(long logInputIdToUpdate, String userName) {
        InsulinInputFragment fragment = new InsulinInputFragment();

        mUpdatedRowID = logInputIdToUpdate;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_insulin_input, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up on the activity rather than this fragment's own view, so they must
        // exist in the activity's hierarchy by now.
        mCommitButton = getActivity().findViewById(R.id.save_input_button);
        View mDiscardButton = getActivity().findViewById(R.id.discard_input_button);
        mInsulinBrandName = getActivity().findViewById(R.id.insulin_input_brand_name);

        mCommitButton.setOnClickListener(this);
        mDiscardButton.setOnClickListener(this);
        mInsulinValue = getActivity().findViewById(R.id.insulin_input_units_value);
        mUserName = SessionManager.getInstance(getActivity()).getUserID();

        mLogInputChooseDate = getActivity().findViewById(R.id.input_page_date_picker_layout);
        mLogInputChooseDate.setOnClickListener(this);

        mLogInputChooseTime = getActivity().findViewById(R.id.input_page_time_picker_text);
        mLogInputChooseTime.setOnClickListener(this);
        mSelectedDateTextView = getActivity().findViewById(R.id.input_page_date_picker_text);

        // Edit mode: load the row whose _id matches and pre-fill every field; if no row comes back
        // the form stays blank and saving adds a new record.
        if (mUpdatedRowID != -1) {
            String selectQuery="_id='" + mUpdatedRowID + "'";
            Cursor cursor = getActivity().getContentResolver().query(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_INSULIN, null, selectQuery, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                mUpdatedInsulin = Insulin.convertToInsulin(cursor);
                long timeStamp = mUpdatedInsulin.getObservation_time();
                // The same timestamp feeds both the date and time selections, so an edit keeps its
                // original moment unless a picker changes it.
                selectedTime = new Time(timeStamp);
                selectedDate = new Date(timeStamp);

                mLogInputChooseTime.setText(WelvaToTimeUtils.getTimeOnly(timeStamp));
                mSelectedDateTextView.setText(WelvaToTimeUtils.getDateAndMonth(timeStamp));

                mInsulinBrandName.setText(mUpdatedInsulin.getInsulinBrand1());
                mInsulinValue.setText(mUpdatedInsulin.getInsulin()+"");
                isUpdating = true;
                mCommitButton.setText("Update");
            }
            // Closed whether or not a row was found.
            if (cursor != null) {
                cursor.close();
            }
        }

        prefs = getActivity().getApplicationContext().getSharedPreferences(UserPreferenceManager.getPreferencesForCurrentUser(getActivity(), null), 0);
        String asGson = prefs.getString("INSULIN_TYPES_SUGGEST","");
        L.e("insulin all: "+asGson);
        gson = new Gson();
        // Gson reads the saved JSON array into a raw ArrayList whose elements are the stored
        // strings.
        insulinTypes = gson.fromJson(asGson,new ArrayList<String>().getClass());
        // When fromJson yields null the list starts empty, so later contains and add calls work.
        if(insulinTypes==null) {
            insulinTypes = new ArrayList<>();
        }
        for(String name:insulinTypes){
            L.e("insulin type: "+name);
        }
        //---- Set Suggestions ---//
        TagContainerLayout mTagContainerLayout = getActivity().findViewById(R.id.tag_container_layout);
        mTagContainerLayout.setIsTagViewClickable(true);
        mTagContainerLayout.setBorderRadius(0);
        mTagContainerLayout.setBorderColor(ContextCompat.getColor(getActivity(), R.color.white));
        mTagContainerLayout.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
        mTagContainerLayout.setTagBorderRadius(10);
        mTagContainerLayout.setTagTextColor(ContextCompat.getColor(getActivity(),R.color.black_text_color));
        mTagContainerLayout.setTagBackgroundColor(ContextCompat.getColor(getActivity(), R.color.chat_background_color));
        mTagContainerLayout.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.light_grey));

        mTagContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            // Tapping a suggestion fills the brand field and puts the cursor at its end.
            @Override public void onTagClick(int position, String text) {
                mInsulinBrandName.setText(text);
                mInsulinBrandName.setSelection(text.length());
            }

            @Override public void onTagLongClick(int position, String text) {
            }
        });

        mTagContainerLayout.setTags(insulinTypes);
        //--- Suggestions Finish ---//

        setHasOptionsMenu(true);
        // For a new entry the date picker opens at once, as the first step.
        if(mUpdatedRowID==0L||mUpdatedRowID==-1) {
            mLogInputChooseDate.performClick();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement DiabetesInputInterface; any other host fails right away with
            // a clearer message.
            mListener = (DiabetesInputInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context
                    .toString() + " must implement DiabetesInteractionListener");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_diabetes_input_save) {
            // The menu save action reuses the save button's click path and its checks.
            mCommitButton.performClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the save, discard, date and time views, told apart by view ID.
        switch (v.getId()) {
            case R.id.save_input_button:
                Insulin mInsulin = new Insulin();

                mInsulin.setUuid(mUserName);
                // Checks run in order: date set, date valid, time set, brand non-empty, units in
                // range; the first failure shows its alert and nothing is saved.
                if (selectedDate != null) {
                    // A true result from checkDateValidity rejects the date, and the alert reopens
                    // the date picker.
                    if (WelvaToTimeUtils.checkDateValidity(selectedDate.getTime()))
                        showAlertDialog(1, "Please choose a valid date!");
                    else {
                        if (selectedTime != null) {
                            if (mInsulinBrandName.getText() != null && !mInsulinBrandName.getText().toString().isEmpty()) {
                                String mBrandName = WelvaToUtils.camelCapitalise(mInsulinBrandName.getText().toString());

                                String mInsulinStringFromEditBox = mInsulinValue.getText().toString();
                                Long mInsulinFromString=null;
                                try{
                                    // Non-numeric or empty text leaves the value null, which the
                                    // range check below rejects.
                                    mInsulinFromString = Long.parseLong(mInsulinStringFromEditBox);
                                }catch(Exception e){

                                }


                                // For example "149" passes, while "0", "150", "-3" or "abc" all
                                // show the units alert.
                                if ((mInsulinFromString != null&&mInsulinFromString>0)&&mInsulinFromString<MAX_HUMAN_LIMIT_ON_INSULIN_UNITS) {

                                    long timeStamp = WelvaToTimeUtils.makeDateTimeInMilliSec(selectedDate, selectedTime);

                                    mInsulin.setObservation_time(timeStamp);
                                    mInsulin.setInsulin(mInsulinFromString);
                                    mInsulin.setInsulinBrand1(mBrandName);

                                    // An update keeps the original local row ID and server ID so
                                    // the listener can replace the stored record.
                                    if (isUpdating && mUpdatedInsulin != null) {
                                        //handle update here
                                        mInsulin.set_id(mUpdatedRowID);
                                        mInsulin.setServer_id(mUpdatedInsulin.getServer_id());
                                        mListener.onInsulinUpdated(mInsulin);

                                    } else
                                        mListener.onInsulinAdded(mInsulin);

                                    // A new brand goes to the front; a brand already in the list
                                    // leaves its order unchanged.
                                    if(!insulinTypes.contains(mBrandName)&&insulinTypes.size()<MAX_SUGGESTIONS){
                                        insulinTypes.add(0,mBrandName);
                                    }
                                    else if(!insulinTypes.contains(mBrandName)&&insulinTypes.size()==MAX_SUGGESTIONS){
                                        insulinTypes = new ArrayList<>(insulinTypes.subList(0,MAX_SUGGESTIONS-1));
                                        insulinTypes.add(0,mBrandName);
                                    }

                                    String json = gson.toJson(insulinTypes,new ArrayList<String>().getClass());

                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString("INSULIN_TYPES_SUGGEST", json);
                                    // commit() writes at once, before the activity finishes below.
                                    editor.commit();
                                    L.e("saved type: "+json);
                                    getActivity().finish();
                                } else {
                                    showAlertDialog(2, "Please enter valid number of insulin units");
                                }
                            } else {
                                showAlertDialog(2, "Please enter insulin type/brand");
                            }
                        } else {
                            showAlertDialog(3, "Please choose time at which you took insulin on the top!");
                        }
                    }
                } else {
                    showAlertDialog(1, "Please choose a date!");
                }

                break;
            // Discarding saves nothing and closes the screen.
            case R.id.discard_input_button:
                Toast.makeText(getActivity(), "Log discarded", Toast.LENGTH_SHORT).show();
                getActivity().finish();
                break;
            case R.id.input_page_date_picker_layout:
                Calendar c = Calendar.getInstance();
                int day = c.get(Calendar.DAY_OF_MONTH);
                int month = c.get(Calendar.MONTH);
                int year = c.get(Calendar.YEAR);
                // The picker opens on the chosen date if there is one, otherwise on today.
                if (selectedDate != null) {
                    c.setTimeInMillis(selectedDate.getTime());
                    day = c.get(Calendar.DAY_OF_MONTH);
                    month = c.get(Calendar.MONTH);
                    year = c.get(Calendar.YEAR);
                }
                DatePickerDialog pickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
                pickerDialog.show();
                break;
            case R.id.input_page_time_picker_text:
                c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                // The picker opens on the chosen time if there is one, otherwise on now; false
                // selects 12-hour display.
                if (selectedTime != null) {
                    c.setTimeInMillis(selectedTime.getTime());
                    hour = c.get(Calendar.HOUR_OF_DAY);
                    minute = c.get(Calendar.MINUTE);
                }

                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), this, hour, minute, false);
                timePickerDialog.show();

                break;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached host is no longer referenced.
        mListener = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard if any view still has focus when the fragment stops.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // Only year, month and day are set, so the calendar keeps the current hour and minute in
        // selectedDate.
        c.set(year, month, dayOfMonth);

        selectedDate = c.getTime();
        selectedDate = c.getTime();
        // Month is zero-based here, as the picker supplies it.
        mSelectedDateTextView.setText("" + dayOfMonth + " " + WelvaToTimeUtils.getMonthFromInteger(month));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar c = Calendar.getInstance();

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // The chosen hour and minute go onto today's date; save combines this with selectedDate.
        c.set(year, month, day, hourOfDay, minute);

        selectedTime = new Time(c.getTimeInMillis());
        mLogInputChooseTime.setText(WelvaToTimeUtils.getTimeOnly(c.getTimeInMillis()));
    }

    /**
     * Type 1 reopens the date picker and type 3 the time picker after OK; any other type, such as
     * 2, only closes the dialog.
     */
    private void showAlertDialog(final int type, String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        alert.setTitle("");
        alert.setMessage(msg);
        // Not cancelable, so the user must press OK, which triggers the follow-up picker.
        alert.setCancelable(false);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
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
        alert.show();
    }
}
