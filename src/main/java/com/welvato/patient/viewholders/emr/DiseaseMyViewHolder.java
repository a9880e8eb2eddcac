/*
 * Holds the header, value, divider and section header views of one disease row. It inflates
 * summary_diseases_item_layout and is filled by ButterKnife. Its fields and ids match the allergy
 * and surgery holders; only the inflated layout differs.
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

public class DiseaseMyViewHolder extends MyViewHolder {

    @BindView(R.id.disease_header)
    public TextView disease_header;
    @BindView(R.id.disease_value)
    public TextView disease_value;
    @BindView(R.id.section_divider)
    public View section_divider;
    @BindView(R.id.section_header)
    public View section_header;

    public DiseaseMyViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.summary_diseases_item_layout, parent, false));
        ButterKnife.bind(this, itemView);

    }
}
