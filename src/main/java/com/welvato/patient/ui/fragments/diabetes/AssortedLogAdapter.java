/*
 * Renders a list of logged health entries as rows grouped by calendar day, with up to seven sugar
 * readings in a single row for one entry type. getView rebuilds each row from the entry at its
 * position, comparing its observation day with today and with the previous entry to choose the
 * header text and whether the header shows. The selected index set by callers is stored here and
 * read on each getView pass to mark one row as selected. SugarViewHolder caches the row's views,
 * and SugarMap pairs a reading with its label while readings are packed into the free slots.
 */
package com.welvato.patient.ui.fragments.diabetes;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvato.patient.R;
import com.welvato.patient.model.LoggedDataValue;
import com.welvato.patient.util.Fonts;
import com.welvato.patient.util.WelvaToTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Row views are recycled, so every visual property that can vary between entries is set on each
 * getView call, not only when a row is first inflated.
 */
public class AssortedLogAdapter extends BaseAdapter {
	private Context mContext;
	private List<LoggedDataValue> mList;
	/**
	 * Both colours are replaced from resources in the constructor, so black applies only if those
	 * lookups are skipped.
	 */
	private int todayColor = Color.BLACK;
	private int otherDayColor = Color.BLACK;
	/**
	 * -1 means no row is selected, and getView then clears selection on every row.
	 */
	private int selectedIndex = -1;

	/**
	 * The context must be an Activity, because getView casts it to get a LayoutInflater; a plain
	 * application context would throw ClassCastException on the first inflation.
	 */
	public AssortedLogAdapter(Context context, ArrayList<LoggedDataValue> list) {
		mContext = context;
		mList = list;

		todayColor = ContextCompat.getColor(mContext, R.color.app_primary_color_blue);
		otherDayColor = ContextCompat.getColor(context, R.color.black_text_color);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked for a position in it.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Reads the entry at position, and for position > 0 also the entry before it, so the list must
	 * be ordered so that entries of the same day sit next to each other.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
			// Inflated without a parent, so the row's root layout parameters from XML are not
			// applied by this call.
			v = inflater.inflate(R.layout.assorted_list_item, null);

			SugarViewHolder holder = new SugarViewHolder();
			holder.mDateHeader = (TextView) v
					.findViewById(R.id.assorted_log_item_date_text);
			holder.topMarginView = v.findViewById(R.id.assorted_log_item_top_margin_view);

			holder.main_data_layout = v.findViewById(R.id.main_data_layout);
			holder.sugar2Layout = v.findViewById(R.id.assorted_item_sugar2_layout);
			holder.sugar3Layout = v.findViewById(R.id.assorted_item_sugar3_layout);
			holder.sugar4Layout = v.findViewById(R.id.assorted_item_sugar4_layout);
			holder.sugar5Layout = v.findViewById(R.id.assorted_item_sugar5_layout);
			holder.sugar6Layout = v.findViewById(R.id.assorted_item_sugar6_layout);
			holder.sugar7Layout = v.findViewById(R.id.assorted_item_sugar7_layout);

			holder.mText1 = v.findViewById(R.id.assorted_log_item_text1);
			holder.mText1.setTypeface(Fonts.getInstance(mContext).getPtSansBold());
			holder.mText2 = v.findViewById(R.id.assorted_log_item_text2);
			holder.mText3 = v.findViewById(R.id.assorted_log_item_text3);


			holder.sugar2 = v.findViewById(R.id.assorted_log_item_sugar2);
			holder.sugar2SubText = v.findViewById(R.id.assorted_log_item_sugar2SubText);
			holder.sugar3 = v.findViewById(R.id.assorted_log_item_sugar3);
			holder.sugar3SubText = v.findViewById(R.id.assorted_log_item_sugar3SubText);
			holder.sugar4 = v.findViewById(R.id.assorted_log_item_sugar4);
			holder.sugar4SubText = v.findViewById(R.id.assorted_log_item_sugar4SubText);
			holder.sugar5 = v.findViewById(R.id.assorted_log_item_sugar5);
			holder.sugar5SubText = v.findViewById(R.id.assorted_log_item_sugar5SubText);
			holder.sugar6 = v.findViewById(R.id.assorted_log_item_sugar6);
			holder.sugar6SubText = v.findViewById(R.id.assorted_log_item_sugar6SubText);
			holder.sugar7 = v.findViewById(R.id.assorted_log_item_sugar7);
			holder.sugar7SubText = v.findViewById(R.id.assorted_log_item_sugar7SubText);
			
			holder.dotColorView = (ImageView) v
					.findViewById(R.id.assorted_log_item_date_text_dot_view);
			// The holder is stored on the row so recycled rows skip the findViewById lookups.
			v.setTag(holder);
		}

