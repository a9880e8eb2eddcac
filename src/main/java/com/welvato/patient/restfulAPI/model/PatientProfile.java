/*
 * Holds one patient's profile as a JSON model that the Google HTTP client library reads and writes
 * by reflection. Each @Key field maps to a JSON property, named after the field unless the
 * annotation gives another name. Every property has a getter and a setter, and the setter returns
 * the same object, so updates can be chained before the object is sent. Long fields marked
 * @JsonString travel as quoted strings. GenericJson keeps keys that match no field as unknown
 * keys, so they are written out again on serialization.
 */
package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Declared final, and the JSON parser builds instances through the implicit no-argument
 * constructor, so any constructor added later must leave a no-argument one in place.
 */
public final class PatientProfile extends GenericJson {

	@JsonString
	@Key
	private Long acqChannel;
	@JsonString
	@Key
	private Long avgSugar;
	/**
	 * Held as a String, unlike the Boolean fields further down, so whatever text the server sends
	 * is stored unchanged and no conversion happens here.
	 */
	@Key
	private String belongsToCurrentClinic;
	@Key
	private String belongsToCurrentDoctor;
	/**
	 * birthDate and patientDob are separate properties; setting one leaves the other unchanged.
	 */
	@JsonString
	@Key
	private Long birthDate;
	@Key
	private String clinicId;
	/**
	 * Nested JSON object read into the JsonMap type; lastVisitTimeList, newVitalMap,
	 * numberOfVisitList and patientIdList use the same type.
	 */
	@Key
	private JsonMap clinicIdList;
	@Key
	private String connectedDoctorName;
	@JsonString
	@Key
	private Long dateOfEmrRegistration;
	@JsonString
	@Key("date_of_registration")
	private Long dateOfRegistration;
	@JsonString
	@Key
	private Long detectedIn;
	@Key
	private String diabetesType;
	@JsonString
	@Key
	private Long dietSubscriptionExpiry;
	@Key
	private String dieticianIDString;
	@JsonString
	@Key
	private Long doctorSubscriptionExpiry;
	@Key
	private String email;
	/**
	 * Also mapped to a snake_case property, email_verified, and sent as a string, so a value of 1
	 * appears as "email_verified":"1".
	 */
	@JsonString
	@Key("email_verified")
	private Long emailVerified;
	@JsonString
	@Key("enable_tips")
	private Long enableTips;
	@JsonString
	@Key
	private Long familyHistory;
	@Key
	private String gender;
	@Key
	private String hba1cUnit;
	@Key
	private String healthProblems;
	/**
	 * Sent as a string-encoded Long, so fractional input such as "170.5" cannot be held and fails
	 * to parse.
	 */
	@JsonString
	@Key
	private Long height;
	@Key
	private String identifier;
	@JsonString
	@Key
	private Long insulinDependent;
	/**
	 * The Boolean fields carry plain JSON true or false with no string wrapping, and stay null
	 * when the key is missing from the input.
	 */
	@Key
	private Boolean isAllergyFilled;
	@Key
	private Boolean isDiabetesProfileFilled;
	@Key
	private Boolean isLifestyleFilled;
	@Key
	private Boolean isMedicalProfileFilled;
	@Key
	private Boolean isOtherDiseaseFilled;
	@Key
	private Boolean isOtherSurgeryFilled;
	@Key
	private JsonMap lastVisitTimeList;
	@Key
	private Double latestHba1cValue;
	@JsonString
	@Key
	private Long loginType;
	@Key
	private String mobile;
	/**
	 * Property mobile_verified, string-encoded like email_verified.
	 */
	@JsonString
	@Key("mobile_verified")
	private Long mobileVerified;
	@Key
	private String name;
	@Key
	private JsonMap newVitalMap;
	/**
	 * Counts such as numberOfSugarSpikes and numberOfVisits are also string-encoded, so 0 is sent
	 * as "0" and is not dropped; only null is left out.
	 */
	@JsonString
	@Key
	private Long numberOfSugarSpikes;
	@Key
	private JsonMap numberOfVisitList;
	@JsonString
	@Key
	private Long numberOfVisits;
	/**
	 * Nested object parsed into PatientOverviewStats; profilePhotoAttachment and
	 * subInfoDoctorSubscriptions are likewise nested objects of their own declared types.
	 */
	@Key
	private PatientOverviewStats overviewStats;
	@Key
	private String patientAddress;
	@Key
	private String patientAddressCity;
	@Key
	private String patientAddressCountry;
	/**
	 * A pin code held as a Long loses leading zeros: "012345" parses to 12345 and is written back
	 * as "12345".
	 */
	@JsonString
	@Key
	private Long patientAddressPinCode;
	@Key
	private String patientAddressState;
	/**
	 * patientClinicId, clinicId and clinicIdList are independent properties, and nothing in this
	 * class keeps them in step.
	 */
	@Key
	private String patientClinicId;
	@JsonString
	@Key
	private Long patientDob;
	@Key
	private String patientDoctorId;
	@JsonString
	@Key
	private Long patientDoctorSpeciality;
	@Key
	private String patientHonorific;
	@Key
	private JsonMap patientIdList;
	@JsonString
	@Key
	private Long patientLastVisit;
	@Key
	private String patientMaritalStatus;
	@Key
	private String profilePhoto;
	@Key
	private Attachment profilePhotoAttachment;
	@Key
	private String pwd;
	@Key("qb_token")
	private String qbToken;
	@Key
	private Integer qbUserID;
	@Key
	private DoctorSubscriptions subInfoDoctorSubscriptions;
	@Key
	private String subscribedDoctorID;
	@Key
	private String uuid;
	@JsonString
	@Key
	private Long weight;

