/*
 * Holds one lab test row: a template header, test name, result and range text views, plus a bottom
 * padding view. It inflates lab_test_data_layout and is bound by ButterKnife.
 */
package com.welvato.patient.viewholders.emr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvato.patient.R;
import com.welvato.patient.viewholders.MyViewHolder;

public class LabDataViewHolder extends MyViewHolder {

    @BindView(R.id.template_header_text)
    public TextView template_name;
    @BindView(R.id.test_name_alias)
    public TextView test_name;
    /**
     * test_result is the view with id test_unit, so anything written to test_result appears in
     * that view.
     */
    @BindView(R.id.test_unit)
    public TextView test_result;
    @BindView(R.id.test_range)
    public TextView test_range;
    @BindView(R.id.medication_padding_for_bottom)
    public View end_padding;

    public LabDataViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.lab_test_data_layout, parent, false));
        ButterKnife.bind(this, itemView);

    }
}
