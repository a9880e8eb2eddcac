/*
 * Persists the logged-in patient's session in one private SharedPreferences file named by
 * SESSION_PREFS. It holds the app token, login flags, stored credentials, a JSON summary of the
 * patient, doctor details and feature flags. Each value has a store method that writes with apply,
 * and a getter that falls back to an empty string, false or an empty JSONObject when nothing is
 * stored. storeUserDataAndProceedToHomePage ties these together after a login response. It builds
 * the patient model, saves it to the user database, opens the session, records the values found in
 * the response, schedules alarms and finally opens the home screen. The class holds no fields of
 * its own, so callers create a fresh instance for each call.
 */
package com.welvato.patient.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.welvato.patient.model.Patient;
import com.welvato.patient.provider.dbhelper.UserDatabaseHelper;
import com.welvato.patient.reminders.ApplicationAlarmManager;
import com.welvato.patient.response.UserResponse;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.activities.HomeActivityNew;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSessionUtil {
    /**
     * Keys inside the SESSION_PREFS file; changing any of these strings leaves values stored under
     * the old key unreachable.
     */
    private static final String APP_TOKEN = "app token";
    private static final String USER_EMAIL = "user_email";
    private static final String PASS = "pass";
    private static final String PATIENT_INFO = "patient_info";
    private static final String UNIQUE_APP_ID = "unique app id";
    private static final String SESSION_PREFS = "user session prefs";
    private static final String IS_APP_LOGGED_IN = "is_app_logged_in";
    private static final String IS_APP_LOGGED_IN_WITH_EMAIL = "is_app_logged_in_with_email";
    private static final String IS_ONLINE_CONSULTATION_ENABLED = "is_online_consultation_enabled";
    private static final String DOCTOR_ROLE_ID = "doctor_role_id";
    private static final String DOCTOR_DESIGNATION = "doctor_designation";
    private static final String DOCTOR_NAME = "doctor_name";
    private static final String TWILIO_CALL_STATUS = "twilio_call_status";
    private static final String DOCTOR_ID = "doctor_id";

    public void storeIsAppLoggedInWithEmail(Context context){
        SharedPreferences prefs = context.getSharedPreferences(
                SESSION_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(IS_APP_LOGGED_IN_WITH_EMAIL, true);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getter called right after already sees the value.
        editor.apply();
    }

    public boolean isAppLoggedInWithEmail(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                SESSION_PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(IS_APP_LOGGED_IN_WITH_EMAIL, false);
    }


    /**
     * Private, so the logged-in flag can be set from this class only;
     * storeUserDataAndProceedToHomePage sets it once the session and patient data are stored.
     */
    private void storeIsAppLoggedIn(Context context){
        SharedPreferences prefs = context.getSharedPreferences(
                SESSION_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(IS_APP_LOGGED_IN, true);
        editor.apply();
    }

    public boolean isAppLoggedIn(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                SESSION_PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(IS_APP_LOGGED_IN, false);
    }

    public void storeUniqueAppID(Context context, String uniqueAppID){
        SharedPreferences prefs = context.getSharedPreferences(
                SESSION_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(UNIQUE_APP_ID, uniqueAppID);
        editor.apply();
    }

    public String getUniqueAppID(Context context) {
        return context.getSharedPreferences(
                SESSION_PREFS, Context.MODE_PRIVATE).getString(UNIQUE_APP_ID,"");
    }

    public void storeOnlineConsultationEnabled(Context context, boolean isOnlineConsultationEnabled){
        SharedPreferences prefs = context.getSharedPreferences(
                SESSION_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(IS_ONLINE_CONSULTATION_ENABLED, isOnlineConsultationEnabled);
        editor.apply();
    }

    /**
     * Defaults to false, so the flag reads as disabled until a login response has stored it.
     */
    public boolean getIsOnlineConsultationEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                SESSION_PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(IS_ONLINE_CONSULTATION_ENABLED, false);
    }

    /**
     * Builds a JSON summary with mobile, name, email, gender text and age in whole years, and
     * replaces any earlier summary. If a put throws, the remaining fields are skipped but the
     * partial object is still saved.
     */
    public void storePatientInfo(Context context, UserResponse response) {
        JSONObject patientObj = new JSONObject();
        try {
            patientObj.put("mobile", response.localPatientModel.getMobile());
            patientObj.put("name", response.localPatientModel.getName());
            patientObj.put("email", response.localPatientModel.getEmail());
            String gender = response.localPatientModel.getGender();
            // Gender code "0" maps to Male and "1" to Female; any other code is stored as an empty
            // string.
            patientObj.put("gender",gender.equals("0")?"Male":
                    gender.equals("1")?"Female":"");
            // The birth date is read as milliseconds since the epoch, as setTimeInMillis requires.
            long dOB = response.localPatientModel.getBirthDate();
            Calendar today = Calendar.getInstance();
            int age = today.get(Calendar.YEAR);
            // Encodes month and day as one number, month index times 100 plus day, so two dates
            // compare in calendar order: month index 2 day 5 gives 205.
            int monthDay = today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH);
            today.setTimeInMillis(dOB);
            age -= today.get(Calendar.YEAR);
            // Subtracts a year when the birthday has not yet come this year: today at 205 against
            // a birthday at 601 gives a year difference one too large, so age drops by one; on the
            // birthday itself the numbers are equal and nothing is subtracted.
            if (monthDay < today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH)) age--;
            patientObj.put("age",age);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SharedPreferences prefs = context.getSharedPreferences(
                SESSION_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PATIENT_INFO, patientObj.toString());
        editor.apply();
    }

    /**
     * Changes only the email inside the stored summary; when no summary is stored nothing is
     * written, and a summary that fails to parse is left as it was.
     */
    public void updatePatientEmail(Context context, String email) {
        SharedPreferences prefs = context.getSharedPreferences(
                SESSION_PREFS, Context.MODE_PRIVATE);
        String patientInfo = prefs.getString(PATIENT_INFO,"");
        if(!patientInfo.isEmpty()) {
            JSONObject patientObj = null;
            try {
                patientObj = new JSONObject(patientInfo);
                patientObj.put("email",email);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(PATIENT_INFO, patientObj.toString());
                editor.apply();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Never returns null: with nothing stored or unparseable text the caller gets an empty object,
     * so optString or has should be used on the result.
     */
    public JSONObject getPatientInfo(Context context) {
        JSONObject patientObj = new JSONObject();
        String patientInfo = context.getSharedPreferences(
                SESSION_PREFS, Context.MODE_PRIVATE).getString(PATIENT_INFO,"");
        if(!patientInfo.isEmpty()) {
            try {
                patientObj = new JSONObject(patientInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return patientObj;
    }

    public void storeUserCreds(Context context, String email, String password){
        SharedPreferences prefs = context.getSharedPreferences(
                SESSION_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(USER_EMAIL, email);
        editor.putString(PASS, password);
        editor.apply();
    }

    /**
     * Always returns an object with both email and password keys, holding empty strings for values
     * never stored.
     */
    public JSONObject getUserCreds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                SESSION_PREFS, Context.MODE_PRIVATE);
        JSONObject obj = new JSONObject();
        try {
            obj.put("email", prefs.getString(USER_EMAIL,""));
            obj.put("password", prefs.getString(PASS,""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public void storeAppToken(Context context, String token){
        SharedPreferences prefs = context.getSharedPreferences(
                SESSION_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(APP_TOKEN, token);
        editor.apply();
    }

    public String getAppToken(Context context){
        return context.getSharedPreferences(
                SESSION_PREFS, Context.MODE_PRIVATE).getString(APP_TOKEN,"");
    }

    public void storeDoctorRoleID(Context context, String doctorRoleID){
        SharedPreferences prefs = context.getSharedPreferences(
                SESSION_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(DOCTOR_ROLE_ID, doctorRoleID);
        editor.apply();
    }

    public String getDoctorRoleId(Context context){
        return context.getSharedPreferences(
                SESSION_PREFS, Context.MODE_PRIVATE).getString(DOCTOR_ROLE_ID,"");
    }

    public void storeDoctorName(Context context, String doctorName){
        SharedPreferences prefs = context.getSharedPreferences(
                SESSION_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(DOCTOR_NAME, doctorName);
        editor.apply();
    }

    public String getDoctorName(Context context){
        return context.getSharedPreferences(
                SESSION_PREFS, Context.MODE_PRIVATE).getString(DOCTOR_NAME,"");
    }

    public void storeDoctorDesignation(Context context, String doctorDesignation){
        SharedPreferences prefs = context.getSharedPreferences(
                SESSION_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(DOCTOR_DESIGNATION, doctorDesignation);
        editor.apply();
    }

    public String getDoctorDesignation(Context context){
        return context.getSharedPreferences(
                SESSION_PREFS, Context.MODE_PRIVATE).getString(DOCTOR_DESIGNATION,"");
    }

    public void storeDoctorID(Context context, String doctorID){
        SharedPreferences prefs = context.getSharedPreferences(
                SESSION_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(DOCTOR_ID, doctorID);
        editor.apply();
    }

    public String getDoctorID(Context context){
        return context.getSharedPreferences(
                SESSION_PREFS, Context.MODE_PRIVATE).getString(DOCTOR_ID,"");
    }

    /**
     * putBoolean takes a primitive, so the Boolean argument is unboxed and must not be null.
     */
    public void storeTwilioCallStatus(Context context, Boolean status) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SESSION_PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(TWILIO_CALL_STATUS,status);
        editor.apply();
    }

    public Boolean getTwilioCallStatus(Context context){
        return  context.getSharedPreferences(
                SESSION_PREFS, Context.MODE_PRIVATE).getBoolean(TWILIO_CALL_STATUS,false);
    }

    /**
     * Expects a response whose patient_details object describes the patient; token and
     * linked_doctor_details are optional. The steps run in order: the password hash is added to
     * that object before the Patient model and database row are built from it. The session is
     * opened with the patient's uuid before the remaining values are stored. The home activity
     * starts last, after the logged-in flag and alarms are set.
     */
    public void storeUserDataAndProceedToHomePage(Activity activity, JSONObject json, String password) {
        UserResponse response = new UserResponse();

        response.jsonDataObject = json.optJSONObject("patient_details");
        try {
            // The patient JSON carries the md5 result, while storeUserCreds further down receives
            // the password as the caller passed it.
            response.jsonDataObject.put("password", WelvaToUtils.md5(password));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Patient patient = new Patient();
        patient.fromJson(response.jsonDataObject);
        response.localPatientModel = patient;

        UserDatabaseHelper.createUserOnDB(activity, response);
        String authCode = json.optString("token");
        // A missing or empty token leaves any previously stored token in place.
        if(!authCode.isEmpty()) {
            new UserSessionUtil().storeAppToken(activity, authCode);
        }
        SessionManager.getInstance(activity).createUserSession(response.localPatientModel.getUuid());
        new UserSessionUtil().storeUserCreds(activity,response.mEmail,password);
        new UserSessionUtil().storePatientInfo(activity,response);

        JSONObject patientDetailObj = json.optJSONObject("patient_details");
        // optString yields an empty string when did is absent, and that empty value is still
        // stored, replacing any earlier doctor ID.
        String doctorID = patientDetailObj.optString("did");
        new UserSessionUtil().storeDoctorID(activity, doctorID);

        JSONObject userMetaObj = patientDetailObj.optJSONObject("key_user_meta");
        if (userMetaObj != null) {
            // The stored flag is the inverse of the hide setting, and optBoolean returns false for
            // a missing key, so a meta object without it enables consultations. When key_user_meta
            // itself is absent, the previously stored value stays.
            boolean isOnlineConsultationEnabled = !userMetaObj.optBoolean("key_user_hide_online_consultation_module");
            new UserSessionUtil().storeOnlineConsultationEnabled(activity, isOnlineConsultationEnabled);
        }

        new UserSessionUtil().storeIsAppLoggedIn(activity);
        ApplicationAlarmManager.setHabitsAlarmIfRequired(activity, false);
        ApplicationAlarmManager.broadCastUnseenMessageAlarm(activity);

        JSONObject linkedDoctorDetailObj = json.optJSONObject("linked_doctor_details");
        // Each linked-doctor field is written only when non-empty, so a missing field keeps the
        // value from an earlier login rather than clearing it.
        if(linkedDoctorDetailObj != null) {
            String roleID = linkedDoctorDetailObj.optString("doctor_role_id");
            String name = linkedDoctorDetailObj.optString("name");
            String designation = linkedDoctorDetailObj.optString("designatioon");
            if(!roleID.isEmpty()) {
                new UserSessionUtil().storeDoctorRoleID(activity,roleID);
            }
            if(!name.isEmpty()) {
                new UserSessionUtil().storeDoctorName(activity,name);
            }
            if(!designation.isEmpty()) {
                new UserSessionUtil().storeDoctorDesignation(activity,designation);
            }
        }

        Intent intent_double_verification = new Intent(activity, HomeActivityNew.class);
        // NEW_TASK with CLEAR_TASK discards the current task, including the screens that led here,
        // so back navigation from the home screen cannot return to them.
        intent_double_verification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent_double_verification.putExtra("first_time_user", false);
        intent_double_verification.putExtra("extra_logged_in_now", true);
        activity.startActivity(intent_double_verification);

    }
}
