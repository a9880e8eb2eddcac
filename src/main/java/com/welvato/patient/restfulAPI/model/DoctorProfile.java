package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for DoctorProfile.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted through HTTP. It is a generic JSON payload, where field names are mapped through
 * {@link Key} and the model implements the Map interface. </p>
 */
@SuppressWarnings("javadoc")
public final class DoctorProfile extends GenericJson {

    /**
     * The value may be {@code null}.
     */
    @Key
    private String city;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String clinicId;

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
    private String clinicName;

    /**
     * The value may be {@code null}.
     */
    @Key("clinic_Address")
    private String clinicAddress;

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
    private String description;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String doctorCode;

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
    private String doctorType;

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
    @JsonString
    @Key
    private Long isChatEnabled;

    /**
     * The value may be {@code null}.
     */
    @JsonString
    @Key
    private Long isClinicAdmin;

    /**
     * The value may be {@code null}.
     */
    @JsonString
    @Key
    private Long isDummy;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String mciRegistrationNumber;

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
    @JsonString
    @Key
    private Long numberOfPendingQuestions;

    /**
     * The value may be {@code null}.
     */
    @JsonString
    @Key
    private Long numberOfPendingReports;

    /**
     * The value may be {@code null}.
     */
    @Key
    private DoctorOverviewStats overviewStats;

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
    @JsonString
    @Key
    private Long printonLetterHead;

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
    @Key("qb_token")
    private String qbToken;

    /**
     * The value may be {@code null}.
     */
    @Key
    private Integer qbUserID;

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
    private Long showMobileInPrescription;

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
    private String signatureImage;

    /**
     * The value may be {@code null}.
     */
    @Key
    private Attachment signatureImageAttachment;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String speciality;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String stateMedicalCouncilName;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String stateMedicalCouncilRegistrationNumber;
    /**
     * String-encoded like the other Long fields: 500L is written as "500". No unit or scale
     * conversion is applied here.
     */
    @JsonString
    @Key
    private Long subscriptionFee;

    /**
     * Bound to the key "uuid". No format check is done, so any text or null is stored.
     */
    @Key
    private String uuid;

    /**
     * @return value or {@code null} for none
     */
    public String getCity() {
        // Fields whose @Key has no name use the field name as the JSON key. Only clinicAddress
        // ("clinic_Address"), hospitalAddress ("hospital_Address") and qbToken ("qb_token")
        // differ.
        return city;
    }

