/*
 * Lets the user pick height as feet and inches and weight as a whole number from three spinners,
 * and reports each pick to the hosting activity through DiabetesStaticDataListener. onAttach sets
 * the listener before the view exists, and onActivityCreated then builds the three spinners in
 * turn. Each spinner has a "--" entry at position 0, which is preselected when the shared patient
 * has no usable value. A change in either height spinner sends the combined centimetre total from
 * getHeight, and a weight change sends the chosen number; getWeight and getHeight also let callers
 * read the current choices.
 */
package com.welvato.patient.ui.fragments.diabetes.staticData;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.welvato.patient.R;
import com.welvato.patient.interfaces.DiabetesStaticDataListener;
import com.welvato.patient.model.Patient;
import com.welvato.patient.ui.fragments.BaseFragment;
import com.welvato.patient.util.WelvaToUtils;

public class StaticDataFragmentFour extends BaseFragment {

    /**
     * Shared by every instance. The latest getInstance call decides which patient all instances
     * read. When it is null, as after the system recreates the fragment, the spinners start at "--".
     */
    static Patient mPatient;
    private Spinner mHeightFeetSpinner;
    private Spinner mHeightInchSpinner;
    private Spinner mWeightSpinner1;
    /**
     * Set in onAttach. The selection callbacks call it without a null check, so they rely on the
     * fragment being attached.
     */
    private DiabetesStaticDataListener mListener;

