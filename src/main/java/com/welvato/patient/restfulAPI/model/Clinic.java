package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for Clinic.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the RestfulAPI.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class Clinic extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String address;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String addressCity;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String addressPin;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String addressState;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<String> adminDocList;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String clinicIdentifier;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String clinicLogoImage;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Attachment clinicLogoImageAttachment;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String id;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String name;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String organizationId;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long patientCounter;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String phone;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long registrationDate;

  /**
   * @return value or {@code null} for none
   */
  public String getAddress() {
    // All fields are optional strings, lists or wrappers; any left null is omitted when this
    // object is serialized.
    return address;
  }

  /**
   * @param address address or {@code null} for none
   */
  public Clinic setAddress(String address) {
    this.address = address;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getAddressCity() {
    return addressCity;
  }

  /**
   * @param addressCity addressCity or {@code null} for none
   */
  public Clinic setAddressCity(String addressCity) {
    this.addressCity = addressCity;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getAddressPin() {
    // addressPin and phone are strings, so leading zeros and symbols such as "+" are kept exactly
    // as given.
    return addressPin;
  }

  /**
   * @param addressPin addressPin or {@code null} for none
   */
  public Clinic setAddressPin(String addressPin) {
    this.addressPin = addressPin;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getAddressState() {
    return addressState;
  }

  /**
   * @param addressState addressState or {@code null} for none
   */
  public Clinic setAddressState(String addressState) {
    this.addressState = addressState;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<String> getAdminDocList() {
    return adminDocList;
  }

  /**
   * @param adminDocList adminDocList or {@code null} for none
   */
  public Clinic setAdminDocList(java.util.List<String> adminDocList) {
    // Stores the caller's list itself, not a copy; changes made to that list afterwards appear in
    // this object.
    this.adminDocList = adminDocList;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getClinicIdentifier() {
    return clinicIdentifier;
  }

  /**
   * @param clinicIdentifier clinicIdentifier or {@code null} for none
   */
  public Clinic setClinicIdentifier(String clinicIdentifier) {
    this.clinicIdentifier = clinicIdentifier;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getClinicLogoImage() {
    return clinicLogoImage;
  }

  /**
   * @param clinicLogoImage clinicLogoImage or {@code null} for none
   */
  public Clinic setClinicLogoImage(String clinicLogoImage) {
    this.clinicLogoImage = clinicLogoImage;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Attachment getClinicLogoImageAttachment() {
    // clinicLogoImage and clinicLogoImageAttachment are separate keys; setting one leaves the
    // other unchanged.
    return clinicLogoImageAttachment;
  }

  /**
   * @param clinicLogoImageAttachment clinicLogoImageAttachment or {@code null} for none
   */
  public Clinic setClinicLogoImageAttachment(Attachment clinicLogoImageAttachment) {
    this.clinicLogoImageAttachment = clinicLogoImageAttachment;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getId() {
    // id and clinicIdentifier are separate JSON keys with no link between them kept here.
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public Clinic setId(String id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getName() {
    return name;
  }

  /**
   * @param name name or {@code null} for none
   */
  public Clinic setName(String name) {
    this.name = name;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getOrganizationId() {
    return organizationId;
  }

  /**
   * @param organizationId organizationId or {@code null} for none
   */
  public Clinic setOrganizationId(String organizationId) {
    this.organizationId = organizationId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getPatientCounter() {
    // @JsonString: the Long is written quoted, e.g. 42 as "42", and a bare JSON number under this
    // key is rejected on parsing.
    return patientCounter;
  }

  /**
   * @param patientCounter patientCounter or {@code null} for none
   */
  public Clinic setPatientCounter(Long patientCounter) {
    this.patientCounter = patientCounter;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPhone() {
    return phone;
  }

  /**
   * @param phone phone or {@code null} for none
   */
  public Clinic setPhone(String phone) {
    this.phone = phone;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getRegistrationDate() {
    // Also quoted on the wire; a quoted 64-bit value keeps all its digits, which a JavaScript
    // double loses beyond 2^53.
    return registrationDate;
  }

  /**
   * @param registrationDate registrationDate or {@code null} for none
   */
  public Clinic setRegistrationDate(Long registrationDate) {
    this.registrationDate = registrationDate;
    return this;
  }

  @Override
  public Clinic set(String fieldName, Object value) {
    // Names of @Key fields, such as "phone", set the field; unknown names are kept as extra JSON
    // keys.
    return (Clinic) super.set(fieldName, value);
  }

  @Override
  public Clinic clone() {
    // Returns a Clinic so callers need no cast.
    return (Clinic) super.clone();
  }

}
