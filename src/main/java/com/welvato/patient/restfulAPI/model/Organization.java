package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for Organization.
 */
public final class Organization extends GenericJson {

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
  private String addressCountry;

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
  private String phone;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long registrationDate;

  /**
   * @return value or {@code null} for none
   */
  public String getAddress() {
    // The address is split into separate free-text fields. Nothing here joins them or requires any
    // of them.
    return address;
  }

  /**
   * @param address address or {@code null} for none
   */
  public Organization setAddress(String address) {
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
  public Organization setAddressCity(String addressCity) {
    this.addressCity = addressCity;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getAddressCountry() {
    return addressCountry;
  }

  /**
   * @param addressCountry addressCountry or {@code null} for none
   */
  public Organization setAddressCountry(String addressCountry) {
    this.addressCountry = addressCountry;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getAddressPin() {
    return addressPin;
  }

  /**
   * @param addressPin addressPin or {@code null} for none
   */
  public Organization setAddressPin(String addressPin) {
    // Stored as a String, so a code with leading zeros such as "007" keeps them, which a numeric
    // field would drop.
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
  public Organization setAddressState(String addressState) {
    this.addressState = addressState;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getId() {
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public Organization setId(String id) {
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
  public Organization setName(String name) {
    this.name = name;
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
  public Organization setPhone(String phone) {
    // A String keeps a leading plus sign or zeros exactly as entered. No format check is made.
    this.phone = phone;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getRegistrationDate() {
    // Sent as a JSON string, so 42 travels as "42". A bare JSON number for this key fails parsing.
    return registrationDate;
  }

  /**
   * @param registrationDate registrationDate or {@code null} for none
   */
  public Organization setRegistrationDate(Long registrationDate) {
    this.registrationDate = registrationDate;
    return this;
  }

  @Override
  public Organization set(String fieldName, Object value) {
    // Narrows the return type for chaining. An exact @Key name such as "phone" writes the field,
    // and other names go to the unknown-key map.
    return (Organization) super.set(fieldName, value);
  }

  @Override
  public Organization clone() {
    // The cast holds because the inherited clone returns an instance of this same class.
    return (Organization) super.clone();
  }

}
