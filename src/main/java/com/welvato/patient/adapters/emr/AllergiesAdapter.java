/*
 * Lists allergies one row each, with the name, a "(Drug allergy)" mark when the drug flag is 1,
 * and the remarks; updateData swaps in a new list and redraws everything.
 */
package com.welvato.patient.adapters.emr;

import android.content.Context;
import android.view.View;

import com.welvato.patient.adapters.CustomAdapter;
import com.welvato.patient.restfulAPI.model.Allergy;
import com.welvato.patient.viewholders.emr.AllergiesMyViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AllergiesAdapter<VH extends AllergiesMyViewHolder> extends CustomAdapter<VH> {

    private List<Allergy> mData = new ArrayList<>();

    public AllergiesAdapter(Context context, boolean deletable) {
        super(context, deletable);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // getIsDrugAllergy must not return null, because longValue unboxes it on the next line.
        Allergy data = mData.get(position);
        String allergyName = data.getAllergyName();
        String allergyRemarks = data.getAllergyRemarks();
        Long isDrugAllergy = data.getIsDrugAllergy();

        holder.disease_header.setText(allergyName + (isValid(isDrugAllergy.longValue()) ? "(Drug allergy)" : ""));
        holder.disease_value.setText(allergyRemarks);

        // The section header shows only on the first row and the divider only on the last; both
        // are set either way because holders are recycled.
        if (position == 0) {
            holder.section_header.setVisibility(View.VISIBLE);
        } else {
            holder.section_header.setVisibility(View.GONE);
        }
        if (position == mData.size() - 1) {
            holder.section_divider.setVisibility(View.VISIBLE);
        } else {
            holder.section_divider.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1011;
    }

    @Override
    public int getItemCount() {
        // A null list from updateData counts as empty, so nothing is bound.
        if (mData != null && mData.size() > 0)
            return mData.size();
        return 0;
    }

    public void updateData(List<Allergy> newData) {
        mData = newData;
        notifyDataSetChanged();
    }

    private boolean isValid(String field) {
        return !(field == null || field.isEmpty());
    }

    private boolean isValid(double field) {
        return field != 0;
    }

    private boolean isValid(long field) {
        // Only the value 1 counts as true; 0, 2 or -1 all give false.
        return field != 0 && field == 1;
    }
}
