/*
 * Inflates the visit essential-info layout without attaching it to the container, then binds its
 * text view and SOAP container fields through ButterKnife.
 */
package com.welvato.patient.viewholders.emr;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvato.patient.R;
import com.welvato.patient.viewholders.MyViewHolder;

public class VisitDetailViewHolder extends MyViewHolder {
    @BindView(R.id.dump_all_visit_data) public TextView dump_all_visit_data;
    @BindView(R.id.soap_layout_container) public ViewGroup soap_layout_container;

    public VisitDetailViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(inflater.inflate(R.layout.visit_essential_info_layout, container, false));
        // Binding must follow super, because it reads the ids from the itemView set there.
        ButterKnife.bind(this, this.itemView);
    }
}
