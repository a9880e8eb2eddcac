/*
 * Sends analytics events to Crashlytics Answers and, for custom events, also to an
 * uninstall-tracking service, using the string constants below as event names, categories and
 * actions. Callers pass a category and an action to sendCustomEvent, which logs the action as an
 * Answers custom event tagged with the category and tracks the pair joined by a colon.
 * sendScreenEvent logs a bare event named after a screen. Both methods catch any exception and
 * only print its stack trace, so an analytics failure never reaches the caller.
 */
package com.welvato.patient.helper;

import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.velvirio.uninstall.segmentIO.UninstallAnalytics;

public class GoogleAnalyticHelper {

    /**
     * Each constant is a plain string passed as an event name, category or action, and the
     * analytics services receive its value, not its name.
     */
    public static final String ACTION_GALLERY_OPENED = "ACTION_GALLERY_OPENED";
    public static final String ACTION_CAMERA_OPENED = "ACTION_CAMERA_OPENED";
    public static final String ACTION_PDF_OPENED = "ACTION_PDF_OPENED";

    public static final String ACTION_AUTO_UPDATE_HEALTH = "ACTION_AUTO_UPDATE_HEALTH";
    public static final String ACTION_AUTO_ADD_BP = "ACTION_AUTO_ADD_BP";
    public static final String ACTION_AUTO_ADD_SUGAR = "ACTION_AUTO_ADD_SUGAR";
    public static final String ACTION_AUTO_ADD_INSULIN = "ACTION_AUTO_ADD_INSULIN";
    public static final String ACTION_AUTO_ADD_EXERCISE = "ACTION_AUTO_ADD_EXERCISE";

    /**
     * These three values contain spaces instead of underscores, and the string itself is what gets
     * sent, so a report filter must match "ADD BP" rather than the constant's name.
     */
    public static final String ACTION_ADD_BP = "ADD BP";
    public static final String ACTION_ADD_SUGAR = "ADD SUGAR";
    public static final String ACTION_ADD_INSULIN = "ADD INSULIN";

    public static final String ACTION_ADD_EXERCISE = "ADD JSON_KEY_EXERCISE";

    public static final String ACTION_APPOINTMENT_BOOKED = "ACTION_APPOINTMENT_BOOKED";
    public static final String ACTION_AUTO_BOOK_APPOINTMENT = "ACTION_AUTO_BOOK_APPOINTMENT";

    public static final String CATEGORY_CHAT_FEEDBACK = "CATEGORY_CHAT_FEEDBACK";
    public static final String ACTION_FEEDBACK_SUBMITTED = "ACTION_FEEDBACK_SUBMITTED";

    public static final String CATEGORY_APPOINTMENT = "CATEGORY_APPOINTMENT";

    public static final String ACTION_APPOINTMENT_FLOATING_BUTTON = "ACTION_APPOINTMENT_FLOATING_BUTTON";

    public static final String SUPPORT_PAGE_OPENED = "SUPPORT_PAGE_OPENED";
    public static final String RATE_US_AT_PLAYSTORE = "RATE_US_AT_PLAYSTORE";
    public static final String FAQ_VIEWED = "FAQ_VIEWED";

    public static final String CATEGORY_ATTACHMENTS = "CATEGORY_ATTACHMENTS";
    public static final String ACTION_ATTACHMENT_SHARED = "ACTION_ATTACHMENT_SHARED";
    public static final String ACTION_ATTACHMENT_UPLOADED = "ACTION_ATTACHMENT_UPLOADED";
    public static final String ACTION_ATTACHMENT_UPLOAD_STARTED = "ACTION_ATTACHMENT_UPLOAD_STARTED";

    /**
     * Both constants hold the same string, so an event sent with one cannot be told apart from the
     * other by name or category.
     */
    public static final String SCREEN_NAME_DIABETES_INPUT = "DIABETES INPUT";
    public static final String CATEGORY_DIABETES_INPUT = "DIABETES INPUT";

    public static final String BP_REMINDER = "BP_REMINDER";
    public static final String EXERCISE_REMINDER = "EXERCISE_REMINDER";
    public static final String SUGAR_REMINDER = "SUGAR_REMINDER";
    public static final String INSULIN_REMINDER = "INSULIN_REMINDER";

    public static final String BREAKFAST_MEDICATION = "BREAKFAST_MEDICATION";
    public static final String LUNCH_MEDICATION = "LUNCH_MEDICATION";
    public static final String DINNER_MEDICATION = "DINNER_MEDICATION";
    public static final String BED_TIME_MEDICATION = "BED_TIME_MEDICATION";

    public static final String SCREEN_NAME_STATIC_DATA = "STATIC DATA";

    public static final String CATEGORY_AUTO_SUGGESTION = "CATEGORY_AUTO_SUGGESTION";
    public static final String ACTION_AUTO_SUGGESTION_CLICKED = "ACTION_AUTO_SUGGESTION_CLICKED";
    public static final String ACTION_SAVE_AND_VIEW = "ACTION_SAVE_AND_VIEW";

