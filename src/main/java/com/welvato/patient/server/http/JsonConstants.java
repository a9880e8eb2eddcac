/*
 * Holds shared JSON key names, literal values and small integer codes used when building requests
 * and reading server replies, so that callers refer to each key by a constant. Some groups of
 * constants share the same values, so a value alone does not tell you which group it belongs to.
 */
package com.welvato.patient.server.http;

public class JsonConstants {

  /**
   * Identifier keys sent in request parameters.
   */
  public final static String PID = "pid";
  public final static String DID = "did";

  public final static String HP_KEY = "key";

  /**
   * Field names for visits, ratings, payments, attachments and passwords.
   */
  public static final String VISIT_DATE = "visit_date";
  public final static String LAST_MSG_TIMESTAMP = "last_msg_timestamp";
  public final static String RATE_APP_USABILITY = "rate_app_usability";
  public final static String RATE_PRICE = "rate_price";
  public final static String RATE_DOCTOR_RESPONSE_TIME = "rate_doctor_response_time";
  /**
   * The key name implies the amount is given in paise, not rupees.
   */
  public final static String AMOUNT_IN_PAISE = "amount_in_paise";
  public final static String SUGGESTED_AMOUNT = "suggested_amount";
  public final static String SUGGESTED_DURATION = "suggested_duration";
  public final static String FEEDBACK = "feedback";
  public final static String FEEDBACK_META_DATA = "feedback_meta";
  public final static String TRANSACTION_ID = "transaction_id";
  public final static String ATTACHMENT_ID = "attachment_id";
  public final static String PASSWORD = "password";
  public final static String NEW_PASSWORD = "new_password";

