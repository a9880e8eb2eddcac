/*
 * Collects diabetes type, insulin dependence and family history and reports each answer to the
 * hosting activity through DiabetesStaticDataListener. getInstance stores the patient and a
 * show-all flag in statics. onCreateView then picks a three- or six-entry type list by gender,
 * wires the type spinner so each choice shows or hides the insulin and family-history sections,
 * and pre-fills the spinner and toggles from the patient. onCheckedChanged handles the yes/no
 * toggle pairs, keeping each pair exclusive and forwarding the answer through the listener set in
 * onAttach.
 */
package com.welvato.patient.ui.fragments.diabetes.staticData;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.welvato.patient.R;
import com.welvato.patient.interfaces.DiabetesStaticDataListener;
import com.welvato.patient.model.Patient;
import com.welvato.patient.ui.activities.HelpActivity;
import com.welvato.patient.ui.fragments.BaseFragment;

import java.util.Calendar;

/**
 * Use the {@link StaticDataFragmentOne#getInstance(Patient,boolean)} factory method to
 * create an instance of this fragment.
 */
public class StaticDataFragmentOne extends BaseFragment
        implements CompoundButton.OnCheckedChangeListener{

    /**
     * Both statics are set by getInstance and read in onCreateView. All instances share the latest
     * values. mPatient is null when the system recreates the fragment without getInstance.
     */
    private static Patient mPatient;
    private static boolean mShowAllViews;
    /**
     * Assigned in onAttach and used by every spinner and toggle callback.
     */
    private DiabetesStaticDataListener mListener;
    private Spinner mDiabetesTypeSpinner;
    private ToggleButton mFamilyHistoryYes;
    private ToggleButton mFamilyHistoryNo;
    private ToggleButton mInsulinYes;
    private ToggleButton mInsulinNo;

    public static BaseFragment getInstance(Patient patient,boolean showAllViews) {
        mPatient = patient;
        mShowAllViews = showAllViews;
        return new StaticDataFragmentOne();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fragment_static_data_fragment_one, container, false);
        mDiabetesTypeSpinner = rootView.findViewById(R.id.diabetes_type_spinner);
        mFamilyHistoryYes = rootView.findViewById(R.id.toggle_family_history_yes);
        mFamilyHistoryNo = rootView.findViewById(R.id.toggle_family_history_no);
        mInsulinYes = rootView.findViewById(R.id.toggle_insulin_yes);
        mInsulinNo = rootView.findViewById(R.id.toggle_insulin_no);

        String diabetesType = mPatient != null ? mPatient.getDiabetesType() : null;
        // Gender must equal "Female" ignoring case. A missing patient or gender counts as not
        // female and gets the three-entry list.
        boolean isFemale = (mPatient != null && mPatient.getGender() != null && mPatient.getGender()
                .equalsIgnoreCase("Female"));

        // Two of the accepted strings end in a space, so a stored type matches only if it carries
        // the same trailing space.
        boolean isGestational = diabetesType!= null &&
                (diabetesType.equalsIgnoreCase(
                "Gestational Diabetic")
                || diabetesType.equalsIgnoreCase(
                "Gestational and Type 1 Diabetic ") || diabetesType.equalsIgnoreCase(
                "Gestational and Type 2 Diabetic ") );

        String[] diabetesTypeArray = new String[3];
        diabetesTypeArray[0] = "Select diabetes type";
        diabetesTypeArray[1] = "Type 1 Diabetic";
        diabetesTypeArray[2] = "Type 2 Diabetic";

        String[] femaleDiabetesTypeArray = new String[6];
        femaleDiabetesTypeArray[0] = "Select diabetes type";
        femaleDiabetesTypeArray[1] = "Type 1 Diabetic";
        femaleDiabetesTypeArray[2] = "Type 2 Diabetic";
        femaleDiabetesTypeArray[3] = "Gestational Diabetic";
        femaleDiabetesTypeArray[4] = "Gestational and Type 1 Diabetic ";
        femaleDiabetesTypeArray[5] = "Gestational and Type 2 Diabetic ";

        ArrayAdapter<String> diabetesTypeAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.custom_simple_spinner_dropdown_item, diabetesTypeArray);

        // The female list adds the three gestational types after the same first three entries, so
        // positions 0 to 2 mean the same in either adapter.
        if(isFemale) {
            diabetesTypeAdapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.custom_simple_spinner_dropdown_item, femaleDiabetesTypeArray);
        }

        mDiabetesTypeSpinner.setAdapter(diabetesTypeAdapter);

        // Tapping the arrow image opens the spinner's drop-down as if the spinner itself were
        // tapped.
        rootView.findViewById(R.id.spinner_down_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDiabetesTypeSpinner.performClick();
            }
        });

        mDiabetesTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt entry and clears the type by reporting null.
                if(position == 0) {
                    mListener.changeDiabetesType(null);
                    return;
                }

                // the first entries of the female list match the general list
                final String[] diabetesTypeArray = femaleDiabetesTypeArray;

                mListener.changeDiabetesType(diabetesTypeArray[position]);
                String diabetesType = diabetesTypeArray[position];
                // Sets section visibility for the chosen type. Type 2 shows insulin use and leaves
                // family history as it was. Type 1 hides insulin use, shows family history and
                // reports insulin dependence as true without any toggle. The gestational types
                // show insulin use and hide family history, and the Type 1 combination also
                // reports insulin dependence as true.
                if(diabetesType.equalsIgnoreCase("Type 2 Diabetic")) {
                    getActivity().findViewById(R.id.insulin_use_layout).setVisibility(View.VISIBLE);
                }  else if(diabetesType.equalsIgnoreCase("Type 1 Diabetic")) {
                    getActivity().findViewById(R.id.insulin_use_layout).setVisibility(View.GONE);
                    getActivity().findViewById(R.id.family_history_layout).setVisibility(View.VISIBLE);
                    mListener.changeInsulinDependent(true);
                }else if(diabetesType.equalsIgnoreCase("Gestational Diabetic")) {
                    getActivity().findViewById(R.id.insulin_use_layout).setVisibility(View.VISIBLE);
                    getActivity().findViewById(R.id.family_history_layout).setVisibility(View.GONE);
                }else if(diabetesType.equalsIgnoreCase("Gestational and Type 1 Diabetic ")) {
                    getActivity().findViewById(R.id.insulin_use_layout).setVisibility(View.VISIBLE);
                    getActivity().findViewById(R.id.family_history_layout).setVisibility(View.GONE);
                    mListener.changeInsulinDependent(true);
                }else if(diabetesType.equalsIgnoreCase("Gestational and Type 2 Diabetic ")) {
                    getActivity().findViewById(R.id.insulin_use_layout).setVisibility(View.VISIBLE);
                    getActivity().findViewById(R.id.family_history_layout).setVisibility(View.GONE);
                } else {
                    getActivity().findViewById(R.id.insulin_use_layout).setVisibility(View.GONE);
                    getActivity().findViewById(R.id.family_history_layout).setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // With the show-all flag set, both sections start visible unless the stored type is
        // gestational; otherwise they keep the layout's visibility until a type is chosen.
        if(mShowAllViews && !isGestational) {
            rootView.findViewById(R.id.insulin_use_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.family_history_layout).setVisibility(View.VISIBLE);
        }
        rootView = setUpDiabetesTypeLayout(rootView);
        rootView = setUpInsulinLayout(rootView);
        rootView = setUpFamilyHistoryLayout(rootView);
        rootView = setUpYearsSinceLayout(rootView);

        //display values from the patient
        if(diabetesType != null && !diabetesType.isEmpty()) {
            // The stored type is looked up in the six-entry list ignoring case, so "type 2
            // diabetic" selects index 2; no match selects the prompt. The item listener is already
            // attached, so this selection is also reported through onItemSelected.
            boolean match = false;
            for (int i = 0; i < femaleDiabetesTypeArray.length; i++)
                if (diabetesType.equalsIgnoreCase(femaleDiabetesTypeArray[i])) {
                    mDiabetesTypeSpinner.setSelection(i);
                    match = true;
                }
            if (!match) mDiabetesTypeSpinner.setSelection(0);
        } else {
            mDiabetesTypeSpinner.setSelection(0);
        }

        if(diabetesType == null || !diabetesType.equalsIgnoreCase("Type 1 Diabetic")){
            long insulinDependent = mPatient != null ? mPatient.getInsulinDependent() : 0;
        }

        // Insulin Yes is pre-checked for Type 1 or when the patient's insulin-dependent value is
        // 1. No is pre-checked only when some other type is stored, and with no type both stay
        // unchecked.
        if((diabetesType != null && diabetesType.equalsIgnoreCase("Type 1 Diabetic"))
                || (mPatient != null && mPatient.getInsulinDependent()==1)) {
            mInsulinYes.setChecked(true);
        } else if(diabetesType != null && !diabetesType.isEmpty()) {
            mInsulinNo.setChecked(true);
        }

        // Only a stored value of 1 pre-checks Yes; No is never pre-checked here.
        if(mPatient != null && mPatient.getFamilyHistory()==1)
            mFamilyHistoryYes.setChecked(true);

        // Listeners are attached only after the pre-checks above, so restoring stored answers does
        // not call back into the activity.
        mInsulinYes.setOnCheckedChangeListener(this);
        mInsulinNo.setOnCheckedChangeListener(this);
        mFamilyHistoryYes.setOnCheckedChangeListener(this);
        mFamilyHistoryNo.setOnCheckedChangeListener(this);
        return rootView;
    }

    private ViewGroup setUpFamilyHistoryLayout(ViewGroup rootView) {

        return rootView;
    }

    private ViewGroup setUpInsulinLayout(ViewGroup rootView) {

        return rootView;
    }

    private ViewGroup setUpYearsSinceLayout(ViewGroup rootView) {

        String[] years = new String[31];
        for (int i = 0; i <= 30; i++) {
            years[i] = i + "";
        }

        long millis = mPatient != null ? mPatient.getDetectedIn() : 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        int currentYear = calendar.get(Calendar.YEAR);

        return rootView;
    }

    /**
     * The help button starts HelpActivity from the hosting activity.
     */
    private ViewGroup setUpDiabetesTypeLayout(ViewGroup rootView) {
        ImageButton helpButton = rootView.findViewById(R.id.diabetes_type_help);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HelpActivity.class);
                getActivity().startActivity(intent);
            }
        });
        return rootView;
    }

    /**
     * Attaching throws a ClassCastException naming the activity unless it implements
     * DiabetesStaticDataListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (DiabetesStaticDataListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement DiabetesStaticDataListener");
        }
    }

    /**
     * Each Yes/No pair acts like a radio pair: checking one unchecks the other, which re-enters
     * this method with isChecked false for the partner.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.toggle_insulin_yes:
                // Unchecking an insulin toggle reports nothing, so the activity keeps the last
                // answer. Either answer reveals the family-history section.
                if(isChecked) {
                    mInsulinNo.setChecked(!isChecked);
                    getActivity().findViewById(R.id.family_history_layout).setVisibility(View.VISIBLE);
                    mListener.changeInsulinDependent(isChecked);
                }
                break;
            case R.id.toggle_insulin_no:
                if(isChecked) {
                    mInsulinYes.setChecked(!isChecked);
                    getActivity().findViewById(R.id.family_history_layout).setVisibility(View.VISIBLE);
                    // Inside this branch isChecked is true, so !isChecked sends false for No; the
                    // family-history No below works the same way.
                    mListener.changeInsulinDependent(!isChecked);
                }

                break;
            case R.id.toggle_family_history_yes:
                // Unchecking a family-history toggle reports null. Checking Yes while No is on
                // first reports null from No's re-entry and then true here, leaving true. Tapping
                // a checked toggle off leaves the answer null.
                if(isChecked) {
                    mFamilyHistoryNo.setChecked(!isChecked);
                    mListener.changeFamilyHistory(isChecked);
                } else {
                    mListener.changeFamilyHistory(null);
                }
                break;
            case R.id.toggle_family_history_no:
                if(isChecked) {
                    mFamilyHistoryYes.setChecked(!isChecked);
                    mListener.changeFamilyHistory(!isChecked);
                } else {
                    mListener.changeFamilyHistory(null);
                }
                break;
        }
    }
}
