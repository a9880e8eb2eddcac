package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for VisitLabReport, parsed from and serialized to JSON.
 */
public final class VisitLabReport extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<Attachment> attachments;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long dateFilled;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long dateOfFileUpdate;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long dateOfTest;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long dayFilled;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String doctorId;

  /**
   * The value may be {@code null}.
   */
  @Key("file_upload_status")
  @JsonString
  private Long fileUploadStatus;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<String> files;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String notes;

  /**
   * The value may be {@code null}.
   */
  @Key("num_of_files")
  @JsonString
  private Long numOfFiles;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String patientId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String testIsPartOf;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String testName;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String testUnit;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Double testValue;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String visitLabReportId;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<Attachment> getAttachments() {
    // The nested Attachment models are parsed and serialized together with this report. The list
    // is stored and returned by reference.
    return attachments;
  }

  /**
   * @param attachments attachments or {@code null} for none
   */
  public VisitLabReport setAttachments(java.util.List<Attachment> attachments) {
    this.attachments = attachments;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getDateFilled() {
    // dateFilled, dateOfFileUpdate, dateOfTest and dayFilled are separate string-encoded Longs, so
    // 20 becomes "20" in the JSON. Nothing here keeps them consistent with one another.
    return dateFilled;
  }

  /**
   * @param dateFilled dateFilled or {@code null} for none
   */
  public VisitLabReport setDateFilled(Long dateFilled) {
    this.dateFilled = dateFilled;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getDateOfFileUpdate() {
    return dateOfFileUpdate;
  }

  /**
   * @param dateOfFileUpdate dateOfFileUpdate or {@code null} for none
   */
  public VisitLabReport setDateOfFileUpdate(Long dateOfFileUpdate) {
    this.dateOfFileUpdate = dateOfFileUpdate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getDateOfTest() {
    return dateOfTest;
  }

  /**
   * @param dateOfTest dateOfTest or {@code null} for none
   */
  public VisitLabReport setDateOfTest(Long dateOfTest) {
    this.dateOfTest = dateOfTest;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getDayFilled() {
    return dayFilled;
  }

  /**
   * @param dayFilled dayFilled or {@code null} for none
   */
  public VisitLabReport setDayFilled(Long dayFilled) {
    this.dayFilled = dayFilled;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getDoctorId() {
    return doctorId;
  }

  /**
   * @param doctorId doctorId or {@code null} for none
   */
  public VisitLabReport setDoctorId(String doctorId) {
    this.doctorId = doctorId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getFileUploadStatus() {
    // The wire key is "file_upload_status", taken from the explicit @Key name, so renaming the
    // Java field does not change it.
    return fileUploadStatus;
  }

  /**
   * @param fileUploadStatus fileUploadStatus or {@code null} for none
   */
  public VisitLabReport setFileUploadStatus(Long fileUploadStatus) {
    this.fileUploadStatus = fileUploadStatus;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<String> getFiles() {
    // files and numOfFiles are set independently. Changing one never updates the other, so
    // numOfFiles need not equal files.size().
    return files;
  }

  /**
   * @param files files or {@code null} for none
   */
  public VisitLabReport setFiles(java.util.List<String> files) {
    this.files = files;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getNotes() {
    return notes;
  }

  /**
   * @param notes notes or {@code null} for none
   */
  public VisitLabReport setNotes(String notes) {
    this.notes = notes;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getNumOfFiles() {
    // Sent under "num_of_files" and string-encoded, so 3 goes out as "3".
    return numOfFiles;
  }

  /**
   * @param numOfFiles numOfFiles or {@code null} for none
   */
  public VisitLabReport setNumOfFiles(Long numOfFiles) {
    this.numOfFiles = numOfFiles;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPatientId() {
    return patientId;
  }

  /**
   * @param patientId patientId or {@code null} for none
   */
  public VisitLabReport setPatientId(String patientId) {
    this.patientId = patientId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTestIsPartOf() {
    return testIsPartOf;
  }

  /**
   * @param testIsPartOf testIsPartOf or {@code null} for none
   */
  public VisitLabReport setTestIsPartOf(String testIsPartOf) {
    this.testIsPartOf = testIsPartOf;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTestName() {
    return testName;
  }

  /**
   * @param testName testName or {@code null} for none
   */
  public VisitLabReport setTestName(String testName) {
    this.testName = testName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTestUnit() {
    return testUnit;
  }

  /**
   * @param testUnit testUnit or {@code null} for none
   */
  public VisitLabReport setTestUnit(String testUnit) {
    this.testUnit = testUnit;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getTestValue() {
    // testValue is a plain JSON number that allows fractions such as 5.6, unlike the Long fields,
    // which are quoted.
    return testValue;
  }

  /**
   * @param testValue testValue or {@code null} for none
   */
  public VisitLabReport setTestValue(Double testValue) {
    this.testValue = testValue;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getVisitLabReportId() {
    return visitLabReportId;
  }

  /**
   * @param visitLabReportId visitLabReportId or {@code null} for none
   */
  public VisitLabReport setVisitLabReportId(String visitLabReportId) {
    this.visitLabReportId = visitLabReportId;
    return this;
  }

  /**
   * Narrows the return type for chaining. Names that match no declared field are kept as extra
   * JSON keys.
   */
  @Override
  public VisitLabReport set(String fieldName, Object value) {
    return (VisitLabReport) super.set(fieldName, value);
  }

  /**
   * The inherited clone keeps the runtime class, so the cast cannot fail.
   */
  @Override
  public VisitLabReport clone() {
    return (VisitLabReport) super.clone();
  }

}
