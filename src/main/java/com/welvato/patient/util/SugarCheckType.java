/*
 * Converts sugar check types between int codes and display labels, and picks a display colour for
 * a label. Codes 0–6 name single checks and 100 stands for all types. getSugarTypeIndex and
 * getSugarTypeString are inverse for the eight known labels and codes, and unknown input falls
 * back to fasting (code 0) or to an empty label respectively.
 */
package com.welvato.patient.util;

import android.graphics.Color;

public class SugarCheckType {
	// Sugar check types
	public static final int SUGAR_CHECK_TYPE_FASTING = 0;
	public static final int SUGAR_CHECK_TYPE_TWO_HR_POST_BF = 1;
	public static final int SUGAR_CHECK_TYPE_PRE_LUNCH = 2;
	public static final int SUGAR_CHECK_TYPE_POST_LUNCH = 3;
	public static final int SUGAR_CHECK_TYPE_PRE_DINNER = 4;
	public static final int SUGAR_CHECK_TYPE_AT_3AM = 5;
	public static final int SUGAR_CHECK_TYPE_ONE_HR_POST_BF = 6;
	
	public static final String SUGAR_CHECK_TYPE_BEFORE_BREAKFAST_STRING = "Before Breakfast";//FASTING
	public static final String SUGAR_CHECK_TYPE_AFTER_BREAKFAST_STRING = "After Breakfast";//TWO_HR_POST_BF
	public static final String SUGAR_CHECK_TYPE_POST_LUNCH_STRING = "After Lunch";//POST_LUNCH
	public static final String SUGAR_CHECK_TYPE_PRE_LUNCH_STRING = "Before Lunch";//PRE_LUNCH
	public static final String SUGAR_CHECK_TYPE_PRE_DINNER_STRING = "Before Dinner";//PRE_DINNER
	public static final String SUGAR_CHECK_TYPE_POST_DINNER_STRING = "After Dinner";//ONE_HR_POST_BF
	public static final String SUGAR_CHECK_TYPE_AT_3AM_STRING = "At 3 AM";//AT_3AM
	
	public static final String SUGAR_CHECK_TYPE_ALL_STRING = "All types of Sugar";
	
	/**
	 * Kept well outside 0–6 so it never collides with a single check code.
	 */
	public static final int SUGAR_CHECK_TYPE_ALL = 100;
	
	
	/**
	 * Unknown labels share the default branch with Before Breakfast and yield 0; e.g. At 3 AM
	 * gives 5, After Dinner gives 6, and a misspelt label gives 0. A null label throws
	 * NullPointerException, as any switch on a null String does.
	 */
	public static int getSugarTypeIndex (String type){
		// 0 fasting - 1 post bf - 2 pre lunch - 3 post lunch - 4 pre dinner - 5 at 3 am - 6 post dinner i.e. extra 
		int index = 0;
		switch (type) {
		case SUGAR_CHECK_TYPE_BEFORE_BREAKFAST_STRING:
		default:
			index = SUGAR_CHECK_TYPE_FASTING;
			break;
		case SUGAR_CHECK_TYPE_AFTER_BREAKFAST_STRING:
			index = SUGAR_CHECK_TYPE_TWO_HR_POST_BF;
			break;
		case SUGAR_CHECK_TYPE_PRE_LUNCH_STRING:
			index = SUGAR_CHECK_TYPE_PRE_LUNCH;
			break;
		case SUGAR_CHECK_TYPE_POST_LUNCH_STRING:
			index = SUGAR_CHECK_TYPE_POST_LUNCH;
			break;
		case SUGAR_CHECK_TYPE_PRE_DINNER_STRING:
			index = SUGAR_CHECK_TYPE_PRE_DINNER;
			break;
		case SUGAR_CHECK_TYPE_AT_3AM_STRING:
			index = SUGAR_CHECK_TYPE_AT_3AM;
			break;
		case SUGAR_CHECK_TYPE_POST_DINNER_STRING:
			index = SUGAR_CHECK_TYPE_ONE_HR_POST_BF;
			break;
		case SUGAR_CHECK_TYPE_ALL_STRING:
			index = SUGAR_CHECK_TYPE_ALL;
			break;
		}

		return index;
	}
	
	public static String getSugarTypeString(int type) {
//		0 fasting - 1 post bf - 2 pre lunch - 3 post lunch - 4 pre dinner - 5 at 3 am - 6 post dinner i.e. extra 
		String string = "";

		// ALL is checked first and returned at once, e.g. 100 gives All types of Sugar, so the
		// second switch handles only the per-check codes.
		switch(type){
		case SUGAR_CHECK_TYPE_ALL:
			return SUGAR_CHECK_TYPE_ALL_STRING;
		}
		switch (type) {
		case SUGAR_CHECK_TYPE_FASTING:
			string = SUGAR_CHECK_TYPE_BEFORE_BREAKFAST_STRING;
			break;
		case SUGAR_CHECK_TYPE_TWO_HR_POST_BF:
			string = SUGAR_CHECK_TYPE_AFTER_BREAKFAST_STRING;
			break;
		case SUGAR_CHECK_TYPE_PRE_LUNCH:
			string = SUGAR_CHECK_TYPE_PRE_LUNCH_STRING;
			break;
		case SUGAR_CHECK_TYPE_POST_LUNCH:
			string = SUGAR_CHECK_TYPE_POST_LUNCH_STRING;
			break;
		case SUGAR_CHECK_TYPE_PRE_DINNER:
			string = SUGAR_CHECK_TYPE_PRE_DINNER_STRING;
			break;
		case SUGAR_CHECK_TYPE_AT_3AM:
			string = SUGAR_CHECK_TYPE_AT_3AM_STRING;
			break;
		case SUGAR_CHECK_TYPE_ONE_HR_POST_BF:
			string = SUGAR_CHECK_TYPE_POST_DINNER_STRING;
			break;
			
		// Any other code, e.g. 7 or -1, keeps the initial empty label.
		default:
			break;
		}
		return string;
	}
	
	/**
	 * Every case, including default, returns the same parsed colour, so the result does not depend
	 * on the label; only a null label differs, throwing NullPointerException at the switch.
	 */
	public static int getSugarColor(String type) {
		
		String sugarType = type;
		
		switch (sugarType) {
		case SUGAR_CHECK_TYPE_BEFORE_BREAKFAST_STRING:
		case SUGAR_CHECK_TYPE_POST_DINNER_STRING:
		case SUGAR_CHECK_TYPE_AFTER_BREAKFAST_STRING:
		case SUGAR_CHECK_TYPE_PRE_LUNCH_STRING:
		case SUGAR_CHECK_TYPE_POST_LUNCH_STRING:
		case SUGAR_CHECK_TYPE_PRE_DINNER_STRING:
		case SUGAR_CHECK_TYPE_AT_3AM_STRING:
		default: 
			return Color.parseColor("#ff43a1ff");
		}
	}
}
