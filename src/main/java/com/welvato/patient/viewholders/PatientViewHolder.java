/*
 * Builds one patient list row by inflating its layout and having ButterKnife fill the name, email,
 * mobile, status, whole-item, doctor name and doctor name container fields; no typefaces are set
 * here.
 */
package com.welvato.patient.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvato.patient.R;

public class PatientViewHolder extends MyViewHolder {

    @BindView(R.id.patient_list_name)
    public TextView patient_list_name;
    @BindView(R.id.patient_list_email)
    public TextView patient_list_email;
    @BindView(R.id.patient_list_mobile)
    public TextView patient_list_mobile;
    @BindView(R.id.patient_list_status)
    public TextView patient_list_status;
    @BindView(R.id.patient_list_item)
    public View patient_list_item;
    @BindView(R.id.doctor_name)
    public TextView doctor_name;
    @BindView(R.id.doctor_name_layout)
    public LinearLayout doctor_name_layout;

    public PatientViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(inflater.inflate(R.layout.view_holder_patient, container, false));
        // Binding needs itemView, which exists only after super; a missing id throws here.
        butterknife.ButterKnife.bind(this, itemView);
    }

}
