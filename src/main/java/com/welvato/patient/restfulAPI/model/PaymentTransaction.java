package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for PaymentTransaction.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class PaymentTransaction extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String buyerID;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Double handlingChargeAbsolute;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Double handlingChargePercentage;

  /**
   * The value may be {@code null}.
   */
  @Key("_id")
  private String id;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String metaDataJSON;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String paymentTypeString;

  /**
   * The value may be {@code null}.
   */
  @Key("pg_transactionIDString")
  private String pgTransactionIDString;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long price;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long productExpiry;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String productcodeString;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String sellerIDString;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long sellerPrice;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String sellerUserTypeString;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String transactionStatusString;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long transactionTime;

  /**
   * @return value or {@code null} for none
   */
  public String getId() {
    // Read from and written to the JSON key "_id", not "id". Returns null when the key was absent
    // from the parsed JSON.
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public PaymentTransaction setId(String id) {
    // Serialized under "_id". Passing null leaves the key out of the output; it is not sent as a
    // JSON null.
    this.id = id;
    // Returns this so calls chain, e.g. new PaymentTransaction().setId(a).setBuyerID(b).
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getBuyerID() {
    return buyerID;
  }

  /**
   * @param buyerID buyerID or {@code null} for none
   */
  public PaymentTransaction setBuyerID(String buyerID) {
    this.buyerID = buyerID;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getHandlingChargeAbsolute() {
    // A plain JSON number, unlike the Long fields of this class, which travel as quoted strings.
    // 2.5 is written as 2.5.
    return handlingChargeAbsolute;
  }

  /**
   * @param handlingChargeAbsolute handlingChargeAbsolute or {@code null} for none
   */
  public PaymentTransaction setHandlingChargeAbsolute(Double handlingChargeAbsolute) {
    this.handlingChargeAbsolute = handlingChargeAbsolute;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getHandlingChargePercentage() {
    return handlingChargePercentage;
  }

  /**
   * @param handlingChargePercentage handlingChargePercentage or {@code null} for none
   */
  public PaymentTransaction setHandlingChargePercentage(Double handlingChargePercentage) {
    this.handlingChargePercentage = handlingChargePercentage;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMetaDataJSON() {
    return metaDataJSON;
  }

  /**
   * @param metaDataJSON metaDataJSON or {@code null} for none
   */
  public PaymentTransaction setMetaDataJSON(String metaDataJSON) {
    this.metaDataJSON = metaDataJSON;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPaymentTypeString() {
    return paymentTypeString;
  }

  /**
   * @param paymentTypeString paymentTypeString or {@code null} for none
   */
  public PaymentTransaction setPaymentTypeString(String paymentTypeString) {
    this.paymentTypeString = paymentTypeString;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPgTransactionIDString() {
    // Bound to the JSON key "pg_transactionIDString", so the wire name differs from the Java name.
    return pgTransactionIDString;
  }

  /**
   * @param pgTransactionIDString pgTransactionIDString or {@code null} for none
   */
  public PaymentTransaction setPgTransactionIDString(String pgTransactionIDString) {
    this.pgTransactionIDString = pgTransactionIDString;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getPrice() {
    // @JsonString applies here: a price of 1500 is written as "1500" and is read back from that
    // quoted form.
    return price;
  }

  /**
   * @param price price or {@code null} for none
   */
  public PaymentTransaction setPrice(Long price) {
    // A null price omits the key on serialization.
    this.price = price;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getProductExpiry() {
    // Quoted on the wire like price; null when the key was absent.
    return productExpiry;
  }

  /**
   * @param productExpiry productExpiry or {@code null} for none
   */
  public PaymentTransaction setProductExpiry(Long productExpiry) {
    this.productExpiry = productExpiry;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getProductcodeString() {
    return productcodeString;
  }

  /**
   * @param productcodeString productcodeString or {@code null} for none
   */
  public PaymentTransaction setProductcodeString(String productcodeString) {
    this.productcodeString = productcodeString;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getSellerIDString() {
    return sellerIDString;
  }

  /**
   * @param sellerIDString sellerIDString or {@code null} for none
   */
  public PaymentTransaction setSellerIDString(String sellerIDString) {
    this.sellerIDString = sellerIDString;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getSellerPrice() {
    return sellerPrice;
  }

  /**
   * @param sellerPrice sellerPrice or {@code null} for none
   */
  public PaymentTransaction setSellerPrice(Long sellerPrice) {
    this.sellerPrice = sellerPrice;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getSellerUserTypeString() {
    return sellerUserTypeString;
  }

  /**
   * @param sellerUserTypeString sellerUserTypeString or {@code null} for none
   */
  public PaymentTransaction setSellerUserTypeString(String sellerUserTypeString) {
    this.sellerUserTypeString = sellerUserTypeString;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTransactionStatusString() {
    return transactionStatusString;
  }

  /**
   * @param transactionStatusString transactionStatusString or {@code null} for none
   */
  public PaymentTransaction setTransactionStatusString(String transactionStatusString) {
    this.transactionStatusString = transactionStatusString;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getTransactionTime() {
    // Quoted on the wire. As a string the value keeps all 64 bits, e.g. 9007199254740993, which a
    // reader that turns JSON numbers into doubles would round.
    return transactionTime;
  }

  /**
   * @param transactionTime transactionTime or {@code null} for none
   */
  public PaymentTransaction setTransactionTime(Long transactionTime) {
    this.transactionTime = transactionTime;
    return this;
  }

  /**
   * Narrows the return type so chained set calls keep PaymentTransaction. A fieldName that matches
   * a JSON key such as "_id" writes that field. Any other name is kept as an extra key and
   * serialized with the rest.
   */
  @Override
  public PaymentTransaction set(String fieldName, Object value) {
    return (PaymentTransaction) super.set(fieldName, value);
  }

  @Override
  public PaymentTransaction clone() {
    // The cast holds because the superclass clone keeps the runtime class.
    return (PaymentTransaction) super.clone();
  }

}