    public static final String CATEGORY_TRACK_HABIT = "CATEGORY_TRACK_HABIT";
    public static final String SCREEN_NAME_HABITS = "SCREEN_HABIT_STATISTICS";
    public static final String ACTION_BACK_PRESSED = "ACTION_BACK_PRESSED";
    public static final String ACTION_OPEN_HABITS_ACTIVITY = "ACTION_OPEN_HABITS_ACTIVITY";
    public static final String ACTION_SAVE_HABITS = "ACTION_SAVE_HABITS";
    public static final String ACTION_DISABLE_FOR_WEEK = "ACTION_DISABLE_FOR_WEEK";
    public static final String ACTION_DISABLE_FOREVER = "ACTION_DISABLE_FOREVER";

    public static final String CATEGORY_FAQ = "CATEGORY_FAQ";

    public static final String SCREEN_AUTHENTICATION_PAGE = "AUTHENTICATION PAGE";
    public static final String SCREEN_INTRO_PAGE = "INTRO PAGE";
    public static final String SCREEN_DIABETES_HELP_PAGE = "DIABETES HELP PAGE";

    public static final String CATEGORY_SNACKBAR = "CATEGORY_SNACKBAR";

    public static final String ACTION_HABITS_INPUT_SCREEN = "ACTION_HABITS_INPUT_SCREEN";
    public static final String ACTION_DISMISS_HABIT_NOTIFICATION_TURN_OFF = "ACTION_DISMISS_HABIT_NOTIFICATION_TURN_OFF";

    /**
     * The string sent is ACTION_SHOW_HABITS_NOTIFICATION, which differs from this constant's name,
     * and reports list that value.
     */
    public static final String ACTION_SHOW_HABITS_REMINDER = "ACTION_SHOW_HABITS_NOTIFICATION";


    public static final String EVENT_QB_MESSAGE_SENDING_FAILED = "EVENT_QB_MESSAGE_SENDING_FAILED";


    public static final String CATEGORY_SUBSCRIPTION_ADAPTER = "CATEGORY_SUBSCRIPTION_ADAPTER";

    public static final String CATEGORY_QR_CODE = "CATEGORY_QR_CODE";

    public static final String ACTION_OTP_BY_QR_SUCCESS = "ACTION_OTP_BY_QR_SUCCESS";

    public static final String ACTION_REMINDER_POPUP_OPENED = "ACTION_REMINDER_POPUP_OPENED";

    public static final String MEDICATION_NAME = "MEDICATION_NAME";
    public static final String ACTION_CUSTOM_CHAT_PACKAGE = "ACTION_CUSTOM_CHAT_PACKAGE";
    public static final String CATEGORY_FCM_LISTENER = "CATEGORY_FCM_LISTENER";
    public static final String MEDICATION_DONE_BTN_CLICKED = "MEDICATION_DONE_BTN_CLICKED";
    public static final String MEDICATION_SNOOZE_BTN_CLICKED = "MEDICATION_SNOOZE_BTN_CLICKED";
    public static final String VITALS_SNOOZE_BTN_CLICKED = "VITALS_SNOOZE_BTN_CLICKED";
    public static final String VITAL_REMINDER_SET = "VITAL_REMINDER_SET";
    public static final String ACTION_AUTO_OPEN_GALLERY = "ACTION_AUTO_OPEN_GALLERY";
    public static final String ACTION_AUTO_OPEN_CAMERA = "ACTION_AUTO_OPEN_CAMERA";
    public static final String CATEGORY_WELVATO_SUPPORT = "CATEGORY_WELVATO_SUPPORT";
    public static final String ACTION_AUTO_OPEN_PDF = "ACTION_AUTO_OPEN_PDF";
    public static final String NOTIFICATION_EVENTS = "NOTIFICATION_EVENTS";
    public static final String ACTION_REQUEST_DOCTOR = "ACTION_REQUEST_DOCTOR";

    /**
     * Logs one Answers custom event whose name is screenName, with no attributes; the context
     * argument is not read. Any exception is caught and printed instead of being thrown.
     */
    public static void sendScreenEvent(Context context, String screenName) {
        try {
            Answers.getInstance().logCustom(new CustomEvent(screenName));
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * The action becomes the event name and the category travels as the "Category" attribute, so
     * one action used under two categories appears as a single Answers event with two attribute
     * values.
     */
    public static void sendCustomEvent(Context context, String category, String action){
        try {
            Answers.getInstance().logCustom(
                    new CustomEvent(action)
                            .putCustomAttribute("Category", category)
            );

            // The uninstall tracker gets one combined string: CATEGORY_ATTACHMENTS with
            // ACTION_ATTACHMENT_SHARED becomes "CATEGORY_ATTACHMENTS:ACTION_ATTACHMENT_SHARED".
            // This call shares a try block with the Answers call above, so an exception there
            // skips this tracking as well.
            UninstallAnalytics.with(context).track(category + ":" + action);
        } catch(Exception ex) {
            ex.printStackTrace();;
        }
    }


    /**
     * The body is empty, so a call records nothing and ignores every argument; sendCustomEvent is
     * the method that actually sends an event.
     */
    public static void logEvent(Context context, String category ,String action, String label) {}
}
