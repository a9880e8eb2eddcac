/*
 * Holds one medication row: a name, two sub texts, an icon beside the second sub text, and an
 * alarm icon. It inflates visit_medication_item_layout and is bound by ButterKnife.
 */
package com.welvato.patient.viewholders.emr;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvato.patient.R;
import com.welvato.patient.util.Fonts;
import com.welvato.patient.viewholders.MyViewHolder;

public class MedicationMyViewHolder extends MyViewHolder {

    @BindView(R.id.medication_name)
    public TextView medication_name;
    @BindView(R.id.medication_sub_text1)
    public TextView medication_sub_text1;
    @BindView(R.id.medication_sub_text2)
    public TextView medication_sub_text2;
    @BindView(R.id.medication_sub_text2_icon)
    public ImageView medication_sub_text2_icon;
    @BindView(R.id.medication_alarm)
    public ImageView medication_alarm;


    public MedicationMyViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The row is inflated detached from parent. ButterKnife.bind must follow so that all five
        // fields are set before the constructor returns.
        super(inflater.inflate(R.layout.visit_medication_item_layout, parent, false));
        ButterKnife.bind(this, itemView);
        Fonts.getInstance(inflater.getContext()).getOpenSans();

    }
}
