package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for VisitAttachment, parsed from and serialized to JSON.
 */
public final class VisitAttachment extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String attachmentID;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String attachmentTypeString;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String blobKeyString;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long dateOfAttachment;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String doctorID;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String filePath;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String label;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String mimeString;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String patientID;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long sourceOfAttachment;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String userTypeString;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String visitID;

  /**
   * @return value or {@code null} for none
   */
  public String getAttachmentID() {
    // Identifier fields in this class end in "ID", and each bare @Key uses the field name as is.
    // The JSON keys therefore keep that casing and are not interchangeable with the "Id" spelling
    // used elsewhere.
    return attachmentID;
  }

  /**
   * @param attachmentID attachmentID or {@code null} for none
   */
  public VisitAttachment setAttachmentID(String attachmentID) {
    this.attachmentID = attachmentID;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getAttachmentTypeString() {
    // attachmentTypeString is a free string. This class does not check it against any fixed set of
    // values, and the same holds for userTypeString.
    return attachmentTypeString;
  }

  /**
   * @param attachmentTypeString attachmentTypeString or {@code null} for none
   */
  public VisitAttachment setAttachmentTypeString(String attachmentTypeString) {
    this.attachmentTypeString = attachmentTypeString;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getBlobKeyString() {
    return blobKeyString;
  }

  /**
   * @param blobKeyString blobKeyString or {@code null} for none
   */
  public VisitAttachment setBlobKeyString(String blobKeyString) {
    this.blobKeyString = blobKeyString;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getDateOfAttachment() {
    // dateOfAttachment is a string-encoded Long, so 1000 is sent as "1000". It comes back as a
    // Long, or null if the key was absent.
    return dateOfAttachment;
  }

  /**
   * @param dateOfAttachment dateOfAttachment or {@code null} for none
   */
  public VisitAttachment setDateOfAttachment(Long dateOfAttachment) {
    this.dateOfAttachment = dateOfAttachment;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getDoctorID() {
    return doctorID;
  }

  /**
   * @param doctorID doctorID or {@code null} for none
   */
  public VisitAttachment setDoctorID(String doctorID) {
    this.doctorID = doctorID;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getFilePath() {
    return filePath;
  }

  /**
   * @param filePath filePath or {@code null} for none
   */
  public VisitAttachment setFilePath(String filePath) {
    this.filePath = filePath;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getLabel() {
    return label;
  }

  /**
   * @param label label or {@code null} for none
   */
  public VisitAttachment setLabel(String label) {
    this.label = label;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMimeString() {
    return mimeString;
  }

  /**
   * @param mimeString mimeString or {@code null} for none
   */
  public VisitAttachment setMimeString(String mimeString) {
    this.mimeString = mimeString;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPatientID() {
    return patientID;
  }

  /**
   * @param patientID patientID or {@code null} for none
   */
  public VisitAttachment setPatientID(String patientID) {
    this.patientID = patientID;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getSourceOfAttachment() {
    // sourceOfAttachment is also a Long sent in string form. No range of codes is enforced here,
    // so whatever the caller sets is sent.
    return sourceOfAttachment;
  }

  /**
   * @param sourceOfAttachment sourceOfAttachment or {@code null} for none
   */
  public VisitAttachment setSourceOfAttachment(Long sourceOfAttachment) {
    this.sourceOfAttachment = sourceOfAttachment;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUserTypeString() {
    return userTypeString;
  }

  /**
   * @param userTypeString userTypeString or {@code null} for none
   */
  public VisitAttachment setUserTypeString(String userTypeString) {
    this.userTypeString = userTypeString;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getVisitID() {
    return visitID;
  }

  /**
   * @param visitID visitID or {@code null} for none
   */
  public VisitAttachment setVisitID(String visitID) {
    this.visitID = visitID;
    return this;
  }

  /**
   * Narrows the return type for chaining. Names that match no declared field are stored as extra
   * JSON keys.
   */
  @Override
  public VisitAttachment set(String fieldName, Object value) {
    return (VisitAttachment) super.set(fieldName, value);
  }

  /**
   * The inherited clone keeps the runtime class, so the cast cannot fail.
   */
  @Override
  public VisitAttachment clone() {
    return (VisitAttachment) super.clone();
  }

}
