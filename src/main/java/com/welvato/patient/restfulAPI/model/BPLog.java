package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for BPLog.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class BPLog extends GenericJson {
  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long diastolic;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long lastUpdatedTime;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key("observation_time")
  private Long observationTime;

  /**
   * The value may be {@code null}.
   */
  @Key("server_id")
  private String serverId;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long systolic;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String updater;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String userEmail;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String userID;

  /**
   * @return value or {@code null} for none
   */
  public Long getDiastolic() {
    return diastolic;
  }

  /**
   * @param diastolic diastolic or {@code null} for none
   */
  public BPLog setDiastolic(Long diastolic) {
    this.diastolic = diastolic;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getObservationTime() {
    return observationTime;
  }

  /**
   * @param observationTime observationTime or {@code null} for none
   */
  public BPLog setObservationTime(Long observationTime) {
    this.observationTime = observationTime;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getServerId() {
    return serverId;
  }

  /**
   * @param serverId serverId or {@code null} for none
   */
  public BPLog setServerId(String serverId) {
    this.serverId = serverId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getSystolic() {
    return systolic;
  }

  /**
   * @param systolic systolic or {@code null} for none
   */
  public BPLog setSystolic(Long systolic) {
    this.systolic = systolic;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUserID() {
    return userID;
  }

  /**
   * @param userID userID or {@code null} for none
   */
  public BPLog setUserID(String userID) {
    this.userID = userID;
    return this;
  }

  @Override
  public BPLog set(String fieldName, Object value) {
    return (BPLog) super.set(fieldName, value);
  }

  @Override
  public BPLog clone() {
    return (BPLog) super.clone();
  }

}