		LoggedDataValue m = mList.get(position);

		// Recycled rows keep the holder set when they were first inflated.
		SugarViewHolder holder = (SugarViewHolder) v.getTag();

		// Extra reading slots start hidden so a recycled row from an entry with more readings does
		// not show stale values; the switch below reopens only the slots it fills.
		holder.sugar2Layout.setVisibility(View.GONE);
		holder.sugar3Layout.setVisibility(View.GONE);
		holder.sugar4Layout.setVisibility(View.GONE);
		holder.sugar5Layout.setVisibility(View.GONE);
		holder.sugar6Layout.setVisibility(View.GONE);
		holder.sugar7Layout.setVisibility(View.GONE);

		long obsTime = m.getObservationTime();

		// Calendar uses the device's default time zone, so the day boundary and the "Today" test
		// follow local time.
		Calendar obsCal = Calendar.getInstance();
		obsCal.setTimeInMillis(obsTime);
		int obsDay = obsCal.get(Calendar.DAY_OF_MONTH);
		int obsMonth = obsCal.get(Calendar.MONTH);
		int obsYear = obsCal.get(Calendar.YEAR);

		Calendar todayCal = Calendar.getInstance();
		int day = todayCal.get(Calendar.DAY_OF_MONTH);

		int month = todayCal.get(Calendar.MONTH);
		int year = todayCal.get(Calendar.YEAR);

		// The dot's background must be a GradientDrawable in the layout or this cast fails; it is
		// tinted with todayColor on every row.
		GradientDrawable gradientDrawable = (GradientDrawable) holder.dotColorView
				.getBackground();
		gradientDrawable.setColor(todayColor);

		// Only day, month and year are compared, so any time on the current local date counts as
		// today.
		if ((obsDay == day) && (obsMonth == month) && (obsYear == year)) {
			holder.mDateHeader.setText("Today");
			holder.mDateHeader.setTextColor(todayColor);
		} else {
			holder.mDateHeader.setText(WelvaToTimeUtils.getDateAndMonth(obsTime));
			holder.mDateHeader.setTextColor(otherDayColor);
		}

		// Only the first entry of each day shows the date header
		if (position > 0) {
			// A fresh Calendar is built per call rather than cached, since the previous entry
			// differs at each position.
			long prevObsTime = mList.get(position - 1).getObservationTime();
			Calendar prevObsCal = Calendar.getInstance();
			prevObsCal.setTimeInMillis(prevObsTime);
			int prevObsDay = prevObsCal.get(Calendar.DAY_OF_MONTH);

			int prevObsMonth = prevObsCal.get(Calendar.MONTH);

			int prevObsYear = prevObsCal.get(Calendar.YEAR);

			if ((obsDay == prevObsDay) && (obsMonth == prevObsMonth)
					&& (obsYear == prevObsYear)) {
				// INVISIBLE keeps the header's width so follow-on rows stay aligned under the
				// first row of the day, while the top margin view is removed to pack rows of one
				// day together.
				holder.mDateHeader.setVisibility(View.INVISIBLE);

				holder.dotColorView.setVisibility(View.INVISIBLE);
				holder.topMarginView.setVisibility(View.GONE);
			}else{
				holder.mDateHeader.setVisibility(View.VISIBLE);

				holder.dotColorView.setVisibility(View.VISIBLE);
				holder.topMarginView.setVisibility(View.VISIBLE);
			}
		}else{
			// Position 0 has no predecessor, so it always opens a day group.
			holder.mDateHeader.setVisibility(View.VISIBLE);

			holder.dotColorView.setVisibility(View.VISIBLE);
			holder.topMarginView.setVisibility(View.VISIBLE);
		}

		// For data type 4 these second and third texts are overwritten below by the first non-zero
		// reading.
		holder.mText1.setText(m.getText1());
		holder.mText2.setText(m.getText2());
		holder.mText3.setText(m.getText3());

		// Selection is written in both branches so a recycled row never carries over a selected
		// state from another position.
		if(selectedIndex != -1 && position == selectedIndex){
			holder.main_data_layout.setSelected(true);
		}else{
			holder.main_data_layout.setSelected(false);
		}

