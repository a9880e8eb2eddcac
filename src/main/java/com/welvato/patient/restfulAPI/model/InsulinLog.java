package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;

/**
 * Model definition for InsulinLog.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class InsulinLog extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String insulinBrand1String;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String insulinBrand2String;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String insulinBrand3String;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String insulinTimeBucketString;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long insulinType1Dosage1;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long insulinType1Dosage2;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long insulinType1Dosage3;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long insulinType2Dosage1;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long insulinType2Dosage2;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long insulinType2Dosage3;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long insulinType3Dosage1;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long insulinType3Dosage2;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long insulinType3Dosage3;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long insulinUnits;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long lastUpdatedTime;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("observation_time")
  private Long observationTime;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long seenStatus;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("server_id")
  private String serverId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String updater;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String userEmail;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String userID;

  /**
   * @return value or {@code null} for none
   */
  public String getInsulinBrand1String() {
    // With no name given, @Key uses the field name as the JSON key, so this value travels as
    // "insulinBrand1String". Renaming the field renames the key on the wire.
    return insulinBrand1String;
  }

  /**
   * @param insulinBrand1String insulinBrand1String or {@code null} for none
   */
  public InsulinLog setInsulinBrand1String(String insulinBrand1String) {
    // Each setter returns this so calls can chain, for example new
    // InsulinLog().setUserID(id).setInsulinUnits(4L).
    this.insulinBrand1String = insulinBrand1String;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getInsulinBrand2String() {
    return insulinBrand2String;
  }

  /**
   * @param insulinBrand2String insulinBrand2String or {@code null} for none
   */
  public InsulinLog setInsulinBrand2String(String insulinBrand2String) {
    this.insulinBrand2String = insulinBrand2String;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getInsulinBrand3String() {
    return insulinBrand3String;
  }

  /**
   * @param insulinBrand3String insulinBrand3String or {@code null} for none
   */
  public InsulinLog setInsulinBrand3String(String insulinBrand3String) {
    this.insulinBrand3String = insulinBrand3String;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getInsulinTimeBucketString() {
    // A plain JSON string; nothing in this class limits it to a fixed set of values.
    return insulinTimeBucketString;
  }

  /**
   * @param insulinTimeBucketString insulinTimeBucketString or {@code null} for none
   */
  public InsulinLog setInsulinTimeBucketString(String insulinTimeBucketString) {
    this.insulinTimeBucketString = insulinTimeBucketString;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getInsulinType1Dosage1() {
    // Because of @JsonString the value is a quoted string in JSON, so "12" parses to 12L and 12L
    // is written back as "12".
    return insulinType1Dosage1;
  }

  /**
   * @param insulinType1Dosage1 insulinType1Dosage1 or {@code null} for none
   */
  public InsulinLog setInsulinType1Dosage1(Long insulinType1Dosage1) {
    // A null here leaves the key out of the serialized JSON rather than writing an explicit JSON
    // null.
    this.insulinType1Dosage1 = insulinType1Dosage1;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getInsulinType1Dosage2() {
    return insulinType1Dosage2;
  }

  /**
   * @param insulinType1Dosage2 insulinType1Dosage2 or {@code null} for none
   */
  public InsulinLog setInsulinType1Dosage2(Long insulinType1Dosage2) {
    this.insulinType1Dosage2 = insulinType1Dosage2;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getInsulinType1Dosage3() {
    return insulinType1Dosage3;
  }

  /**
   * @param insulinType1Dosage3 insulinType1Dosage3 or {@code null} for none
   */
  public InsulinLog setInsulinType1Dosage3(Long insulinType1Dosage3) {
    this.insulinType1Dosage3 = insulinType1Dosage3;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getInsulinType2Dosage1() {
    return insulinType2Dosage1;
  }

  /**
   * @param insulinType2Dosage1 insulinType2Dosage1 or {@code null} for none
   */
  public InsulinLog setInsulinType2Dosage1(Long insulinType2Dosage1) {
    this.insulinType2Dosage1 = insulinType2Dosage1;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getInsulinType2Dosage2() {
    return insulinType2Dosage2;
  }

  /**
   * @param insulinType2Dosage2 insulinType2Dosage2 or {@code null} for none
   */
  public InsulinLog setInsulinType2Dosage2(Long insulinType2Dosage2) {
    this.insulinType2Dosage2 = insulinType2Dosage2;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getInsulinType2Dosage3() {
    return insulinType2Dosage3;
  }

  /**
   * @param insulinType2Dosage3 insulinType2Dosage3 or {@code null} for none
   */
  public InsulinLog setInsulinType2Dosage3(Long insulinType2Dosage3) {
    this.insulinType2Dosage3 = insulinType2Dosage3;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getInsulinType3Dosage1() {
    return insulinType3Dosage1;
  }

  /**
   * @param insulinType3Dosage1 insulinType3Dosage1 or {@code null} for none
   */
  public InsulinLog setInsulinType3Dosage1(Long insulinType3Dosage1) {
    this.insulinType3Dosage1 = insulinType3Dosage1;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getInsulinType3Dosage2() {
    return insulinType3Dosage2;
  }

  /**
   * @param insulinType3Dosage2 insulinType3Dosage2 or {@code null} for none
   */
  public InsulinLog setInsulinType3Dosage2(Long insulinType3Dosage2) {
    this.insulinType3Dosage2 = insulinType3Dosage2;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getInsulinType3Dosage3() {
    return insulinType3Dosage3;
  }

  /**
   * @param insulinType3Dosage3 insulinType3Dosage3 or {@code null} for none
   */
  public InsulinLog setInsulinType3Dosage3(Long insulinType3Dosage3) {
    this.insulinType3Dosage3 = insulinType3Dosage3;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getInsulinUnits() {
    // Also carried as a quoted string. Parsing a bare JSON number such as 4 into this field fails,
    // since @JsonString expects the quoted form "4".
    return insulinUnits;
  }

  /**
   * @param insulinUnits insulinUnits or {@code null} for none
   */
  public InsulinLog setInsulinUnits(Long insulinUnits) {
    this.insulinUnits = insulinUnits;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getLastUpdatedTime() {
    // Sent as a quoted string like the dosage fields; the unit of this number is not defined in
    // this class.
    return lastUpdatedTime;
  }

  /**
   * @param lastUpdatedTime lastUpdatedTime or {@code null} for none
   */
  public InsulinLog setLastUpdatedTime(Long lastUpdatedTime) {
    this.lastUpdatedTime = lastUpdatedTime;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getObservationTime() {
    // The JSON key is "observation_time", fixed by the @Key argument. Renaming the Java field
    // leaves it unchanged, but editing the argument stops matching existing JSON.
    return observationTime;
  }

  /**
   * @param observationTime observationTime or {@code null} for none
   */
  public InsulinLog setObservationTime(Long observationTime) {
    this.observationTime = observationTime;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getSeenStatus() {
    // A Long sent as a quoted string; which numbers are meaningful is decided outside this class.
    return seenStatus;
  }

  /**
   * @param seenStatus seenStatus or {@code null} for none
   */
  public InsulinLog setSeenStatus(Long seenStatus) {
    this.seenStatus = seenStatus;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getServerId() {
    // The wire key is "server_id", not "serverId". Unlike the numeric fields, it is an ordinary
    // JSON string.
    return serverId;
  }

  /**
   * @param serverId serverId or {@code null} for none
   */
  public InsulinLog setServerId(String serverId) {
    this.serverId = serverId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUpdater() {
    return updater;
  }

  /**
   * @param updater updater or {@code null} for none
   */
  public InsulinLog setUpdater(String updater) {
    this.updater = updater;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUserEmail() {
    return userEmail;
  }

  /**
   * @param userEmail userEmail or {@code null} for none
   */
  public InsulinLog setUserEmail(String userEmail) {
    this.userEmail = userEmail;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUserID() {
    // The key is "userID" with a capital D, spelled exactly as the field is; a JSON "userId" would
    // not fill it.
    return userID;
  }

  /**
   * @param userID userID or {@code null} for none
   */
  public InsulinLog setUserID(String userID) {
    this.userID = userID;
    return this;
  }

  @Override
  public InsulinLog set(String fieldName, Object value) {
    return (InsulinLog) super.set(fieldName, value);
  }

  @Override
  public InsulinLog clone() {
    // The cast holds because super.clone() returns an object of this same runtime class.
    return (InsulinLog) super.clone();
  }

}
