package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for Order.
 */
public final class Order extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private Double amountPaidCard;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Double amountPaidCash;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String clinicId;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long closingDate;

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
  @JsonString
  private Long creationTime;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Double discount;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<OrderItem> items;

  static {
    // Registers the null placeholder for the item type.
    Data.nullOf(OrderItem.class);
  }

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
  private Long orderType;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Double overallDiscount;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String patientClinicCode;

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
  private String paymentStatus;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<String> serviceList;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String status;

  /**
   * @return value or {@code null} for none
   */
  public Double getAmountPaidCard() {
    // Null means the key was absent from the parsed JSON or was never set. Unboxing it straight to
    // double without a null check throws a NullPointerException.
    return amountPaidCard;
  }

  /**
   * @param amountPaidCard amountPaidCard or {@code null} for none
   */
  public Order setAmountPaidCard(Double amountPaidCard) {
    // Setters return this so calls chain, as in new Order().setOrderId(id).setStatus(s). A null
    // here leaves the key out of serialized JSON. An explicit JSON null needs
    // Data.nullOf(Double.class).
    this.amountPaidCard = amountPaidCard;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getAmountPaidCash() {
    return amountPaidCash;
  }

  /**
   * @param amountPaidCash amountPaidCash or {@code null} for none
   */
  public Order setAmountPaidCash(Double amountPaidCash) {
    this.amountPaidCash = amountPaidCash;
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
  public Order setClinicId(String clinicId) {
    this.clinicId = clinicId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getClosingDate() {
    // Because of @JsonString this Long travels as a JSON string, so 42 is written and read as
    // "42". A bare JSON number for this key fails parsing. The string form keeps values above 2^53
    // (9007199254740992) exact for readers that hold numbers as doubles.
    return closingDate;
  }

  /**
   * @param closingDate closingDate or {@code null} for none
   */
  public Order setClosingDate(Long closingDate) {
    this.closingDate = closingDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getCreationDay() {
    return creationDay;
  }

  /**
   * @param creationDay creationDay or {@code null} for none
   */
  public Order setCreationDay(Long creationDay) {
    this.creationDay = creationDay;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getCreationTime() {
    return creationTime;
  }

  /**
   * @param creationTime creationTime or {@code null} for none
   */
  public Order setCreationTime(Long creationTime) {
    this.creationTime = creationTime;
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
  public Order setDiscount(Double discount) {
    this.discount = discount;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<OrderItem> getItems() {
    // Returns the stored list itself, not a copy, so adding or removing items through it changes
    // this order.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public Order setItems(List<OrderItem> items) {
    // Keeps a reference to the caller's list, so later edits to that list show up in this order
    // and in what it serializes.
    this.items = items;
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
  public Order setLastModificationDate(Long lastModificationDate) {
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
  public Order setOrderId(String orderId) {
    this.orderId = orderId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getOrderType() {
    // Uses the same string encoding as closingDate, so 3 is sent as "3". Nothing here limits which
    // values are allowed.
    return orderType;
  }

  /**
   * @param orderType orderType or {@code null} for none
   */
  public Order setOrderType(Long orderType) {
    this.orderType = orderType;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getOverallDiscount() {
    return overallDiscount;
  }

  /**
   * @param overallDiscount overallDiscount or {@code null} for none
   */
  public Order setOverallDiscount(Double overallDiscount) {
    this.overallDiscount = overallDiscount;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPatientClinicCode() {
    return patientClinicCode;
  }

  /**
   * @param patientClinicCode patientClinicCode or {@code null} for none
   */
  public Order setPatientClinicCode(String patientClinicCode) {
    this.patientClinicCode = patientClinicCode;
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
  public Order setPatientId(String patientId) {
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
  public Order setPatientName(String patientName) {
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
  public Order setPayableAmount(Double payableAmount) {
    this.payableAmount = payableAmount;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPaymentStatus() {
    return paymentStatus;
  }

  /**
   * @param paymentStatus paymentStatus or {@code null} for none
   */
  public Order setPaymentStatus(String paymentStatus) {
    this.paymentStatus = paymentStatus;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<String> getServiceList() {
    // Returns the stored list itself, not a copy.
    return serviceList;
  }

  /**
   * @param serviceList serviceList or {@code null} for none
   */
  public Order setServiceList(List<String> serviceList) {
    this.serviceList = serviceList;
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
  public Order setStatus(String status) {
    this.status = status;
    return this;
  }

  @Override
  public Order set(String fieldName, Object value) {
    // Narrows the return type so the generic setter can chain too. A name that exactly matches a
    // @Key field, case included, writes that field, so set("orderId", x) equals setOrderId(x).
    // "orderID" would land in the unknown-key map instead.
    return (Order) super.set(fieldName, value);
  }

  @Override
  public Order clone() {
    // The cast holds because the inherited clone builds an instance of this same class. It copies
    // fields and unknown keys deeply, so editing the copy's items leaves this order untouched.
    return (Order) super.clone();
  }

}
