/*
 * Row holder for one sugar log entry, with a date, seven sugar readings, a comment area and an
 * animation view. The constructor inflates list_item_sugar_new, binds all the annotated fields,
 * then sets a bold PT Sans font on the date and the seven readings and a regular PT Sans font on
 * the user comment.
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

public class SugarViewHolder extends MyViewHolder {

    @BindView(R.id.assorted_log_item_date)
    public TextView assorted_log_item_date;

    /**
     * The field animation_view is bound to the id sugar_animation_view, and it is kept as a plain
     * View.
     */
    @BindView(R.id.sugar_animation_view)
    public View animation_view;

    @BindView(R.id.assorted_log_item_sugar1)
    public TextView assorted_log_item_sugar1;

    @BindView(R.id.assorted_log_item_sugar2)
    public TextView assorted_log_item_sugar2;

    @BindView(R.id.assorted_log_item_sugar3)
    public TextView assorted_log_item_sugar3;

    @BindView(R.id.assorted_log_item_sugar4)
    public TextView assorted_log_item_sugar4;

    @BindView(R.id.assorted_log_item_sugar5)
    public TextView assorted_log_item_sugar5;

    @BindView(R.id.assorted_log_item_sugar6)
    public TextView assorted_log_item_sugar6;

    @BindView(R.id.assorted_log_item_sugar7)
    public TextView assorted_log_item_sugar7;

    /**
     * The comment container is held separately from the comment text, so its visibility can be set
     * apart from the text's content.
     */
    @BindView(R.id.sugar_comment_layout)
    public View sugar_comment_layout;

    @BindView(R.id.sugar_user_comment)
    public TextView sugar_user_comment;

    /**
     * The layout is inflated without attaching it to viewGroup; that parent is used only for the
     * layout parameters.
     */
    public SugarViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        super(inflater.inflate(R.layout.list_item_sugar_new, viewGroup, false));

        // Binding needs all eleven annotated ids to be in list_item_sugar_new.
        ButterKnife.bind(this, this.itemView);

        Typeface bold_font = Fonts.getInstance(inflater.getContext()).getPtSansBold();
        // The typeface calls that follow look each view up again by id on itemView and cast it to
        // TextView, so each id must name a TextView.
        Typeface regular_font = Fonts.getInstance(inflater.getContext()).getPtSansRegular();

        ((TextView) itemView.findViewById(R.id.assorted_log_item_sugar1)).setTypeface(bold_font);
        ((TextView) itemView.findViewById(R.id.assorted_log_item_sugar2)).setTypeface(bold_font);
        ((TextView) itemView.findViewById(R.id.assorted_log_item_sugar3)).setTypeface(bold_font);
        ((TextView) itemView.findViewById(R.id.assorted_log_item_sugar4)).setTypeface(bold_font);
        ((TextView) itemView.findViewById(R.id.assorted_log_item_sugar5)).setTypeface(bold_font);
        ((TextView) itemView.findViewById(R.id.assorted_log_item_sugar6)).setTypeface(bold_font);
        ((TextView) itemView.findViewById(R.id.assorted_log_item_sugar7)).setTypeface(bold_font);
        ((TextView) itemView.findViewById(R.id.sugar_user_comment)).setTypeface(regular_font);
        ((TextView) itemView.findViewById(R.id.assorted_log_item_date)).setTypeface(bold_font);

    }
}
