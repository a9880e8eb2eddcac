/*
 * Records one reported exception together with device, app and user details, as a JSON object
 * mapped by @Key. Most keys match the field names. phoneModel and userComment, however, use the
 * JSON names "phone_model" and "user_comment", so raw JSON and calls to set must use those
 * spellings. The date field uses the library DateTime type, which the JSON layer writes as an RFC
 * 3339 string. appVersionCode is a Long sent as a quoted string.
 */
package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

public final class ExceptionLog extends GenericJson {

    @Key
    private String androidVersion;

    @Key
    @JsonString
    private Long appVersionCode;

    @Key
    private String appVersionName;

    @Key
    private String brand;

    @Key
    private DateTime date;

    @Key
    private String exception;

    @Key
    private String exceptionId;

    @Key
    private String packageName;

    /**
     * The JSON key is "phone_model". An input object that uses "phoneModel" instead lands among
     * the unknown keys and leaves this field null.
     */
    @Key("phone_model")
    private String phoneModel;

    /**
     * Written as a plain JSON number. Null means the key was absent or never set.
     */
    @Key
    private Integer resolveStatus;

    @Key
    private String serverCodeVersion;

    /**
     * Holds a Text value rather than a String. The getter and setter pass it through unchanged.
     */
    @Key
    private Text stackTrace;

    @Key
    private String type;

    /**
     * The JSON key is "user_comment", not the field name.
     */
    @Key("user_comment")
    private String userComment;

    @Key
    private String userType;

    @Key
    private String username;

    @Key
    private String version;

    public String getAndroidVersion() {
        return this.androidVersion;
    }

    public ExceptionLog setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
        return this;
    }

    public Long getAppVersionCode() {
        return this.appVersionCode;
    }

    public ExceptionLog setAppVersionCode(Long appVersionCode) {
        this.appVersionCode = appVersionCode;
        return this;
    }

    public String getAppVersionName() {
        return this.appVersionName;
    }

    public ExceptionLog setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
        return this;
    }

    public String getBrand() {
        return this.brand;
    }

    public ExceptionLog setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public DateTime getDate() {
        return this.date;
    }

    public ExceptionLog setDate(DateTime date) {
        this.date = date;
        return this;
    }

    public String getException() {
        return this.exception;
    }

    public ExceptionLog setException(String exception) {
        this.exception = exception;
        return this;
    }

    public String getExceptionId() {
        return this.exceptionId;
    }

    public ExceptionLog setExceptionId(String exceptionId) {
        this.exceptionId = exceptionId;
        return this;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public ExceptionLog setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public String getPhoneModel() {
        return this.phoneModel;
    }

    public ExceptionLog setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
        return this;
    }

    public Integer getResolveStatus() {
        return this.resolveStatus;
    }

    public ExceptionLog setResolveStatus(Integer resolveStatus) {
        this.resolveStatus = resolveStatus;
        return this;
    }

    public String getServerCodeVersion() {
        return this.serverCodeVersion;
    }

    public ExceptionLog setServerCodeVersion(String serverCodeVersion) {
        this.serverCodeVersion = serverCodeVersion;
        return this;
    }

    public Text getStackTrace() {
        return this.stackTrace;
    }

    public ExceptionLog setStackTrace(Text stackTrace) {
        this.stackTrace = stackTrace;
        return this;
    }

    public String getType() {
        return this.type;
    }

    public ExceptionLog setType(String type) {
        this.type = type;
        return this;
    }

    public String getUserType() {
        return this.userType;
    }

    public ExceptionLog setUserType(String userType) {
        this.userType = userType;
        return this;
    }

    public String getUserComment() {
        return this.userComment;
    }

    public ExceptionLog setUserComment(String userComment) {
        this.userComment = userComment;
        return this;
    }

    public String getUsername() {
        return this.username;
    }

    public ExceptionLog setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getVersion() {
        return this.version;
    }

    public ExceptionLog setVersion(String version) {
        this.version = version;
        return this;
    }

    /**
     * Field names passed here must be JSON keys. set("phone_model", m) updates phoneModel, while
     * set("phoneModel", m) only adds an unknown key.
     */
    public ExceptionLog set(String fieldName, Object value) {
        return (ExceptionLog) super.set(fieldName, value);
    }

    /**
     * Delegates to GenericData.clone and narrows the return type to ExceptionLog.
     */
    public ExceptionLog clone() {
        return (ExceptionLog) super.clone();
    }
}