	/**
	 * Getters hand back the stored boxed value, which is null when the property was absent, so
	 * callers that unbox it into a primitive get a NullPointerException.
	 */
	public Long getAcqChannel() {
		return acqChannel;
	}

	/**
	 * Setters store the value and return this so calls can chain, e.g. new
	 * PatientProfile().setName(n).setEmail(e).
	 */
	public PatientProfile setAcqChannel(Long acqChannel) {
		this.acqChannel = acqChannel;
		return this;
	}

	public Long getAvgSugar() {
		return avgSugar;
	}

	public PatientProfile setAvgSugar(Long avgSugar) {
		this.avgSugar = avgSugar;
		return this;
	}

	public String getBelongsToCurrentClinic() {
		return belongsToCurrentClinic;
	}

	public PatientProfile setBelongsToCurrentClinic(String belongsToCurrentClinic) {
		this.belongsToCurrentClinic = belongsToCurrentClinic;
		return this;
	}

	public String getBelongsToCurrentDoctor() {
		return belongsToCurrentDoctor;
	}

	public PatientProfile setBelongsToCurrentDoctor(String belongsToCurrentDoctor) {
		this.belongsToCurrentDoctor = belongsToCurrentDoctor;
		return this;
	}

	public Long getBirthDate() {
		return birthDate;
	}

	public PatientProfile setBirthDate(Long birthDate) {
		this.birthDate = birthDate;
		return this;
	}

	public String getClinicId() {
		return clinicId;
	}

	public PatientProfile setClinicId(String clinicId) {
		this.clinicId = clinicId;
		return this;
	}

	public JsonMap getClinicIdList() {
		return clinicIdList;
	}

	public PatientProfile setClinicIdList(JsonMap clinicIdList) {
		this.clinicIdList = clinicIdList;
		return this;
	}

	public String getConnectedDoctorName() {
		return connectedDoctorName;
	}

	public PatientProfile setConnectedDoctorName(String connectedDoctorName) {
		this.connectedDoctorName = connectedDoctorName;
		return this;
	}

	public Long getDateOfEmrRegistration() {
		return dateOfEmrRegistration;
	}

	public PatientProfile setDateOfEmrRegistration(Long dateOfEmrRegistration) {
		this.dateOfEmrRegistration = dateOfEmrRegistration;
		return this;
	}

	public Long getDateOfRegistration() {
		return dateOfRegistration;
	}

	/**
	 * Fills the date_of_registration property, not one named dateOfRegistration.
	 */
	public PatientProfile setDateOfRegistration(Long dateOfRegistration) {
		this.dateOfRegistration = dateOfRegistration;
		return this;
	}

	public Long getDetectedIn() {
		return detectedIn;
	}