    public static BaseFragment getInstance(Patient patient) {
        mPatient = patient;
        return new StaticDataFragmentFour();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return (ViewGroup)inflater.inflate(R.layout.fragment_static_data_fragment_four, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because each setup method finds its spinner
        // through getActivity().findViewById, which needs the inflated layout already attached to
        // the activity.
        setupHeightFeetSpinner();
        setupHeightInchSpinner();
        setupWeightSpinner();
    }

    private void setupHeightFeetSpinner() {

        mHeightFeetSpinner = getActivity().findViewById(R.id.feetSpinner);

        // Entries are "--", "4", "5", "6": each index i above 0 holds 4 + (i - 1) feet, the same
        // formula getHeight uses to turn a position back into feet.
        String[] ft_number_arraySpinner = new String[4];
        ft_number_arraySpinner[0] = "--";
        for (int i = 1; i < 4; i++) {
            ft_number_arraySpinner[i] = (4 + (i-1)*1) + "";
        }
        ArrayAdapter<String> ft_number_adapter = new ArrayAdapter<String>(getActivity(),
        R.layout.custom_simple_spinner_dropdown_item, ft_number_arraySpinner);

        mHeightFeetSpinner.setAdapter(ft_number_adapter);

        // A null patient, a null height and a zero height all fall to the "--" entry.
        Long height = mPatient != null ? mPatient.getHeight() : null;
        if(height != null && height != 0) {

            // The feet part from WelvaToUtils is compared as text with each entry, so 5 selects
            // index 2. A value outside 4 to 6 leaves match false and selects "--".
            int height_ft = WelvaToUtils.getHeightInFeet(height);

            boolean match = false;
            for(int i = 0; i < ft_number_arraySpinner.length; i++)
                if((height_ft + "").equalsIgnoreCase(ft_number_arraySpinner[i])) {
                    mHeightFeetSpinner.setSelection(i);
                    match = true;
                }
            if(!match) mHeightFeetSpinner.setSelection(0);
        } else {
            mHeightFeetSpinner.setSelection(0);
        }
        mHeightFeetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 reports nothing. Any other pick sends the full height from both
                // spinners, not just the feet.
                if(position != 0) {
                    mListener.changeHeight(getHeight());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setupHeightInchSpinner() {

        mHeightInchSpinner = getActivity().findViewById(R.id.inchSpinner);

        // Thirteen entries, "--" then "0" to "11", so each index i above 0 stands for i - 1
        // inches.
        String[] in_number_arraySpinner = new String[13];
        in_number_arraySpinner[0] = "--";
        for (int i = 1; i < 13; i++) {
            in_number_arraySpinner[i] = (0 + (i-1)*1) + "";
        }
        ArrayAdapter<String> in_number_adapter = new ArrayAdapter<String>(getActivity(),
        R.layout.custom_simple_spinner_dropdown_item, in_number_arraySpinner);

        mHeightInchSpinner.setAdapter(in_number_adapter);

        Long height = mPatient != null ? mPatient.getHeight() : null;
        if(height != null && height != 0) {

            int height_in = WelvaToUtils.getHeightInInch(height);

            boolean match = false;
            for(int i = 0; i < in_number_arraySpinner.length; i++)
                if((height_in + "").equalsIgnoreCase(in_number_arraySpinner[i])) {
                    mHeightInchSpinner.setSelection(i);
                    match = true;
                }
            if(!match) mHeightInchSpinner.setSelection(0);
        } else {
            mHeightInchSpinner.setSelection(0);
        }

        mHeightInchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // getHeight returns null while feet is "--", so picking an inch value with no feet
                // chosen reports a null height.
                if(position != 0) {
                    mListener.changeHeight(getHeight());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setupWeightSpinner() {

        mWeightSpinner1 = getActivity().findViewById(R.id.weightSpinner);

        // 121 entries, "--" then "40" to "159", so each index i above 0 stands for 39 + i; for
        // example, index 33 is 72.
        String[] weight_number_arraySpinner1 = new String[121];
        weight_number_arraySpinner1[0] = "--";
        for (int i = 1; i < 121; i++) {
            weight_number_arraySpinner1[i] = (40 + (i-1)*1) + "";
        }
        ArrayAdapter<String> weight_number_adapter1 = new ArrayAdapter<String>(getActivity(),
        R.layout.custom_simple_spinner_dropdown_item, weight_number_arraySpinner1);

        // Unlike on the height spinners, this listener is attached before the adapter and the
        // initial selection are set.
        mWeightSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position != 0) {
                    mListener.changeWeight(new Long(40 + (position-1)*1));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mWeightSpinner1.setAdapter(weight_number_adapter1);


        Long weight = mPatient != null ? mPatient.getWeight() : null;
        // The stored weight is matched as text, so only whole values from 40 to 159 find an entry;
        // anything else shows "--".
        if(weight != null && weight != 0) {

            boolean match = false;
            for(int i = 0; i < weight_number_arraySpinner1.length; i++)
                if((weight + "").equalsIgnoreCase(weight_number_arraySpinner1[i])) {
                    mWeightSpinner1.setSelection(i);
                    match = true;
                }
            if(!match) mWeightSpinner1.setSelection(0);
        } else {
            mWeightSpinner1.setSelection(0);
        }
    }

    public Long getWeight() {
        Long weight = null;
        // Returns null for the "--" entry, otherwise the same value the weight listener reports.
        // Needs setupWeightSpinner to have run first.
        int pos = mWeightSpinner1.getSelectedItemPosition();
        if(pos != 0)
            weight = new Long(40 + (pos - 1)*1);
        return weight;
    }

    /**
     * Converts feet and inches to centimetres with 30.48 and 2.54 and truncates the sum to a long.
     * Example: feet index 2 (5 ft) and inch index 8 (7 in) give 152.4 + 17.78 = 170.18, returned
     * as 170. An inch of "--" adds 0, while a feet value of "--" makes the result null whatever
     * the inch value.
     */
    public Long getHeight() {
        Long height = null;
        double heightInCMFt = 0;
        int ft_pos = mHeightFeetSpinner.getSelectedItemPosition();
        if(ft_pos != 0) {
            height = 4 + (ft_pos-1)*1 + 0l;
            heightInCMFt = height*30.48;
        }

        double heightInCMIn = 0;
        int in_pos = mHeightInchSpinner.getSelectedItemPosition();
        if(in_pos != 0) {
            height = 0 + (in_pos-1)*1 + 0l;
            heightInCMIn = height*2.54;
        }

        if(heightInCMFt != 0) {
            height = (long)(heightInCMFt + heightInCMIn);
        } else {
            height = null;
        }
        return height;
    }

    /**
     * Throws a ClassCastException naming the activity when the host does not implement
     * DiabetesStaticDataListener, since every selection callback reports through mListener.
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
}
