/*
 * Holds one patient's profile in memory and converts it between three forms. The first is the
 * server PatientProfile, through convertToPatientLocalEntity and toServerObject. The second is a
 * row of the patient_entity SQLite table, through createTable, getContentValues and
 * convertToPatient. The third is a JSON object, through fromJson and getJSON. Columns names the
 * table columns that the row conversions use, so a column added to the table needs matching
 * changes in createTable, getContentValues and convertToPatient. latestDocName, dieticianID,
 * dieticianExpirtyDate, showTips and patientDocSpeciality have no column, so a Patient filled from
 * a row keeps whatever those fields held before.
 */
package com.welvato.patient.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvato.patient.restfulAPI.model.PatientProfile;
import com.welvato.patient.util.WelvaToTimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Patient {

    /**
     * Set from PatientProfile.getEnableTips; it has no column and toServerObject does not send it.
     */
    private long showTips;
    /**
     * Filled only from the server profile; no column or outgoing mapping carries it.
     */
    private long patientDocSpeciality;
    private String latestDocID;
    /**
     * No conversion in this class sets or writes it, so only setLatestDocName changes it.
     */
    private String latestDocName;
    private String uuid;
    private String email;
    private String mobile;
    private String pwd;
    private String name;
    /**
     * fromJson sets it to 0 when the qid key is absent.
     */
    private int qbUserID;
    private String qb_token;
    /**
     * fromJson and getJSON convert it from and to the dob text through WelvaToTimeUtils.
     */
    private long birthDate;
    private String gender;
    private long weight;
    private long height;
    private String profilePhoto;
    private String diabetesType;
    private long familyHistory;
    private long detectedIn;
    private long insulinDependent;
    /**
     * Stored in the health_problems column and exchanged with PatientProfile as health problems,
     * while fromJson fills it from the qlogin key.
     */
    private String qbLogin;
    private long acqChannel;
    private long email_verified;
    private long mobile_verified;
    private long loginType;
    /**
     * dieticianID and dieticianExpirtyDate come only from the server profile and show up in
     * toString; no column or outgoing mapping carries them.
     */
    private String dieticianID;
    private long dieticianExpirtyDate;


    /**
     * Table name used by createTable; its uuid column is UNIQUE, so at most one row exists per
     * uuid.
     */
    public static final String ENTITY_NAME = "patient_entity";

    /**
     * The constant names do not always match the stored names: QB_LOGIN is health_problems and
     * BIRTHDAY_MILLIS is birthday.
     */
    public interface Columns {
        String _ID = "_id";
        String UUID = "uuid";
        String PASSWORD = "pwd";
        String NAME = "name";
        String MOBILE = "mobile";
        String EMAIL = "email";
        String QB_USERID = "qb_userid";
        String QB_TOKEN = "qb_token";
        String BIRTHDAY_MILLIS = "birthday";
        String GENDER = "gender";
        String PROFILE_PICTURE = "profile_picture";
        String DIABETES_TYPE = "diabetes_type";
        String FAMILY_HISTORY = "family_history";
        String DETECTED_YEAR = "detected_year";
        String INSULIN_DEP = "insulin_dep";
        String QB_LOGIN = "health_problems";
        String EMAIL_VERIFIED = "email_verified";
        String MOBILE_VERIFIED = "mobile_verified";
        String ACQ_CHANNEL = "acq_channel";
        String WEIGHT = "weight";
        String HEIGHT = "height";
        String LOGIN_TYPE="login_type";
        String LATEST_DOC_ID = "latest_doc";



    }

    public long getShowTips() {
		return showTips;
	}

	public void setShowTips(long showTips) {
		this.showTips = showTips;
	}

	public long getPatientDocSpeciality() {
        return patientDocSpeciality;
    }

    public void setPatientDocSpeciality(long patientDocSpeciality) {
        this.patientDocSpeciality = patientDocSpeciality;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }


    public long getLoginType() {
        return loginType;
    }

    public void setLoginType(long loginType) {
        this.loginType = loginType;
    }
    public long getEmail_verified() {
        return email_verified;
    }

    public void setEmail_verified(long email_verified) {
        this.email_verified = email_verified;
    }

    public long getMobile_verified() {
        return mobile_verified;
    }

    public void setMobile_verified(long mobile_verified) {
        this.mobile_verified = mobile_verified;
    }

    public int getQbUserID() {
        return qbUserID;
    }

    public void setQbUserID(int qbUserID) {
        this.qbUserID = qbUserID;
    }

    public String getQb_token() {
        return qb_token;
    }

    public void setQb_token(String qb_token) {
        this.qb_token = qb_token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public long getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(long birthDate) {
        this.birthDate = birthDate;
    }

    public long getWeight() {
        return weight;
    }

    public void setWeight(long weight) {
        this.weight = weight;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public String getDiabetesType() {
        return diabetesType;
    }

    public void setDiabetesType(String diabetesType) {
        this.diabetesType = diabetesType;
    }

    public long getFamilyHistory() {
        return familyHistory;
    }

    public void setFamilyHistory(long familyHistory) {
        this.familyHistory = familyHistory;
    }

    public long getDetectedIn() {
        return detectedIn;
    }

    public void setDetectedIn(long detectedIn) {
        this.detectedIn = detectedIn;
    }

    public long getInsulinDependent() {
        return insulinDependent;
    }

    public void setInsulinDependent(long insulinDependent) {
        this.insulinDependent = insulinDependent;
    }

    public String getQbLogin() {
        return qbLogin;
    }

    public void setQbLogin(String qbLogin) {
        this.qbLogin = qbLogin;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public long getAcqChannel() {
        return acqChannel;
    }

    public void setAcqChannel(long acqChannel) {
        this.acqChannel = acqChannel;
    }

    public String getLatestDocID() {
        return latestDocID;
    }

    public void setLatestDocID(String latestDocID) {
        this.latestDocID = latestDocID;
    }

    public String getLatestDocName() {
        return latestDocName;
    }

    public void setLatestDocName(String latestDocName) {
        this.latestDocName = latestDocName;
    }

    public String getDieticianID() {
        return dieticianID;
    }

    public void setDieticianID(String dieticianID) {
        this.dieticianID = dieticianID;
    }

    public long getDieticianExpirtyDate() {
        return dieticianExpirtyDate;
    }

    public void setDieticianExpirtyDate(long dieticianExpirtyDate) {
        this.dieticianExpirtyDate = dieticianExpirtyDate;
    }

    /**
     * Builds a new Patient from a server profile field by field. The birth date comes from
     * getPatientDob, the latest doctor ID from getPatientDoctorId and qbLogin from
     * getHealthProblems, and latestDocName stays null. The argument must not be null, since every
     * line calls a getter on it.
     */
    public static Patient convertToPatientLocalEntity(PatientProfile patientProfile) {

        Patient patient = new Patient();
        patient.setUuid(patientProfile.getUuid());
        patient.setEmail(patientProfile.getEmail());
        patient.setPwd(patientProfile.getPwd());
        patient.setName(patientProfile.getName());
        patient.setMobile(patientProfile.getMobile());
        patient.setQbUserID(patientProfile.getQbUserID());
        patient.setQb_token(patientProfile.getQbToken());
        patient.setBirthDate(patientProfile.getPatientDob());
        patient.setGender(patientProfile.getGender());
        patient.setWeight(patientProfile.getWeight());
        patient.setHeight(patientProfile.getHeight());
        patient.setProfilePhoto(patientProfile.getProfilePhoto());
        patient.setDiabetesType(patientProfile.getDiabetesType());
        patient.setFamilyHistory(patientProfile.getFamilyHistory());
        patient.setDetectedIn(patientProfile.getDetectedIn());
        patient.setInsulinDependent(patientProfile.getInsulinDependent());
        patient.setQbLogin(patientProfile.getHealthProblems());
        patient.setEmail_verified(patientProfile.getEmailVerified());
        patient.setMobile_verified(patientProfile.getMobileVerified());
        patient.setAcqChannel(patientProfile.getAcqChannel());
        patient.setLoginType(patientProfile.getLoginType());
        patient.setLatestDocID(patientProfile.getPatientDoctorId());
        patient.setDieticianID(patientProfile.getDieticianIDString());
        patient.setDieticianExpirtyDate(patientProfile.getDietSubscriptionExpiry());
        patient.setShowTips(patientProfile.getEnableTips());
        patient.setPatientDocSpeciality(patientProfile.getPatientDoctorSpeciality());
        return patient;
    }

    /**
     * Fills this Patient from a DB row entry and returns it
     */
    public Patient convertToPatient(Cursor c) {
        new Patient();
        // Reads the row the cursor currently points to, so the caller must position it first.
        // Every name in Columns except _ID must be in the projection, because getColumnIndex gives
        // -1 for a missing column. _ID is not read, and fields with no column keep their current
        // values.
        this.uuid = c.getString(c.getColumnIndex(Columns.UUID));
        this.email =c.getString(c.getColumnIndex(Columns.EMAIL));
        this.pwd = c.getString(c.getColumnIndex(Columns.PASSWORD));
        this.name = c.getString(c.getColumnIndex(Columns.NAME));
        this.mobile = c.getString(c.getColumnIndex(Columns.MOBILE));
        this.qbUserID = c.getInt(c.getColumnIndex(Columns.QB_USERID));
        this.qb_token = c.getString(c.getColumnIndex(Columns.QB_TOKEN));
        this.birthDate = c.getLong(c.getColumnIndex(Columns.BIRTHDAY_MILLIS));
        this.gender = c.getString(c.getColumnIndex(Columns.GENDER));
        this.weight = c.getInt(c.getColumnIndex(Columns.WEIGHT));
        this.height = c.getInt(c.getColumnIndex(Columns.HEIGHT));
        this.profilePhoto = c.getString(c.getColumnIndex(Columns.PROFILE_PICTURE));
        this.diabetesType = c.getString(c.getColumnIndex(Columns.DIABETES_TYPE));
        this.familyHistory = c.getInt(c.getColumnIndex(Columns.FAMILY_HISTORY));
        this.detectedIn = c.getInt(c.getColumnIndex(Columns.DETECTED_YEAR));
        this.insulinDependent = c.getInt(c.getColumnIndex(Columns.INSULIN_DEP));
        this.qbLogin = c.getString(c.getColumnIndex(Columns.QB_LOGIN));
        this.email_verified = c.getLong(c.getColumnIndex(Columns.EMAIL_VERIFIED));
        this.mobile_verified = c.getLong(c.getColumnIndex(Columns.MOBILE_VERIFIED));
        this.acqChannel = c.getLong(c.getColumnIndex(Columns.ACQ_CHANNEL));
        this.loginType = c.getLong(c.getColumnIndex(Columns.LOGIN_TYPE));
        this.latestDocID = c.getString(c.getColumnIndex(Columns.LATEST_DOC_ID));


        // Returns this same instance, so the caller's object is the one that was filled.
        return this;
    }

    /**
     * Returns ContentValues which can be used for adding this object to
     * Patients table
     */
    public ContentValues getContentValues() {
        // _ID is left out so SQLite assigns the primary key on insert; inserting a second row with
        // the same uuid breaks the UNIQUE constraint.
        ContentValues cv = new ContentValues();
        cv.put(Columns.UUID,uuid);
        cv.put(Columns.EMAIL,email);
        cv.put(Columns.PASSWORD,pwd);
        cv.put(Columns.NAME,name);
        cv.put(Columns.MOBILE,mobile);
        cv.put(Columns.QB_USERID,qbUserID);
        cv.put(Columns.QB_TOKEN,qb_token);
        cv.put(Columns.BIRTHDAY_MILLIS,birthDate);
        cv.put(Columns.GENDER,gender);
        cv.put(Columns.WEIGHT,weight);
        cv.put(Columns.HEIGHT,height);
        cv.put(Columns.PROFILE_PICTURE,profilePhoto);
        cv.put(Columns.DIABETES_TYPE,diabetesType);
        cv.put(Columns.FAMILY_HISTORY,familyHistory);
        cv.put(Columns.DETECTED_YEAR,detectedIn);
        cv.put(Columns.INSULIN_DEP,insulinDependent);
        cv.put(Columns.QB_LOGIN,qbLogin);
        cv.put(Columns.EMAIL_VERIFIED,email_verified);
        cv.put(Columns.MOBILE_VERIFIED,mobile_verified);
        cv.put(Columns.ACQ_CHANNEL,acqChannel);
        cv.put(Columns.LOGIN_TYPE,loginType);
        cv.put(Columns.LATEST_DOC_ID,latestDocID);
        return cv;
    }

    public PatientProfile toServerObject() {
        // Copies only the fields that have a table column; the dietician, tips and
        // doctor-speciality values are not passed back to the server object.
        PatientProfile p = new PatientProfile();
        p.setUuid(uuid);
        p.setEmail(email);
        p.setPwd(pwd);
        p.setName(name);
        p.setMobile(mobile);
        p.setQbUserID(qbUserID);
        p.setQbToken(qb_token);
        // The same birthDate value is given to both setBirthDate and setPatientDob.
        p.setBirthDate(birthDate);
        p.setPatientDob(birthDate);
        p.setGender(gender);
        p.setWeight(weight);
        p.setHeight(height);
        p.setProfilePhoto(profilePhoto);
        p.setDiabetesType(diabetesType);
        p.setFamilyHistory(familyHistory);
        p.setDetectedIn(detectedIn);
        p.setInsulinDependent(insulinDependent);
        p.setHealthProblems(qbLogin);
        p.setEmailVerified(email_verified);
        p.setMobileVerified(mobile_verified);
        p.setAcqChannel(acqChannel);
        p.setLoginType(loginType);
        p.setPatientDoctorId(latestDocID);
        return p;
    }

    @Override
    public String toString() {
        // A comma-separated dump that starts with a separator and ends with " ."; for a patient
        // with only email a@b and name Ann set, it begins ", a@b, Ann, null, 0, null, 0, 0".
        return ", " + email + ", " + name + ", " + mobile + ", " + birthDate + ", "
                + gender + ", "+ weight + ", "+ height + ", "+ diabetesType + ", " + familyHistory + ", "
                + insulinDependent + ", "+ qbLogin+ ", " + uuid + ", " + qb_token + ", " +dieticianID+ ", "+dieticianExpirtyDate+ " .";
    }

    public static void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes a repeated call leave an existing table unchanged, so a changed
        // column list here is never applied to a table that already exists.
        db.execSQL("Create table IF NOT EXISTS " + ENTITY_NAME + " (" + Columns._ID
                + " INTEGER PRIMARY KEY, "
                + Columns.UUID + " TEXT UNIQUE, "
                + Columns.PASSWORD + " TEXT, "
                + Columns.NAME + " TEXT, "
                + Columns.MOBILE + " TEXT, "
                + Columns.EMAIL + " TEXT, "
                + Columns.QB_USERID + " INTEGER, "
                + Columns.QB_TOKEN + " TEXT, "
                + Columns.BIRTHDAY_MILLIS + " INTEGER, "
                + Columns.GENDER + " TEXT, "
                + Columns.PROFILE_PICTURE + " TEXT, "
                + Columns.DIABETES_TYPE + " TEXT, "
                + Columns.FAMILY_HISTORY + " INTEGER, "
                + Columns.DETECTED_YEAR + " INTEGER, "
                + Columns.INSULIN_DEP + " INTEGER, "
                + Columns.QB_LOGIN + " TEXT, "
                + Columns.EMAIL_VERIFIED + " INTEGER, "
                + Columns.MOBILE_VERIFIED + " INTEGER, "
                + Columns.ACQ_CHANNEL + " INTEGER, "
                + Columns.WEIGHT + " INTEGER, "
                + Columns.HEIGHT + " INTEGER, "
                + Columns.LATEST_DOC_ID + " INTEGER, "
                + Columns.LOGIN_TYPE + " INTEGER "
                + ");");
    }

    public void fromJson(JSONObject jsonObject) {
        try{
            // Fields are assigned in order inside one try block. If a step throws, earlier fields
            // keep their new values and later ones keep their old ones, and the error is only
            // printed. Weight, height, diabetes data, verification flags and doctor fields are
            // never touched here.
            uuid = getJsonString(jsonObject, "pid");
            // optInt also gives 0 for a value that cannot be read as a number, matching the 0 used
            // when qid is absent.
            qbUserID = jsonObject.has("qid") ? jsonObject.optInt("qid") : 0;
            qb_token = getJsonString(jsonObject, "qpassword");
            qbLogin = getJsonString(jsonObject, "qlogin");

            String dob = getJsonString(jsonObject, "dob");
            // A missing, NA or null dob reaches WelvaToTimeUtils as an empty string.
            birthDate = WelvaToTimeUtils.getMilliSecFromDate(dob);

            email = getJsonString(jsonObject, "email");
            name = getJsonString(jsonObject, "name");
            mobile = getJsonString(jsonObject, "phone");
            gender = getJsonString(jsonObject, "gender");
            acqChannel = getJsonLong(jsonObject, "acq_channel");
            pwd = getJsonString(jsonObject, "password");
        }catch(Exception e) {
            e.printStackTrace();
        }

    }

    public JSONObject getJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Writes seven keys. Email goes under user_email while fromJson reads email, so passing
        // this output back into fromJson sets email to the empty string.
        jsonObject.put("name", getName());
        jsonObject.put("gender", getGender());
        jsonObject.put("phone", getMobile());
        // Turns the birth date back into text through WelvaToTimeUtils, the reverse of the step in
        // fromJson.
        String dob = WelvaToTimeUtils.millisToDate(birthDate);
        jsonObject.put("dob", dob);
        jsonObject.put("user_email", email);
        jsonObject.put("password", pwd);
        jsonObject.put("pid", uuid);
        return jsonObject;
    }



    /**
     * Returns "" for a missing key and for the text NA or null in any letter case. A JSON null,
     * which optString renders as "null", therefore also becomes "". For example, {"gender":"Null"}
     * gives "" and {"gender":"F"} gives "F". A non-string value comes back as its text, so 5 gives
     * "5".
     */
    public String getJsonString(JSONObject obj, String key) {
        String value = "";
        if (obj.has(key)){
            value = obj.has(key) ? obj.optString(key) : "";
        }
        return value.equalsIgnoreCase("NA") || value.equalsIgnoreCase("null") ? "" : value;
    }

    private long getJsonLong(JSONObject obj, String key)
    {
        // Returns 0 for a missing key, and optLong also yields 0 when the value cannot be read as
        // a number.
        return obj.has(key) && obj.has(key) ? obj.optLong(key) : 0;
    }

}
