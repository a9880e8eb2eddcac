/*
 * Shows six toggle buttons for other health problems, pre-checks them from the shared patient's
 * getQbLogin string, and reports the checked set to the hosting activity through
 * DiabetesStaticDataListener. onActivityCreated restores the toggles before attaching this
 * fragment as their listener. After that, each change rebuilds the full set as a string, and
 * getOtherProblems builds the same string on request.
 */
package com.welvato.patient.ui.fragments.diabetes.staticData;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.welvato.patient.R;
import com.welvato.patient.interfaces.DiabetesStaticDataListener;
import com.welvato.patient.model.Patient;
import com.welvato.patient.ui.fragments.BaseFragment;

/**
 * Use the {@link StaticDataFragmentThree#getInstance(Patient)} factory method to
 * create an instance of this fragment.
 */
public class StaticDataFragmentThree extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Shared by every instance. Null when the system recreates the fragment without getInstance.
     */
    static Patient mPatient;
    /**
     * Set in onAttach; onCheckedChanged reports through it.
     */
    private DiabetesStaticDataListener mListener;

    public static BaseFragment getInstance(Patient patient) {
        mPatient = patient;
        return new StaticDataFragmentThree();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_static_data_fragment_three, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each toggle is checked when the string contains its label as a case-sensitive substring,
        // so "BP Foot " checks BP and Foot. A null patient or an empty string leaves all six
        // unchecked.
        String qb = mPatient != null ? mPatient.getQbLogin() : null;
        // The buttons are looked up through the activity, so this must run after the layout from
        // onCreateView is attached.
        ToggleButton bpButton = getActivity().findViewById(R.id.bpButton);
        ToggleButton cholesterolButton = getActivity().findViewById(R.id.cholesterolButton);
        ToggleButton heartButton = getActivity().findViewById(R.id.heartButton);
        ToggleButton eyeButton = getActivity().findViewById(R.id.eyeButton);
        ToggleButton footButton = getActivity().findViewById(R.id.footButton);
        ToggleButton kidneyButton = getActivity().findViewById(R.id.kidneyButton);

        if(qb != null && !qb.isEmpty()) {
            if (qb.contains("BP")) bpButton.setChecked(true);
            if (qb.contains("Cholesterol")) cholesterolButton.setChecked(true);
            if (qb.contains("Heart")) heartButton.setChecked(true);
            if (qb.contains("Eye")) eyeButton.setChecked(true);
            if (qb.contains("Foot")) footButton.setChecked(true);
            if (qb.contains("Kidney")) kidneyButton.setChecked(true);
        }

        // Attached after the restore so the setChecked calls above do not report back to the
        // activity.
        bpButton.setOnCheckedChangeListener(this);
        cholesterolButton.setOnCheckedChangeListener(this);
        heartButton.setOnCheckedChangeListener(this);
        eyeButton.setOnCheckedChangeListener(this);
        footButton.setOnCheckedChangeListener(this);
        kidneyButton.setOnCheckedChangeListener(this);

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
     * Appends labels in a fixed order, each followed by a space, so the result keeps a trailing
     * space; BP and Eye give "BP Eye ". With nothing checked it returns an empty string. This is
     * the format onActivityCreated reads back with contains.
     */
    public String getOtherProblems() {
        String ret = "";
        if(((ToggleButton) getActivity().findViewById(R.id.bpButton)).isChecked())
            ret += "BP" + " ";
        if(((ToggleButton) getActivity().findViewById(R.id.cholesterolButton)).isChecked())
            ret += "Cholesterol" + " ";
        if(((ToggleButton) getActivity().findViewById(R.id.heartButton)).isChecked())
            ret += "Heart" + " ";
        if(((ToggleButton) getActivity().findViewById(R.id.eyeButton)).isChecked())
            ret += "Eye" + " ";
        if(((ToggleButton) getActivity().findViewById(R.id.footButton)).isChecked())
            ret += "Foot" + " ";
        if(((ToggleButton) getActivity().findViewById(R.id.kidneyButton)).isChecked())
            ret += "Kidney" + " ";
        return ret;
    }


    /**
     * Ignores which button changed and its new state, rebuilding the set from all six toggles in
     * the same format as getOtherProblems. Each report therefore carries the complete current
     * selection.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String ret = "";
        if(((ToggleButton) getActivity().findViewById(R.id.bpButton)).isChecked())
            ret += "BP" + " ";
        if(((ToggleButton) getActivity().findViewById(R.id.cholesterolButton)).isChecked())
            ret += "Cholesterol" + " ";
        if(((ToggleButton) getActivity().findViewById(R.id.heartButton)).isChecked())
            ret += "Heart" + " ";
        if(((ToggleButton) getActivity().findViewById(R.id.eyeButton)).isChecked())
            ret += "Eye" + " ";
        if(((ToggleButton) getActivity().findViewById(R.id.footButton)).isChecked())
            ret += "Foot" + " ";
        if(((ToggleButton) getActivity().findViewById(R.id.kidneyButton)).isChecked())
            ret += "Kidney" + " ";
        mListener.changeOtherConditions(ret);
    }
}
