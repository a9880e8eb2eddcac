package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for TDoctor.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class TDoctor extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String city;

  /**
   * The value may be {@code null}.
   */
  @Key("clinic_Address")
  private String clinicAddress;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String description;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long doctorSpecialityCode;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String email;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String experience;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String gender;

  /**
   * The value may be {@code null}.
   */
  @Key("hospital_Address")
  private String hospitalAddress;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String id;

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
  @JsonString
  @Key
  private Long pin;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String profilePhoto;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Attachment profilePhotoAttachment;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String qualification;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long showCaseSheet;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long showChat;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long showPatientLogBook;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long showSOAP;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long showStickyNote;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long showTipsToPatients;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long showTreatment;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String speciality;

  /**
   * @return value or {@code null} for none
   */
  public String getCity() {
    return city;
  }

  /**
   * @param city city or {@code null} for none
   */
  public TDoctor setCity(String city) {
    this.city = city;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getClinicAddress() {
    // Read from the JSON key "clinic_Address". The key is matched with exact case, so
    // "clinic_address" does not bind here.
    return clinicAddress;
  }

  /**
   * @param clinicAddress clinicAddress or {@code null} for none
   */
  public TDoctor setClinicAddress(String clinicAddress) {
    // Written under "clinic_Address". Null leaves the key out.
    this.clinicAddress = clinicAddress;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getDescription() {
    return description;
  }

  /**
   * @param description description or {@code null} for none
   */
  public TDoctor setDescription(String description) {
    this.description = description;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getDoctorSpecialityCode() {
    // Annotated @JsonString: a code of 12 travels as "12". Null when absent.
    return doctorSpecialityCode;
  }

  /**
   * @param doctorSpecialityCode doctorSpecialityCode or {@code null} for none
   */
  public TDoctor setDoctorSpecialityCode(Long doctorSpecialityCode) {
    this.doctorSpecialityCode = doctorSpecialityCode;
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
  public TDoctor setEmail(String email) {
    this.email = email;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getExperience() {
    return experience;
  }

  /**
   * @param experience experience or {@code null} for none
   */
  public TDoctor setExperience(String experience) {
    this.experience = experience;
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
  public TDoctor setGender(String gender) {
    this.gender = gender;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getHospitalAddress() {
    // Read from the JSON key "hospital_Address", with the same exact-case rule as clinic_Address.
    return hospitalAddress;
  }

  /**
   * @param hospitalAddress hospitalAddress or {@code null} for none
   */
  public TDoctor setHospitalAddress(String hospitalAddress) {
    // Written under "hospital_Address".
    this.hospitalAddress = hospitalAddress;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getId() {
    // Bound to the plain key "id". PaymentTransaction uses "_id" instead, so the two are not
    // interchangeable.
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public TDoctor setId(String id) {
    this.id = id;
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
  public TDoctor setMobile(String mobile) {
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
  public TDoctor setName(String name) {
    this.name = name;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPassword() {
    return password;
  }

  /**
   * @param password password or {@code null} for none
   */
  public TDoctor setPassword(String password) {
    // Serialized with the other keys whenever it is non-null. Set null to omit it from the JSON.
    this.password = password;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getPin() {
    // Stored as a Long, so leading zeros do not survive: "056001" parses to 56001 and is written
    // back as "56001".
    return pin;
  }

  /**
   * @param pin pin or {@code null} for none
   */
  public TDoctor setPin(Long pin) {
    // Quoted on output, e.g. 560001 is written as "560001".
    this.pin = pin;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getProfilePhoto() {
    // A String, separate from profilePhotoAttachment. The two are set and serialized
    // independently.
    return profilePhoto;
  }

  /**
   * @param profilePhoto profilePhoto or {@code null} for none
   */
  public TDoctor setProfilePhoto(String profilePhoto) {
    this.profilePhoto = profilePhoto;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Attachment getProfilePhotoAttachment() {
    // Parsed from a nested JSON object into Attachment. Null when the key was absent.
    return profilePhotoAttachment;
  }

  /**
   * @param profilePhotoAttachment profilePhotoAttachment or {@code null} for none
   */
  public TDoctor setProfilePhotoAttachment(Attachment profilePhotoAttachment) {
    this.profilePhotoAttachment = profilePhotoAttachment;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getQualification() {
    return qualification;
  }

  /**
   * @param qualification qualification or {@code null} for none
   */
  public TDoctor setQualification(String qualification) {
    this.qualification = qualification;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getShowCaseSheet() {
    // The show* settings are quoted Longs, not booleans: "1" parses to 1L. Unboxing the null
    // returned for an absent key throws NullPointerException.
    return showCaseSheet;
  }

  /**
   * @param showCaseSheet showCaseSheet or {@code null} for none
   */
  public TDoctor setShowCaseSheet(Long showCaseSheet) {
    // Returns this for chaining, e.g. setShowChat(1L).setShowSOAP(0L).
    this.showCaseSheet = showCaseSheet;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getShowChat() {
    // Quoted Long like showCaseSheet. An absent key gives null, not 0.
    return showChat;
  }

  /**
   * @param showChat showChat or {@code null} for none
   */
  public TDoctor setShowChat(Long showChat) {
    this.showChat = showChat;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getShowPatientLogBook() {
    return showPatientLogBook;
  }

  /**
   * @param showPatientLogBook showPatientLogBook or {@code null} for none
   */
  public TDoctor setShowPatientLogBook(Long showPatientLogBook) {
    this.showPatientLogBook = showPatientLogBook;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getShowSOAP() {
    // Quoted Long. The Java name and the JSON key are both "showSOAP".
    return showSOAP;
  }

  /**
   * @param showSOAP showSOAP or {@code null} for none
   */
  public TDoctor setShowSOAP(Long showSOAP) {
    this.showSOAP = showSOAP;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getShowStickyNote() {
    return showStickyNote;
  }

  /**
   * @param showStickyNote showStickyNote or {@code null} for none
   */
  public TDoctor setShowStickyNote(Long showStickyNote) {
    this.showStickyNote = showStickyNote;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getShowTipsToPatients() {
    return showTipsToPatients;
  }

  /**
   * @param showTipsToPatients showTipsToPatients or {@code null} for none
   */
  public TDoctor setShowTipsToPatients(Long showTipsToPatients) {
    this.showTipsToPatients = showTipsToPatients;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getShowTreatment() {
    // Quoted Long. An absent key gives null, not 0.
    return showTreatment;
  }

  /**
   * @param showTreatment showTreatment or {@code null} for none
   */
  public TDoctor setShowTreatment(Long showTreatment) {
    this.showTreatment = showTreatment;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getSpeciality() {
    return speciality;
  }

  /**
   * @param speciality speciality or {@code null} for none
   */
  public TDoctor setSpeciality(String speciality) {
    this.speciality = speciality;
    return this;
  }

  /**
   * Names matching a JSON key such as "clinic_Address" write that field; other names are kept as
   * extra keys and serialized with the rest.
   */
  @Override
  public TDoctor set(String fieldName, Object value) {
    return (TDoctor) super.set(fieldName, value);
  }

  @Override
  public TDoctor clone() {
    // The cast holds because the superclass clone keeps the runtime class.
    return (TDoctor) super.clone();
  }

}
