package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for Receptionist.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class Receptionist extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String addressCity;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String clinicId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String clinicName;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long dateOfRegistration;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String email;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String mobile;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String name;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String password;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String uuid;

  /**
   * @return value or {@code null} for none
   */
  public String getAddressCity() {
    // Returns null when the key was absent. Every field of this class may be null independently.
    return addressCity;
  }

  /**
   * @param addressCity addressCity or {@code null} for none
   */
  public Receptionist setAddressCity(String addressCity) {
    this.addressCity = addressCity;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getClinicId() {
    return clinicId;
  }

  /**
   * @param clinicId clinicId or {@code null} for none
   */
  public Receptionist setClinicId(String clinicId) {
    this.clinicId = clinicId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getClinicName() {
    return clinicName;
  }

  /**
   * @param clinicName clinicName or {@code null} for none
   */
  public Receptionist setClinicName(String clinicName) {
    this.clinicName = clinicName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getDateOfRegistration() {
    // Annotated @JsonString: a value of 1700 is written as "1700" and parsed back from that quoted
    // form.
    return dateOfRegistration;
  }

  /**
   * @param dateOfRegistration dateOfRegistration or {@code null} for none
   */
  public Receptionist setDateOfRegistration(Long dateOfRegistration) {
    // Null omits the key when serialized.
    this.dateOfRegistration = dateOfRegistration;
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
  public Receptionist setEmail(String email) {
    this.email = email;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMobile() {
    return mobile;
  }

  /**
   * @param mobile mobile or {@code null} for none
   */
  public Receptionist setMobile(String mobile) {
    this.mobile = mobile;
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
  public Receptionist setName(String name) {
    this.name = name;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPassword() {
    // Returned as parsed, with no transformation in this class.
    return password;
  }

  /**
   * @param password password or {@code null} for none
   */
  public Receptionist setPassword(String password) {
    // Whenever it is non-null, this value is serialized with the other keys. Set null to leave the
    // key out of the JSON.
    this.password = password;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUuid() {
    return uuid;
  }

  /**
   * @param uuid uuid or {@code null} for none
   */
  public Receptionist setUuid(String uuid) {
    // Returns this for chaining, e.g. new Receptionist().setName(n).setUuid(u).
    this.uuid = uuid;
    return this;
  }

  /**
   * Names matching a JSON key write that field; other names are stored as extra keys.
   */
  @Override
  public Receptionist set(String fieldName, Object value) {
    return (Receptionist) super.set(fieldName, value);
  }

  @Override
  public Receptionist clone() {
    // The cast holds because the superclass clone keeps the runtime class.
    return (Receptionist) super.clone();
  }

}
