/*
 * Shows a patient's other-surgery records as recycler rows. updateData swaps in the list and
 * rebinds, getItemCount reports its size, and onBindViewHolder fills each row's header and value
 * text.
 */
package com.welvato.patient.adapters.emr;

import android.content.Context;
import android.view.View;

import com.welvato.patient.adapters.CustomAdapter;
import com.welvato.patient.restfulAPI.model.PatientOtherSurgery;
import com.welvato.patient.viewholders.emr.SurgeriesMyViewHolder;

import java.util.List;

public class SurgeriesAdapter<VH extends SurgeriesMyViewHolder> extends CustomAdapter<VH> {
    private List<PatientOtherSurgery> mData;


    public SurgeriesAdapter(Context context, boolean enabled) {
        super(context, enabled);
    }


    @Override
    public void onBindViewHolder(VH holder, int position) {

        // The header text comes from getTextRemarks and the value text from getTimeOfSurgery.
        final PatientOtherSurgery record = this.mData.get(position);
        String date_of_surgery = record.getTextRemarks();
        String name_of_surgery = record.getTimeOfSurgery();

        holder.disease_header.setText(date_of_surgery);
        holder.disease_value.setText(name_of_surgery);

        // Only the first row shows the section header, so the list reads as one titled section.
        if (position == 0) {
            holder.section_header.setVisibility(View.VISIBLE);
        } else {
            holder.section_header.setVisibility(View.GONE);
        }

        if (position == mData.size() - 1) {
            holder.section_divider.setVisibility(View.GONE);
        } else {
            holder.section_divider.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0 rows, so onBindViewHolder is reached only when mData
        // holds entries.
        return this.mData != null && this.mData.size() > 0 ? this.mData.size() : 0;
    }


    /**
     * Stores the list by reference; later changes to it appear only after another notify.
     */
    public void updateData(List<PatientOtherSurgery> otherSurgery) {
        this.mData = otherSurgery;
        notifyDataSetChanged();
    }

    private boolean isValid(String value) {
        return value != null && !value.isEmpty();
    }

    private boolean isValid(double value) {
        return value != 0;
    }

    private boolean isValid(long value) {
        return value != 0;
    }


    @Override
    public int getItemViewType(int position) {
        return 1012;
    }


}
