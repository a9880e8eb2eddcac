/*
 * Keeps server-sent configuration in SharedPreferences and turns it back into objects or single
 * answers. Per-account settings (hidden modules and chats, habit reminders, support and dietician
 * ids, dietician display text) go to a per-user preferences file named by UserPreferenceManager,
 * while the base URL and app-update data go to one global file. saveUserConfigInfo and
 * saveAppConfigInfo write those files from JSON; getAppConfigModel and getAppUpdateInfo build
 * snapshots from them. The other Context-taking methods read one key straight from the file on
 * each call instead of from fields. Reads made before any save return hard-coded defaults.
 */
package com.welvato.patient.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.welvato.patient.helper.UserPreferenceManager;
import com.welvato.patient.response.UserResponse;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.WelvaToJSONUtils;
import com.welvato.patient.util.WelvaToUtils;

import org.json.JSONObject;

public class AppConfigModel {

    /**
     * Key for the base URL in the global preferences file; being private, it is written only by
     * saveAppConfigInfo and read only by getAppConfigModel.
     */
    private static final String PREFERENCE_KEY_BASE_URL = "preference_base_url";

    /**
     * Snapshot fields: getAppConfigModel fills them, getAppUpdateInfo fills only criticality,
     * updateMessage and latestappversion, and a plain new AppConfigModel() leaves them at Java
     * defaults.
     */
    private boolean hideDoctorChat;
    private boolean hideDieticianChat;
    private boolean hideDiabetesModule;
    private boolean hideHabitsModule;
    private boolean stopHabitsReminders;
    private boolean hideEMRModule;
    private boolean hidLabModule;
    private int support_QID;
    private boolean showDoctorChatAsBubble;
    private boolean hidePDFSupport;
    private int dieticianQID;
    private String dieticianName;
    private String dieticianURL;
    private String dieticianSubString;
    private DieticianLocal dieticianLocal;
    private boolean showHabitsFragment;
    private String rooturl;
    private int criticality;
    private String updateMessage;
    public int latestappversion;

    /**
     * Key names inside the per-user preferences file; the name a value is stored under need not
     * match the JSON name it came from, e.g. the diabetes flag is read from key_hide_diabetes_mod.
     */
    public static final String KEY_USER_PREF_HIDE_DOCTORS_MODULE_BOOL = "key_user_hide_doctor_module";
    public static final String KEY_USER_PREF_HIDE_EMR_MODULE_BOOL = "key_user_hide_emr_module";
    public static final String KEY_USER_PREF_HIDE_LAB_MODULE_BOOL = "key_user_hide_lab_module";
    public static final String KEY_USER_PREF_HIDE_DIABETES_MODULE_BOOL = "key_user_pref_hide_diabetes_module";
    public static final String KEY_USER_PREF_HIDE_HABITS_MODULE_BOOL = "key_user_hide_habits_module";
    public static final String KEY_USER_PREF_HIDE_DIET_CHAT_BOOL = "key_user_pref_hide_diet_chat";
    public static final String KEY_USER_PREF_STOP_HABITS_REMINDERS_BOOL = "key_user_stop_habits_reminders_bool";
    public static final String KEY_USER_PREF_SUPPORT_QID_INT = "key_user_pref_support_qid";

    /**
     * Per-user keys kept private, so outside code reaches these values only through this class's
     * methods.
     */
    private static final String KEY_USER_PREF_HIDE_PDF_FUNCTIONALITY = "key_user_pref_hide_pdf_func";
    private static final String KEY_USER_PREF_SHOW_DOCTOR_CHAT_AS_BUBBLE = "key_user_pref_show_doctor_chat_bubble";
    private static final String KEY_USER_PREF_ENABLE_VITALS_NOTIFICATION = "key_enable_vitals_notification";

