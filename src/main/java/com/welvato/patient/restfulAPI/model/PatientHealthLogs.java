package com.welvato.patient.restfulAPI.model;

import java.util.List;

/**
 * Model definition for PatientHealthLogs.
 * <p>
 * This is the Java data model class that specifies how to parse/serialize into the JSON that is transmitted over HTTP when working
 * with the api.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class PatientHealthLogs extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private List<BPLog> bpLogs;

  static {
    // creates the null placeholder instance for SugarLog
    com.google.api.client.util.Data.nullOf(SugarLog.class);
  }

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private List<ExerciseLog> exerciseLogs;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private List<InsulinLog> insulinLogs;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private List<SugarLog> sugarLogs;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<BPLog> getBpLogs() {
    // The list itself is returned, not a copy, so changes made through it show in this object and
    // in what it serializes next.
    return bpLogs;
  }

  /**
   * @param bpLogs bpLogs or {@code null} for none
   */
  public PatientHealthLogs setBpLogs(java.util.List<BPLog> bpLogs) {
    // Stores the caller's list as given. A null value leaves bpLogs out of the JSON instead of
    // sending an empty array.
    this.bpLogs = bpLogs;
    // Returning this lets the setters be chained.
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<ExerciseLog> getExerciseLogs() {
    return exerciseLogs;
  }

  /**
   * @param exerciseLogs exerciseLogs or {@code null} for none
   */
  public PatientHealthLogs setExerciseLogs(java.util.List<ExerciseLog> exerciseLogs) {
    this.exerciseLogs = exerciseLogs;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<InsulinLog> getInsulinLogs() {
    return insulinLogs;
  }

  /**
   * @param insulinLogs insulinLogs or {@code null} for none
   */
  public PatientHealthLogs setInsulinLogs(java.util.List<InsulinLog> insulinLogs) {
    this.insulinLogs = insulinLogs;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<SugarLog> getSugarLogs() {
    return sugarLogs;
  }

  /**
   * @param sugarLogs sugarLogs or {@code null} for none
   */
  public PatientHealthLogs setSugarLogs(java.util.List<SugarLog> sugarLogs) {
    this.sugarLogs = sugarLogs;
    return this;
  }

  /**
   * Narrows the return type so chained calls keep PatientHealthLogs. fieldName is the JSON key,
   * and keys not declared here go into the generic map.
   */
  @Override
  public PatientHealthLogs set(String fieldName, Object value) {
    return (PatientHealthLogs) super.set(fieldName, value);
  }

  /**
   * The cast holds because the clone keeps this object's runtime class.
   */
  @Override
  public PatientHealthLogs clone() {
    return (PatientHealthLogs) super.clone();
  }

}
