/*
 * Holds one medical profile row: a text view, a GridLayout of basic items, a LinearLayout of life
 * style items, and three section views. It inflates summary_medical_item_layout and is bound by
 * ButterKnife.
 */
package com.welvato.patient.viewholders.emr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvato.patient.R;
import com.welvato.patient.viewholders.MyViewHolder;

public class MedicalProfileMyViewHolder extends MyViewHolder {

    @BindView(R.id.dump_all_medical_profile)
    public TextView dump_all_medical_profile;
    /**
     * This field is the framework android.widget.GridLayout, so the layout must use exactly that
     * class at this id, or the typed lookup fails.
     */
    @BindView(R.id.medical_profile_basic_item_container)
    public GridLayout medical_profile_basic_item_container;
    @BindView(R.id.medical_profile_life_style_item_container)
    public LinearLayout medical_profile_life_style_item_container;
    @BindView(R.id.summary_medical_basic_profile)
    public View summary_medical_basic_profile;
    @BindView(R.id.medical_profile_life_style)
    public View medical_profile_life_style;
    @BindView(R.id.medical_profile_layout)
    public View medical_profile_layout;


    public MedicalProfileMyViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.summary_medical_item_layout, parent, false));
        ButterKnife.bind(this, itemView);

    }
}
