package com.welvato.patient.restfulAPI.model;

/**
 * Model definition for PatientOverviewStats.
 * <p>
 * This is the Java data model class that specifies how to parse/serialize into the JSON that is transmitted over HTTP when working
 * with the api.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class PatientOverviewStats extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("total_no_of_questions")
  private Long totalNoOfQuestions;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("total_no_of_reports")
  private Long totalNoOfReports;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("total_no_of_vitals")
  private Long totalNoOfVitals;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long unCommentedReports;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long unansweredQuestions;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long unseenVitals;

  /**
   * @return value or {@code null} for none
   */
  public Long getTotalNoOfQuestions() {
    // The JSON key is the literal total_no_of_questions, not the field name. Renaming the Java
    // field leaves the wire name unchanged, but editing the Key string changes it.
    return totalNoOfQuestions;
  }

  /**
   * @param totalNoOfQuestions totalNoOfQuestions or {@code null} for none
   */
  public PatientOverviewStats setTotalNoOfQuestions(Long totalNoOfQuestions) {
    this.totalNoOfQuestions = totalNoOfQuestions;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getTotalNoOfReports() {
    // Wire name total_no_of_reports. The count travels as a quoted string, so 12 is written as
    // "12".
    return totalNoOfReports;
  }

  /**
   * @param totalNoOfReports totalNoOfReports or {@code null} for none
   */
  public PatientOverviewStats setTotalNoOfReports(Long totalNoOfReports) {
    this.totalNoOfReports = totalNoOfReports;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getTotalNoOfVitals() {
    // Wire name total_no_of_vitals, with the same quoted-number encoding.
    return totalNoOfVitals;
  }

  /**
   * @param totalNoOfVitals totalNoOfVitals or {@code null} for none
   */
  public PatientOverviewStats setTotalNoOfVitals(Long totalNoOfVitals) {
    this.totalNoOfVitals = totalNoOfVitals;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getUnCommentedReports() {
    // The Key has no explicit name, so the field name itself is the JSON key. Renaming this field
    // changes the wire format.
    return unCommentedReports;
  }

  /**
   * @param unCommentedReports unCommentedReports or {@code null} for none
   */
  public PatientOverviewStats setUnCommentedReports(Long unCommentedReports) {
    this.unCommentedReports = unCommentedReports;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getUnansweredQuestions() {
    // Keyed by field name like unCommentedReports. It is a quoted count, so 3 is written as "3",
    // and null means absent, not zero.
    return unansweredQuestions;
  }

  /**
   * @param unansweredQuestions unansweredQuestions or {@code null} for none
   */
  public PatientOverviewStats setUnansweredQuestions(Long unansweredQuestions) {
    this.unansweredQuestions = unansweredQuestions;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getUnseenVitals() {
    // Keyed by field name, which makes it sensitive to renaming. Null means the key was absent.
    return unseenVitals;
  }

  /**
   * @param unseenVitals unseenVitals or {@code null} for none
   */
  public PatientOverviewStats setUnseenVitals(Long unseenVitals) {
    this.unseenVitals = unseenVitals;
    return this;
  }

  /**
   * Narrows the return type for chaining. fieldName must be the wire name, such as
   * total_no_of_vitals, to reach a declared field.
   */
  @Override
  public PatientOverviewStats set(String fieldName, Object value) {
    return (PatientOverviewStats) super.set(fieldName, value);
  }

  /**
   * The cast holds because the clone keeps the runtime class.
   */
  @Override
  public PatientOverviewStats clone() {
    return (PatientOverviewStats) super.clone();
  }

}
