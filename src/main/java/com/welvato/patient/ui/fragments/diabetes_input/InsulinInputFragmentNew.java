/*
 * Lets the user log insulin doses for one chosen day, with up to three brands and three dose
 * fields per brand, and either adds a new record or updates an existing one. When the host
 * activity is ready, a row id passed to newInstance is read through the content resolver and its
 * values are prefilled. A CursorLoader then loads this user's records, so picking a day that
 * already has a record switches the form into update mode. On save the fields are validated into
 * an Insulin, passed to the host's DiabetesInputInterface as an add or an update, and new brands
 * go to the front of a suggestion list kept in SharedPreferences. The fields selectedDate,
 * mUpdatedRowID, mUpdatedInsulin and isUpdating are shared by these steps and decide which path a
 * save takes.
 */
package com.welvato.patient.ui.fragments.diabetes_input;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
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
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.google.gson.Gson;
import com.welvato.patient.R;
import com.welvato.patient.helper.UserPreferenceManager;
import com.welvato.patient.model.health.Insulin;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.WelvaToTimeUtils;
import com.welvato.patient.util.L;
import com.welvato.patient.util.ValidationChecks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class InsulinInputFragmentNew extends Fragment implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener, LoaderManager.LoaderCallbacks<Cursor> {


    /**
     * Host activity callback, set in onAttach and cleared in onDetach; the save path calls
     * onInsulinAdded or onInsulinUpdated on it.
     */
    DiabetesInputInterface mListener;
    @BindView(R.id.input_page_date_picker_layout)
    public View mLogInputChooseDate;
    @BindView(R.id.input_page_date_picker_text)
    public TextView mSelectedDateTextView;

    @BindView(R.id.save_input_button)
    public Button mCommitButton;
    @BindView(R.id.discard_input_button)
    public Button discard_input_button;

    @BindView(R.id.input_insulin_type1_dosage1)
    public EditText input_insulin_type1_dosage1;
    @BindView(R.id.input_insulin_type1_dosage2)
    public EditText input_insulin_type1_dosage2;
    @BindView(R.id.input_insulin_type1_dosage3)
    public EditText input_insulin_type1_dosage3;
    @BindView(R.id.input_insulin_type2_dosage1)
    public EditText input_insulin_type2_dosage1;
    @BindView(R.id.input_insulin_type2_dosage2)
    public EditText input_insulin_type2_dosage2;
    @BindView(R.id.input_insulin_type2_dosage3)
    public EditText input_insulin_type2_dosage3;
    @BindView(R.id.input_insulin_type3_dosage1)
    public EditText input_insulin_type3_dosage1;
    @BindView(R.id.input_insulin_type3_dosage2)
    public EditText input_insulin_type3_dosage2;
    @BindView(R.id.input_insulin_type3_dosage3)
    public EditText input_insulin_type3_dosage3;

    @BindView(R.id.clear_brand1_text)
    public ImageButton clear_brand1_text;
    @BindView(R.id.clear_brand2_text)
    public ImageButton clear_brand2_text;
    @BindView(R.id.clear_brand3_text)
    public ImageButton clear_brand3_text;
    /**
     * Brand suggestions read from SharedPreferences under INSULIN_TYPES_SUGGEST, newest first; the
     * first three entries prefill the brand fields and the save path rewrites the list.
     */
    ArrayList<String>insulinTypes;
    /**
     * Cap on the suggestion list: when it already holds this many, a new brand drops the last
     * entry before going to the front.
     */
    private static int MAX_SUGGESTIONS = 3;


    @BindView(R.id.insulin_input_brand1)
    public EditText insulin_input_brand1;
    @BindView(R.id.insulin_input_brand2)
    public EditText insulin_input_brand2;
    @BindView(R.id.insulin_input_brand3)
    public EditText insulin_input_brand3;

    SharedPreferences prefs;
    Gson gson;

    /**
     * Id of the record being edited, or -1 when a new record is being entered. It is static, so
     * the value set in newInstance is shared by every instance of this fragment.
     */
    private static long mUpdatedRowID = -1L;
    private static final Long MAX_HUMAN_LIMIT_ON_INSULIN_UNITS = 150L;

    private String mUserName;
    private Date selectedDate;

    private static final int LOADER_REQUEST_INSULIN_ID = 100;
    private ArrayList<Insulin> mLogList;
    private Insulin mUpdatedInsulin = null;
    /**
     * True when a save should update mUpdatedInsulin rather than add a record; it is set by
     * prefillUpdateLayout and onDateSet and cleared by onDateSet.
     */
    private boolean isUpdating = false;
    /**
     * True when update mode came from picking a day that already has a record, so picking another
     * day can reset update mode. Update mode from a passed row id leaves this false and is not
     * reset that way.
     */
    private boolean isUpdateFromDate = false;

    /**
     * Stores rowID in the static mUpdatedRowID, which onActivityCreated and onLoadFinished read;
     * pass -1 for a new record. userName is not read here.
     */
    public static InsulinInputFragmentNew newInstance(long rowID, String userName) {
        InsulinInputFragmentNew fragment = new InsulinInputFragmentNew();
        mUpdatedRowID = rowID;
        return fragment;
    }

    public InsulinInputFragmentNew() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_insulin_input_new, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Runs after the view is bound. mUserName must be set before the loader restarts, because
     * onCreateLoader puts it in its selection. setupTagLayout fills prefs and gson, which the save
     * path needs.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mCommitButton.setOnClickListener(this);
        discard_input_button.setOnClickListener(this);
        mUserName = SessionManager.getInstance(getActivity()).getUserID();

        mLogInputChooseDate.setOnClickListener(InsulinInputFragmentNew.this);

        // Edit case: the row is read straight away so the form is prefilled at once;
        // onLoadFinished finds the same row again in the loaded list.
        if (mUpdatedRowID != -1L) {
            Cursor cursor = getActivity().getContentResolver().query(LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_INSULIN, null, "_id='" + mUpdatedRowID + "'", null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    mUpdatedInsulin = Insulin.convertToInsulin(cursor);
                    prefillUpdateLayout();
                }
                cursor.close();
            }
        }


        clear_brand1_text.setOnClickListener(this);
        clear_brand2_text.setOnClickListener(this);
        clear_brand3_text.setOnClickListener(this);
        setupTagLayout();
        // restartLoader rather than initLoader, so the record list is queried again each time the
        // activity is created, with the current mUserName.
        getLoaderManager().restartLoader(LOADER_REQUEST_INSULIN_ID, null, this);
        setHasOptionsMenu(true);
        // Opens the date picker as soon as the screen shows, because saving is refused until a
        // date is chosen.
        mLogInputChooseDate.performClick();
    }

    /**
     * Reads the saved brand suggestions, styles the tag container found in the activity's layout,
     * wires tag taps to the brand fields, and prefills up to three brand fields from the
     * suggestions.
     */
    private void setupTagLayout() {
        prefs =  getActivity().getApplicationContext().getSharedPreferences(
                UserPreferenceManager.getPreferencesForCurrentUser(getActivity(), null), 0);
        String insulinTypesJson = prefs.getString("INSULIN_TYPES_SUGGEST", "");
        L.e("insulin all: "+insulinTypesJson);
        gson = new Gson();
        // Gson returns null for an empty or missing stored value, which the next check turns into
        // an empty list.
        insulinTypes = gson.fromJson(insulinTypesJson, new ArrayList<String>().getClass());
        if (insulinTypes==null){
            insulinTypes = new ArrayList<>();
        }
        for (String d: insulinTypes){
            L.e("insulin type: "+d);
        }
        TagContainerLayout mTagContainerLayout = getActivity().findViewById(R.id.tag_container_layout);
        mTagContainerLayout.setIsTagViewClickable(true);

        // setting custom attributes below
        mTagContainerLayout.setBorderRadius(0f);
        mTagContainerLayout.setBorderColor(ContextCompat.getColor(getActivity(), R.color.white));
        mTagContainerLayout.setGravity(Gravity.CENTER);
        mTagContainerLayout.setTagBorderRadius(10f);
        mTagContainerLayout.setTagTextColor(ContextCompat.getColor(getActivity(), R.color.black_text_color));
        mTagContainerLayout.setTagBackgroundColor(ContextCompat.getColor(getActivity(), R.color.chat_background_color));
        mTagContainerLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.light_grey));

        mTagContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Put the tapped suggestion into the focused or first free brand field
                if (insulin_input_brand1.isFocused() ||
                        !ValidationChecks.validEditable(insulin_input_brand1.getText())){
                    insulin_input_brand1.setText(text);
                    insulin_input_brand1.setSelection(text.length()); ;
                }
                else if (insulin_input_brand2.isFocused() ||
                        (!ValidationChecks.validEditable(insulin_input_brand2.getText()) &&

                                ValidationChecks.validEditable(insulin_input_brand1.getText()))){
                    insulin_input_brand2.setText(text);
                    insulin_input_brand2.setSelection(text.length());
                }
                else if(insulin_input_brand3.isFocused() ||
                        (!ValidationChecks.validEditable(insulin_input_brand3.getText()) &&
                                (ValidationChecks.validEditable(insulin_input_brand1.getText()) &&
                                        ValidationChecks.validEditable(insulin_input_brand2.getText())))){
                    insulin_input_brand3.setText(text);
                    insulin_input_brand3.setSelection(text.length());
                }

            }

            @Override
            public void onTagLongClick(int position, String text) {

            }
        });
        // Fills the brand fields in list order, so the most recently saved brand goes into brand1.
        // For example, a list of two entries fills brand1 and brand2 and leaves brand3 as it was.
        if (insulinTypes.size()>0)
        {
            insulin_input_brand1.setText(insulinTypes.get(0));
        }
        if (insulinTypes.size()>1)
        {
            insulin_input_brand2.setText(insulinTypes.get(1));
        }
        if (insulinTypes.size()>2)
        {
            insulin_input_brand3.setText(insulinTypes.get(2));
        }
        // Moves focus to the first dose field, so a later tag tap is not sent to a brand field
        // just because that field had focus.
        input_insulin_type1_dosage1.requestFocus();

    }


    /**
     * Copies mUpdatedInsulin into the form: the date text and selectedDate, each dose that is
     * non-zero, and each brand that is non-null. It then sets update mode. The caller must set
     * mUpdatedInsulin first, or the first getter call fails.
     */
    private void prefillUpdateLayout() {
        long timeLong = mUpdatedInsulin.getObservation_time();
        selectedDate = new Date(timeLong);
        String monthDate = WelvaToTimeUtils.getDateAndMonth(timeLong);
        mSelectedDateTextView.setText(monthDate);
        // A zero dose is left blank rather than shown as "0", which matches validateInsulin
        // treating a blank field as 0.
        if (mUpdatedInsulin.getInsulinType1Dosage1()!=0) {
            input_insulin_type1_dosage1.setText(mUpdatedInsulin.getInsulinType1Dosage1() + "");
        }
        if (mUpdatedInsulin.getInsulinType1Dosage2()!=0) {
            input_insulin_type1_dosage2.setText(mUpdatedInsulin.getInsulinType1Dosage2() + "");
        }

        if (mUpdatedInsulin.getInsulinType1Dosage3()!=0) {
            input_insulin_type1_dosage3.setText(mUpdatedInsulin.getInsulinType1Dosage3() + "");
        }

        if (mUpdatedInsulin.getInsulinType2Dosage1()!=0) {
            input_insulin_type2_dosage1.setText(mUpdatedInsulin.getInsulinType2Dosage1() + "");
        }

        if (mUpdatedInsulin.getInsulinType2Dosage2()!=0) {
            input_insulin_type2_dosage2.setText(mUpdatedInsulin.getInsulinType2Dosage2() + "");
        }

        if (mUpdatedInsulin.getInsulinType2Dosage3()!=0) {
            input_insulin_type2_dosage3.setText(mUpdatedInsulin.getInsulinType2Dosage3() + "");
        }

        if (mUpdatedInsulin.getInsulinType3Dosage1()!=0) {
            input_insulin_type3_dosage1.setText(mUpdatedInsulin.getInsulinType3Dosage1() + "");
        }
        if (mUpdatedInsulin.getInsulinType3Dosage2()!=0) {
            input_insulin_type3_dosage2.setText(mUpdatedInsulin.getInsulinType3Dosage2() + "");
        }
        if (mUpdatedInsulin.getInsulinType3Dosage3()!=0) {
            input_insulin_type3_dosage3.setText(mUpdatedInsulin.getInsulinType3Dosage3() + "");
        }

        if (mUpdatedInsulin.getInsulinBrand1()!=null) {
            insulin_input_brand1.setText(mUpdatedInsulin.getInsulinBrand1() + "");
        }
        if (mUpdatedInsulin.getInsulinBrand2()!=null) {
            insulin_input_brand2.setText(mUpdatedInsulin.getInsulinBrand2() + "");
        }
        if (mUpdatedInsulin.getInsulinBrand3()!=null) {
            insulin_input_brand3.setText(mUpdatedInsulin.getInsulinBrand3() + "");
        }

        // From here on a save goes to onInsulinUpdated and skips the suggestion update.
        isUpdating = true;
        mCommitButton.setText("Update");


    }

    /**
     * The host must implement DiabetesInputInterface; if it does not, attaching fails at once with
     * a ClassCastException instead of failing later on save.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (DiabetesInputInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement DiabetesInteractionListener");
        }
    }


    /**
     * Hides the soft keyboard only when a view in the activity has focus, because the window token
     * comes from that view.
     */
    private void hideKeypad() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The toolbar save action clicks the commit button, so both go through the same validation and
     * save path in onClick.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case R.id.action_diabetes_input_save:
                mCommitButton.performClick();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Save path: requires a date, validates the form into a new Insulin, sends it to the
            // host, updates the suggestions when adding, and closes the activity with RESULT_OK.
            case R.id.save_input_button:

                Insulin insulin = new Insulin();

                insulin.setUuid(mUserName);

                // This check must come before validateInsulin, which reads selectedDate.getTime().
                // Type 1 in showAlertDialog reopens the date picker once the user presses OK.
                if (selectedDate == null) {
                    showAlertDialog(1, "Please choose a date!");
                    return;
                }


                String validationError = validateInsulin(insulin);
                if (validationError != null) {
                    //display error, have not filled enough details
                    Toast.makeText(getActivity(), validationError, Toast.LENGTH_SHORT).show();
                    return;
                }

                // An update keeps the local row id and the server id of the loaded record, so the
                // host can match the existing row; all other fields come from the form.
                if (isUpdating && mUpdatedInsulin !=null) {
                    insulin.set_id(mUpdatedRowID);
                    insulin.setServer_id(mUpdatedInsulin.getServer_id());
                    mListener.onInsulinUpdated(insulin);
                }
                else {
                    mListener.onInsulinAdded(insulin);
                }
                // Adding only: brands are taken in order 3, 2, 1 and each new one goes in at index
                // 0, so brand1 ends up first. For example, with [X, Y, Z], brand1 "A" and the
                // others empty, the list becomes [A, X, Y]. A brand already in the list keeps its
                // place. A list already longer than MAX_SUGGESTIONS matches neither branch and is
                // left unchanged.
                if (!isUpdating) {
                    String brand1 = insulin.getInsulinBrand1();
                    String brand2 = insulin.getInsulinBrand2();
                    String brand3 = insulin.getInsulinBrand3();

                    // The brands are never null here, because validateInsulin sets each one to the
                    // field text or to "".
                    if (!brand3.isEmpty()){
                        if (!insulinTypes.contains(brand3) && insulinTypes.size()< MAX_SUGGESTIONS){
                            insulinTypes.add(0, brand3);
                        }
                        else if (!insulinTypes.contains(brand3) && insulinTypes.size()==MAX_SUGGESTIONS){
                            insulinTypes=new ArrayList<>(insulinTypes.subList(0, MAX_SUGGESTIONS-1));
                            insulinTypes.add(0, brand3);
                        }
                    }
                    if (!brand2.isEmpty()){
                        if (!insulinTypes.contains(brand2) && insulinTypes.size()< MAX_SUGGESTIONS){
                            insulinTypes.add(0, brand2);
                        }
                        else if (!insulinTypes.contains(brand2) && insulinTypes.size()==MAX_SUGGESTIONS){
                            insulinTypes=new ArrayList<>(insulinTypes.subList(0, MAX_SUGGESTIONS-1));
                            insulinTypes.add(0, brand2);
                        }
                    }
                    if (!brand1.isEmpty()){
                        if (!insulinTypes.contains(brand1) && insulinTypes.size()< MAX_SUGGESTIONS){
                            insulinTypes.add(0, brand1);
                        }
                        else if (!insulinTypes.contains(brand1) && insulinTypes.size()==MAX_SUGGESTIONS){
                            insulinTypes=new ArrayList<>(insulinTypes.subList(0, MAX_SUGGESTIONS-1));
                            insulinTypes.add(0, brand1);
                        }
                    }


                    String insulinTypesJson = gson.toJson(insulinTypes, new ArrayList<String>().getClass());
                    SharedPreferences.Editor prefsEditor = prefs.edit();
                    prefsEditor.putString("INSULIN_TYPES_SUGGEST", insulinTypesJson);
                    // commit() writes synchronously, so the new list is stored before finish()
                    // closes the activity.
                    prefsEditor.commit();
                }
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();

                break;

            case R.id.clear_brand1_text:
                insulin_input_brand1.setText("");
                break;
            case R.id.clear_brand2_text:
                insulin_input_brand2.setText("");
                break;
            case R.id.clear_brand3_text:
                insulin_input_brand3.setText("");
                break;
            // The picker starts on today, or on the day of selectedDate once one is set. Calendar
            // months are 0-based, as DatePickerDialog expects.
            case R.id.input_page_date_picker_layout:
                Calendar calendar = Calendar.getInstance();
                int mYear = calendar.get(Calendar.YEAR);
                int mMonth = calendar.get(Calendar.MONTH);
                int mDay = calendar.get(Calendar.DAY_OF_MONTH);

                if (selectedDate != null) {
                    calendar.setTimeInMillis(selectedDate.getTime());
                    mDay = calendar.get(Calendar.DAY_OF_MONTH);
                    mMonth = calendar.get(Calendar.MONTH);// Month is 0 based
                    mYear = calendar.get(Calendar.YEAR);
                }
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, mYear, mMonth, mDay);
                dialog.show();

                break;
            // Discarding saves nothing and returns RESULT_CANCELED to the caller.
            case R.id.discard_input_button:
                Toast.makeText(getActivity(), "Log discarded", Toast.LENGTH_SHORT).show();
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
        }
    }

    /**
     * Reads the form into the given Insulin and returns the first error message, or null when the
     * form is acceptable. It writes the insulin even when it returns an error, and it requires
     * selectedDate to be non-null.
     */
    private String validateInsulin(Insulin insulin) {
        String brand1 = "", brand2 = "", brand3 = "";
        // Nine doses in row order: indexes 0 to 2 belong to brand1, 3 to 5 to brand2 and 6 to 8 to
        // brand3. A field that fails ValidationChecks.validNumber stays 0.
        long[] mInputValues = {0,0,0,0,0,0,0,0,0};
        if (ValidationChecks.validEditable(insulin_input_brand1.getText())) {
            brand1 = insulin_input_brand1.getText().toString();
        }
        else {
            brand1 = "";
        }

        if (ValidationChecks.validEditable(insulin_input_brand2.getText())) {
            brand2 = insulin_input_brand2.getText().toString();
        }
        else {
            brand2 = "";
        }

        if (ValidationChecks.validEditable(insulin_input_brand3.getText())) {
            brand3 = insulin_input_brand3.getText().toString();
        }
        else {
            brand3 = "";
        }


        if (ValidationChecks.validNumber(input_insulin_type1_dosage1.getText())) {
            mInputValues[0] = Long.parseLong(input_insulin_type1_dosage1.getText().toString());
        }

        if (ValidationChecks.validNumber(input_insulin_type1_dosage2.getText())) {
            mInputValues[1] = Long.parseLong(input_insulin_type1_dosage2.getText().toString());
        }

        if (ValidationChecks.validNumber(input_insulin_type1_dosage3.getText())) {
            mInputValues[2] = Long.parseLong(input_insulin_type1_dosage3.getText().toString());
        }
        if (ValidationChecks.validNumber(input_insulin_type2_dosage1.getText())) {
            mInputValues[3] = Long.parseLong(input_insulin_type2_dosage1.getText().toString());
        }

        if (ValidationChecks.validNumber(input_insulin_type2_dosage2.getText())) {
            mInputValues[4] = Long.parseLong(input_insulin_type2_dosage2.getText().toString());
        }

        if (ValidationChecks.validNumber(input_insulin_type2_dosage3.getText())) {
            mInputValues[5] = Long.parseLong(input_insulin_type2_dosage3.getText().toString());
        }

        if (ValidationChecks.validNumber(input_insulin_type3_dosage1.getText())) {
            mInputValues[6] = Long.parseLong(input_insulin_type3_dosage1.getText().toString());
        }
        if (ValidationChecks.validNumber(input_insulin_type3_dosage2.getText())) {
            mInputValues[7] = Long.parseLong(input_insulin_type3_dosage2.getText().toString());
        }
        if (ValidationChecks.validNumber(input_insulin_type3_dosage3.getText())) {
            mInputValues[8] = Long.parseLong(input_insulin_type3_dosage3.getText().toString());
        }

        insulin.setObservation_time(selectedDate.getTime());

        insulin.setInsulinBrand1(brand1);
        insulin.setInsulinBrand2(brand2);
        insulin.setInsulinBrand3(brand3);

        insulin.setInsulinType1Dosage1(mInputValues[0]);
        insulin.setInsulinType1Dosage2(mInputValues[1]);
        insulin.setInsulinType1Dosage3(mInputValues[2]);
        insulin.setInsulinType2Dosage1(mInputValues[3]);
        insulin.setInsulinType2Dosage2(mInputValues[4]);
        insulin.setInsulinType2Dosage3(mInputValues[5]);
        insulin.setInsulinType3Dosage1(mInputValues[6]);
        insulin.setInsulinType3Dosage2(mInputValues[7]);
        insulin.setInsulinType3Dosage3(mInputValues[8]);

        // Checks run in this order, and the first failure wins: at least one dose above zero, at
        // least one brand, a brand for every row that has a dose, and a dose for every named
        // brand. For example, a type-1 dose of 5 with brand1 empty and brand2 "B" passes the first
        // two checks and returns "Enter brand name for Insulin 1".
        boolean showError = false;
        for (long value: mInputValues){
            if (value > 0){
                showError = true;
                break;
            }
        }
        if (!showError)
            return "Enter at lease one dosage value";
        if (brand1.isEmpty() && brand2.isEmpty() && brand3.isEmpty())
            return "Enter brand name";

        if ( (mInputValues[0]!=0 || mInputValues[1]!=0 || mInputValues[2]!=0) && brand1.isEmpty()){
            return "Enter brand name for Insulin 1";
        }
        else if ( (mInputValues[3]!=0 || mInputValues[4]!=0 || mInputValues[5]!=0) && brand2.isEmpty()){
            return "Enter brand name for Insulin 2";
        }
        else if ( (mInputValues[6]!=0 || mInputValues[7]!=0 || mInputValues[8]!=0) && brand3.isEmpty()){
            return "Enter brand name for Insulin 3";
        }

        // These checks catch a brand that was typed or prefilled from suggestions without any dose
        // in its row; such a record is rejected until the brand is cleared.
        if (!brand1.isEmpty() && mInputValues[0]==0 && mInputValues[1]==0 && mInputValues[2]==0){
            return "Enter dosage for "+brand1;
        }
        if (!brand2.isEmpty() && mInputValues[3]==0 && mInputValues[4]==0 && mInputValues[5]==0){
            return "Enter dosage for "+brand2;
        }
        if (!brand3.isEmpty() && mInputValues[6]==0 && mInputValues[7]==0 && mInputValues[8]==0){
            return "Enter dosage for "+brand3;
        }
        return null;
    }




    /**
     * The keyboard is hidden while the fragment still has its activity and focused view.
     */
    @Override
    public void onPause() {
        hideKeypad();
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Sets selectedDate from the picker and then checks whether that day already has a logged
     * record. Calendar.set changes only the year, month and day, so selectedDate keeps the current
     * time of day.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, dayOfMonth);
        selectedDate = c.getTime();

        String monthDate = dayOfMonth + " " + WelvaToTimeUtils.getMonthFromInteger(month);

        mSelectedDateTextView.setText(monthDate);

        // Leaves update mode that came from an earlier pick before the new day is checked, so
        // choosing a day with no record goes back to adding. Update mode from a passed row id is
        // not cleared here.
        if (isUpdateFromDate) {
            isUpdateFromDate = false;
            isUpdating = false;
            mUpdatedRowID = -1L;
            mUpdatedInsulin = null;
        }

        Calendar logDate = Calendar.getInstance();
        // mLogList is null until the loader first finishes, so a pick made before then finds no
        // match.
        if (mLogList != null) {
            for (Insulin insulin1 : mLogList) {
                logDate.setTimeInMillis(insulin1.getObservation_time());
                int logYear = logDate.get(Calendar.YEAR);
                int logMonth = logDate.get(Calendar.MONTH);
                int logDay = logDate.get(Calendar.DAY_OF_MONTH);

                // The list is ordered newest first and the loop stops at the first match, so the
                // newest record of that day is chosen. Update mode and the button label change
                // before the dialog is shown; the dialog only controls when the form is prefilled.
                if (year == logYear && month == logMonth && dayOfMonth == logDay) {
                    mUpdatedRowID = insulin1.get_id();
                    mUpdatedInsulin = insulin1;
                    isUpdating = true;
                    isUpdateFromDate = true;
                    mCommitButton.setText("Update");
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                    builder.setTitle("");
                    builder.setMessage("A log already exists for this date. You can update them!");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefillUpdateLayout();
                            dialog.dismiss();
                        }
                    });

                    builder.show();
                    break;
                }


            }
        }
    }

    /**
     * Shows a non-cancelable message with one OK button; type 1 reopens the date picker after OK,
     * and any other type only closes the dialog.
     */
    private void showAlertDialog(final int type, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle("");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (type) {
                    case 1:
                        mLogInputChooseDate.performClick();
                        break;
                }
                dialog.dismiss();
            }
        });

        builder.show();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        switch (id) {
            case LOADER_REQUEST_INSULIN_ID:
                // Loads this user's records whose sync_type is not '303', newest first; onDateSet
                // relies on that order when it looks for a day's record.
                return new CursorLoader(getActivity(), LocalDataPersistenceHelper.WELVATO_DATA_HEALTH_PARAMS_INSULIN, null, "user_id='" + mUserName + "' AND sync_type!='303'", null, "observation_time DESC");
        }
        return null;
    }

    /**
     * Rebuilds mLogList on each load and, in the edit case, finds the record with id
     * mUpdatedRowID.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        mLogList = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Insulin insulin = Insulin.convertToInsulin(cursor);
                    if (insulin != null)
                        mLogList.add(insulin);
                    if (mUpdatedRowID != -1L) {
                        if (insulin.get_id() == mUpdatedRowID){
                            mUpdatedInsulin = insulin;
                        }
                    }
                } while (cursor.moveToNext());
            }
        }
        // The toast shows only when a row id was passed and no loaded record has that id.
        if (mUpdatedRowID!=-1L && mUpdatedInsulin==null){
            Toast.makeText(getActivity(), "The data you want to edit was not found", Toast.LENGTH_SHORT).show();
        }
        // Prefills again after setupTagLayout has written suggestions into the brand fields, so
        // the loaded record's own brands and doses are shown.
        if (mUpdatedRowID!=-1L && mUpdatedInsulin!=null){
            isUpdating = true;
            prefillUpdateLayout();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