    private static final String KEY_USER_PREF_DIETICIAN_QID = "key_user_pref_dietician_qid";
    private static final String KEY_USER_PREF_DIETICIAN_NAME = "key_user_pref_dietician_name";
    private static final String KEY_USER_PREF_DIETICIAN_URL = "key_user_pref_dietician_url";
    private static final String KEY_USER_PREF_DIETICIAN_SUBSTRING = "key_user_pref_dietician_substring";
    private static final String KEY_USER_PREF_SHOW_HABITS_FRAGMENT = "key_user_pref_show_habits_fragment";


    /**
     * Keys in the global preferences file for update data; that file's name takes no user, so
     * every account on the device shares these values.
     */
    public static final String PREFERENCE_KEY_FEATURE_STRING = "key_update_feature_string";
    public static final String PREFERENCE_KEY_LATEST_VERSION_INT = "key_update_latest_version";
    public static final String PREFERENCE_KEY_CRITICALITY_INT = "key_update_criticality_int";

    public int getLatestappversion() {
        return latestappversion;
    }

    /**
     * Copies the key_user_meta object of a user response into the per-user file chosen by the
     * patient's uuid, one put per setting. All puts share one editor and commit runs after the
     * try, so puts made before an exception are still saved; if key_user_meta is missing,
     * getJSONObject throws before any put and the commit adds nothing.
     */
    public static void saveUserConfigInfo(Context context, UserResponse ur) {
        JSONObject object = ur.jsonDataObject;

        String preferencesName = UserPreferenceManager.getPreferencesForCurrentUser(context, ur.localPatientModel.getUuid());

        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, 0);
        SharedPreferences.Editor editor =  prefs.edit();

