package com.welvato.patient.restfulAPI.model;

/**
 * Model definition for CohortParameters.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is transmitted over HTTP when working with the restfulAPI.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class CohortParameters extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key @com.google.api.client.json.JsonString
  private Long ageLowerBound;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key @com.google.api.client.json.JsonString
  private Long ageUpperBound;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String bloodGroup;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String diabetesType;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key @com.google.api.client.json.JsonString
  private Long diastolicLowerBound;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key @com.google.api.client.json.JsonString
  private Long diastolicUpperBound;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key @com.google.api.client.json.JsonString
  private Long from;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String gender;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double heightLowerBound;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double heightUpperBound;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key @com.google.api.client.json.JsonString
  private Long isCataractSurgery;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key @com.google.api.client.json.JsonString
  private Long isChronicKidneyDisease;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key @com.google.api.client.json.JsonString
  private Long isDiabeticFoot;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key @com.google.api.client.json.JsonString
  private Long isDiabeticRetinopethy;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key @com.google.api.client.json.JsonString
  private Long isDrinking;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key @com.google.api.client.json.JsonString
  private Long isGlaucoma;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key @com.google.api.client.json.JsonString
  private Long isHypolycemia;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key @com.google.api.client.json.JsonString
  private Long isPeripheralNeuropathy;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key @com.google.api.client.json.JsonString
  private Long isPeripheralVascularDisease;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key @com.google.api.client.json.JsonString
  private Long isSmoking;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<String> meds;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key @com.google.api.client.json.JsonString
  private Long systolicLowerBound;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key @com.google.api.client.json.JsonString
  private Long systolicUpperBound;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<LabParameters> testParameters;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key @com.google.api.client.json.JsonString
  private Long to;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double weightLowerBound;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Double weightUpperBound;

  /**
   * @return value or {@code null} for none
   */
  public Long getAgeLowerBound() {
    // Every Long field tagged with JsonString travels as a quoted decimal string, so setting 40
    // writes "ageLowerBound": "40", and the parser rejects a bare JSON number for it. The Java
    // field name is the JSON key itself.
    return ageLowerBound;
  }

  /**
   * @param ageLowerBound ageLowerBound or {@code null} for none
   */
  public CohortParameters setAgeLowerBound(Long ageLowerBound) {
    // Nothing here checks this bound against ageUpperBound, so a lower bound above the upper one
    // is stored and sent as given. Passing null clears the field, and a null field is left out of
    // the JSON rather than sent as null.
    this.ageLowerBound = ageLowerBound;
    // Setters return this so a whole filter can be built in one chained expression.
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getAgeUpperBound() {
    return ageUpperBound;
  }

  /**
   * @param ageUpperBound ageUpperBound or {@code null} for none
   */
  public CohortParameters setAgeUpperBound(Long ageUpperBound) {
    this.ageUpperBound = ageUpperBound;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getBloodGroup() {
    // bloodGroup, diabetesType and gender are free strings, and this class enforces no set of
    // allowed values for them.
    return bloodGroup;
  }

  /**
   * @param bloodGroup bloodGroup or {@code null} for none
   */
  public CohortParameters setBloodGroup(String bloodGroup) {
    this.bloodGroup = bloodGroup;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getDiabetesType() {
    return diabetesType;
  }

  /**
   * @param diabetesType diabetesType or {@code null} for none
   */
  public CohortParameters setDiabetesType(String diabetesType) {
    this.diabetesType = diabetesType;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getDiastolicLowerBound() {
    // The diastolic and systolic pairs follow the same rule as age: they are quoted strings on the
    // wire, and nothing checks lower against upper.
    return diastolicLowerBound;
  }

  /**
   * @param diastolicLowerBound diastolicLowerBound or {@code null} for none
   */
  public CohortParameters setDiastolicLowerBound(Long diastolicLowerBound) {
    this.diastolicLowerBound = diastolicLowerBound;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getDiastolicUpperBound() {
    return diastolicUpperBound;
  }

  /**
   * @param diastolicUpperBound diastolicUpperBound or {@code null} for none
   */
  public CohortParameters setDiastolicUpperBound(Long diastolicUpperBound) {
    this.diastolicUpperBound = diastolicUpperBound;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getFrom() {
    // from and to are Longs sent as quoted strings like the other bounds, and their pairing is not
    // checked here either.
    return from;
  }

  /**
   * @param from from or {@code null} for none
   */
  public CohortParameters setFrom(Long from) {
    this.from = from;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getGender() {
    return gender;
  }

  /**
   * @param gender gender or {@code null} for none
   */
  public CohortParameters setGender(String gender) {
    this.gender = gender;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getHeightLowerBound() {
    // Height and weight bounds are Doubles without JsonString, so they are written as plain JSON
    // numbers such as 172.5, not as quoted strings.
    return heightLowerBound;
  }

  /**
   * @param heightLowerBound heightLowerBound or {@code null} for none
   */
  public CohortParameters setHeightLowerBound(Double heightLowerBound) {
    this.heightLowerBound = heightLowerBound;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getHeightUpperBound() {
    return heightUpperBound;
  }

  /**
   * @param heightUpperBound heightUpperBound or {@code null} for none
   */
  public CohortParameters setHeightUpperBound(Double heightUpperBound) {
    this.heightUpperBound = heightUpperBound;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsCataractSurgery() {
    // The is-prefixed filters are Longs rather than Booleans, so they serialize as quoted strings
    // such as "1". This class does not limit them to any range.
    return isCataractSurgery;
  }

  /**
   * @param isCataractSurgery isCataractSurgery or {@code null} for none
   */
  public CohortParameters setIsCataractSurgery(Long isCataractSurgery) {
    this.isCataractSurgery = isCataractSurgery;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsChronicKidneyDisease() {
    return isChronicKidneyDisease;
  }

  /**
   * @param isChronicKidneyDisease isChronicKidneyDisease or {@code null} for none
   */
  public CohortParameters setIsChronicKidneyDisease(Long isChronicKidneyDisease) {
    this.isChronicKidneyDisease = isChronicKidneyDisease;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsDiabeticFoot() {
    return isDiabeticFoot;
  }

  /**
   * @param isDiabeticFoot isDiabeticFoot or {@code null} for none
   */
  public CohortParameters setIsDiabeticFoot(Long isDiabeticFoot) {
    this.isDiabeticFoot = isDiabeticFoot;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsDiabeticRetinopethy() {
    // The field names isDiabeticRetinopethy and isHypolycemia are the JSON keys as spelled, so
    // renaming either changes what is sent and read.
    return isDiabeticRetinopethy;
  }

  /**
   * @param isDiabeticRetinopethy isDiabeticRetinopethy or {@code null} for none
   */
  public CohortParameters setIsDiabeticRetinopethy(Long isDiabeticRetinopethy) {
    this.isDiabeticRetinopethy = isDiabeticRetinopethy;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsDrinking() {
    return isDrinking;
  }

  /**
   * @param isDrinking isDrinking or {@code null} for none
   */
  public CohortParameters setIsDrinking(Long isDrinking) {
    this.isDrinking = isDrinking;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsGlaucoma() {
    return isGlaucoma;
  }

  /**
   * @param isGlaucoma isGlaucoma or {@code null} for none
   */
  public CohortParameters setIsGlaucoma(Long isGlaucoma) {
    this.isGlaucoma = isGlaucoma;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsHypolycemia() {
    return isHypolycemia;
  }

  /**
   * @param isHypolycemia isHypolycemia or {@code null} for none
   */
  public CohortParameters setIsHypolycemia(Long isHypolycemia) {
    this.isHypolycemia = isHypolycemia;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsPeripheralNeuropathy() {
    return isPeripheralNeuropathy;
  }

  /**
   * @param isPeripheralNeuropathy isPeripheralNeuropathy or {@code null} for none
   */
  public CohortParameters setIsPeripheralNeuropathy(Long isPeripheralNeuropathy) {
    this.isPeripheralNeuropathy = isPeripheralNeuropathy;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsPeripheralVascularDisease() {
    return isPeripheralVascularDisease;
  }

  /**
   * @param isPeripheralVascularDisease isPeripheralVascularDisease or {@code null} for none
   */
  public CohortParameters setIsPeripheralVascularDisease(Long isPeripheralVascularDisease) {
    this.isPeripheralVascularDisease = isPeripheralVascularDisease;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsSmoking() {
    return isSmoking;
  }

  /**
   * @param isSmoking isSmoking or {@code null} for none
   */
  public CohortParameters setIsSmoking(Long isSmoking) {
    this.isSmoking = isSmoking;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<String> getMeds() {
    // Returns the stored list itself, so changes made through it alter this object.
    return meds;
  }

  /**
   * @param meds meds or {@code null} for none
   */
  public CohortParameters setMeds(java.util.List<String> meds) {
    // The list reference is kept, not copied, so later changes to the caller's list show up in the
    // request. Elements are plain strings.
    this.meds = meds;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getSystolicLowerBound() {
    return systolicLowerBound;
  }

  /**
   * @param systolicLowerBound systolicLowerBound or {@code null} for none
   */
  public CohortParameters setSystolicLowerBound(Long systolicLowerBound) {
    this.systolicLowerBound = systolicLowerBound;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getSystolicUpperBound() {
    return systolicUpperBound;
  }

  /**
   * @param systolicUpperBound systolicUpperBound or {@code null} for none
   */
  public CohortParameters setSystolicUpperBound(Long systolicUpperBound) {
    this.systolicUpperBound = systolicUpperBound;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<LabParameters> getTestParameters() {
    // Returns the stored list itself, as getMeds does.
    return testParameters;
  }

  /**
   * @param testParameters testParameters or {@code null} for none
   */
  public CohortParameters setTestParameters(java.util.List<LabParameters> testParameters) {
    // The same reference-keeping rule as meds applies here. Elements are LabParameters objects,
    // and the static block below caches that type's null instance when this class loads.
    this.testParameters = testParameters;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getTo() {
    return to;
  }

  /**
   * @param to to or {@code null} for none
   */
  public CohortParameters setTo(Long to) {
    this.to = to;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getWeightLowerBound() {
    return weightLowerBound;
  }

  /**
   * @param weightLowerBound weightLowerBound or {@code null} for none
   */
  public CohortParameters setWeightLowerBound(Double weightLowerBound) {
    this.weightLowerBound = weightLowerBound;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getWeightUpperBound() {
    return weightUpperBound;
  }

  /**
   * @param weightUpperBound weightUpperBound or {@code null} for none
   */
  public CohortParameters setWeightUpperBound(Double weightUpperBound) {
    this.weightUpperBound = weightUpperBound;
    return this;
  }

  /**
   * This override only narrows the return type for chaining. A name matching a Key field sets that
   * field, and any other name is kept as an extra key and still written out.
   */
  @Override
  public CohortParameters set(String fieldName, Object value) {
    return (CohortParameters) super.set(fieldName, value);
  }

  /**
   * The cast holds because cloning keeps the runtime class of this object.
   */
  @Override
  public CohortParameters clone() {
    return (CohortParameters) super.clone();
  }

  static {
    // creates and caches the null instance of LabParameters
    com.google.api.client.util.Data.nullOf(LabParameters.class);
  }

}
