/*
 * Shows lab test results grouped under template names, one row per test. updateList replaces the
 * list, turning null into an empty list, and refreshes all rows. On each bind the row compares its
 * template name with the previous row's to decide whether to show a grey template heading. It then
 * fills in the test name, the optional range, and the result with its unit, in bold when flagged
 * abnormal, and shows end padding only on the last row.
 */
package com.welvato.patient.adapters.emr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import com.welvato.patient.adapters.CustomAdapter;
import com.welvato.patient.model.emr.LabTestLocal;
import com.welvato.patient.util.L;
import com.welvato.patient.viewholders.emr.LabDataViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LabTestAdapter<VH extends LabDataViewHolder> extends CustomAdapter<VH>{

    /**
     * Never null: it starts empty and updateList replaces null with an empty list, so getItemCount
     * needs no null check.
     */
    private List<LabTestLocal> mData;
    private static final int COLOR_LIGHT_GREY = Color.argb(255, 242, 242, 242);
    private LabDataViewHolder holder;
    private LabTestLocal tests;

    public LabTestAdapter(Context context, boolean isGettingData) {
        super(context, isGettingData);
        mData = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(VH contactsViewHolder, int position) {
        boolean isLastPosition = false;
        // True means the heading is shown. It turns false only when this row and the previous one
        // share a template name; for example, rows named A, A, B show headings on rows 0 and 2.
        boolean samePlacementHeader = true;
        holder = contactsViewHolder;

        try {
            // the template header is shown only when it differs from the previous row's
            if (position >= 1) {
                if (mData.get(position - 1) != null && mData.get(position) != null
                        && mData.get(position - 1).getTemplateName().equals(mData.get(position).getTemplateName())) {
                    samePlacementHeader = false;
                }
            }

            tests = mData.get(position);

            if (samePlacementHeader) {
                holder.template_name.setVisibility(View.VISIBLE);
                holder.template_name.setText(tests.getTemplateName());
                holder.template_name.setBackgroundColor(COLOR_LIGHT_GREY);
            } else {
                holder.template_name.setVisibility(View.GONE);
            }

            holder.test_name.setText(tests.getTestName() + "  ");

            if (!tests.getTestRange().isEmpty()) {
                holder.test_range.setVisibility(View.VISIBLE);
                // String.replace is literal here, so the two-character sequence of a backslash
                // followed by n becomes a separator; real newline characters are left as they are.
                holder.test_range.setText("(" + tests.getTestRange().replace("\\n", " | ") + ") ");
            } else {
                holder.test_range.setVisibility(View.GONE);
            }

            String text = String.valueOf(tests.getTestResult()) + " " + tests.getTestUnit();
            holder.test_result.setText(text);

            if (tests.getTestAbnormality() != 0) {
                holder.test_result.setTypeface(null, Typeface.BOLD);
            } else {
                holder.test_result.setTypeface(null, Typeface.NORMAL);
            }
        } catch (Exception e) {
            L.d("Error in LabTestAdapter");
        }

        isLastPosition = (position == getItemCount()-1);

        if(isLastPosition){
            holder.end_padding.setVisibility(View.VISIBLE);
        }else{
            holder.end_padding.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1023;
    }

    public void updateList(List<LabTestLocal> temp) {
        if(temp == null){
            temp = new ArrayList<>();
        }
        this.mData = temp;
        notifyDataSetChanged();
    }
}
