/*
 * Plain holder for one user's usage statistics, filled through setters and read back through
 * getters with no validation or computation. The string constants are the keys under which
 * UserStatisticsHelper writes these values into its JSON report. Two of them, last launch time and
 * launch count, also serve as keys in the per-user statistics preferences. Fields left unset keep
 * Java defaults: null for strings, false for booleans and 0 for longs.
 */
package com.welvato.patient.helper;

public class UserData {

    /**
     * The suffixes _STRING, _LONG and _BOOL name the type of value stored under each key;
     * INFO_USER_LOCATION_COORDINATES has no suffix and holds a string.
     */
    public static final String INFO_USER_NAME_STRING = "username";
    public static final String INFO_LOGGED_TIME_LONG = "info_logged_time";
    public static final String INFO_CONNECTED_DOCTOR_ID_STRING = "connected_doctor_id";
    public static final String INFO_CONNECTED_STATUS_BOOL = "connected_status";
    public static final String DIABETES_PROFILING_DONE_BOOL = "diabetes_profiling_done";
    public static final String INFO_FULL_NAME_STRING = "user_full_name";
    public static final String INFO_LAST_APP_LAUNCH_TIME_MILLIS_LONG = "last_app_launch_millis";
    public static final String INFO_NUM_OF_APP_LAUNCHES_LONG = "num_of_app_launches";
    public static final String INFO_USER_LOCATION_STRING = "user_location_string";
    public static final String INFO_LAST_APP_VERSION_STRING = "app_version";
    public static final String INFO_USER_LOCATION_COORDINATES = "location_coordinates";
    public static final String INFO_NUM_OF_VITALS_LONG = "num_of_vitals";
    public static final String INFO_NUM_OF_REPORTS_LONG = "num_of_reports";
    public static final String INFO_NUM_OF_QUESTIONS_LONG = "num_of_questions";
    public static final String INFO_LAST_VITAL_UPDATED_MILLIS_LONG = "last_app_vital_updated_millis";

    /**
     * UserStatisticsHelper sets this to the patient's UUID, not to a display name; the display
     * name goes into fullName.
     */
    private String user_name;
    private String connected_doctor_id;
    private String fullName;
    private String user_location;
    private String app_version;
    /**
     * Latitude and longitude joined by a semicolon, for example "12.5;77.25", or null when no
     * location was available.
     */
    private String  locationCoordinates;
    /**
     * UserStatisticsHelper's constructor sets none of these: this flag, doctor_connected_state,
     * connected_doctor_id, the three counts or lastVitalUpdatedTime. They report their defaults
     * unless some other caller sets them.
     */
    private boolean diabetes_profiling_done;
    private boolean doctor_connected_state;

    /**
     * Counts launches including the current one, so the first launch stores 1 and the second
     * stores 2.
     */
    private long launch_total_num_of_times;
    /**
     * Epoch milliseconds at which the statistics snapshot was built, not the time the report is
     * sent.
     */
    private long infoLoggedTime;
    /**
     * Epoch milliseconds of the launch before the current one; on the very first launch it equals
     * the current time.
     */
    private long lastAppLaunchTime;
    private long num_vitals_created;
    private long num_of_reports_created;
    private long num_of_questions_asked;
    private long lastVitalUpdatedTime;

    /**
     *
     * setter Methods
     *
     */
    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setInfoLoggedTime(long infoLoggedTime) {
        this.infoLoggedTime = infoLoggedTime;
    }

    public void setConnected_doctor_id(String connected_doctor_id) {
        this.connected_doctor_id = connected_doctor_id;
    }

    public void setDoctor_connected_state(boolean doctor_connected_state) {
        this.doctor_connected_state = doctor_connected_state;
    }

    public void setDiabetes_profiling_done(boolean diabetes_profiling_done) {
        this.diabetes_profiling_done = diabetes_profiling_done;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setLastAppLaunchTime(long lastAppLaunchTime) {
        this.lastAppLaunchTime = lastAppLaunchTime;
    }

    public void setLaunch_total_num_of_times(long launch_total_num_of_times) {
        this.launch_total_num_of_times = launch_total_num_of_times;
    }

    public void setUser_location(String user_location) {
        this.user_location = user_location;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setNum_vitals_created(long num_vitals_created) {
        this.num_vitals_created = num_vitals_created;
    }

    public void setNum_of_reports_created(long num_of_reports_created) {
        this.num_of_reports_created = num_of_reports_created;
    }

    public void setNum_of_questions_asked(long num_of_questions_asked) {
        this.num_of_questions_asked = num_of_questions_asked;
    }

    public void setLastVitalUpdatedTime(long lastVitalUpdatedTime) {
        this.lastVitalUpdatedTime = lastVitalUpdatedTime;
    }

    public void setLocationCoordinates(String locationCoordinates) {
        this.locationCoordinates = locationCoordinates;
    }

    /**
     *
     * getter Methods
     *
     */
    public String getUser_name() {
        return user_name;
    }

    public long getInfoLoggedTime() {
        return infoLoggedTime;
    }

    public String getConnected_doctor_id() {
        return connected_doctor_id;
    }

    public String getFullName() {
        return fullName;
    }

    public long getLastAppLaunchTime() {
        return lastAppLaunchTime;
    }

    public long getLaunch_total_num_of_times() {
        return launch_total_num_of_times;
    }

    public String getUser_location() {
        return user_location;
    }

    public boolean isDoctor_connected_state() {
        return doctor_connected_state;
    }

    public boolean isDiabetes_profiling_done() {
        return diabetes_profiling_done;
    }


    public String getApp_version() {
        return app_version;
    }

    public long getNum_vitals_created() {
        return num_vitals_created;
    }

    public long getNum_of_reports_created() {
        return num_of_reports_created;
    }

    public long getNum_of_questions_asked() {
        return num_of_questions_asked;
    }

    public long getLastVitalUpdatedTime() {
        return lastVitalUpdatedTime;
    }

    public String getLocationCoordinates() {
        return locationCoordinates;
    }
}
