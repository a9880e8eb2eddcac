package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for SugarLog.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class SugarLog extends GenericJson {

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
  @JsonString
  @Key
  private Long seenStatus;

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
  private Long sugar1;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long sugar10;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long sugar11;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long sugar12;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long sugar2;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long sugar3;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long sugar4;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long sugar5;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long sugar6;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long sugar7;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long sugar8;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long sugar9;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String updater;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String userCommentString;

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
  public Long getLastUpdatedTime() {
    // Like every Long in this class, this travels as a quoted string: 42 is written as "42".
    return lastUpdatedTime;
  }

  /**
   * @param lastUpdatedTime lastUpdatedTime or {@code null} for none
   */
  public SugarLog setLastUpdatedTime(Long lastUpdatedTime) {
    this.lastUpdatedTime = lastUpdatedTime;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getObservationTime() {
    // Read from the JSON key "observation_time", not "observationTime".
    return observationTime;
  }

  /**
   * @param observationTime observationTime or {@code null} for none
   */
  public SugarLog setObservationTime(Long observationTime) {
    // Written under "observation_time". Null leaves the key out.
    this.observationTime = observationTime;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getSeenStatus() {
    // Although it is named a status, this is a quoted Long, so "1" parses to 1L. Unboxing the null
    // returned for an absent key throws NullPointerException.
    return seenStatus;
  }

  /**
   * @param seenStatus seenStatus or {@code null} for none
   */
  public SugarLog setSeenStatus(Long seenStatus) {
    this.seenStatus = seenStatus;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getServerId() {
    // Bound to the JSON key "server_id".
    return serverId;
  }

  /**
   * @param serverId serverId or {@code null} for none
   */
  public SugarLog setServerId(String serverId) {
    // Written under "server_id". Null omits it.
    this.serverId = serverId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getSugar1() {
    // sugar1 to sugar12 are twelve separate nullable keys, not an array. Any subset may be
    // present. A value of 110 arrives as "110".
    return sugar1;
  }

  /**
   * @param sugar1 sugar1 or {@code null} for none
   */
  public SugarLog setSugar1(Long sugar1) {
    // Returns this so several readings chain, e.g. setSugar1(110L).setSugar2(140L).
    this.sugar1 = sugar1;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getSugar10() {
    // Same quoted-Long form as sugar1. Null when absent.
    return sugar10;
  }

  /**
   * @param sugar10 sugar10 or {@code null} for none
   */
  public SugarLog setSugar10(Long sugar10) {
    this.sugar10 = sugar10;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getSugar11() {
    return sugar11;
  }

  /**
   * @param sugar11 sugar11 or {@code null} for none
   */
  public SugarLog setSugar11(Long sugar11) {
    this.sugar11 = sugar11;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getSugar12() {
    return sugar12;
  }

  /**
   * @param sugar12 sugar12 or {@code null} for none
   */
  public SugarLog setSugar12(Long sugar12) {
    this.sugar12 = sugar12;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getSugar2() {
    // The fields are declared in name order, so sugar2 follows sugar12; that order carries no
    // meaning.
    return sugar2;
  }

  /**
   * @param sugar2 sugar2 or {@code null} for none
   */
  public SugarLog setSugar2(Long sugar2) {
    this.sugar2 = sugar2;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getSugar3() {
    return sugar3;
  }

  /**
   * @param sugar3 sugar3 or {@code null} for none
   */
  public SugarLog setSugar3(Long sugar3) {
    this.sugar3 = sugar3;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getSugar4() {
    return sugar4;
  }

  /**
   * @param sugar4 sugar4 or {@code null} for none
   */
  public SugarLog setSugar4(Long sugar4) {
    this.sugar4 = sugar4;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getSugar5() {
    return sugar5;
  }

  /**
   * @param sugar5 sugar5 or {@code null} for none
   */
  public SugarLog setSugar5(Long sugar5) {
    this.sugar5 = sugar5;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getSugar6() {
    return sugar6;
  }

  /**
   * @param sugar6 sugar6 or {@code null} for none
   */
  public SugarLog setSugar6(Long sugar6) {
    this.sugar6 = sugar6;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getSugar7() {
    return sugar7;
  }

  /**
   * @param sugar7 sugar7 or {@code null} for none
   */
  public SugarLog setSugar7(Long sugar7) {
    this.sugar7 = sugar7;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getSugar8() {
    return sugar8;
  }

  /**
   * @param sugar8 sugar8 or {@code null} for none
   */
  public SugarLog setSugar8(Long sugar8) {
    this.sugar8 = sugar8;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getSugar9() {
    return sugar9;
  }

  /**
   * @param sugar9 sugar9 or {@code null} for none
   */
  public SugarLog setSugar9(Long sugar9) {
    this.sugar9 = sugar9;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUpdater() {
    // Plain JSON string; null when absent.
    return updater;
  }

  /**
   * @param updater updater or {@code null} for none
   */
  public SugarLog setUpdater(String updater) {
    this.updater = updater;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUserCommentString() {
    return userCommentString;
  }

  /**
   * @param userCommentString userCommentString or {@code null} for none
   */
  public SugarLog setUserCommentString(String userCommentString) {
    this.userCommentString = userCommentString;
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
  public SugarLog setUserEmail(String userEmail) {
    this.userEmail = userEmail;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUserID() {
    // Plain string key "userID". It is independent of userEmail, and either may be null.
    return userID;
  }

  /**
   * @param userID userID or {@code null} for none
   */
  public SugarLog setUserID(String userID) {
    this.userID = userID;
    return this;
  }

  /**
   * Names matching a JSON key such as "server_id" write that field; other names are stored as
   * extra keys.
   */
  @Override
  public SugarLog set(String fieldName, Object value) {
    return (SugarLog) super.set(fieldName, value);
  }

  @Override
  public SugarLog clone() {
    // The cast holds because the superclass clone keeps the runtime class.
    return (SugarLog) super.clone();
  }

}