	public PatientProfile setDetectedIn(Long detectedIn) {
		this.detectedIn = detectedIn;
		return this;
	}

	public String getDiabetesType() {
		return diabetesType;
	}

	public PatientProfile setDiabetesType(String diabetesType) {
		this.diabetesType = diabetesType;
		return this;
	}

	public Long getDietSubscriptionExpiry() {
		return dietSubscriptionExpiry;
	}

	public PatientProfile setDietSubscriptionExpiry(Long dietSubscriptionExpiry) {
		this.dietSubscriptionExpiry = dietSubscriptionExpiry;
		return this;
	}

	public String getDieticianIDString() {
		return dieticianIDString;
	}

	public PatientProfile setDieticianIDString(String dieticianIDString) {
		this.dieticianIDString = dieticianIDString;
		return this;
	}

	public Long getDoctorSubscriptionExpiry() {
		return doctorSubscriptionExpiry;
	}

	public PatientProfile setDoctorSubscriptionExpiry(Long doctorSubscriptionExpiry) {
		this.doctorSubscriptionExpiry = doctorSubscriptionExpiry;
		return this;
	}

	public String getEmail() {
		return email;
	}

	public PatientProfile setEmail(String email) {
		this.email = email;
		return this;
	}

	public Long getEmailVerified() {
		return emailVerified;
	}

	public PatientProfile setEmailVerified(Long emailVerified) {
		this.emailVerified = emailVerified;
		return this;
	}

	public Long getEnableTips() {
		return enableTips;
	}

	public PatientProfile setEnableTips(Long enableTips) {
		this.enableTips = enableTips;
		return this;
	}

	public Long getFamilyHistory() {
		return familyHistory;
	}

	public PatientProfile setFamilyHistory(Long familyHistory) {
		this.familyHistory = familyHistory;
		return this;
	}

	public String getGender() {
		return gender;
	}

	public PatientProfile setGender(String gender) {
		this.gender = gender;
		return this;
	}

	public String getHba1cUnit() {
		return hba1cUnit;
	}

	public PatientProfile setHba1cUnit(String hba1cUnit) {
		this.hba1cUnit = hba1cUnit;
		return this;
	}

	public String getHealthProblems() {
		return healthProblems;
	}

	public PatientProfile setHealthProblems(String healthProblems) {
		this.healthProblems = healthProblems;
		return this;
	}

	public Long getHeight() {
		return height;
	}

	public PatientProfile setHeight(Long height) {
		this.height = height;
		return this;
	}

	public String getIdentifier() {
		return identifier;
	}

	public PatientProfile setIdentifier(String identifier) {
		this.identifier = identifier;
		return this;
	}

	public Long getInsulinDependent() {
		return insulinDependent;
	}

	public PatientProfile setInsulinDependent(Long insulinDependent) {
		this.insulinDependent = insulinDependent;
		return this;
	}

	/**
	 * Returns Boolean, not boolean; code such as if (p.getIsAllergyFilled()) throws when the JSON
	 * had no isAllergyFilled key.
	 */
	public Boolean getIsAllergyFilled() {
		return isAllergyFilled;
	}

	public PatientProfile setIsAllergyFilled(Boolean isAllergyFilled) {
		this.isAllergyFilled = isAllergyFilled;
		return this;
	}

	public Boolean getIsDiabetesProfileFilled() {
		return isDiabetesProfileFilled;
	}

	public PatientProfile setIsDiabetesProfileFilled(Boolean isDiabetesProfileFilled) {
		this.isDiabetesProfileFilled = isDiabetesProfileFilled;
		return this;
	}

	public Boolean getIsLifestyleFilled() {
		return isLifestyleFilled;
	}

	public PatientProfile setIsLifestyleFilled(Boolean isLifestyleFilled) {
		this.isLifestyleFilled = isLifestyleFilled;
		return this;
	}

	public Boolean getIsMedicalProfileFilled() {
		return isMedicalProfileFilled;
	}

	public PatientProfile setIsMedicalProfileFilled(Boolean isMedicalProfileFilled) {
		this.isMedicalProfileFilled = isMedicalProfileFilled;
		return this;
	}

	public Boolean getIsOtherDiseaseFilled() {
		return isOtherDiseaseFilled;
	}

