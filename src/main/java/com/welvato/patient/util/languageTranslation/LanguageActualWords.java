/*
 * Holds the fixed English display strings for the app's translatable labels, one public static
 * field per label, grouped loosely as dosing times, diet types, foods, symptoms, durations,
 * frequencies and weekdays. There are no methods; other code reads a field directly to get its
 * text. The fields are static but not final, so any assignment elsewhere changes the text every
 * later reader sees. Because they are not constants, they cannot be used as switch case labels.
 */
package com.welvato.patient.util.languageTranslation;

/* Map custom string to actual string to display here */
public class LanguageActualWords
{
    /**
     * Dosing and meal-time slots. The clock-range entries such as ELEVEN_TO_ELEVEN_THIRTY_AM keep
     * their 12-hour text, with a leading zero on single-digit hours, exactly as it is to be shown.
     */
    public static String EARLY_MORNING = "Early Morning";
    public static String MORNING = "Morning";
    public static String MID_MORNING = "Mid Morning";
    public static String BEFORE_BREAKFAST = "Before Breakfast";
    public static String BREAKFAST = "Breakfast";
    public static String AFTER_BREAKFAST = "After Breakfast";
    public static String ELEVEN_TO_ELEVEN_THIRTY_AM = "11:00 to 11:30 am";
    public static String BEFORE_LUNCH = "Before Lunch";
    public static String LUNCH = "Lunch";
    public static String AFTER_LUNCH = "After Lunch";
    public static String ONE_THIRTY_TO_TWO_PM = "01:30 to 02:00 pm";
    public static String EVENING = "Evening";
    public static String BED_TIME = "Bed Time";
    public static String BEFORE_EVENING = "Before Evening";
    public static String AFTERNOON = "Afternoon";
    public static String AFTER_EVENING = "After Evening";
    public static String BEFORE_BATH = "Before Bath";
    public static String WITH_DINNER = "With Dinner";
    public static String AFTER_BATH = "After Bath";
    public static String EMPTY_STOMACH = "Empty Stomach";
    /**
     * Diet plan names, shown in title case.
     */
    public static String DIABETIC_DIET = "Diabetic Diet";
    public static String RENAL_DIET = "Renal Diet";
    public static String LOW_CHOLESTROL = "Low Cholesterol";
    public static String DIET_IN_HYPERTENSION = "Diet in Hypertension";
    public static String WEIGHT_LOSS_DIET = "Weight Loss Diet";
    public static String EVENING_TEA = "Evening Tea";
    public static String TESTS_PRESCRIBED = "Tests Prescribed";
    /**
     * Food and nutrient items. VEG and NON_VEG are the only entries whose text is fully upper
     * case, so a case-sensitive comparison against "Veg" would not match.
     */
    public static String FISH = "Fish";
    public static String EGG = "Egg";
    public static String CHICKEN = "Chicken";
    public static String FAT = "Fat";
    public static String SALT = "Salt";
    public static String QUANTITY_OF_OIL_CONSUMPTION = "Qty. of oil consumption";
    public static String PROTEIN = "Protein";
    public static String WATER = "Water";
    public static String VEG = "VEG";
    public static String NON_VEG = "NON VEG";
    public static String HEADACHE = "Headache";
    /**
     * The text of WEEKLY_THRICE and WEEKLY_TWICE differs only in the last word.
     */
    public static String WEEKLY_THRICE = "Weekly Thrice";
    public static String WEEKLY_TWICE = "Weekly Twice";
    public static String CHOLESTEROL = "Cholesterol";
    public static String ABDOMINAL_PAIN = "Abdomenal Pain";
    public static String NAUSEA = "Nausea";
    public static String BEFORE_SUN = "Before Sun";
    public static String AFTER_SUN = "After Sun";
    public static String WITH_BREAKFAST = "With Breakfast";
    public static String BEFORE_NINE_AM = "Before 09:00 am";
    public static String WITH_FOOD = "With Food";
    public static String WITH_LUNCH = "With Lunch";
    public static String BEFORE_BEDTIME = "Before Bedtime";
    public static String AFTER_DINNER = "After Dinner";
    public static String DINNER = "Dinner";
    public static String BEFORE_DINNER = "Before Dinner";
    public static String BEFORE_FOOD = "Before Food";
    public static String AFTER_FOOD = "After Food";
    public static String NIGHT = "Night";
    public static String SEVEN_THIRTY_TO_EIGHT_PM = "07:30 to 08:00 pm";
    /**
     * Duration choices, all written with the short unit "mins" except ONE_HOUR, which uses "hr".
     */
    public static String THIRTY_MINUTES = "30 mins";
    public static String TEN_MINUTES = "10 mins";
    public static String FIFTEEN_MINUTES = "15 mins";
    public static String TWENTY_MINUTES = "20 mins";
    public static String FORTY_FIVE_MINUTES = "45 mins";
    public static String ONE_HOUR = "1 hr";
    public static String FOUR_TO_FOUR_THIRTY_PM = "04:00 to 04:30 pm";
    /**
     * Time units come in plural and singular pairs in lower case, so a count of 1 can take WEEK
     * and any other count WEEKS without changing case.
     */
    public static String WEEKS = "weeks";
    public static String WEEK = "week";
    public static String DAYS = "days";
    public static String DAY = "day";
    public static String MONTHS = "months";
    public static String MONTH = "month";
    public static String YEARS = "years";
    public static String YEAR = "year";
    /**
     * Repeat frequencies for a schedule. SOS keeps its mixed-case text "SoS".
     */
    public static String FORT_NIGHT = "Fort Night";
    public static String ALTERNATE_DAY = "Alternate Day";
    public static String DAILY = "Daily";
    public static String WEEKLY = "Weekly";
    public static String MONTHLY = "Monthly";
    public static String SOS = "SoS";
    /**
     * Three-letter weekday abbreviations, Monday first.
     */
    public static String MON = "Mon";
    public static String TUE = "Tue";
    public static String WED = "Wed";
    public static String THU = "Thu";
    public static String FRI = "Fri";
    public static String SAT = "Sat";
    public static String SUN = "Sun";
    /**
     * Follow-up and advice section labels.
     */
    public static String TILL_NEXT_VISIT = "Till Next Visit";
    public static String NEXT_VISIT = "Next Visit";
    public static String ADVICE = "Advice";
    public static String OTHERS = "Others";

}