    /**
     * @param city city or {@code null} for none
     */
    public DoctorProfile setCity(String city) {
        this.city = city;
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
    public DoctorProfile setClinicId(String clinicId) {
        this.clinicId = clinicId;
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
    public DoctorProfile setClinicLogoImage(String clinicLogoImage) {
        this.clinicLogoImage = clinicLogoImage;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Attachment getClinicLogoImageAttachment() {
        // clinicLogoImage and clinicLogoImageAttachment are independent keys. Setting one leaves
        // the other untouched, and nothing here keeps them in step.
        return clinicLogoImageAttachment;
    }

    /**
     * @param clinicLogoImageAttachment clinicLogoImageAttachment or {@code null} for none
     */
    public DoctorProfile setClinicLogoImageAttachment(Attachment clinicLogoImageAttachment) {
        this.clinicLogoImageAttachment = clinicLogoImageAttachment;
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
    public DoctorProfile setClinicName(String clinicName) {
        this.clinicName = clinicName;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getClinicAddress() {
        // Bound to "clinic_Address" with a capital A. set("clinicAddress", v) would add an extra
        // map entry instead of filling this field.
        return clinicAddress;
    }

    /**
     * @param clinicAddress clinicAddress or {@code null} for none
     */
    public DoctorProfile setClinicAddress(String clinicAddress) {
        this.clinicAddress = clinicAddress;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getDateOfRegistration() {
        // A Long carried as a JSON string, so 12345L is written as "12345". It is null when
        // absent, never defaulted.
        return dateOfRegistration;
    }

    /**
     * @param dateOfRegistration dateOfRegistration or {@code null} for none
     */
    public DoctorProfile setDateOfRegistration(Long dateOfRegistration) {
        this.dateOfRegistration = dateOfRegistration;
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
    public DoctorProfile setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getDoctorCode() {
        return doctorCode;
    }

    /**
     * @param doctorCode doctorCode or {@code null} for none
     */
    public DoctorProfile setDoctorCode(String doctorCode) {
        this.doctorCode = doctorCode;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getDoctorSpecialityCode() {
        // The numeric code and the free-text speciality are separate keys. No link between them is
        // enforced here.
        return doctorSpecialityCode;
    }

    /**
     * @param doctorSpecialityCode doctorSpecialityCode or {@code null} for none
     */
    public DoctorProfile setDoctorSpecialityCode(Long doctorSpecialityCode) {
        this.doctorSpecialityCode = doctorSpecialityCode;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getDoctorType() {
        return doctorType;
    }

    /**
     * @param doctorType doctorType or {@code null} for none
     */
    public DoctorProfile setDoctorType(String doctorType) {
        this.doctorType = doctorType;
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
    public DoctorProfile setEmail(String email) {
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
    public DoctorProfile setExperience(String experience) {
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
    public DoctorProfile setGender(String gender) {
        this.gender = gender;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getHospitalAddress() {
        // Bound to "hospital_Address". The same casing rule as clinicAddress applies when using
        // set().
        return hospitalAddress;
    }

    /**
     * @param hospitalAddress hospitalAddress or {@code null} for none
     */
    public DoctorProfile setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getIsChatEnabled() {
        // Flag-like fields such as isChatEnabled, isClinicAdmin, isDummy, printonLetterHead and
        // the show* fields are Long, not Boolean. They travel as JSON strings, for example 1L as
        // "1". Null means the key was absent, so test for null before comparing.
        return isChatEnabled;
    }

    /**
     * @param isChatEnabled isChatEnabled or {@code null} for none
     */
    public DoctorProfile setIsChatEnabled(Long isChatEnabled) {
        this.isChatEnabled = isChatEnabled;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getIsClinicAdmin() {
        return isClinicAdmin;
    }

    /**
     * @param isClinicAdmin isClinicAdmin or {@code null} for none
     */
    public DoctorProfile setIsClinicAdmin(Long isClinicAdmin) {
        this.isClinicAdmin = isClinicAdmin;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getIsDummy() {
        return isDummy;
    }

    /**
     * @param isDummy isDummy or {@code null} for none
     */
    public DoctorProfile setIsDummy(Long isDummy) {
        this.isDummy = isDummy;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getMciRegistrationNumber() {
        return mciRegistrationNumber;
    }

    /**
     * @param mciRegistrationNumber mciRegistrationNumber or {@code null} for none
     */
    public DoctorProfile setMciRegistrationNumber(String mciRegistrationNumber) {
        this.mciRegistrationNumber = mciRegistrationNumber;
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
    public DoctorProfile setMobile(String mobile) {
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
    public DoctorProfile setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getNumberOfPendingQuestions() {
        return numberOfPendingQuestions;
    }

    /**
     * @param numberOfPendingQuestions numberOfPendingQuestions or {@code null} for none
     */
    public DoctorProfile setNumberOfPendingQuestions(Long numberOfPendingQuestions) {
        this.numberOfPendingQuestions = numberOfPendingQuestions;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getNumberOfPendingReports() {
        return numberOfPendingReports;
    }

    /**
     * @param numberOfPendingReports numberOfPendingReports or {@code null} for none
     */
    public DoctorProfile setNumberOfPendingReports(Long numberOfPendingReports) {
        this.numberOfPendingReports = numberOfPendingReports;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public DoctorOverviewStats getOverviewStats() {
        // Returns the nested stats object held here, not a copy. It is null when the payload
        // omitted it.
        return overviewStats;
    }

    /**
     * @param overviewStats overviewStats or {@code null} for none
     */
    public DoctorProfile setOverviewStats(DoctorOverviewStats overviewStats) {
        this.overviewStats = overviewStats;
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
    public DoctorProfile setPassword(String password) {
        this.password = password;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getPin() {
        // pin is parsed as a number, so leading zeros in the text are lost: "0123" reads back as
        // 123L and is written out again as "123".
        return pin;
    }

    /**
     * @param pin pin or {@code null} for none
     */
    public DoctorProfile setPin(Long pin) {
        this.pin = pin;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getPrintonLetterHead() {
        return printonLetterHead;
    }

    /**
     * @param printonLetterHead printonLetterHead or {@code null} for none
     */
    public DoctorProfile setPrintonLetterHead(Long printonLetterHead) {
        this.printonLetterHead = printonLetterHead;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getProfilePhoto() {
        return profilePhoto;
    }

    /**
     * @param profilePhoto profilePhoto or {@code null} for none
     */
    public DoctorProfile setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Attachment getProfilePhotoAttachment() {
        // profilePhoto and profilePhotoAttachment are separate keys, like the clinic logo pair.
        // Updating one does not change the other.
        return profilePhotoAttachment;
    }

    /**
     * @param profilePhotoAttachment profilePhotoAttachment or {@code null} for none
     */
    public DoctorProfile setProfilePhotoAttachment(Attachment profilePhotoAttachment) {
        this.profilePhotoAttachment = profilePhotoAttachment;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getQbUserID() {
        // Unlike the Long fields, qbUserID has no @JsonString, so it is a plain JSON number, 42
        // rather than "42". It must fit in an int.
        return qbUserID;
    }

    /**
     * @param qbUserID qbUserID or {@code null} for none
     */
    public DoctorProfile setQbUserID(Integer qbUserID) {
        this.qbUserID = qbUserID;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getQbToken() {
        // Bound to "qb_token". set() must use that key to reach this field.
        return qbToken;
    }

    /**
     * @param qbToken qbToken or {@code null} for none
     */
    public DoctorProfile setQbToken(String qbToken) {
        this.qbToken = qbToken;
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
    public DoctorProfile setQualification(String qualification) {
        this.qualification = qualification;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getShowCaseSheet() {
        return showCaseSheet;
    }

    /**
     * @param showCaseSheet showCaseSheet or {@code null} for none
     */
    public DoctorProfile setShowCaseSheet(Long showCaseSheet) {
        this.showCaseSheet = showCaseSheet;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getShowChat() {
        return showChat;
    }

    /**
     * @param showChat showChat or {@code null} for none
     */
    public DoctorProfile setShowChat(Long showChat) {
        this.showChat = showChat;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getShowMobileInPrescription() {
        return showMobileInPrescription;
    }

    /**
     * @param showMobileInPrescription showMobileInPrescription or {@code null} for none
     */
    public DoctorProfile setShowMobileInPrescription(Long showMobileInPrescription) {
        this.showMobileInPrescription = showMobileInPrescription;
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
    public DoctorProfile setShowPatientLogBook(Long showPatientLogBook) {
        this.showPatientLogBook = showPatientLogBook;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getShowSOAP() {
        return showSOAP;
    }

    /**
     * @param showSOAP showSOAP or {@code null} for none
     */
    public DoctorProfile setShowSOAP(Long showSOAP) {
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
    public DoctorProfile setShowStickyNote(Long showStickyNote) {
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
    public DoctorProfile setShowTipsToPatients(Long showTipsToPatients) {
        this.showTipsToPatients = showTipsToPatients;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getShowTreatment() {
        return showTreatment;
    }

    /**
     * @param showTreatment showTreatment or {@code null} for none
     */
    public DoctorProfile setShowTreatment(Long showTreatment) {
        this.showTreatment = showTreatment;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getSignatureImage() {
        return signatureImage;
    }

    /**
     * @param signatureImage signatureImage or {@code null} for none
     */
    public DoctorProfile setSignatureImage(String signatureImage) {
        this.signatureImage = signatureImage;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Attachment getSignatureImageAttachment() {
        // signatureImage and signatureImageAttachment are independent keys, and nothing here keeps
        // them consistent.
        return signatureImageAttachment;
    }

    /**
     * @param signatureImageAttachment signatureImageAttachment or {@code null} for none
     */
    public DoctorProfile setSignatureImageAttachment(Attachment signatureImageAttachment) {
        this.signatureImageAttachment = signatureImageAttachment;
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
    public DoctorProfile setSpeciality(String speciality) {
        this.speciality = speciality;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getStateMedicalCouncilName() {
        return stateMedicalCouncilName;
    }

    /**
     * @param stateMedicalCouncilName stateMedicalCouncilName or {@code null} for none
     */
    public DoctorProfile setStateMedicalCouncilName(String stateMedicalCouncilName) {
        this.stateMedicalCouncilName = stateMedicalCouncilName;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getStateMedicalCouncilRegistrationNumber() {
        return stateMedicalCouncilRegistrationNumber;
    }

    /**
     * @param stateMedicalCouncilRegistrationNumber stateMedicalCouncilRegistrationNumber or {@code
     *                                              null} for none
     */
    public DoctorProfile setStateMedicalCouncilRegistrationNumber(
            String stateMedicalCouncilRegistrationNumber) {
        // Stores any string without a format check.
        this.stateMedicalCouncilRegistrationNumber = stateMedicalCouncilRegistrationNumber;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getSubscriptionFee() {
        return subscriptionFee;
    }

    /**
     * @param subscriptionFee subscriptionFee or {@code null} for none
     */
    public DoctorProfile setSubscriptionFee(Long subscriptionFee) {
        this.subscriptionFee = subscriptionFee;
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
    public DoctorProfile setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    @Override
    public DoctorProfile set(String fieldName, Object value) {
        // fieldName must be the JSON key, for example "qb_token", not "qbToken". Any other name is
        // kept as an extra map entry. The cast holds because GenericJson.set returns this.
        return (DoctorProfile) super.set(fieldName, value);
    }

    @Override
    public DoctorProfile clone() {
        // The cast holds because cloning keeps the runtime class DoctorProfile.
        return (DoctorProfile) super.clone();
    }

}