  /**
   * ExtractResponse reads this object to decide between an error result and a success result.
   */
  public final static String API_ERROR = "error";
  public final static String ATTACHMENTS = "attachments";
  public final static String BP = "bp";
  /**
   * BP_CODE through HABIT_CODE number the record types 1 to 5, each paired with the string key
   * above it.
   */
  public final static int BP_CODE = 1;
  public final static String CATEGORY = "category";
  public final static String CHAT_SUBSCRIPTION = "chat";
  /**
   * ExtractResponse copies this object into jsonDataObject when there is no error.
   */
  public final static String DATA = "data";
  /**
   * DELETE_CODE, PUT_CODE and UPDATE_CODE use 0 to 2, which overlap with BP_CODE and
   * EXERCISE_CODE, so a code is only meaningful within its own group.
   */
  public final static int DELETE_CODE = 0;
  public final static String EXERCISE = "exercise";
  public final static int EXERCISE_CODE = 2;
  public final static String HABIT = "habit";
  public final static String HABITS_DATA = "habits_data";
  public final static int HABIT_CODE = 5;
  public final static String INSULIN = "insulin";
  public final static int INSULIN_CODE = 3;
  public final static String IS_ABNORMAL = "is_abnormal";
  /**
   * Keys for app version, base URL and per-user feature flags.
   */
  public final static String JSON_APP_VERSION_CRITICALNESS = "appVersionCriticalness";
  public final static String JSON_BASE_URL = "baseUrl";
  public final static String JSON_DIETICIAN_NAME = "key_dietician_name";
  public final static String JSON_DIETICIAN_QID = "key_dietician_qid";
  public final static String JSON_DIETICIAN_SUBSTRING = "key_dietician_substring";
  public final static String JSON_DIETICIAN_URL = "key_dietician_url";
  public final static String JSON_HIDE_DIABETES_MOD = "key_hide_diabetes_mod";
  public final static String JSON_HIDE_DIET_CHAT_MODULE = "key_hide_diet_chat_module";
  public final static String JSON_LATEST_APP_VERSION = "latestAppVersion";
  public final static String JSON_UPDATE_MESSAGE = "message";
  public final static String JSON_USER_META_TAG = "key_user_meta";
  public final static String JSON_USER_PREF_ENABLE_VITALS_NOTIFICATION = "key_enable_vitals_notification";
  public final static String JSON_USER_PREF_HIDE_DOCTORS_MODULE_BOOL = "key_user_hide_doctor_module";
  public final static String JSON_USER_PREF_HIDE_EMR_MODULE_BOOL = "key_user_hide_emr_module";
  public final static String JSON_USER_PREF_HIDE_HABITS_MODULE_BOOL = "key_user_hide_habits_module";
  public final static String JSON_USER_PREF_HIDE_LAB_MODULE_BOOL = "key_user_hide_lab_module";
  /**
   * This flag uses camelCase, unlike the key_ prefix of its neighbours, so match the exact string
   * when reading it.
   */
  public final static String JSON_USER_PREF_HIDE_PDF_FUNCTIONALITY = "disablePDFSupport";
  public final static String JSON_USER_PREF_SHOW_DOCTOR_CHAT_AS_BUBBLE = "key_user_show_doctor_chat_as_bubble";
  public final static String JSON_USER_PREF_SHOW_HABITS_FRAGMENT = "key_user_show_habits_fragment";
  public final static String JSON_USER_PREF_STOP_HABITS_REMINDERS_BOOL = "key_user_stop_habit_reminders";
  public final static String JSON_USER_PREF_SUPPORT_QID_INT = "key_user_pref_support_qid";
  public final static String LABEL = "label";
  /**
   * Holds the same string as LAST_MSG_TIMESTAMP, so either constant names the same key.
   */
  public final static String LAST_MSG_TIME_STAMP = "last_msg_timestamp";
  public final static String MESSAGES = "messages";
  public final static String MESSAGE_ID = "server_message_id";
  /**
   * A MIME type value, not a JSON key.
   */
  public final static String MIME_TYPE_TEXT = "text/plain";
  public final static String MSG_BODY = "msg_body";
  public final static String MSG_URL = "msg_url";
  public final static String OTP = "otp";
  /**
   * The application's package name, kept here as a plain string value.
   */
  public final static String PACKAGE_NAME = "com.welvato.patient";
  /**
   * Same name as the "param" query and part used in ApiInterface.
   */
  public final static String PARAM = "param";
  public final static String PERMISSION_IDS = "permission_ids";
  public final static String PERSONS = "persons";
  public final static String PR_ID = "pr_id";
  public final static int PUT_CODE = 1;
  public final static String QR_BRANCH_ID = "branch_id";
  public final static String QR_ID = "qr_id";
  public final static String QR_TYPE = "qr_type";
  public final static String RATING = "rating";
  public final static String RECEIVED_TIME = "time";
  public final static String RECEIVER_ID = "receiver_id";
  public final static String RECEIVER_IDS = "receiver_ids";
  public final static String ROLE = "role";
  public final static String SENDER_ID = "sender_id";
  public final static String SENTTIME = "sentTime";
  /**
   * SENT_BY has the same value as ROLE, so both refer to one field.
   */
  public final static String SENT_BY = "role";
  /**
   * Sender roles are strings, "11" and "1", so compare them as strings, not numbers.
   */
  public final static String SENT_BY_DOCTOR = "11";
  public final static String SENT_BY_PATIENT = "1";
  public final static String SENT_DATE = "sent_date";
  public final static String SHARE_ID = "share_id";
  public final static String SHARE_WITH_DOCTOR = "share_with_doctor";
  public final static String SUGAR = "sugar";
  public final static int SUGAR_CODE = 4;
  public final static String TESTS = "tests";
  public final static String TEST_NAME_ALIAS = "test_name_alias";
  public final static String TEST_RANGE_TEXT_ALIAS = "test_range_text_alias";
  public final static String TEST_REF_DOCTOR = "test_ref_doctor";
  public final static String TEST_REPORTS = "test_reports";
  public final static String TEST_REPORT_DATE = "test_report_date";
  public final static String TEST_REPORT_TEMPLATE_NAME = "test_report_template_name";
  public final static String TEST_RESULT_TEXT = "test_result_text";
  public final static String TEST_SAMPLE_DATE = "test_sample_date";
  public final static String TEST_TEMPLATES = "test_templates";
  public final static String TEST_UNITS_ALIAS = "test_units_alias";
  public final static int UPDATE_CODE = 2;
  /**
   * The key under which the upload file name is sent.
   */
  public final static String UPLOAD_KEY = "filename";
  public final static String USER_EMAIL = "user_email";
  /**
   * The user id is sent under the short key "id".
   */
  public final static String USER_ID = "id";
  public final static String USER_MOBILE = "mobile";
  public final static String VISITS = "visitInfo";
  public final static String VITAL = "vital";
  public final static String VITAL_ACTION = "action";
  /**
   * VITAL_TYPE and VITAL both resolve to "vital".
   */
  public final static String VITAL_TYPE = "vital";
}
