/*
 * Holds three text views (test_ref_doctor, sample_time, ref_doc_name). It inflates
 * lab_essential_info_layout, and ButterKnife fills them when the holder is built.
 */
package com.welvato.patient.viewholders.emr;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvato.patient.R;
import com.welvato.patient.viewholders.MyViewHolder;

public class LabDetailViewHolder extends MyViewHolder {

    @BindView(R.id.test_ref_doc)
    public TextView test_ref_doctor;
    @BindView(R.id.sample_time)
    public TextView sample_time;
    @BindView(R.id.ref_doctor_name)
    public TextView ref_doc_name;


    public LabDetailViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The row is inflated detached; parent only supplies layout params.
        super(inflater.inflate(R.layout.lab_essential_info_layout, parent, false));
        ButterKnife.bind(this, itemView);

    }
}
