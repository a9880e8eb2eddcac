/*
 * Builds one insulin log row: it inflates the row layout, then has ButterKnife fill fields for the
 * date, an animation view, three brand texts, three dosage texts and three brand display
 * containers. It then gives the date and all six brand and dosage texts the getPtSansBold typeface
 * from Fonts.
 */
package com.welvato.patient.viewholders;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvato.patient.R;
import com.welvato.patient.util.Fonts;

public class InsulinViewHolder extends MyViewHolder {

    @BindView(R.id.assorted_log_item_date)
    public TextView assorted_log_item_date;
    @BindView(R.id.sugar_animation_view)
    public View animation_view;
    @BindView(R.id.insulin_brand1)
    public TextView insulin_brand1;
    @BindView(R.id.insulin_brand2)
    public TextView insulin_brand2;
    @BindView(R.id.insulin_brand3)
    public TextView insulin_brand3;
    @BindView(R.id.insulin_type1_dosage)
    public TextView insulin_type1_dosage;
    @BindView(R.id.insulin_type2_dosage)
    public TextView insulin_type2_dosage;
    @BindView(R.id.insulin_type3_dosage)
    public TextView insulin_type3_dosage;
    @BindView(R.id.insulin_brand1_display_layout)
    public View insulin_brand1_display_layout;
    @BindView(R.id.insulin_brand2_display_layout)
    public View insulin_brand2_display_layout;
    @BindView(R.id.insulin_brand3_display_layout)
    public View insulin_brand3_display_layout;

    public InsulinViewHolder(LayoutInflater inflater, ViewGroup container) {
        // Passing the parent with attachToRoot false supplies layout params without attaching;
        // RecyclerView attaches the row itself.
        super(inflater.inflate(R.layout.list_item_insulin, container, false));
        // This runs after super so itemView exists; it is the same ButterKnife.bind call the other
        // holders use, written fully qualified.
        butterknife.ButterKnife.bind(this,itemView);
        // One typeface is fetched here and shared by all seven texts below.
        Typeface sfTypeface = Fonts.getInstance(inflater.getContext()).getPtSansBold();


        // Each findViewById returns the same view the binding already stored in the matching
        // field, so the styling reaches the bound TextViews.
        TextView date = itemView.findViewById(R.id.assorted_log_item_date);
        date.setTypeface(sfTypeface);
        TextView brand1 = itemView.findViewById(R.id.insulin_brand1);
        brand1.setTypeface(sfTypeface);
        TextView brand2 = itemView.findViewById(R.id.insulin_brand2);
        brand2.setTypeface(sfTypeface);
        TextView brand3 = itemView.findViewById(R.id.insulin_brand3);
        brand3.setTypeface(sfTypeface);
        TextView type1 = itemView.findViewById(R.id.insulin_type1_dosage);
        type1.setTypeface(sfTypeface);
        TextView type2 = itemView.findViewById(R.id.insulin_type2_dosage);
        type2.setTypeface(sfTypeface);
        TextView type3 = itemView.findViewById(R.id.insulin_type3_dosage);
        type3.setTypeface(sfTypeface);
    }

}
