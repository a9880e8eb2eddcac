package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for AppUpdateInfo.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the RestfulAPI.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class AppUpdateInfo extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer criticality;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer currentAppVersion;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long forceLogout;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String newFeatures;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long showFeed;

  /**
   * @return value or {@code null} for none
   */
  public Integer getCriticality() {
    // criticality and currentAppVersion are plain JSON numbers read into Integer, so values must
    // fit 32 bits, at most 2147483647.
    return criticality;
  }

  /**
   * @param criticality criticality or {@code null} for none
   */
  public AppUpdateInfo setCriticality(Integer criticality) {
    this.criticality = criticality;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getCurrentAppVersion() {
    // Null is distinct from 0 here: null means the key was absent from the JSON.
    return currentAppVersion;
  }

  /**
   * @param currentAppVersion currentAppVersion or {@code null} for none
   */
  public AppUpdateInfo setCurrentAppVersion(Integer currentAppVersion) {
    this.currentAppVersion = currentAppVersion;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getForceLogout() {
    // forceLogout and showFeed carry @JsonString, so they travel quoted, e.g. 1 as "1"; a bare
    // JSON number under either key is rejected when parsing.
    return forceLogout;
  }

  /**
   * @param forceLogout forceLogout or {@code null} for none
   */
  public AppUpdateInfo setForceLogout(Long forceLogout) {
    this.forceLogout = forceLogout;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getNewFeatures() {
    return newFeatures;
  }

  /**
   * @param newFeatures newFeatures or {@code null} for none
   */
  public AppUpdateInfo setNewFeatures(String newFeatures) {
    this.newFeatures = newFeatures;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getShowFeed() {
    return showFeed;
  }

  /**
   * @param showFeed showFeed or {@code null} for none
   */
  public AppUpdateInfo setShowFeed(Long showFeed) {
    this.showFeed = showFeed;
    return this;
  }

  @Override
  public AppUpdateInfo set(String fieldName, Object value) {
    return (AppUpdateInfo) super.set(fieldName, value);
  }

  @Override
  public AppUpdateInfo clone() {
    return (AppUpdateInfo) super.clone();
  }

}
