/*
 * Shows habit cursor rows in HabitsViewHolder rows: four coloured indicators and a two-line
 * visit-date label. bindView turns the row into a HabitsLocal, reads scores for diet, sleep, water
 * and exercise from its stored JSON text, and colours each indicator with getBackgroundColor. A
 * tap on the row's action view records an analytics event and opens HabitsInputActivity for that
 * row's visit date.
 */
package com.welvato.patient.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.welvato.patient.R;
import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.welvato.patient.model.HabitsLocal;
import com.welvato.patient.ui.activities.HabitsInputActivity;
import com.welvato.patient.util.WelvaToTimeUtils;
import com.welvato.patient.viewholders.HabitsViewHolder;

import org.json.JSONObject;

public class HabitsAdapter<VH extends HabitsViewHolder> extends MyCursorAdapter<VH> {

    /**
     * Set from the tapped view's tag just before its visit date is read for the intent extra.
     */
    HabitsLocal selectedHabit = null;

    public HabitsAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    /**
     * Left empty because nothing taken from the cursor is kept between binds.
     */
    @Override
    protected void onCursorChanged(Cursor cursor) {
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same constant for every position, so all rows use one view type.
        return 1022;
    }

    @Override
    public void newView(VH viewHolder) {
    }

    @Override
    public void bindView(VH holder, Cursor cursor, int position) {
        HabitsLocal data = HabitsLocal.convertToHabit(cursor);
        String habitStr = data.getHabit();
        //[diet,sleep,water,exercise]
        long[] habits = new long[3000];
        // A missing key gives 0 rather than an error. For example, {"diet":2} gives diet 2 and 0
        // for sleep, water and exercise.
        try {
            JSONObject json = new JSONObject(habitStr);

            habits[1002] = json.has("diet")?json.getLong("diet"):0;;
            habits[1003] = json.has("sleep")?json.getLong("sleep"):0;;
            habits[1004] = json.has("water")?json.getLong("water"):0;
            habits[1005] = json.has("exercise")?json.getLong("exercise"):0;
        } catch (Exception e) {
            e.printStackTrace();
            // Unreadable stored text scores 0 for every habit, giving the grey "no value" colour.
            habits = new long[3000];
        }
        try {
            // The indicator backgrounds must be GradientDrawables. If the cast
            // fails, the indicators keep the colours from their previous bind.
            GradientDrawable backgroundGradient = (GradientDrawable) holder.assorted_log_item_sugar1.getBackground();
            // The four indicators take the diet, sleep, water and exercise scores in that order.
            backgroundGradient.setColor(getBackgroundColor(habits[1002]));

            GradientDrawable backgroundGradient2 = (GradientDrawable) holder.assorted_log_item_sugar2.getBackground();
            backgroundGradient2.setColor(getBackgroundColor(habits[1003]));

            GradientDrawable backgroundGradient3 = (GradientDrawable) holder.assorted_log_item_sugar3.getBackground();
            backgroundGradient3.setColor(getBackgroundColor(habits[1004]));

            GradientDrawable backgroundGradient4 = (GradientDrawable) holder.assorted_log_item_sugar4.getBackground();
            backgroundGradient4.setColor(getBackgroundColor(habits[1005]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The label uses the visit date, with the date on the first line and the month on the
        // second.
        holder.assorted_log_item_date.setText(WelvaToTimeUtils.getDate(data.getVisitDate()) + "\n" + WelvaToTimeUtils.getMonth(data.getVisitDate()));

        // The tag lets the shared listener know which row's visit date to open.
        holder.animation_view.setTag(data);
        holder.animation_view.setOnClickListener(moreOptionsClickListener);
    }

    private View.OnClickListener moreOptionsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selectedHabit = (HabitsLocal) view.getTag();
            GoogleAnalyticHelper.sendCustomEvent(mContext, "CATEGORY_TRACK_HABIT", "ACTION_HABITS_INPUT_SCREEN");
            Intent intent = new Intent(mContext, HabitsInputActivity.class);
            // The input screen gets only the visit date under SELECTED_DATE, not the habit object.
            intent.putExtra("SELECTED_DATE", selectedHabit.getVisitDate());
            mContext.startActivity(intent);
            ((AppCompatActivity) mContext).overridePendingTransition(R.anim.zoom_enter, R.anim.stay);
        }
    };

    /**
     * Scores 1, 2 and 3 each get their own colour, and 0 and every other value share one colour.
     * The long is cast to int first, so 4 and -1 get the shared colour, and 4294967297 casts to 1.
     */
    public static int getBackgroundColor(long value) {
        switch ((int) value) {
            case 0:
                return Color.parseColor("#66CCCCCC");
            case 1:
                return Color.parseColor("#ffff5722");
            case 2:
                return Color.parseColor("#ffFF9800");
            case 3:
                return Color.parseColor("#ff00b050");
            default:
                return Color.parseColor("#66CCCCCC");
        }
    }
}
