/*
 * Inflates the blood-pressure list row, binds its date, time, systolic and diastolic text views
 * and an animation view through ButterKnife, then sets all four text views in the bold font. The
 * matching BPViewHolder_ViewBinding class does the field lookups when bind runs.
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

public class BPViewHolder extends MyViewHolder
{
    @BindView(R.id.assorted_log_item_date)
    public
    TextView assorted_log_item_date;
    @BindView(R.id.bp_time)
    public
    TextView bp_time;
    @BindView(R.id.bp_systolic)
    public
    TextView bp_systolic;
    @BindView(R.id.bp_diastolic)
    public
    TextView bp_diastolic;
    @BindView(R.id.sugar_animation_view)
    public View animation_view;
    /**
     * Inflates with attachToRoot false, so the parent only provides layout parameters and the row
     * is not added to it yet. The bind and font calls run after super, which receives the inflated
     * row; they work on the view stored from that row as itemView. Fonts are set by fresh
     * findViewById lookups, which return the same views that bind just put in the fields.
     */
    public BPViewHolder(final LayoutInflater layoutInflater, final ViewGroup parent) {

        super(layoutInflater.inflate(R.layout.list_item_bp, parent, false));

        ButterKnife.bind(this, itemView);

        Fonts fonts = Fonts.getInstance(layoutInflater.getContext());
        Typeface boldTypeface = fonts.getPtSansBold();
        ((TextView)itemView.findViewById(R.id.assorted_log_item_date)).setTypeface(boldTypeface);
        ((TextView)itemView.findViewById(R.id.bp_time)).setTypeface(boldTypeface);
        ((TextView)itemView.findViewById(R.id.bp_systolic)).setTypeface(boldTypeface);
        ((TextView)itemView.findViewById(R.id.bp_diastolic)).setTypeface(boldTypeface);
    }
}