	public PatientProfile setIsOtherDiseaseFilled(Boolean isOtherDiseaseFilled) {
		this.isOtherDiseaseFilled = isOtherDiseaseFilled;
		return this;
	}

	public Boolean getIsOtherSurgeryFilled() {
		return isOtherSurgeryFilled;
	}

	public PatientProfile setIsOtherSurgeryFilled(Boolean isOtherSurgeryFilled) {
		this.isOtherSurgeryFilled = isOtherSurgeryFilled;
		return this;
	}

	/**
	 * Returns the stored JsonMap itself, not a copy, so edits made through it change this profile.
	 */
	public JsonMap getLastVisitTimeList() {
		return lastVisitTimeList;
	}

	public PatientProfile setLastVisitTimeList(JsonMap lastVisitTimeList) {
		this.lastVisitTimeList = lastVisitTimeList;
		return this;
	}

	public Double getLatestHba1cValue() {
		return latestHba1cValue;
	}

	/**
	 * Accepts any Double, including null, which drops the property from the next serialized
	 * output.
	 */
	public PatientProfile setLatestHba1cValue(Double latestHba1cValue) {
		this.latestHba1cValue = latestHba1cValue;
		return this;
	}

	public Long getLoginType() {
		return loginType;
	}

	public PatientProfile setLoginType(Long loginType) {
		this.loginType = loginType;
		return this;
	}

	public String getMobile() {
		return mobile;
	}

	public PatientProfile setMobile(String mobile) {
		this.mobile = mobile;
		return this;
	}

	public Long getMobileVerified() {
		return mobileVerified;
	}

	public PatientProfile setMobileVerified(Long mobileVerified) {
		this.mobileVerified = mobileVerified;
		return this;
	}

	public String getName() {
		return name;
	}

	public PatientProfile setName(String name) {
		this.name = name;
		return this;
	}

	public JsonMap getNewVitalMap() {
		return newVitalMap;
	}

	public PatientProfile setNewVitalMap(JsonMap newVitalMap) {
		this.newVitalMap = newVitalMap;
		return this;
	}

	public Long getNumberOfSugarSpikes() {
		return numberOfSugarSpikes;
	}

	public PatientProfile setNumberOfSugarSpikes(Long numberOfSugarSpikes) {
		this.numberOfSugarSpikes = numberOfSugarSpikes;
		return this;
	}

	public JsonMap getNumberOfVisitList() {
		return numberOfVisitList;
	}

	public PatientProfile setNumberOfVisitList(JsonMap numberOfVisitList) {
		this.numberOfVisitList = numberOfVisitList;
		return this;
	}

	public Long getNumberOfVisits() {
		return numberOfVisits;
	}

	public PatientProfile setNumberOfVisits(Long numberOfVisits) {
		this.numberOfVisits = numberOfVisits;
		return this;
	}

	public PatientOverviewStats getOverviewStats() {
		return overviewStats;
	}

	/**
	 * Stores the given stats object by reference, so later changes to that object show up in this
	 * profile.
	 */
	public PatientProfile setOverviewStats(PatientOverviewStats overviewStats) {
		this.overviewStats = overviewStats;
		return this;
	}

	public String getPatientAddress() {
		return patientAddress;
	}

	public PatientProfile setPatientAddress(String patientAddress) {
		this.patientAddress = patientAddress;
		return this;
	}

	public String getPatientAddressCity() {
		return patientAddressCity;
	}

	public PatientProfile setPatientAddressCity(String patientAddressCity) {
		this.patientAddressCity = patientAddressCity;
		return this;
	}

	public String getPatientAddressCountry() {
		return patientAddressCountry;
	}

	public PatientProfile setPatientAddressCountry(String patientAddressCountry) {
		this.patientAddressCountry = patientAddressCountry;
		return this;
	}

	public Long getPatientAddressPinCode() {
		return patientAddressPinCode;
	}

	public PatientProfile setPatientAddressPinCode(Long patientAddressPinCode) {
		this.patientAddressPinCode = patientAddressPinCode;
		return this;
	}

	public String getPatientAddressState() {
		return patientAddressState;
	}

	public PatientProfile setPatientAddressState(String patientAddressState) {
		this.patientAddressState = patientAddressState;
		return this;
	}

