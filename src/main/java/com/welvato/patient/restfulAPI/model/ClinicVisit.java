/*
 * Holds one clinic visit record as a JSON-mapped data object for the google-http-client JSON
 * layer: each @Key field is read from and written to the JSON key with the same name, and each
 * getter/setter pair only reads or replaces that field. Setters return the same instance, so
 * several can be chained in one expression, and the overridden set and clone keep that chaining
 * typed as ClinicVisit. Number fields marked @JsonString travel as quoted strings, while Double
 * and Boolean fields travel as plain JSON values. The static block loads the two list element
 * classes when the class is initialized, before any instance exists.
 */
package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class ClinicVisit extends GenericJson {
    
    // Touch the list element classes so they are loaded for JSON parsing.
    static {
        // Data.nullOf builds a placeholder null instance of the given class, which forces that
        // class to load and initialize; the returned value is discarded and only that side effect
        // matters.
        Data.nullOf(Medication.class);
        Data.nullOf(VisitAttachment.class);
    }

    @Key
    private String adviceNote;
    /**
     * Returns null when the key was absent from the parsed JSON or never set; every getter here is
     * a plain field read, so callers must handle null themselves.
     */
    public String getAdviceNote(){
    	    return adviceNote;
    }
    /**
     * Returns this rather than void, which allows chains such as new
     * ClinicVisit().setAdviceNote(a).setClinicId(c); passing null sets the field back to null.
     */
    public ClinicVisit setAdviceNote(String adviceNote){
    	    this.adviceNote=adviceNote;return this;
    }

    
    @Key
    @JsonString
    private Long bloodPressureDiaStolic;
    public Long getBloodPressureDiaStolic(){
    	    return bloodPressureDiaStolic;
    }
    public ClinicVisit setBloodPressureDiaStolic(Long bloodPressureDiaStolic){
    	    this.bloodPressureDiaStolic=bloodPressureDiaStolic;return this;
    }

    
    /**
     * Systolic and diastolic are two independent nullable fields; nothing here checks that both
     * are set together or that one exceeds the other.
     */
    @Key
    @JsonString
    private Long bloodPressureSystolic;
    public Long getBloodPressureSystolic(){
    	    return bloodPressureSystolic;
    }
    public ClinicVisit setBloodPressureSystolic(Long bloodPressureSystolic){
    	    this.bloodPressureSystolic=bloodPressureSystolic;return this;
    }

    
    /**
     * The unit is free text kept apart from the two readings; no conversion or validation happens
     * here, so readers must pair it with the values themselves.
     */
    @Key
    private String bloodPressureUnit;
    public String getBloodPressureUnit(){
    	    return bloodPressureUnit;
    }
    public ClinicVisit setBloodPressureUnit(String bloodPressureUnit){
    	    this.bloodPressureUnit=bloodPressureUnit;return this;
    }

    
    /**
     * Typed Long and quoted on the wire like the blood pressure values; any long value is
     * accepted, with no range check.
     */
    @Key
    @JsonString
    private Long chatPreference;
    public Long getChatPreference(){
    	    return chatPreference;
    }
    public ClinicVisit setChatPreference(Long chatPreference){
    	    this.chatPreference=chatPreference;return this;
    }

    
    /**
     * Identifiers are plain strings copied to and from JSON unchanged; this object does not check
     * their format or that they refer to existing records.
     */
    @Key
    private String clinicId;
    public String getClinicId(){
    	    return clinicId;
    }
    public ClinicVisit setClinicId(String clinicId){
    	    this.clinicId=clinicId;return this;
    }

    
    @Key
    private String clinicVisitId;
    public String getClinicVisitId(){
    	    return clinicVisitId;
    }
    public ClinicVisit setClinicVisitId(String clinicVisitId){
    	    this.clinicVisitId=clinicVisitId;return this;
    }

    
    @Key
    private String cnsNote;
    public String getCnsNote(){
    	    return cnsNote;
    }
    public ClinicVisit setCnsNote(String cnsNote){
    	    this.cnsNote=cnsNote;return this;
    }

    
    @Key
    @JsonString
    private Long creationDate;
    public Long getCreationDate(){
    	    return creationDate;
    }
    public ClinicVisit setCreationDate(Long creationDate){
    	    this.creationDate=creationDate;return this;
    }

    
    @Key
    private String cvsNote;
    public String getCvsNote(){
    	    return cvsNote;
    }
    public ClinicVisit setCvsNote(String cvsNote){
    	    this.cvsNote=cvsNote;return this;
    }

    
    @Key
    private String diagnosisNote;
    public String getDiagnosisNote(){
    	    return diagnosisNote;
    }
    public ClinicVisit setDiagnosisNote(String diagnosisNote){
    	    this.diagnosisNote=diagnosisNote;return this;
    }

    
    /**
     * A whole-number Long quoted on the wire; a fractional amount cannot be stored in it.
     */
    @Key
    @JsonString
    private Long docSubscriptionFee;
    public Long getDocSubscriptionFee(){
    	    return docSubscriptionFee;
    }
    public ClinicVisit setDocSubscriptionFee(Long docSubscriptionFee){
    	    this.docSubscriptionFee=docSubscriptionFee;return this;
    }

    
    @Key
    private String doctorId;
    public String getDoctorId(){
    	    return doctorId;
    }
    public ClinicVisit setDoctorId(String doctorId){
    	    this.doctorId=doctorId;return this;
    }

    
    @Key
    private String doctorName;
    public String getDoctorName(){
    	    return doctorName;
    }
    public ClinicVisit setDoctorName(String doctorName){
    	    this.doctorName=doctorName;return this;
    }

    
    /**
     * Stored and returned verbatim; the field name, with its capital letters as written, is the
     * JSON key.
     */
    @Key
    private String doctorQBUid;
    public String getDoctorQBUid(){
    	    return doctorQBUid;
    }
    public ClinicVisit setDoctorQBUid(String doctorQBUid){
    	    this.doctorQBUid=doctorQBUid;return this;
    }

    
    @Key
    private String doctorTextRemarks;
    public String getDoctorTextRemarks(){
    	    return doctorTextRemarks;
    }
    public ClinicVisit setDoctorTextRemarks(String doctorTextRemarks){
    	    this.doctorTextRemarks=doctorTextRemarks;return this;
    }

    
    @Key
    private String entNote;
    public String getEntNote(){
    	    return entNote;
    }
    public ClinicVisit setEntNote(String entNote){
    	    this.entNote=entNote;return this;
    }

    
    @Key
    private Double glucoseGoalOneAF;
    public Double getGlucoseGoalOneAF(){
    	    return glucoseGoalOneAF;
    }
    public ClinicVisit setGlucoseGoalOneAF(Double glucoseGoalOneAF){
    	    this.glucoseGoalOneAF=glucoseGoalOneAF;return this;
    }

    
    @Key
    private Double glucoseGoalOneBF;
    public Double getGlucoseGoalOneBF(){
    	    return glucoseGoalOneBF;
    }
    public ClinicVisit setGlucoseGoalOneBF(Double glucoseGoalOneBF){
    	    this.glucoseGoalOneBF=glucoseGoalOneBF;return this;
    }

    
    /**
     * Each glucose goal spreads over a Double pair (AF, BF), a quoted Long duration and a separate
     * unit string; the four are independent fields and any one of them may be null alone.
     */
    @Key
    @JsonString
    private Long glucoseGoalOneDuration;
    public Long getGlucoseGoalOneDuration(){
    	    return glucoseGoalOneDuration;
    }
    public ClinicVisit setGlucoseGoalOneDuration(Long glucoseGoalOneDuration){
    	    this.glucoseGoalOneDuration=glucoseGoalOneDuration;return this;
    }

    
    @Key
    private String glucoseGoalOneDurationUnit;
    public String getGlucoseGoalOneDurationUnit(){
    	    return glucoseGoalOneDurationUnit;
    }
    public ClinicVisit setGlucoseGoalOneDurationUnit(String glucoseGoalOneDurationUnit){
    	    this.glucoseGoalOneDurationUnit=glucoseGoalOneDurationUnit;return this;
    }

    
    /**
     * Same shape as goal one; the three goal groups are not ordered or cross-checked against each
     * other here.
     */
    @Key
    private Double glucoseGoalThreeAF;
    public Double getGlucoseGoalThreeAF(){
    	    return glucoseGoalThreeAF;
    }
    public ClinicVisit setGlucoseGoalThreeAF(Double glucoseGoalThreeAF){
    	    this.glucoseGoalThreeAF=glucoseGoalThreeAF;return this;
    }

    
    @Key
    private Double glucoseGoalThreeBF;
    public Double getGlucoseGoalThreeBF(){
    	    return glucoseGoalThreeBF;
    }
    public ClinicVisit setGlucoseGoalThreeBF(Double glucoseGoalThreeBF){
    	    this.glucoseGoalThreeBF=glucoseGoalThreeBF;return this;
    }

    
    @Key
    @JsonString
    private Long glucoseGoalThreeDuration;
    public Long getGlucoseGoalThreeDuration(){
    	    return glucoseGoalThreeDuration;
    }
    public ClinicVisit setGlucoseGoalThreeDuration(Long glucoseGoalThreeDuration){
    	    this.glucoseGoalThreeDuration=glucoseGoalThreeDuration;return this;
    }

    
    @Key
    private String glucoseGoalThreeDurationUnit;
    public String getGlucoseGoalThreeDurationUnit(){
    	    return glucoseGoalThreeDurationUnit;
    }
    public ClinicVisit setGlucoseGoalThreeDurationUnit(String glucoseGoalThreeDurationUnit){
    	    this.glucoseGoalThreeDurationUnit=glucoseGoalThreeDurationUnit;return this;
    }

    
    @Key
    private Double glucoseGoalTwoAF;
    public Double getGlucoseGoalTwoAF(){
    	    return glucoseGoalTwoAF;
    }
    public ClinicVisit setGlucoseGoalTwoAF(Double glucoseGoalTwoAF){
    	    this.glucoseGoalTwoAF=glucoseGoalTwoAF;return this;
    }

    
    @Key
    private Double glucoseGoalTwoBF;
    public Double getGlucoseGoalTwoBF(){
    	    return glucoseGoalTwoBF;
    }
    public ClinicVisit setGlucoseGoalTwoBF(Double glucoseGoalTwoBF){
    	    this.glucoseGoalTwoBF=glucoseGoalTwoBF;return this;
    }

    
    @Key
    @JsonString
    private Long glucoseGoalTwoDuration;
    public Long getGlucoseGoalTwoDuration(){
    	    return glucoseGoalTwoDuration;
    }
    public ClinicVisit setGlucoseGoalTwoDuration(Long glucoseGoalTwoDuration){
    	    this.glucoseGoalTwoDuration=glucoseGoalTwoDuration;return this;
    }

    
    @Key
    private String glucoseGoalTwoDurationUnit;
    public String getGlucoseGoalTwoDurationUnit(){
    	    return glucoseGoalTwoDurationUnit;
    }
    public ClinicVisit setGlucoseGoalTwoDurationUnit(String glucoseGoalTwoDurationUnit){
    	    this.glucoseGoalTwoDurationUnit=glucoseGoalTwoDurationUnit;return this;
    }

    
    /**
     * A single unit string stored next to the three goal groups; nothing in this class ties it to
     * a particular goal or converts any value.
     */
    @Key
    private String glucoseGoalUnit;
    public String getGlucoseGoalUnit(){
    	    return glucoseGoalUnit;
    }
    public ClinicVisit setGlucoseGoalUnit(String glucoseGoalUnit){
    	    this.glucoseGoalUnit=glucoseGoalUnit;return this;
    }

    
    /**
     * Same pattern as the glucose goals: a Double target, a quoted Long duration and separate unit
     * strings.
     */
    @Key
    private Double hba1cGoal;
    public Double getHba1cGoal(){
    	    return hba1cGoal;
    }
    public ClinicVisit setHba1cGoal(Double hba1cGoal){
    	    this.hba1cGoal=hba1cGoal;return this;
    }

    
    @Key
    @JsonString
    private Long hba1cGoalDuration;
    public Long getHba1cGoalDuration(){
    	    return hba1cGoalDuration;
    }
    public ClinicVisit setHba1cGoalDuration(Long hba1cGoalDuration){
    	    this.hba1cGoalDuration=hba1cGoalDuration;return this;
    }

    
    @Key
    private String hba1cGoalDurationUnit;
    public String getHba1cGoalDurationUnit(){
    	    return hba1cGoalDurationUnit;
    }
    public ClinicVisit setHba1cGoalDurationUnit(String hba1cGoalDurationUnit){
    	    this.hba1cGoalDurationUnit=hba1cGoalDurationUnit;return this;
    }

    
    @Key
    private String hba1cGoalUnit;
    public String getHba1cGoalUnit(){
    	    return hba1cGoalUnit;
    }
    public ClinicVisit setHba1cGoalUnit(String hba1cGoalUnit){
    	    this.hba1cGoalUnit=hba1cGoalUnit;return this;
    }

    
    /**
     * Body measures use a Double plus its own unit string; a height of 170.0 with heightUnit "cm"
     * is two unrelated keys, and no unit conversion takes place.
     */
    @Key
    private Double height;
    public Double getHeight(){
    	    return height;
    }
    public ClinicVisit setHeight(Double height){
    	    this.height=height;return this;
    }

    
    @Key
    private String heightUnit;
    public String getHeightUnit(){
    	    return heightUnit;
    }
    public ClinicVisit setHeightUnit(String heightUnit){
    	    this.heightUnit=heightUnit;return this;
    }

    
    @Key
    private Double hipCircumference;
    public Double getHipCircumference(){
    	    return hipCircumference;
    }
    public ClinicVisit setHipCircumference(Double hipCircumference){
    	    this.hipCircumference=hipCircumference;return this;
    }

    
    @Key
    private String hipCircumferenceUnit;
    public String getHipCircumferenceUnit(){
    	    return hipCircumferenceUnit;
    }
    public ClinicVisit setHipCircumferenceUnit(String hipCircumferenceUnit){
    	    this.hipCircumferenceUnit=hipCircumferenceUnit;return this;
    }

    
    /**
     * Typed Long, not Boolean, and quoted on the wire, so 1 is sent as "1" and a JSON true or
     * false in this key would not parse into it; any long value is accepted and no meaning is
     * assigned to it here.
     */
    @Key
    @JsonString
    private Long isGlucoseGoalOne;
    public Long getIsGlucoseGoalOne(){
    	    return isGlucoseGoalOne;
    }
    public ClinicVisit setIsGlucoseGoalOne(Long isGlucoseGoalOne){
    	    this.isGlucoseGoalOne=isGlucoseGoalOne;return this;
    }

    
    @Key
    @JsonString
    private Long isGlucoseGoalThree;
    public Long getIsGlucoseGoalThree(){
    	    return isGlucoseGoalThree;
    }
    public ClinicVisit setIsGlucoseGoalThree(Long isGlucoseGoalThree){
    	    this.isGlucoseGoalThree=isGlucoseGoalThree;return this;
    }

    
    @Key
    @JsonString
    private Long isGlucoseGoalTwo;
    public Long getIsGlucoseGoalTwo(){
    	    return isGlucoseGoalTwo;
    }
    public ClinicVisit setIsGlucoseGoalTwo(Long isGlucoseGoalTwo){
    	    this.isGlucoseGoalTwo=isGlucoseGoalTwo;return this;
    }

    
    @Key
    @JsonString
    private Long isHba1cGoal;
    public Long getIsHba1cGoal(){
    	    return isHba1cGoal;
    }
    public ClinicVisit setIsHba1cGoal(Long isHba1cGoal){
    	    this.isHba1cGoal=isHba1cGoal;return this;
    }

    
    /**
     * A quoted Long like the goal flags; it is not linked to referalDoctorName or
     * referalDoctorSpeciality, which may be set whatever its value.
     */
    @Key
    @JsonString
    private Long isReferral;
    public Long getIsReferral(){
    	    return isReferral;
    }
    public ClinicVisit setIsReferral(Long isReferral){
    	    this.isReferral=isReferral;return this;
    }

    
    @Key
    private String labReportsRequested;
    public String getLabReportsRequested(){
    	    return labReportsRequested;
    }
    public ClinicVisit setLabReportsRequested(String labReportsRequested){
    	    this.labReportsRequested=labReportsRequested;return this;
    }

    
    /**
     * When parsing, the element type Medication is taken from the generic parameter, which is why
     * the static block loads that class; a missing key leaves the field null rather than an empty
     * list.
     */
    @Key
    private List<Medication> listOfMedications;
    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this visit.
     */
    public List<Medication> getListOfMedications(){
    	    return listOfMedications;
    }
    /**
     * Keeps the caller's list reference as given; later changes to that list show up in this
     * visit.
     */
    public ClinicVisit setListOfMedications(List<Medication> listOfMedications){
    	    this.listOfMedications=listOfMedications;return this;
    }

    
    /**
     * A quoted Long like the other time-related values; nothing checks it against visitDate.
     */
    @Key
    @JsonString
    private Long nextVisitDate;
    public Long getNextVisitDate(){
    	    return nextVisitDate;
    }
    public ClinicVisit setNextVisitDate(Long nextVisitDate){
    	    this.nextVisitDate=nextVisitDate;return this;
    }

    
    @Key
    private String otherLocalExaminationNote;
    public String getOtherLocalExaminationNote(){
    	    return otherLocalExaminationNote;
    }
    public ClinicVisit setOtherLocalExaminationNote(String otherLocalExaminationNote){
    	    this.otherLocalExaminationNote=otherLocalExaminationNote;return this;
    }

    
    @Key
    private String paNote;
    public String getPaNote(){
    	    return paNote;
    }
    public ClinicVisit setPaNote(String paNote){
    	    this.paNote=paNote;return this;
    }

    
    @Key
    private String patientId;
    public String getPatientId(){
    	    return patientId;
    }
    public ClinicVisit setPatientId(String patientId){
    	    this.patientId=patientId;return this;
    }

    
    @Key
    private String patientName;
    public String getPatientName(){
    	    return patientName;
    }
    public ClinicVisit setPatientName(String patientName){
    	    this.patientName=patientName;return this;
    }

    
    @Key
    private String pickleNote;
    public String getPickleNote(){
    	    return pickleNote;
    }
    public ClinicVisit setPickleNote(String pickleNote){
    	    this.pickleNote=pickleNote;return this;
    }

    
    /**
     * A whole-number Long sent as a quoted string, so 72 becomes "72".
     */
    @Key
    @JsonString
    private Long pulse;
    public Long getPulse(){
    	    return pulse;
    }
    public ClinicVisit setPulse(Long pulse){
    	    this.pulse=pulse;return this;
    }

    
    @Key
    private String quickNote;
    public String getQuickNote(){
    	    return quickNote;
    }
    public ClinicVisit setQuickNote(String quickNote){
    	    this.quickNote=quickNote;return this;
    }

    
    @Key
    private String referalDoctorName;
    public String getReferalDoctorName(){
    	    return referalDoctorName;
    }
    public ClinicVisit setReferalDoctorName(String referalDoctorName){
    	    this.referalDoctorName=referalDoctorName;return this;
    }

    
    @Key
    private String referalDoctorSpeciality;
    public String getReferalDoctorSpeciality(){
    	    return referalDoctorSpeciality;
    }
    public ClinicVisit setReferalDoctorSpeciality(String referalDoctorSpeciality){
    	    this.referalDoctorSpeciality=referalDoctorSpeciality;return this;
    }

    
    /**
     * A boxed Boolean sent as a plain JSON true or false; null means the key was absent, which
     * differs from false, and unboxing it without a null check throws NullPointerException.
     */
    @Key
    private Boolean returning;
    public Boolean getReturning(){
    	    return returning;
    }
    public ClinicVisit setReturning(Boolean returning){
    	    this.returning=returning;return this;
    }

    
    @Key
    private String rsNote;
    public String getRsNote(){
    	    return rsNote;
    }
    public ClinicVisit setRsNote(String rsNote){
    	    this.rsNote=rsNote;return this;
    }

    
    @Key
    private String subjectiveNote;
    public String getSubjectiveNote(){
    	    return subjectiveNote;
    }
    public ClinicVisit setSubjectiveNote(String subjectiveNote){
    	    this.subjectiveNote=subjectiveNote;return this;
    }

    
    @Key
    private String symptoms;
    public String getSymptoms(){
    	    return symptoms;
    }
    public ClinicVisit setSymptoms(String symptoms){
    	    this.symptoms=symptoms;return this;
    }

    
    /**
     * A Double with a separate unit string; values such as 98.6 and 37.0 both fit, and only
     * temperatureUnit tells them apart.
     */
    @Key
    private Double temperature;
    public Double getTemperature(){
    	    return temperature;
    }
    public ClinicVisit setTemperature(Double temperature){
    	    this.temperature=temperature;return this;
    }

    
    @Key
    private String temperatureUnit;
    public String getTemperatureUnit(){
    	    return temperatureUnit;
    }
    public ClinicVisit setTemperatureUnit(String temperatureUnit){
    	    this.temperatureUnit=temperatureUnit;return this;
    }

    
    @Key
    private String treatment;
    public String getTreatment(){
    	    return treatment;
    }
    public ClinicVisit setTreatment(String treatment){
    	    this.treatment=treatment;return this;
    }

    
    /**
     * The element type VisitAttachment is read from the generic parameter and is the second class
     * loaded in the static block; the getter and setter share the list reference without copying.
     */
    @Key
    private List<VisitAttachment> visitAttachments;
    public List<VisitAttachment> getVisitAttachments(){
    	    return visitAttachments;
    }
    public ClinicVisit setVisitAttachments(List<VisitAttachment> visitAttachments){
    	    this.visitAttachments=visitAttachments;return this;
    }

    
    @Key
    @JsonString
    private Long visitDate;
    public Long getVisitDate(){
    	    return visitDate;
    }
    public ClinicVisit setVisitDate(Long visitDate){
    	    this.visitDate=visitDate;return this;
    }

    
    /**
     * A quoted Long like visitDate but held separately; this class does not keep the two
     * consistent.
     */
    @Key
    @JsonString
    private Long visitDay;
    public Long getVisitDay(){
    	    return visitDay;
    }
    public ClinicVisit setVisitDay(Long visitDay){
    	    this.visitDay=visitDay;return this;
    }

    
    @Key
    private Double waistCircumference;
    public Double getWaistCircumference(){
    	    return waistCircumference;
    }
    public ClinicVisit setWaistCircumference(Double waistCircumference){
    	    this.waistCircumference=waistCircumference;return this;
    }

    
    @Key
    private String waistCircumferenceUnit;
    public String getWaistCircumferenceUnit(){
    	    return waistCircumferenceUnit;
    }
    public ClinicVisit setWaistCircumferenceUnit(String waistCircumferenceUnit){
    	    this.waistCircumferenceUnit=waistCircumferenceUnit;return this;
    }

    
    /**
     * Like the other measures, weight and weightUnit may arrive independently and either may be
     * null.
     */
    @Key
    private Double weight;
    public Double getWeight(){
    	    return weight;
    }
    public ClinicVisit setWeight(Double weight){
    	    this.weight=weight;return this;
    }

    
    @Key
    private String weightUnit;
    public String getWeightUnit(){
    	    return weightUnit;
    }
    public ClinicVisit setWeightUnit(String weightUnit){
    	    this.weightUnit=weightUnit;return this;
    }

    @Override
    public ClinicVisit set(String fieldName, Object value) {
        return (ClinicVisit) super.set(fieldName, value);
    }
    /**
     * Uses the inherited clone and casts the result back, so callers get a ClinicVisit without a
     * cast of their own; the cast holds because the superclass clone keeps the runtime class.
     */
    @Override
    public ClinicVisit clone() {
        return (ClinicVisit) super.clone();
    }

}
