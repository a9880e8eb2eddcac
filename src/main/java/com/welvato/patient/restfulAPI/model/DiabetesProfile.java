package com.welvato.patient.restfulAPI.model;

/**
 * Model definition for DiabetesProfile.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is transmitted over HTTP when working with the restfulAPI.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class DiabetesProfile extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String chronicKidneyDiseaseRemarks;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String chronicKidneyDiseaseStage;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key @com.google.api.client.json.JsonString
  private Long dateFilled;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String diabetesType;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String diabeticFootRemarks;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String diabeticRetinopathyRemarks;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String doctorId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String doctorName;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String hypoglycemiaRemarks;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key @com.google.api.client.json.JsonString
  private Long isAmputationHistory;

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
  private Long isDiabeticFootSurgery;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key @com.google.api.client.json.JsonString
  private Long isDiabeticRetinopethy;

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
  private Long isOnDialysis;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key @com.google.api.client.json.JsonString
  private Long isOtherAilment1;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key @com.google.api.client.json.JsonString
  private Long isOtherAilment2;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key @com.google.api.client.json.JsonString
  private Long isOtherAilment3;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key @com.google.api.client.json.JsonString
  private Long isOtherAilment4;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key @com.google.api.client.json.JsonString
  private Long isOtherAilment5;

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
  private Long isUndergoneCataractSurgery;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String otherAilment1;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String otherAilment1Remarks;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String otherAilment2;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String otherAilment2Remarks;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String otherAilment3;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String otherAilment3Remarks;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String otherAilment4;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String otherAilment4Remarks;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String otherAilment5;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String otherAilment5Remarks;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String patientId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String patientName;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String peripheralNeuropathyRemarks;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String peripheralVascularDiseaseRemarks;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String profileId;

  /**
   * @return value or {@code null} for none
   */
  public String getChronicKidneyDiseaseRemarks() {
    // Each remarks field is a free-text String paired by name with an is-prefixed flag. Nothing in
    // this class ties a remark to its flag, so a remark may be set while the flag is null, or the
    // reverse.
    return chronicKidneyDiseaseRemarks;
  }

  /**
   * @param chronicKidneyDiseaseRemarks chronicKidneyDiseaseRemarks or {@code null} for none
   */
  public DiabetesProfile setChronicKidneyDiseaseRemarks(String chronicKidneyDiseaseRemarks) {
    // Passing null clears the field, and a null field is left out of the JSON rather than sent as
    // null.
    this.chronicKidneyDiseaseRemarks = chronicKidneyDiseaseRemarks;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getChronicKidneyDiseaseStage() {
    // The stage is kept as a String, not a number, so any text value passes through unparsed.
    return chronicKidneyDiseaseStage;
  }

  /**
   * @param chronicKidneyDiseaseStage chronicKidneyDiseaseStage or {@code null} for none
   */
  public DiabetesProfile setChronicKidneyDiseaseStage(String chronicKidneyDiseaseStage) {
    this.chronicKidneyDiseaseStage = chronicKidneyDiseaseStage;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getDateFilled() {
    // dateFilled is a Long carried as a quoted string, so 1500 is written as "dateFilled": "1500".
    // A bare JSON number is rejected when reading.
    return dateFilled;
  }

  /**
   * @param dateFilled dateFilled or {@code null} for none
   */
  public DiabetesProfile setDateFilled(Long dateFilled) {
    // No range is enforced, so zero, negative or null values are stored as given.
    this.dateFilled = dateFilled;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getDiabetesType() {
    // This is the same JSON key and type as diabetesType in CohortParameters, so a profile value
    // can be placed in a cohort filter without conversion.
    return diabetesType;
  }

  /**
   * @param diabetesType diabetesType or {@code null} for none
   */
  public DiabetesProfile setDiabetesType(String diabetesType) {
    this.diabetesType = diabetesType;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getDiabeticFootRemarks() {
    return diabeticFootRemarks;
  }

  /**
   * @param diabeticFootRemarks diabeticFootRemarks or {@code null} for none
   */
  public DiabetesProfile setDiabeticFootRemarks(String diabeticFootRemarks) {
    this.diabeticFootRemarks = diabeticFootRemarks;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getDiabeticRetinopathyRemarks() {
    return diabeticRetinopathyRemarks;
  }

  /**
   * @param diabeticRetinopathyRemarks diabeticRetinopathyRemarks or {@code null} for none
   */
  public DiabetesProfile setDiabeticRetinopathyRemarks(String diabeticRetinopathyRemarks) {
    this.diabeticRetinopathyRemarks = diabeticRetinopathyRemarks;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getDoctorId() {
    // doctorId, patientId and profileId are opaque Strings. This class neither checks their format
    // nor keeps the name fields in step with them.
    return doctorId;
  }

  /**
   * @param doctorId doctorId or {@code null} for none
   */
  public DiabetesProfile setDoctorId(String doctorId) {
    this.doctorId = doctorId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getDoctorName() {
    return doctorName;
  }

  /**
   * @param doctorName doctorName or {@code null} for none
   */
  public DiabetesProfile setDoctorName(String doctorName) {
    this.doctorName = doctorName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getHypoglycemiaRemarks() {
    return hypoglycemiaRemarks;
  }

  /**
   * @param hypoglycemiaRemarks hypoglycemiaRemarks or {@code null} for none
   */
  public DiabetesProfile setHypoglycemiaRemarks(String hypoglycemiaRemarks) {
    this.hypoglycemiaRemarks = hypoglycemiaRemarks;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsAmputationHistory() {
    // Every is-prefixed field here is a Long sent as a quoted string, such as "0" or "1". No range
    // is enforced, so any long value is accepted.
    return isAmputationHistory;
  }

  /**
   * @param isAmputationHistory isAmputationHistory or {@code null} for none
   */
  public DiabetesProfile setIsAmputationHistory(Long isAmputationHistory) {
    this.isAmputationHistory = isAmputationHistory;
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
  public DiabetesProfile setIsChronicKidneyDisease(Long isChronicKidneyDisease) {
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
  public DiabetesProfile setIsDiabeticFoot(Long isDiabeticFoot) {
    this.isDiabeticFoot = isDiabeticFoot;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsDiabeticFootSurgery() {
    // isDiabeticFootSurgery and isAmputationHistory exist only on the profile, and
    // CohortParameters has no filter for them.
    return isDiabeticFootSurgery;
  }

  /**
   * @param isDiabeticFootSurgery isDiabeticFootSurgery or {@code null} for none
   */
  public DiabetesProfile setIsDiabeticFootSurgery(Long isDiabeticFootSurgery) {
    this.isDiabeticFootSurgery = isDiabeticFootSurgery;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsDiabeticRetinopethy() {
    // isDiabeticRetinopethy and isHypolycemia are the JSON keys as spelled, matching
    // CohortParameters, while their remarks fields use diabeticRetinopathyRemarks and
    // hypoglycemiaRemarks. Each Java name must stay exactly as it is to keep its key.
    return isDiabeticRetinopethy;
  }

  /**
   * @param isDiabeticRetinopethy isDiabeticRetinopethy or {@code null} for none
   */
  public DiabetesProfile setIsDiabeticRetinopethy(Long isDiabeticRetinopethy) {
    this.isDiabeticRetinopethy = isDiabeticRetinopethy;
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
  public DiabetesProfile setIsGlaucoma(Long isGlaucoma) {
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
  public DiabetesProfile setIsHypolycemia(Long isHypolycemia) {
    this.isHypolycemia = isHypolycemia;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsOnDialysis() {
    // isOnDialysis has no matching field in CohortParameters, so it cannot be filtered on through
    // that class.
    return isOnDialysis;
  }

  /**
   * @param isOnDialysis isOnDialysis or {@code null} for none
   */
  public DiabetesProfile setIsOnDialysis(Long isOnDialysis) {
    this.isOnDialysis = isOnDialysis;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsOtherAilment1() {
    // The five other-ailment slots each form a triple of flag, name and remarks sharing the same
    // digit, for example isOtherAilment2, otherAilment2 and otherAilment2Remarks. The slots are
    // independent and may be filled in any order or left empty.
    return isOtherAilment1;
  }

  /**
   * @param isOtherAilment1 isOtherAilment1 or {@code null} for none
   */
  public DiabetesProfile setIsOtherAilment1(Long isOtherAilment1) {
    this.isOtherAilment1 = isOtherAilment1;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsOtherAilment2() {
    return isOtherAilment2;
  }

  /**
   * @param isOtherAilment2 isOtherAilment2 or {@code null} for none
   */
  public DiabetesProfile setIsOtherAilment2(Long isOtherAilment2) {
    this.isOtherAilment2 = isOtherAilment2;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsOtherAilment3() {
    return isOtherAilment3;
  }

  /**
   * @param isOtherAilment3 isOtherAilment3 or {@code null} for none
   */
  public DiabetesProfile setIsOtherAilment3(Long isOtherAilment3) {
    this.isOtherAilment3 = isOtherAilment3;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsOtherAilment4() {
    return isOtherAilment4;
  }

  /**
   * @param isOtherAilment4 isOtherAilment4 or {@code null} for none
   */
  public DiabetesProfile setIsOtherAilment4(Long isOtherAilment4) {
    this.isOtherAilment4 = isOtherAilment4;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsOtherAilment5() {
    return isOtherAilment5;
  }

  /**
   * @param isOtherAilment5 isOtherAilment5 or {@code null} for none
   */
  public DiabetesProfile setIsOtherAilment5(Long isOtherAilment5) {
    this.isOtherAilment5 = isOtherAilment5;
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
  public DiabetesProfile setIsPeripheralNeuropathy(Long isPeripheralNeuropathy) {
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
  public DiabetesProfile setIsPeripheralVascularDisease(Long isPeripheralVascularDisease) {
    this.isPeripheralVascularDisease = isPeripheralVascularDisease;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIsUndergoneCataractSurgery() {
    // The cataract key here is isUndergoneCataractSurgery, while CohortParameters uses
    // isCataractSurgery, so code copying between the two must map the names by hand.
    return isUndergoneCataractSurgery;
  }

  /**
   * @param isUndergoneCataractSurgery isUndergoneCataractSurgery or {@code null} for none
   */
  public DiabetesProfile setIsUndergoneCataractSurgery(Long isUndergoneCataractSurgery) {
    this.isUndergoneCataractSurgery = isUndergoneCataractSurgery;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getOtherAilment1() {
    // The ailment name is free text, and nothing requires it to be set when isOtherAilment1 is.
    return otherAilment1;
  }

  /**
   * @param otherAilment1 otherAilment1 or {@code null} for none
   */
  public DiabetesProfile setOtherAilment1(String otherAilment1) {
    this.otherAilment1 = otherAilment1;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getOtherAilment1Remarks() {
    return otherAilment1Remarks;
  }

  /**
   * @param otherAilment1Remarks otherAilment1Remarks or {@code null} for none
   */
  public DiabetesProfile setOtherAilment1Remarks(String otherAilment1Remarks) {
    this.otherAilment1Remarks = otherAilment1Remarks;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getOtherAilment2() {
    return otherAilment2;
  }

  /**
   * @param otherAilment2 otherAilment2 or {@code null} for none
   */
  public DiabetesProfile setOtherAilment2(String otherAilment2) {
    this.otherAilment2 = otherAilment2;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getOtherAilment2Remarks() {
    return otherAilment2Remarks;
  }

  /**
   * @param otherAilment2Remarks otherAilment2Remarks or {@code null} for none
   */
  public DiabetesProfile setOtherAilment2Remarks(String otherAilment2Remarks) {
    this.otherAilment2Remarks = otherAilment2Remarks;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getOtherAilment3() {
    return otherAilment3;
  }

  /**
   * @param otherAilment3 otherAilment3 or {@code null} for none
   */
  public DiabetesProfile setOtherAilment3(String otherAilment3) {
    this.otherAilment3 = otherAilment3;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getOtherAilment3Remarks() {
    return otherAilment3Remarks;
  }

  /**
   * @param otherAilment3Remarks otherAilment3Remarks or {@code null} for none
   */
  public DiabetesProfile setOtherAilment3Remarks(String otherAilment3Remarks) {
    this.otherAilment3Remarks = otherAilment3Remarks;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getOtherAilment4() {
    return otherAilment4;
  }

  /**
   * @param otherAilment4 otherAilment4 or {@code null} for none
   */
  public DiabetesProfile setOtherAilment4(String otherAilment4) {
    this.otherAilment4 = otherAilment4;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getOtherAilment4Remarks() {
    return otherAilment4Remarks;
  }

  /**
   * @param otherAilment4Remarks otherAilment4Remarks or {@code null} for none
   */
  public DiabetesProfile setOtherAilment4Remarks(String otherAilment4Remarks) {
    this.otherAilment4Remarks = otherAilment4Remarks;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getOtherAilment5() {
    return otherAilment5;
  }

  /**
   * @param otherAilment5 otherAilment5 or {@code null} for none
   */
  public DiabetesProfile setOtherAilment5(String otherAilment5) {
    this.otherAilment5 = otherAilment5;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getOtherAilment5Remarks() {
    return otherAilment5Remarks;
  }

  /**
   * @param otherAilment5Remarks otherAilment5Remarks or {@code null} for none
   */
  public DiabetesProfile setOtherAilment5Remarks(String otherAilment5Remarks) {
    this.otherAilment5Remarks = otherAilment5Remarks;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPatientId() {
    // patientName and doctorName are stored alongside the ids as sent, and nothing here derives
    // them from those ids.
    return patientId;
  }

  /**
   * @param patientId patientId or {@code null} for none
   */
  public DiabetesProfile setPatientId(String patientId) {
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
  public DiabetesProfile setPatientName(String patientName) {
    this.patientName = patientName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPeripheralNeuropathyRemarks() {
    return peripheralNeuropathyRemarks;
  }

  /**
   * @param peripheralNeuropathyRemarks peripheralNeuropathyRemarks or {@code null} for none
   */
  public DiabetesProfile setPeripheralNeuropathyRemarks(String peripheralNeuropathyRemarks) {
    this.peripheralNeuropathyRemarks = peripheralNeuropathyRemarks;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPeripheralVascularDiseaseRemarks() {
    return peripheralVascularDiseaseRemarks;
  }

  /**
   * @param peripheralVascularDiseaseRemarks peripheralVascularDiseaseRemarks or {@code null} for
   *     none
   */
  public DiabetesProfile setPeripheralVascularDiseaseRemarks(String peripheralVascularDiseaseRemarks) {
    this.peripheralVascularDiseaseRemarks = peripheralVascularDiseaseRemarks;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getProfileId() {
    // profileId is just another nullable String field. The class does not treat it as a key or
    // require it on serialization.
    return profileId;
  }

  /**
   * @param profileId profileId or {@code null} for none
   */
  public DiabetesProfile setProfileId(String profileId) {
    this.profileId = profileId;
    return this;
  }

  /**
   * This override narrows the return type for chaining. A name matching a Key field sets that
   * field, and any other name is kept as an extra key and written out with the rest.
   */
  @Override
  public DiabetesProfile set(String fieldName, Object value) {
    return (DiabetesProfile) super.set(fieldName, value);
  }

  /**
   * The cast holds because cloning keeps the runtime class of this object.
   */
  @Override
  public DiabetesProfile clone() {
    return (DiabetesProfile) super.clone();
  }

}
