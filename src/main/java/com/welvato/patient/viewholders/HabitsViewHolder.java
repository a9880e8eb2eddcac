/*
 * Builds one habits list row: it inflates the row layout, then has ButterKnife fill the annotated
 * fields with the date text, the animation view, the four indicator images (bound to the food,
 * sleep, water and exercise ids) and the comment views, and finally sets the date text in the
 * getPtSansBold typeface from Fonts.
 */
package com.welvato.patient.viewholders;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvato.patient.R;
import com.welvato.patient.util.Fonts;

public class HabitsViewHolder extends MyViewHolder {

    @BindView(R.id.assorted_log_item_date)
    public TextView assorted_log_item_date;
    @BindView(R.id.sugar_animation_view)
    public View animation_view;
    @BindView(R.id.food_indicator)
    public ImageView assorted_log_item_sugar1;
    @BindView(R.id.sleep_indicator)
    public ImageView assorted_log_item_sugar2;
    @BindView(R.id.water_indicator)
    public ImageView assorted_log_item_sugar3;
    @BindView(R.id.exercise_indicator)
    public ImageView assorted_log_item_sugar4;
    @BindView(R.id.sugar_comment_layout)
    public View sugar_comment_layout;
    @BindView(R.id.sugar_user_comment)
    public TextView sugar_user_comment;

    public HabitsViewHolder(LayoutInflater inflater, ViewGroup container) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching the row to RecyclerView.
        super(inflater.inflate(R.layout.list_item_habits, container, false));
        // This must come after super, which stores itemView; any annotated id missing from the
        // layout makes binding throw here.
        ButterKnife.bind(this,itemView);
        Typeface sfTypeface = Fonts.getInstance(inflater.getContext()).getPtSansBold();
        Typeface sfTypefaceRegular = Fonts.getInstance(inflater.getContext()).getPtSansRegular();
        TextView date = itemView.findViewById(R.id.assorted_log_item_date);
        date.setTypeface(sfTypeface);
    }

}
