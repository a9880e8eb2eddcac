package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for UserDevice, parsed from and serialized to JSON.
 */
public final class UserDevice extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key("app_version")
  private String appVersion;

  /**
   * The value may be {@code null}.
   */
  @Key
  private com.google.api.client.util.DateTime date;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String deviceId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String deviceModel;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String email;

  /**
   * The value may be {@code null}.
   */
  @Key("login_status")
  @JsonString
  private Long loginStatus;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String patientUUID;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String userType;

  /**
   * @return value or {@code null} for none
   */
  public String getAppVersion() {
    // Backed by the JSON key "app_version" rather than "appVersion" because the @Key names it
    // explicitly. loginStatus works the same way under "login_status".
    return appVersion;
  }

  /**
   * @param appVersion appVersion or {@code null} for none
   */
  public UserDevice setAppVersion(String appVersion) {
    this.appVersion = appVersion;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getDate() {
    // The date is written as a date-time text string, not as a number, unlike the string-encoded
    // Long fields.
    return date;
  }

  /**
   * @param date date or {@code null} for none
   */
  public UserDevice setDate(com.google.api.client.util.DateTime date) {
    this.date = date;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getDeviceId() {
    return deviceId;
  }

  /**
   * @param deviceId deviceId or {@code null} for none
   */
  public UserDevice setDeviceId(String deviceId) {
    this.deviceId = deviceId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getDeviceModel() {
    return deviceModel;
  }

  /**
   * @param deviceModel deviceModel or {@code null} for none
   */
  public UserDevice setDeviceModel(String deviceModel) {
    this.deviceModel = deviceModel;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getEmail() {
    return email;
  }

  /**
   * @param email email or {@code null} for none
   */
  public UserDevice setEmail(String email) {
    this.email = email;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getLoginStatus() {
    // loginStatus is a string-encoded Long, so 1 appears on the wire as "1". A null status is left
    // out of the JSON entirely.
    return loginStatus;
  }

  /**
   * @param loginStatus loginStatus or {@code null} for none
   */
  public UserDevice setLoginStatus(Long loginStatus) {
    this.loginStatus = loginStatus;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPatientUUID() {
    return patientUUID;
  }

  /**
   * @param patientUUID patientUUID or {@code null} for none
   */
  public UserDevice setPatientUUID(String patientUUID) {
    this.patientUUID = patientUUID;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUserType() {
    return userType;
  }

  /**
   * @param userType userType or {@code null} for none
   */
  public UserDevice setUserType(String userType) {
    this.userType = userType;
    return this;
  }

  /**
   * Narrows the return type for chaining. Names that match no declared field are kept as extra
   * JSON keys.
   */
  @Override
  public UserDevice set(String fieldName, Object value) {
    return (UserDevice) super.set(fieldName, value);
  }

  /**
   * The inherited clone keeps the runtime class, so the cast cannot fail.
   */
  @Override
  public UserDevice clone() {
    return (UserDevice) super.clone();
  }

}
