/*
 * Holds the shared constant values the app compares against. These are numeric codes for diseases,
 * attachment sources, user acquisition channels and subscription states, plus string keys for
 * auto-login data, server JSON fields, upload tags and translation preferences. Nothing here is
 * computed, and there is no state or call order. A changed value no longer matches data written or
 * sent with the old one.
 */
package com.welvato.patient.util;

public class ApplicationConstants {
    /**
     * The disease codes share 100 and 200 with the attachment source codes below, so a code has
     * meaning only together with the field it came from.
     */
    public static final long PATIENT_DISEASE_DIABETICS = 100L;
    public static final long PATIENT_DISEASE_PEDIATRICS = 200L;

    public static final int PAYMENT_REQUESTED = 2;
    public static final String GENDER_TYPE_MALE = "Male";
    public static final String GENDER_TYPE_FEMALE = "Female";

    /**
     * Source codes are not grouped by app: the doctor app has general 100 and chat 201, while the
     * patient app has general 102 and chat 200, so a numeric range cannot tell the apps apart.
     */
    public static final long ATTACHMENT_SOURCE_GENERAL_DOC_APP = 100;
    public static final long ATTACHMENT_SOURCE_CHAT_DOC_APP = 201;
    public static final long ATTACHMENT_SOURCE_GENERAL_PATIENT_APP = 102;
    public static final long ATTACHMENT_SOURCE_CHAT_PATIENT_APP = 200;
    public static final long ATTACHMENT_SOURCE_GENERAL_EMR = 1000;

    /**
     * Channel values skip 4, and each converted channel is one above its base channel: EMR 2 and
     * 3, MD app 5 and 6, doctor code 7 and 8.
     */
    public static final long USER_ACQUISITION_CHANNEL_DIGITAL_OLD = 1;
    // existing from emr
    public static final long USER_ACQUISITION_CHANNEL_EMR = 2;
    // converted from emr
    public static final long USER_ACQUISITION_CHANNEL_EMR_CONVERTED = 3;
    // md app
    public static final long USER_ACQUISITION_CHANNEL_MD_APP = 5;
    // converted for md app
    public static final long USER_ACQUISITION_CHANNEL_MD_APP_CONVERTED = 6;
    // access code based
    public static final long USER_ACQUISITION_CHANNEL_DOCTOR_CODE = 7;
    public static final long USER_ACQUISITION_CHANNEL_DOCTOR_CODE_CONVERTED = 8;

    /**
     * Each key's text equals its constant name.
     */
    public static final String AUTO_LOGIN_NEEDED = "AUTO_LOGIN_NEEDED";
    public static final String AUTO_LOGIN_USERNAME = "AUTO_LOGIN_USERNAME";
    public static final String AUTO_LOGIN_PASSWORD = "AUTO_LOGIN_PASSWORD";

    /**
     * the suffix that gets added to a url while downloading to get an image of a non default res.
     */
    public static final String IMAGE_RESOLUTION_DEFAULT = "=s1200";

    /**
     * Keys used to extract data from server responses.
     */
    public static final String JSON_DOCTOR_NAME_STRING = "name";
    public static final String JSON_DOCTOR_IMAGE_URL_STRING = "name";
    public static final String JSON_HANDLING_CHARGES_ENABLED_BOOLEAN =
            "handling_charges_enabled_boolean";
    public static final String JSON_HANDLING_CHARGES_ABSOLUTE_LONG =
            "handling_charges_absolute_long";
    public static final String JSON_HANDLING_CHARGES_OPTION_LONG =
            "handling_charges_options";
    public static final String JSON_HANDLING_SERVICE_PERCENTAGE_DOUBLE =
            "handling_charges_percentage_double";
    public static final String JSON_DOCTOR_CHARGES_LONG =
            "doctor_charges_long";
    public static final String JSON_TOTAL_PAYABLE_LONG =
            "total_payable_long";

    /**
     * The subscription day count key lacks the _long suffix that its constant name carries, so the
     * key text cannot be derived from the constant name.
     */
    public static final String JSON_SUBSCRIPTION_NUM_OF_DAYS_LONG = "subscription_num_of_days";
    public static final String JSON_SUBSCRIPTION_REQUEST_ACCEPTED_BOOL =
            "subscription_request_accepted_bool";

    /**
     * Subscription states run 0, 1, then 3 to 6 with no 2; the three ACTIVE states are 3, 4 and 5,
     * between REQUESTED and EXPIRED.
     */
    public static final int SUBSCRIPTION_NOT_ENABLED = 0;
    public static final int SUBSCRIPTION_REQUESTED = 1;
    public static final int SUBSCRIPTION_ACTIVE = 3;
    public static final int SUBSCRIPTION_ACTIVE_EXTENSION_REQ = 4;
    public static final int SUBSCRIPTION_ACTIVE_PAYMENT_PENDING = 5;
    public static final int SUBSCRIPTION_EXPIRED = 6;

    /**
     * Each upload tag is a distinct string, so tags stay apart when one request carries several of
     * them.
     */
    public static final String FILE_UPLOAD_LAB_REPORT_TAG = "labReportlogId";
    public static final String FILE_UPLOAD_GENERIC_ENTITY_TAG = "imageFile";
    public static final String FILE_UPLOAD_GENERIC_ATTACHMENT_TAG = "blob_store_file";
    public static final String FILE_UPLOAD_PRESCRIPTION_TAG = "prescriptionId";
    public static final String FILE_UPLOAD_QUESTION_TAG = "questionId";

    /**
     * One preferences name and two keys; values saved under the old strings are no longer found if
     * any of them changes.
     */
    public static final String SHARED_PREFS_LANGUAGE_TRANSLATIONS = "language_translations_shared_pref";
    public static final String SHARED_PREFS_KEY_SELECTED_LANGUAGE = "selected_language";
    public static final String SHARED_PREFS_KEY_TRANSLATIONS = "translations";

    /**
     * Stored as a bare digit string with no separators or plus sign.
     */
    public static final String APP_FEEDBACK_NUMBER = "18005550100";
}
