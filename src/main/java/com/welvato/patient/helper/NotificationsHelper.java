/*
 * Holds an action string and three distinct notification IDs, 100 to 102, matching the codes in
 * the header comment, so each kind of notification keeps its own ID.
 */
package com.welvato.patient.helper;

/*
*
* Notification Codes
*   100 - NOTIFICATION_GCM
*   101 - NOTIFICATION_REMINDER_SUGAR
*   102 - NOTIFICATION_CHAT
*
*
* */
public class NotificationsHelper {

    public static final String ACTION_OPEN_DIABETES_VITAL_INPUT = "com.welvato.patient.diabets_vital_input";

    public static final int GCM_NOTIFICATION_ID = 100;
    public static final int REMINDER_SUGAR_NOTIFICATION_ID = 101;
    public static final int CHAT_NOTIFICATIONS = 102;
}
