/*
 * Inflates the exercise list row and binds a date view, two text views with the field names
 * insulin_time and insulin_units, and an animation view through ButterKnife. It then sets all
 * three text views in the bold font. ExerciseViewHolder_ViewBinding does the actual field lookups.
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

public class ExerciseViewHolder extends MyViewHolder
{
    @BindView(R.id.assorted_log_item_date)
    public
    TextView assorted_log_item_date;
    @BindView(R.id.insulin_time)
    public
    TextView insulin_time;
    @BindView(R.id.insulin_units)
    public
    TextView insulin_units;
    @BindView(R.id.sugar_animation_view)
    public View animation_view;
    /**
     * Bind and the font calls must follow super, which takes the inflated row. The three
     * findViewById calls reach the same views that were just bound to the fields, so only the text
     * views get the bold typeface and the animation view is left as inflated.
     */
    public ExerciseViewHolder(final LayoutInflater layoutInflater, final ViewGroup parent) {
        super(layoutInflater.inflate(R.layout.list_item_exercise, parent, false));

        ButterKnife.bind(this, itemView);

        Fonts fonts = Fonts.getInstance(layoutInflater.getContext());
        Typeface boldTypeface = fonts.getPtSansBold();
        ((TextView)itemView.findViewById(R.id.assorted_log_item_date)).setTypeface(boldTypeface);
        ((TextView)itemView.findViewById(R.id.insulin_time)).setTypeface(boldTypeface);
        ((TextView)itemView.findViewById(R.id.insulin_units)).setTypeface(boldTypeface);
    }
}
