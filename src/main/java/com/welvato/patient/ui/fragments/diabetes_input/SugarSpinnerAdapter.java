/*
 * Adapter for a spinner of sugar check types. Each string in the list becomes a row with a colored
 * swatch from SugarCheckType.getSugarColor and a text label. getItem returns null and getItemId
 * returns 0 for every position, so code reading the selection has to index the list by position.
 */
package com.welvato.patient.ui.fragments.diabetes_input;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvato.patient.R;
import com.welvato.patient.util.SugarCheckType;

import java.util.ArrayList;
import java.util.List;

public class SugarSpinnerAdapter extends BaseAdapter {
    Context mContext;
    List<String> sugarList;

    /**
     * The list is kept as given, not copied, so later changes to it show up in getCount and
     * getView.
     */
    public SugarSpinnerAdapter(Context context, ArrayList<String> list) {
        mContext = context;
        this.sugarList = list;
    }

    @Override
    public int getCount() {
        return sugarList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and the passed convertView is ignored. mContext must
        // be an Activity for the cast to work.
        convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_sugar_spinner_layout, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.colorView = convertView.findViewById(R.id.item_sugar_spinner_color);
        viewHolder.textView = convertView.findViewById(R.id.item_sugar_spinner_layout_text);
        convertView.setTag(viewHolder);

        // The holder is read straight back from the tag it was just set on, so it is the object
        // created above.
        viewHolder = (ViewHolder) convertView.getTag();

        // Each of the seven known labels shows its own text and color. Any other string shows
        // "All" with the color for "All types of Sugar"; for example "Fasting" shows as "All".
        int colorCode;
        String textToSet = "All";
        switch (sugarList.get(position)) {
            case "After Breakfast":
                textToSet = "After Breakfast";
                colorCode = SugarCheckType.getSugarColor("After Breakfast");
                break;
            case "Before Breakfast":
                textToSet = "Before Breakfast";
                colorCode = SugarCheckType.getSugarColor("Before Breakfast");
                break;
            case "Before Dinner":
                textToSet = "Before Dinner";
                colorCode = SugarCheckType.getSugarColor("Before Dinner");
                break;
            case "After Dinner":
                textToSet = "After Dinner";
                colorCode = SugarCheckType.getSugarColor("After Dinner");
                break;
            case "Before Lunch":
                textToSet = "Before Lunch";
                colorCode = SugarCheckType.getSugarColor("Before Lunch");
                break;
            case "After Lunch":
                textToSet = "After Lunch";
                colorCode = SugarCheckType.getSugarColor("After Lunch");
                break;
            case "At 3 AM":
                textToSet = "At 3 AM";
                colorCode = SugarCheckType.getSugarColor("At 3 AM");
                break;
            default:
                colorCode = SugarCheckType.getSugarColor("All types of Sugar");
                break;
        }

        ((GradientDrawable) viewHolder.colorView.getBackground()).setColor(colorCode);
        viewHolder.textView.setText(textToSet);
        return convertView;
    }

    class ViewHolder {
        ImageView colorView;
        TextView textView;
    }
}