	public String getPatientClinicId() {
		return patientClinicId;
	}

	public PatientProfile setPatientClinicId(String patientClinicId) {
		this.patientClinicId = patientClinicId;
		return this;
	}

	public Long getPatientDob() {
		return patientDob;
	}

	public PatientProfile setPatientDob(Long patientDob) {
		this.patientDob = patientDob;
		return this;
	}

	public String getPatientDoctorId() {
		return patientDoctorId;
	}

	public PatientProfile setPatientDoctorId(String patientDoctorId) {
		this.patientDoctorId = patientDoctorId;
		return this;
	}

	public Long getPatientDoctorSpeciality() {
		return patientDoctorSpeciality;
	}

	public PatientProfile setPatientDoctorSpeciality(Long patientDoctorSpeciality) {
		this.patientDoctorSpeciality = patientDoctorSpeciality;
		return this;
	}

	public String getPatientHonorific() {
		return patientHonorific;
	}

	public PatientProfile setPatientHonorific(String patientHonorific) {
		this.patientHonorific = patientHonorific;
		return this;
	}

	public JsonMap getPatientIdList() {
		return patientIdList;
	}

	public PatientProfile setPatientIdList(JsonMap patientIdList) {
		this.patientIdList = patientIdList;
		return this;
	}

	public Long getPatientLastVisit() {
		return patientLastVisit;
	}

	public PatientProfile setPatientLastVisit(Long patientLastVisit) {
		this.patientLastVisit = patientLastVisit;
		return this;
	}

	public String getPatientMaritalStatus() {
		return patientMaritalStatus;
	}

	public PatientProfile setPatientMaritalStatus(String patientMaritalStatus) {
		this.patientMaritalStatus = patientMaritalStatus;
		return this;
	}

	public String getProfilePhoto() {
		return profilePhoto;
	}

	public PatientProfile setProfilePhoto(String profilePhoto) {
		this.profilePhoto = profilePhoto;
		return this;
	}

	public Attachment getProfilePhotoAttachment() {
		return profilePhotoAttachment;
	}

	public PatientProfile setProfilePhotoAttachment(Attachment profilePhotoAttachment) {
		this.profilePhotoAttachment = profilePhotoAttachment;
		return this;
	}

	public String getPwd() {
		return pwd;
	}

	public PatientProfile setPwd(String pwd) {
		this.pwd = pwd;
		return this;
	}

	/**
	 * Assign this to an int only after a null check, since absent input leaves it null.
	 */
	public Integer getQbUserID() {
		return qbUserID;
	}

	public PatientProfile setQbUserID(Integer qbUserID) {
		this.qbUserID = qbUserID;
		return this;
	}

	public String getQbToken() {
		return qbToken;
	}

	/**
	 * Written under qb_token, so the JSON name differs from both the field and this method.
	 */
	public PatientProfile setQbToken(String qbToken) {
		this.qbToken = qbToken;
		return this;
	}

	public DoctorSubscriptions getSubInfoDoctorSubscriptions() {
		return subInfoDoctorSubscriptions;
	}

	public PatientProfile setSubInfoDoctorSubscriptions(DoctorSubscriptions subInfoDoctorSubscriptions) {
		this.subInfoDoctorSubscriptions = subInfoDoctorSubscriptions;
		return this;
	}

	public String getSubscribedDoctorID() {
		return subscribedDoctorID;
	}

	public PatientProfile setSubscribedDoctorID(String subscribedDoctorID) {
		this.subscribedDoctorID = subscribedDoctorID;
		return this;
	}

	public String getUuid() {
		return uuid;
	}

	public PatientProfile setUuid(String uuid) {
		this.uuid = uuid;
		return this;
	}

	/**
	 * Last property accessor; like height, it holds a string-encoded Long.
	 */
	public Long getWeight() {
		return weight;
	}

	public PatientProfile setWeight(Long weight) {
		this.weight = weight;
		return this;
	}

	@Override
	public PatientProfile set(String fieldName, Object value) {
		return (PatientProfile) super.set(fieldName, value);
	}

	/**
	 * Delegates the copy to GenericJson and narrows the result type so callers need no cast.
	 */
	@Override
	public PatientProfile clone() {
		return (PatientProfile) super.clone();
	}

}
