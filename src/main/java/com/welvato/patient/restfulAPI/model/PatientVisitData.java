/*
 * Bundles one patient's visit-related records into a single JSON model: lists of allergies, lab
 * reports, other diseases, medication templates, attachments and visits, plus a case sheet,
 * diabetes and medical profiles, and the doctor and patient ids. The library parses each list
 * element by element into its declared type. Setters return the same object so calls can chain.
 */
package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

public final class PatientVisitData extends GenericJson {

	/**
	 * A list stays null when its key is absent, while a JSON empty array gives an empty list, so
	 * callers must handle both before iterating.
	 */
	@Key
	private java.util.List<Allergy> allergies;
	@Key
	private PatientCaseSheet caseSheet;
	@Key
	private DiabetesProfile diabetesProfile;
	@Key
	private String doctorId;
	@Key
	private java.util.List<VisitLabReport> labReports;
	@Key
	private PatientMedicalProfile medicalProfile;
	@Key
	private java.util.List<PatientOtherDisease> otherDiseases;
	/**
	 * patientId and doctorId are plain strings stored under their own field names.
	 */
	@Key
	private String patientId;
	@Key
	private java.util.List<MedicationTemplate> templates;
	@Key
	private java.util.List<VisitAttachment> visitAttachments;
	@Key
	private java.util.List<ClinicVisit> visits;

	/**
	 * Getters return the stored list itself, so adding to it changes what this object serializes
	 * next.
	 */
	public java.util.List<Allergy> getAllergies() {
		return allergies;
	}

	public PatientVisitData setAllergies(java.util.List<Allergy> allergies) {
		this.allergies = allergies;
		return this;
	}

	public PatientCaseSheet getCaseSheet() {
		return caseSheet;
	}

	public PatientVisitData setCaseSheet(PatientCaseSheet caseSheet) {
		this.caseSheet = caseSheet;
		return this;
	}

	public DiabetesProfile getDiabetesProfile() {
		return diabetesProfile;
	}

	public PatientVisitData setDiabetesProfile(DiabetesProfile diabetesProfile) {
		this.diabetesProfile = diabetesProfile;
		return this;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public PatientVisitData setDoctorId(String doctorId) {
		this.doctorId = doctorId;
		return this;
	}

	public java.util.List<VisitLabReport> getLabReports() {
		return labReports;
	}

	public PatientVisitData setLabReports(java.util.List<VisitLabReport> labReports) {
		this.labReports = labReports;
		return this;
	}

	public PatientMedicalProfile getMedicalProfile() {
		return medicalProfile;
	}

	public PatientVisitData setMedicalProfile(PatientMedicalProfile medicalProfile) {
		this.medicalProfile = medicalProfile;
		return this;
	}

	public java.util.List<PatientOtherDisease> getOtherDiseases() {
		return otherDiseases;
	}

	public PatientVisitData setOtherDiseases(java.util.List<PatientOtherDisease> otherDiseases) {
		this.otherDiseases = otherDiseases;
		return this;
	}

	public String getPatientId() {
		return patientId;
	}

	public PatientVisitData setPatientId(String patientId) {
		this.patientId = patientId;
		return this;
	}

	public java.util.List<MedicationTemplate> getTemplates() {
		return templates;
	}

	public PatientVisitData setTemplates(java.util.List<MedicationTemplate> templates) {
		this.templates = templates;
		return this;
	}

	public java.util.List<VisitAttachment> getVisitAttachments() {
		return visitAttachments;
	}

	public PatientVisitData setVisitAttachments(java.util.List<VisitAttachment> visitAttachments) {
		this.visitAttachments = visitAttachments;
		return this;
	}

	public java.util.List<ClinicVisit> getVisits() {
		return visits;
	}

	public PatientVisitData setVisits(java.util.List<ClinicVisit> visits) {
		this.visits = visits;
		return this;
	}

	@Override
	public PatientVisitData set(String fieldName, Object value) {
		return (PatientVisitData) super.set(fieldName, value);
	}

	/**
	 * Copying is done by GenericJson; this override only returns the subtype.
	 */
	@Override
	public PatientVisitData clone() {
		return (PatientVisitData) super.clone();
	}

	static {
		// keeps VisitLabReport referenced so it is not stripped as unused
		Data.nullOf(VisitLabReport.class);
	}
}