		// Only entries whose data type equals 4 take the multi-reading layout; all others show
		// just the three texts.
		if (m.getDataType() == 4) {
			HashMap<Integer, SugarMap> sugarMaps = new HashMap<Integer, SugarMap>();
			// index ends as the count of non-zero readings and is also the next free key, so keys
			// run 0..index-1 with no gaps and the loop below never misses a key.
			int index = 0;
			// Collect the non-zero readings in display order
			if(m.getSugar1() != 0){
				sugarMaps.put(index, new SugarMap(m.getSugar1(), "Before Breakfast"));
				index++;
			}
			if(m.getSugar2() != 0){
				sugarMaps.put(index, new SugarMap(m.getSugar2(), "After Breakfast"));
				index++;
			}
			if(m.getSugar3() != 0){
				sugarMaps.put(index, new SugarMap(m.getSugar3(), "Before Lunch"));
				index++;
			}
			if(m.getSugar4() != 0){
				sugarMaps.put(index, new SugarMap(m.getSugar4(), "After Lunch"));
				index++;
			}
			if(m.getSugar5() != 0){
				sugarMaps.put(index, new SugarMap(m.getSugar5(), "Before Dinner"));
				index++;
			}
			if(m.getSugar6() != 0){
				sugarMaps.put(index, new SugarMap(m.getSugar6(), "After Dinner"));
				index++;
			}
			if(m.getSugar7() != 0){
				sugarMaps.put(index, new SugarMap(m.getSugar7(), "3 AM"));
				index++;
			}
			SugarMap sugarMap = null;
			// Example: readings 0, 140, 0, 0, 110, 0, 0 give keys 0 → (140, After Breakfast) and 1
			// → (110, Before Dinner); index is 2, so the first reading fills mText2/mText3, the
			// second fills the sugar2 slot, and sugar3 to sugar7 stay GONE.
			for(int i=0;i<index;i++){
				switch(i){
				case 0:
					sugarMap = sugarMaps.get(0);
					// Slot 0 reuses the main text views and has no layout to unhide, unlike slots
					// 1 to 6.
					holder.mText2.setText(""+sugarMap.getValue());
					holder.mText3.setText(""+sugarMap.getText());
					break;
				case 1:
					sugarMap = sugarMaps.get(1);
					holder.sugar2.setText(""+sugarMap.getValue());
					holder.sugar2SubText.setText(""+sugarMap.getText());
					holder.sugar2Layout.setVisibility(View.VISIBLE);
					break;
				case 2:
					sugarMap = sugarMaps.get(2);
					holder.sugar3.setText(""+sugarMap.getValue());
					holder.sugar3SubText.setText(""+sugarMap.getText());
					holder.sugar3Layout.setVisibility(View.VISIBLE);
					break;
				case 3:
					sugarMap = sugarMaps.get(3);
					holder.sugar4.setText(""+sugarMap.getValue());
					holder.sugar4SubText.setText(""+sugarMap.getText());
					holder.sugar4Layout.setVisibility(View.VISIBLE);
					break;
				case 4:
					sugarMap = sugarMaps.get(4);
					holder.sugar5.setText(""+sugarMap.getValue());
					holder.sugar5SubText.setText(""+sugarMap.getText());
					holder.sugar5Layout.setVisibility(View.VISIBLE);
					break;
				case 5:
					sugarMap = sugarMaps.get(5);
					holder.sugar6.setText(""+sugarMap.getValue());
					holder.sugar6SubText.setText(""+sugarMap.getText());
					holder.sugar6Layout.setVisibility(View.VISIBLE);
					break;
				case 6:
					sugarMap = sugarMaps.get(6);
					holder.sugar7.setText(""+sugarMap.getValue());
					holder.sugar7SubText.setText(""+sugarMap.getText());
					holder.sugar7Layout.setVisibility(View.VISIBLE);
					break;
					
				}
			}


		}
		return v;
	}

	/**
	 * Only swaps the backing list; callers must call notifyDataSetChanged for visible rows to
	 * redraw.
	 */
	public void setData(ArrayList<LoggedDataValue> list) {
		mList = list;
	}


	/**
	 * Holds every view getView writes, filled once per inflated row; the sugarN fields map to the
	 * second through seventh reading slots, not to the sugarN getters of the entry.
	 */
	class SugarViewHolder {
		TextView mDateHeader;
		TextView mText1;
		TextView mText2;
		TextView mText3;
		ImageView dotColorView;
		View topMarginView;
		
		View sugar2Layout;
		View sugar3Layout;
		View sugar4Layout;
		View sugar5Layout;
		View sugar6Layout;
		View sugar7Layout;

		TextView sugar2;
		TextView sugar3;
		TextView sugar4;
		TextView sugar5;
		TextView sugar6;
		TextView sugar7;

		TextView sugar2SubText;
		TextView sugar3SubText;
		TextView sugar4SubText;
		TextView sugar5SubText;
		TextView sugar6SubText;
		TextView sugar7SubText;
		
		View main_data_layout;

	}
	
	/**
	 * Pairs a non-zero reading with its label so readings can be packed into consecutive slots
	 * regardless of which meal they came from.
	 */
	class SugarMap{
		String text;
		long value;
		
		SugarMap(long value, String text){
			this.value = value;
			this.text = text;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public long getValue() {
			return value;
		}

		public void setValue(long value) {
			this.value = value;
		}
	}
}
