package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for OrderItem.
 */
public final class OrderItem extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String addedBy;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String adderId;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long appointmentDay;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long appointmentHour;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long appointmentMinute;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String appointmentPurpose;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String appointmentType;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String clinicId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String createdBy;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long creationDate;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long creationDay;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Double discount;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String doctorId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String itemId;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long lastModificationDate;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String orderId;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long orderItemType;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long patientAge;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String patientClinicId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String patientGender;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String patientId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String patientName;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Double payableAmount;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String serviceCode;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String serviceId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String serviceName;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String status;

  /**
   * @return value or {@code null} for none
   */
  public String getAddedBy() {
    // Null when the key was absent or never set. As with every field here, a null value is left
    // out of serialized JSON.
    return addedBy;
  }

  /**
   * @param addedBy addedBy or {@code null} for none
   */
  public OrderItem setAddedBy(String addedBy) {
    this.addedBy = addedBy;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getAdderId() {
    return adderId;
  }

  /**
   * @param adderId adderId or {@code null} for none
   */
  public OrderItem setAdderId(String adderId) {
    this.adderId = adderId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getAppointmentDay() {
    // Day, hour and minute are three separate string-encoded Longs. Nothing here combines them or
    // checks their ranges.
    return appointmentDay;
  }

  /**
   * @param appointmentDay appointmentDay or {@code null} for none
   */
  public OrderItem setAppointmentDay(Long appointmentDay) {
    this.appointmentDay = appointmentDay;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getAppointmentHour() {
    return appointmentHour;
  }

  /**
   * @param appointmentHour appointmentHour or {@code null} for none
   */
  public OrderItem setAppointmentHour(Long appointmentHour) {
    // No range check is made, so an hour of 25 is stored and sent exactly as given.
    this.appointmentHour = appointmentHour;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getAppointmentMinute() {
    return appointmentMinute;
  }

  /**
   * @param appointmentMinute appointmentMinute or {@code null} for none
   */
  public OrderItem setAppointmentMinute(Long appointmentMinute) {
    this.appointmentMinute = appointmentMinute;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getAppointmentPurpose() {
    return appointmentPurpose;
  }

  /**
   * @param appointmentPurpose appointmentPurpose or {@code null} for none
   */
  public OrderItem setAppointmentPurpose(String appointmentPurpose) {
    this.appointmentPurpose = appointmentPurpose;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getAppointmentType() {
    return appointmentType;
  }

  /**
   * @param appointmentType appointmentType or {@code null} for none
   */
  public OrderItem setAppointmentType(String appointmentType) {
    this.appointmentType = appointmentType;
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
  public OrderItem setClinicId(String clinicId) {
    this.clinicId = clinicId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCreatedBy() {
    return createdBy;
  }

  /**
   * @param createdBy createdBy or {@code null} for none
   */
  public OrderItem setCreatedBy(String createdBy) {
    this.createdBy = createdBy;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getCreationDate() {
    // Sent as a JSON string like every @JsonString Long here, so 42 travels as "42". A bare JSON
    // number for this key fails parsing.
    return creationDate;
  }

  /**
   * @param creationDate creationDate or {@code null} for none
   */
  public OrderItem setCreationDate(Long creationDate) {
    this.creationDate = creationDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getCreationDay() {
    // creationDay and creationDate are independent fields, and nothing here derives one from the
    // other or keeps them consistent.
    return creationDay;
  }

  /**
   * @param creationDay creationDay or {@code null} for none
   */
  public OrderItem setCreationDay(Long creationDay) {
    this.creationDay = creationDay;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getDiscount() {
    return discount;
  }

  /**
   * @param discount discount or {@code null} for none
   */
  public OrderItem setDiscount(Double discount) {
    this.discount = discount;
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
  public OrderItem setDoctorId(String doctorId) {
    this.doctorId = doctorId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getItemId() {
    return itemId;
  }

  /**
   * @param itemId itemId or {@code null} for none
   */
  public OrderItem setItemId(String itemId) {
    this.itemId = itemId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getLastModificationDate() {
    return lastModificationDate;
  }

  /**
   * @param lastModificationDate lastModificationDate or {@code null} for none
   */
  public OrderItem setLastModificationDate(Long lastModificationDate) {
    this.lastModificationDate = lastModificationDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getOrderId() {
    return orderId;
  }

  /**
   * @param orderId orderId or {@code null} for none
   */
  public OrderItem setOrderId(String orderId) {
    // Nothing here keeps this equal to the orderId of the Order whose items list holds this item.
    // The two are set independently.
    this.orderId = orderId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getOrderItemType() {
    return orderItemType;
  }

  /**
   * @param orderItemType orderItemType or {@code null} for none
   */
  public OrderItem setOrderItemType(Long orderItemType) {
    this.orderItemType = orderItemType;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getPatientAge() {
    // Null when unknown. Unboxing to long without a check, as in getPatientAge() > 18, throws a
    // NullPointerException.
    return patientAge;
  }

  /**
   * @param patientAge patientAge or {@code null} for none
   */
  public OrderItem setPatientAge(Long patientAge) {
    // No range check is made, so a negative age is stored and sent as given.
    this.patientAge = patientAge;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPatientClinicId() {
    return patientClinicId;
  }

  /**
   * @param patientClinicId patientClinicId or {@code null} for none
   */
  public OrderItem setPatientClinicId(String patientClinicId) {
    this.patientClinicId = patientClinicId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPatientGender() {
    return patientGender;
  }

  /**
   * @param patientGender patientGender or {@code null} for none
   */
  public OrderItem setPatientGender(String patientGender) {
    this.patientGender = patientGender;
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
  public OrderItem setPatientId(String patientId) {
    this.patientId = patientId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPatientName() {
    return patientName;
  }

  /**
   * @param patientName patientName or {@code null} for none
   */
  public OrderItem setPatientName(String patientName) {
    this.patientName = patientName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getPayableAmount() {
    return payableAmount;
  }

  /**
   * @param payableAmount payableAmount or {@code null} for none
   */
  public OrderItem setPayableAmount(Double payableAmount) {
    // A null here omits the key from serialized JSON, which differs from sending 0.0.
    this.payableAmount = payableAmount;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getServiceCode() {
    return serviceCode;
  }

  /**
   * @param serviceCode serviceCode or {@code null} for none
   */
  public OrderItem setServiceCode(String serviceCode) {
    this.serviceCode = serviceCode;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getServiceId() {
    return serviceId;
  }

  /**
   * @param serviceId serviceId or {@code null} for none
   */
  public OrderItem setServiceId(String serviceId) {
    this.serviceId = serviceId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getServiceName() {
    return serviceName;
  }

  /**
   * @param serviceName serviceName or {@code null} for none
   */
  public OrderItem setServiceName(String serviceName) {
    this.serviceName = serviceName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getStatus() {
    return status;
  }

  /**
   * @param status status or {@code null} for none
   */
  public OrderItem setStatus(String status) {
    this.status = status;
    return this;
  }

  @Override
  public OrderItem set(String fieldName, Object value) {
    // A name that exactly matches a @Key field writes that field, so set("itemId", x) equals
    // setItemId(x). Any other name is kept as an unknown key and still serialized.
    return (OrderItem) super.set(fieldName, value);
  }

  @Override
  public OrderItem clone() {
    // The cast holds because the inherited clone returns an instance of this same class, with
    // fields and unknown keys copied.
    return (OrderItem) super.clone();
  }

}