        try {
            JSONObject metaObject = object.getJSONObject("key_user_meta");
            editor.putBoolean(KEY_USER_PREF_HIDE_DIABETES_MODULE_BOOL, WelvaToJSONUtils.getJsonBool(metaObject, "key_hide_diabetes_mod"));
            editor.putBoolean(KEY_USER_PREF_HIDE_DIET_CHAT_BOOL, WelvaToJSONUtils.getJsonBool(metaObject, "key_hide_diet_chat_module"));
            editor.putBoolean(KEY_USER_PREF_HIDE_DOCTORS_MODULE_BOOL, WelvaToJSONUtils.getJsonBool(metaObject, "key_user_hide_doctor_module"));
            editor.putBoolean(KEY_USER_PREF_HIDE_EMR_MODULE_BOOL, WelvaToJSONUtils.getJsonBool(metaObject, "key_user_hide_emr_module"));
            editor.putBoolean(KEY_USER_PREF_HIDE_LAB_MODULE_BOOL, WelvaToJSONUtils.getJsonBool(metaObject, "key_user_hide_lab_module"));
            editor.putBoolean(KEY_USER_PREF_HIDE_HABITS_MODULE_BOOL, WelvaToJSONUtils.getJsonBool(metaObject, "key_user_hide_habits_module"));
            editor.putBoolean(KEY_USER_PREF_STOP_HABITS_REMINDERS_BOOL, WelvaToJSONUtils.getJsonBool(metaObject, "key_user_stop_habit_reminders"));
            editor.putBoolean(KEY_USER_PREF_SHOW_DOCTOR_CHAT_AS_BUBBLE, WelvaToJSONUtils.getJsonBool(metaObject, "key_user_show_doctor_chat_as_bubble"));
            editor.putBoolean(KEY_USER_PREF_SHOW_HABITS_FRAGMENT, WelvaToJSONUtils.getJsonBool(metaObject, "key_user_show_habits_fragment"));

            // The server's disablePDFSupport flag is stored as the hide-PDF flag that
            // isHidePDFFunctionality reads.
            editor.putBoolean(KEY_USER_PREF_HIDE_PDF_FUNCTIONALITY, WelvaToJSONUtils.getJsonBool(metaObject, "disablePDFSupport"));
            editor.putBoolean(KEY_USER_PREF_ENABLE_VITALS_NOTIFICATION, WelvaToJSONUtils.getJsonBool(metaObject, "key_enable_vitals_notification"));

            // getAppConfigModel substitutes its built-in dietician text and ids only when these
            // keys are absent from the file.
            editor.putString(KEY_USER_PREF_DIETICIAN_NAME, WelvaToJSONUtils.getJsonString(metaObject, "key_dietician_name"));
            editor.putString(KEY_USER_PREF_DIETICIAN_URL, WelvaToJSONUtils.getJsonString(metaObject, "key_dietician_url"));
            editor.putString(KEY_USER_PREF_DIETICIAN_SUBSTRING, WelvaToJSONUtils.getJsonString(metaObject, "key_dietician_substring"));
            editor.putInt(KEY_USER_PREF_DIETICIAN_QID, WelvaToJSONUtils.getJsonInt(metaObject, "key_dietician_qid"));
            editor.putInt(KEY_USER_PREF_SUPPORT_QID_INT, WelvaToJSONUtils.getJsonInt(metaObject, "key_user_pref_support_qid"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // commit writes synchronously, so a getter called right after this method returns sees the
        // new values.
        editor.commit();
    }

    /**
     * Stores the app-wide config JSON (base URL, update criticality, latest version, feature
     * message) in the global preferences file, then may ask the UI to show a critical-update
     * prompt.
     */
    public static void saveAppConfigInfo(Context context, JSONObject object) {

        String preferencesName = UserPreferenceManager.getGlobalAppPreferencesFileName();

        SharedPreferences prefs = context.getSharedPreferences(preferencesName, 0);
        SharedPreferences.Editor editor =  prefs.edit();

        try {
            editor.putString(PREFERENCE_KEY_BASE_URL, WelvaToJSONUtils.getJsonString(object, "baseUrl"));
            editor.putInt(PREFERENCE_KEY_CRITICALITY_INT, WelvaToJSONUtils.getJsonInt(object, "appVersionCriticalness"));
            editor.putInt(PREFERENCE_KEY_LATEST_VERSION_INT, WelvaToJSONUtils.getJsonInt(object, "latestAppVersion"));
            editor.putString(PREFERENCE_KEY_FEATURE_STRING, WelvaToJSONUtils.getJsonString(object, "message"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.commit();
        
        // The prompt check reads the JSON again rather than the saved values, so it runs even if
        // storing threw. The broadcast goes out only when criticality is exactly 5 and the offered
        // version is newer than the installed one: criticality 5, latestAppVersion 42, installed
        // 40 sends it; installed 42, or criticality 4, sends nothing.
        if(WelvaToJSONUtils.getJsonInt(object, "appVersionCriticalness") == 5) {
            if(WelvaToJSONUtils.getJsonInt(object, "latestAppVersion")>WelvaToUtils.getCurrentAppVersion(context)) {
                Intent notificationIntent = new Intent();
                notificationIntent.setAction("action_show_critical_update_popup");
                context.sendBroadcast(notificationIntent);
            }
        }
        
    }

    /**
     * Reads only the update fields from the global file. With nothing stored, criticality is 0 and
     * latestappversion equals the installed version, so a caller comparing the two sees no pending
     * update, and the built-in message stands in for missing feature text.
     */
    public static AppConfigModel getAppUpdateInfo(Context context) {
        AppConfigModel cm = new AppConfigModel();

        String preferencesName = UserPreferenceManager.getGlobalAppPreferencesFileName();

        SharedPreferences currentUserSharedPreferences = context.getSharedPreferences(preferencesName, 0);

        int criticality = currentUserSharedPreferences.getInt(PREFERENCE_KEY_CRITICALITY_INT, 0);
        int latestappversion = currentUserSharedPreferences.getInt(PREFERENCE_KEY_LATEST_VERSION_INT, WelvaToUtils.getCurrentAppVersion(context));
        String updateMessage = currentUserSharedPreferences.getString(PREFERENCE_KEY_FEATURE_STRING, "Please update your app to get the latest features.");
        cm.criticality = criticality;
        cm.updateMessage = updateMessage;
        cm.latestappversion = latestappversion;

        return cm;
    }

    public int getCriticality() {
        return criticality;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    /**
     * Like the other Context-taking instance methods, this ignores the snapshot fields and
     * re-reads the current session user's file, so any instance gives the same answer; a missing
     * key yields false, leaving the module visible.
     */
    public boolean isHideEMRModule(Context context) {

        String preferencesName = UserPreferenceManager.getPreferencesForCurrentUser(context, SessionManager.getUserName());

        SharedPreferences currentUserSharedPreferences = context.getSharedPreferences(preferencesName, 0);
        return currentUserSharedPreferences.getBoolean(KEY_USER_PREF_HIDE_EMR_MODULE_BOOL, false);
    }

    public boolean isHidLabModule(Context context) {
        String preferencesName = UserPreferenceManager.getPreferencesForCurrentUser(context, SessionManager.getUserName());

        SharedPreferences currentUserSharedPreferences = context.getSharedPreferences(preferencesName, 0);
        return currentUserSharedPreferences.getBoolean(KEY_USER_PREF_HIDE_LAB_MODULE_BOOL, false);
    }

    public boolean isHideDiabetesModule(Context context) {
        String preferencesName = UserPreferenceManager.getPreferencesForCurrentUser(context, SessionManager.getUserName());

        SharedPreferences currentUserSharedPreferences = context.getSharedPreferences(preferencesName, 0);
        return currentUserSharedPreferences.getBoolean(KEY_USER_PREF_HIDE_DIABETES_MODULE_BOOL, false);
    }

    /**
     * Backed by the server's disablePDFSupport flag as saved in saveUserConfigInfo.
     */
    public boolean isHidePDFFunctionality(Context context) {
        String preferencesName = UserPreferenceManager.getPreferencesForCurrentUser(context, SessionManager.getUserName());

        SharedPreferences currentUserSharedPreferences = context.getSharedPreferences(preferencesName, 0);
        return currentUserSharedPreferences.getBoolean(KEY_USER_PREF_HIDE_PDF_FUNCTIONALITY, false);
    }

    public boolean isHideDoctorChat(Context context) {
        String preferencesName = UserPreferenceManager.getPreferencesForCurrentUser(context, SessionManager.getUserName());

        SharedPreferences currentUserSharedPreferences = context.getSharedPreferences(preferencesName, 0);
        return currentUserSharedPreferences.getBoolean(KEY_USER_PREF_HIDE_DOCTORS_MODULE_BOOL, false);
    }

    public boolean isHideDieticianChat(Context context) {
        String preferencesName = UserPreferenceManager.getPreferencesForCurrentUser(context, SessionManager.getUserName());

        SharedPreferences currentUserSharedPreferences = context.getSharedPreferences(preferencesName, 0);
        return currentUserSharedPreferences.getBoolean(KEY_USER_PREF_HIDE_DIET_CHAT_BOOL, false);
    }

    /**
     * Defaults to false, so doctor chat is not shown as a bubble until the server turns it on.
     */
    public boolean getShowDoctorChatAsBubble(Context context) {
        String preferencesName = UserPreferenceManager.getPreferencesForCurrentUser(context, SessionManager.getUserName());

        SharedPreferences currentUserSharedPreferences = context.getSharedPreferences(preferencesName, 0);
        return currentUserSharedPreferences.getBoolean(KEY_USER_PREF_SHOW_DOCTOR_CHAT_AS_BUBBLE, false);
    }

    /**
     * Builds a full snapshot: base URL and update data from the global file, every per-user flag,
     * id and dietician text from the current session user's file. Each value falls back to a
     * default when its key is absent, so a user with no saved config gets no module hidden, habit
     * reminders on and the built-in dietician text.
     */
    public static AppConfigModel getAppConfigModel(Context context) {
        AppConfigModel cm = new AppConfigModel();


        String preferencesName = UserPreferenceManager.getPreferencesForCurrentUser(context, SessionManager.getUserName());

        SharedPreferences currentUserSharedPreferences = context.getSharedPreferences(preferencesName, 0);
        SharedPreferences globalPrefs = context.getSharedPreferences(UserPreferenceManager.getGlobalAppPreferencesFileName(), 0);

        // The built-in base URL applies until saveAppConfigInfo has stored one.
        String rooturl = globalPrefs.getString(PREFERENCE_KEY_BASE_URL, "https://api.clinic-portal.example/rest/");
        int criticality = globalPrefs.getInt(PREFERENCE_KEY_CRITICALITY_INT, 0);
        // Defaulting to the installed version means no newer version appears before update data
        // arrives.
        int latestappversion = globalPrefs.getInt(PREFERENCE_KEY_LATEST_VERSION_INT, WelvaToUtils.getCurrentAppVersion(context));
        String updateMessage = globalPrefs.getString(PREFERENCE_KEY_FEATURE_STRING, "Please update your app to get the latest features.");
        cm.rooturl = rooturl;
        cm.criticality = criticality;
        cm.updateMessage = updateMessage;
        cm.latestappversion = latestappversion;

        boolean hideEMRModule = currentUserSharedPreferences.getBoolean(KEY_USER_PREF_HIDE_EMR_MODULE_BOOL, false);
        boolean hideLABModule = currentUserSharedPreferences.getBoolean(KEY_USER_PREF_HIDE_LAB_MODULE_BOOL,false);
        boolean hideDiabetesModule = currentUserSharedPreferences.getBoolean(KEY_USER_PREF_HIDE_DIABETES_MODULE_BOOL, false);
        boolean hideHabits = currentUserSharedPreferences.getBoolean(KEY_USER_PREF_HIDE_HABITS_MODULE_BOOL, false);
        boolean hideDoctorChat = currentUserSharedPreferences.getBoolean(KEY_USER_PREF_HIDE_DOCTORS_MODULE_BOOL, false);
        boolean hideDieticianChat = currentUserSharedPreferences.getBoolean(KEY_USER_PREF_HIDE_DIET_CHAT_BOOL, false);
        boolean showDoctorChatAsBubble = currentUserSharedPreferences.getBoolean(KEY_USER_PREF_SHOW_DOCTOR_CHAT_AS_BUBBLE, false);
        boolean showHabitsFragment = currentUserSharedPreferences.getBoolean(KEY_USER_PREF_SHOW_HABITS_FRAGMENT, false);
        // Falls back to WelvaToUtils.SUPPORT_QID when the server never sent a support id.
        int support_QID = currentUserSharedPreferences.getInt(KEY_USER_PREF_SUPPORT_QID_INT, WelvaToUtils.SUPPORT_QID);
        boolean stopHabitsReminders = currentUserSharedPreferences.getBoolean(KEY_USER_PREF_STOP_HABITS_REMINDERS_BOOL, false);
        boolean hidePDFSupport = currentUserSharedPreferences.getBoolean(KEY_USER_PREF_HIDE_PDF_FUNCTIONALITY, false);

        // Falls back to WelvaToUtils.DIETICIAN_QID when no id has been saved.
        int dianticianQID = currentUserSharedPreferences.getInt(KEY_USER_PREF_DIETICIAN_QID, WelvaToUtils.DIETICIAN_QID);
        String dieticianName = currentUserSharedPreferences.getString(KEY_USER_PREF_DIETICIAN_NAME, "Careway Dietician");
        String dieticianURL = currentUserSharedPreferences.getString(KEY_USER_PREF_DIETICIAN_URL, "https://image.freepik.com/free-icon/arnold-schwarzenegger_318-124864.jpg");
        String dieticianSubstring = currentUserSharedPreferences.getString(KEY_USER_PREF_DIETICIAN_SUBSTRING, "Get diet advice and weight loss tips from experts!");


        cm.hideEMRModule = hideEMRModule;
        cm.hidLabModule = hideLABModule;
        cm.hideDiabetesModule = hideDiabetesModule;
        cm.hideHabitsModule = hideHabits;
        cm.hideDoctorChat = hideDoctorChat;
        cm.hideDieticianChat = hideDieticianChat;
        cm.support_QID = support_QID;
        cm.showDoctorChatAsBubble = showDoctorChatAsBubble;
        cm.stopHabitsReminders = stopHabitsReminders;
        cm.hidePDFSupport = hidePDFSupport;
        cm.dieticianQID = dianticianQID;
        cm.dieticianName = dieticianName;
        cm.dieticianURL = dieticianURL;
        cm.dieticianSubString = dieticianSubstring;
        cm.showHabitsFragment = showHabitsFragment;

        return cm;
    }

    public boolean isStopHabitsReminders() {
        return stopHabitsReminders;
    }

    public int getSupport_QID() {
        return support_QID;
    }

    public int getDieticianQID() {
        return dieticianQID;
    }

    public String getDieticianName() {
        return dieticianName;
    }

    public String getDieticianURL() {
        return dieticianURL;
    }

    public String getDieticianSubString() {
        return dieticianSubString;
    }

    public boolean isShowHabitsFragment() {
        return showHabitsFragment;
    }

    /**
     * Changes only this snapshot; the stored preference and later getAppConfigModel calls keep the
     * saved value.
     */
    public void setShowHabitsFragment(boolean showHabitsFragment) {
        this.showHabitsFragment = showHabitsFragment;
    }

    /**
     * Returns the inverse of the stored hide flag, so the habits module counts as enabled when the
     * key is missing.
     */
    public static boolean getHabitsModuleEnabled(Context context) {
        String preferencesName = UserPreferenceManager.getPreferencesForCurrentUser(context, SessionManager.getUserName());

        SharedPreferences currentUserSharedPreferences = context.getSharedPreferences(preferencesName, 0);
        boolean hideHabitsModuleFlag = currentUserSharedPreferences.getBoolean(KEY_USER_PREF_HIDE_HABITS_MODULE_BOOL, false);
        
        return !hideHabitsModuleFlag;
    }

    /**
     * Inverts the stored stop flag: reminders stay on unless the server sent
     * key_user_stop_habit_reminders as true.
     */
    public static boolean getHabitsRemindersEnabled(Context context) {
        String preferencesName = UserPreferenceManager.getPreferencesForCurrentUser(context, SessionManager.getUserName());

        SharedPreferences currentUserSharedPreferences = context.getSharedPreferences(preferencesName, 0);
        boolean stopHabitReminders = currentUserSharedPreferences.getBoolean(KEY_USER_PREF_STOP_HABITS_REMINDERS_BOOL, false);

        return !stopHabitReminders;
    }

    /**
     * Reads the same support id key and default as getAppConfigModel without building a whole
     * snapshot.
     */
    public static int getAssistantQID(Context context) {
        String preferencesName = UserPreferenceManager.getPreferencesForCurrentUser(context, SessionManager.getUserName());

        SharedPreferences currentUserSharedPreferences = context.getSharedPreferences(preferencesName, 0);
        return currentUserSharedPreferences.getInt(KEY_USER_PREF_SUPPORT_QID_INT, WelvaToUtils.SUPPORT_QID);
    }

    /**
     * Static counterpart of the instance getDieticianQID: this one reads the stored value fresh,
     * the instance one returns the snapshot's copy.
     */
    public static int getDieticianQID(Context context) {
        String preferencesName = UserPreferenceManager.getPreferencesForCurrentUser(context, SessionManager.getUserName());

        SharedPreferences currentUserSharedPreferences = context.getSharedPreferences(preferencesName, 0);
        return currentUserSharedPreferences.getInt(KEY_USER_PREF_DIETICIAN_QID, WelvaToUtils.DIETICIAN_QID);

    }

    /**
     * Unlike the hide flags, false here turns the feature off, so vitals notifications stay
     * disabled until the server sends key_enable_vitals_notification as true.
     */
    public static boolean getVitalsEnableNotfFlag(Context context) {
        String preferencesName = UserPreferenceManager.getPreferencesForCurrentUser(context, SessionManager.getUserName());

        SharedPreferences currentUserSharedPreferences = context.getSharedPreferences(preferencesName, 0);
        return currentUserSharedPreferences.getBoolean(KEY_USER_PREF_ENABLE_VITALS_NOTIFICATION, false);
    }
}
