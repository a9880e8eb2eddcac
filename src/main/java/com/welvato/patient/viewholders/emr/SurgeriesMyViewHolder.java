/*
 * Holds one surgery row with the same four fields and ids as the disease and allergy holders, but
 * inflates summary_surgeries_item_layout. ButterKnife fills the fields in the constructor.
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

public class SurgeriesMyViewHolder extends MyViewHolder {
    @BindView(R.id.disease_header)
    public TextView disease_header;
    @BindView(R.id.disease_value)
    public TextView disease_value;
    @BindView(R.id.section_divider)
    public View section_divider;
    @BindView(R.id.section_header)
    public View section_header;


    public SurgeriesMyViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // false: parent supplies only layout params, and the row is not attached here.
        super(inflater.inflate(R.layout.summary_surgeries_item_layout, parent, false));
        ButterKnife.bind(this, itemView);

    }
}
