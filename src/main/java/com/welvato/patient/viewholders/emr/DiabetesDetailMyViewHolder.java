/*
 * Holds one diabetes profile row. The constructor inflates summary_diabetes_item_layout, and
 * ButterKnife binds a text view, a LinearLayout container and a summary view.
 */
package com.welvato.patient.viewholders.emr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvato.patient.R;
import com.welvato.patient.viewholders.MyViewHolder;

public class DiabetesDetailMyViewHolder extends MyViewHolder {

    @BindView(R.id.dump_all_diabetes_profile)
    public TextView dump_all_diabetes_profile;
    @BindView(R.id.diabetes_profile_linear_layout)
    public LinearLayout diabetes_profile_linear_layout;
    @BindView(R.id.summary_diabetes_profile)
    public View summary_diabetes_profile;
    /**
     * A plain public string that no view is bound to. It starts as "Diabetes Type", and callers
     * may read or replace it.
     */
    public String diabetes_type = "Diabetes Type";


    public DiabetesDetailMyViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.summary_diabetes_item_layout, parent, false));
        ButterKnife.bind(this, itemView);

    }
}
