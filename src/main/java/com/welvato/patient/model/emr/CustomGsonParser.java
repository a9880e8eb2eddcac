/*
 * Converts between JSON strings and the patient medical-record model objects through one shared
 * Gson instance. The parse methods read the JSON untyped, as LinkedTreeMap objects or lists of
 * them, and copy each expected key by hand into a new model object. Text keys are cast to String,
 * and numeric keys are cast from Gson's Double to long. The ToJson methods go the other way: they
 * serialize a model or a list with Gson's reflection, using the stored TypeTokens so list element
 * types are known. Parsing depends on the key names written in this code, while serialization
 * writes the model classes' own field names.
 */
package com.welvato.patient.model.emr;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.welvato.patient.restfulAPI.model.Allergy;
import com.welvato.patient.restfulAPI.model.DiabetesProfile;
import com.welvato.patient.restfulAPI.model.PatientMedicalProfile;
import com.welvato.patient.restfulAPI.model.PatientOtherDisease;
import com.welvato.patient.restfulAPI.model.PatientOtherSurgery;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CustomGsonParser {
	
	/**
	 * Gson holds no per-call state, so one shared instance serves every static method, including
	 * concurrent callers.
	 */
	static final Gson gson = new Gson();
	
	//Type of a list of allergies
	final static Type allergyCollection = new  TypeToken<List<Allergy>>() {
	}.getType();

	//Type of a list of diseases
	final static Type diseaseCollection = new  TypeToken<List<PatientOtherDisease>>() {
	}.getType();

	//Type of a list of surgeries
	final static Type surgeryCollection = new  TypeToken<List<PatientOtherSurgery>>() {
	}.getType();
	
	/**
	 * Used only by diabetesProfileToJson; the parse methods read untyped maps instead of this
	 * type.
	 */
	final static Type diabetesProfile = new TypeToken<DiabetesProfile>(){}.getType();
	
	/**
	 * Used only by medicalProfileToJson, for the same reason as the Type above.
	 */
	final static Type medicalProfile = new TypeToken<PatientMedicalProfile> () {} .getType();
	
	/**
	 * Returns null for null input, or for JSON that Gson reads as null, such as empty input or the
	 * literal null. Each numeric key (dateFilled, isSmoking, isDrinking, isOtherHabits, height)
	 * must be present: if one is missing, map.get returns null and unboxing it throws
	 * NullPointerException. A missing text key just leaves that property null.
	 */
	public static PatientMedicalProfile parseMedicalProfile (String mp) {
		if(mp == null) {
			return null;
		}
		PatientMedicalProfile profile = new PatientMedicalProfile();
		// Parsing into the raw LinkedTreeMap class makes Gson build an untyped tree, in which JSON
		// numbers arrive as Double and nested objects as further LinkedTreeMaps. A value of
		// another JSON type under a text key fails the String cast with ClassCastException.
		LinkedTreeMap map = gson.fromJson(mp, new LinkedTreeMap().getClass());
		if(map == null){
			return null;
		}
		
		// The JSON names doctorEmail and visitPatientEmail are stored as the doctor and patient
		// ids.
		profile.setDoctorId((String) map.get("doctorEmail"));
		profile.setPatientId((String) map.get("visitPatientEmail"));
		profile.setBloodGroup((String) map.get("bloodGroup"));
		profile.setHeightUnit((String) map.get("heightUnit"));
		profile.setDrinkingFrequency((String) map.get("drinkingFrequency"));
		profile.setSmokingFrequency((String) map.get("smokingFrequency"));
		profile.setOtherHabitsRemarks((String) map.get("otherHabitsRemarks"));
		
		// Numbers come back as Double even when whole. The (long) casts below truncate toward
		// zero, so a dateFilled of 1.5E12 becomes 1500000000000, which is exact because a double
		// holds integers up to 2^53.
		double dateFilledDouble = (Double)map.get("dateFilled");
		double isSmokingDouble = (Double)map.get("isSmoking");
		double isDrinkingDouble = (Double)map.get("isDrinking");
		double isOtherHabitsDouble = (Double)map.get("isOtherHabits");
		
		profile.setDateFilled((long)dateFilledDouble);
		profile.setIsSmoking((long)isSmokingDouble);
		profile.setIsDrinking((long)isDrinkingDouble);
		profile.setIsOtherHabits((long)isOtherHabitsDouble);
		
		// Height stays a double, so a fractional value such as 172.5 keeps its fraction, unlike
		// the flags above.
		profile.setHeight ( ((Double) map.get("height")).doubleValue());
		
		return profile;
		
	}
	
	/**
	 * Returns null for null input or a JSON null, while an empty array [] gives an empty list.
	 * Every element must be a JSON object, or the LinkedTreeMap cast throws ClassCastException.
	 * Each element needs dateOfEntry and isDrugAllergy, or unboxing throws NullPointerException.
	 */
	public static List<Allergy> parseAllergyList(String allergy) {
		if (allergy == null) {
			return null;
		}
		List allergyList = gson.fromJson(allergy, new ArrayList().getClass());
		List <Allergy> filledAllergyList = new ArrayList<Allergy>();
	
		if (allergyList == null) {
			return null;
		}

		for (Object a : allergyList) {
			Allergy all = new Allergy();
			LinkedTreeMap ALL = (LinkedTreeMap) a;
			
			all.setAllergyId((String)ALL.get("allergyId"));  
			// Allergies take the patient id from visitPatientId, whereas the other parsers read
			// visitPatientEmail.
			all.setPatientId((String)ALL.get("visitPatientId"));
			all.setDoctorId((String)ALL.get("doctorEmail")); 
			all.setAllergyName((String)ALL.get("allergyName")); 
			all.setAllergyRemarks((String)ALL.get("allergyRemarks"));
			double dateOfEntry = (Double)ALL.get("dateOfEntry");
			double isDrugAllergy = (Double)ALL.get("isDrugAllergy");
			all.setDateOfEntry((long)dateOfEntry);
			all.setIsDrugAllergy((long)isDrugAllergy);
			filledAllergyList.add(all);
		}
		return filledAllergyList;
	}

	/**
	 * Follows the same pattern as parseAllergyList: null in gives null, and each element must be
	 * an object. dateFilled is the only required key, and timeOfSurgery is read as text, not a
	 * number.
	 */
	public static List<PatientOtherSurgery> parseSurgeryList(String surgeryString){
		if (surgeryString == null){
			return null;
		}
		List surgeryList = gson.fromJson(surgeryString, new ArrayList().getClass());
		List<PatientOtherSurgery> surgeries = new ArrayList<PatientOtherSurgery> ();
		if(surgeryList == null){
			return null;
		}
		for(Object surgery: surgeryList){
			PatientOtherSurgery curSurgery = new PatientOtherSurgery ();
			LinkedTreeMap SURGERY = (LinkedTreeMap) surgery;
			
			curSurgery.setPatientId((String)SURGERY.get("visitPatientEmail"));
			curSurgery.setPatientOtherSurgeryId((String)SURGERY.get("patientOtherSurgeryId"));
			curSurgery.setDoctorId((String)SURGERY.get("doctorEmail"));
			curSurgery.setTextRemarks((String)SURGERY.get("textRemarks"));
			curSurgery.setTimeOfSurgery((String)SURGERY.get("timeOfSurgery"));
			double dateFilledDouble = (Double)SURGERY.get("dateFilled");
			curSurgery.setDateFilled((long)dateFilledDouble);
			surgeries.add(curSurgery);
		}
		return surgeries;
	}

	/**
	 * The parameter holds a JSON array of disease objects, and null in gives null.
	 * hasFamilyHistory, dateFilled and isPresent must each be present and numeric; any other key
	 * may be missing and then leaves its property null.
	 */
	public static List<PatientOtherDisease> parseOtherDiseaseList(String surgeryString){
		if (surgeryString == null){
			return null;
		}
		List diseaseList = gson.fromJson(surgeryString, new ArrayList().getClass());
		if(diseaseList == null){
			return null;
		}
		List<PatientOtherDisease> diseases = new ArrayList<PatientOtherDisease> ();
		for(Object disease: diseaseList){
			PatientOtherDisease curDisease = new PatientOtherDisease ();
			LinkedTreeMap DISEASE = (LinkedTreeMap) disease;
			
			curDisease.setPatientOtherDiseaseId((String)DISEASE.get("patientOtherDiseaseId"));
			curDisease.setPatientId((String)DISEASE.get("visitPatientEmail"));
			curDisease.setDoctorId((String)DISEASE.get("doctorEmail"));
			curDisease.setDiseaseName((String)DISEASE.get("diseaseName"));
			curDisease.setDuration((String)DISEASE.get("duration"));
			curDisease.setRemarks((String)DISEASE.get("remarks"));
			double hasFamilyHistory=(Double)DISEASE.get("hasFamilyHistory");
			double dateFilled=(Double)DISEASE.get("dateFilled");
			double isPresent=(Double)DISEASE.get("isPresent");
			curDisease.setDateFilled((long)dateFilled);
			curDisease.setIsPresent((long)isPresent);
			curDisease.setHasFamilyHistory((long)hasFamilyHistory);
			
			diseases.add(curDisease);
			
		}
		return diseases;
	}
	
	/**
	 * Copies twenty text keys and seventeen numeric keys into a new DiabetesProfile. Every numeric
	 * key must be present, so a payload lacking any flag throws NullPointerException and no
	 * profile is returned. Text keys may be missing.
	 */
	public static DiabetesProfile parseDiabetesProfile(String diabetesProfileString) {
		if(diabetesProfileString == null){
			return null;
		}
		DiabetesProfile parsedDiabetesProfile = new DiabetesProfile();
		LinkedTreeMap map = gson.fromJson(diabetesProfileString, new LinkedTreeMap().getClass());
		if(map == null){
			return null;
		}
		
		String patientId = (String)map.get("visitPatientEmail");
		String doctorId = (String)map.get("doctorEmail");
		String diabetesType = (String)map.get("diabetesType");
		String hypoglycemiaRemarks = (String)map.get("hypoglycemiaRemarks");
		String diabeticFootRemarks = (String)map.get("diabeticFootRemarks");
		String diabeticRetinopathyRemarks = (String)map.get("diabeticRetinopathyRemarks");
		String peripheralNeuropathyRemarks = (String)map.get("peripheralNeuropathyRemarks");
		String peripheralVascularDiseaseRemarks = (String)map.get("peripheralVascularDiseaseRemarks");
		String chronicKidneyDiseaseRemarks = (String)map.get("chronicKidneyDiseaseRemarks");
		String otherAilment4 = (String)map.get("otherAilment4");
		String otherAilment5 = (String)map.get("otherAilment5");
		String otherAilment1Remarks = (String)map.get("otherAilment1Remarks");
		String otherAilment2Remarks = (String)map.get("otherAilment2Remarks");
		String otherAilment3Remarks = (String)map.get("otherAilment3Remarks");
		String otherAilment4Remarks = (String)map.get("otherAilment4Remarks");
		String otherAilment5Remarks = (String)map.get("otherAilment5Remarks");
		String chronicKidneyDiseaseStage = (String)map.get("chronicKidneyDiseaseStage");
		String otherAilment1 = (String)map.get("otherAilment1");
		String otherAilment2 = (String)map.get("otherAilment2");
		String otherAilment3 = (String)map.get("otherAilment3");
		
		double dateFilledDouble = (Double)map.get("dateFilled");
		// The keys isHypolycemia and isDiabeticRetinopethy are read with exactly this spelling.
		double isHypoglycemiaDouble = (Double)map.get("isHypolycemia");
		double isDiabeticFootDouble = (Double)map.get("isDiabeticFoot");
		double isDiabeticFootSurgeryDouble = (Double)map.get("isDiabeticFootSurgery");
		double isAmputationHistoryDouble = (Double)map.get("isAmputationHistory");
		double isDiabeticRetinopethyDouble = (Double)map.get("isDiabeticRetinopethy");
		double isCataractSurgerydouble = (Double)map.get("isUndergoneCataractSurgery");
		double isGlaucomadouble = (Double)map.get("isGlaucoma");
		double isPeripheralNeuropathyDouble = (Double)map.get("isPeripheralNeuropathy");
		double isPeripheralVascularDiseaseDouble = (Double)map.get("isPeripheralVascularDisease");
		double isChronicKidneyDiseaseDouble = (Double)map.get("isChronicKidneyDisease");
		double isOnDialysisDouble = (Double)map.get("isOnDialysis");
		double isOtherAilment1Double = (Double)map.get("isOtherAilment1");
		double isOtherAilment2Double = (Double)map.get("isOtherAilment2");
		double isOtherAilment3Double = (Double)map.get("isOtherAilment3") ;
		double isOtherAilment4Double = (Double)map.get("isOtherAilment4");
		double isOtherAilment5Double = (Double)map.get("isOtherAilment5");
		
		// All keys have been read before the first setter runs, so a missing number aborts the
		// method before the new object is touched.
		parsedDiabetesProfile.setPatientId(patientId);
		parsedDiabetesProfile.setDoctorId(doctorId);
		parsedDiabetesProfile.setDiabetesType(diabetesType);
		parsedDiabetesProfile.setHypoglycemiaRemarks(hypoglycemiaRemarks);
		parsedDiabetesProfile.setDiabeticFootRemarks(diabeticFootRemarks);
		parsedDiabetesProfile.setDiabeticRetinopathyRemarks(diabeticRetinopathyRemarks);
		parsedDiabetesProfile.setPeripheralNeuropathyRemarks(peripheralNeuropathyRemarks);
		parsedDiabetesProfile.setPeripheralVascularDiseaseRemarks(peripheralVascularDiseaseRemarks);
		parsedDiabetesProfile.setChronicKidneyDiseaseRemarks(chronicKidneyDiseaseRemarks);
		parsedDiabetesProfile.setOtherAilment1(otherAilment1);
		parsedDiabetesProfile.setOtherAilment2(otherAilment2);
		parsedDiabetesProfile.setOtherAilment3(otherAilment3);
		parsedDiabetesProfile.setOtherAilment4(otherAilment4);
		parsedDiabetesProfile.setOtherAilment5(otherAilment5);
		parsedDiabetesProfile.setOtherAilment1Remarks(otherAilment1Remarks);
		parsedDiabetesProfile.setOtherAilment2Remarks(otherAilment2Remarks);
		parsedDiabetesProfile.setOtherAilment3Remarks(otherAilment3Remarks);
		parsedDiabetesProfile.setOtherAilment4Remarks(otherAilment4Remarks);
		parsedDiabetesProfile.setOtherAilment5Remarks(otherAilment5Remarks);
		parsedDiabetesProfile.setChronicKidneyDiseaseStage(chronicKidneyDiseaseStage);
		parsedDiabetesProfile.setDateFilled((long)dateFilledDouble);
		parsedDiabetesProfile.setIsHypolycemia((long)isHypoglycemiaDouble);
		parsedDiabetesProfile.setIsDiabeticFoot((long)isDiabeticFootDouble);
		parsedDiabetesProfile.setIsDiabeticFootSurgery((long)isDiabeticFootSurgeryDouble);
		parsedDiabetesProfile.setIsAmputationHistory((long)isAmputationHistoryDouble);
		parsedDiabetesProfile.setIsDiabeticRetinopethy((long)isDiabeticRetinopethyDouble);
		parsedDiabetesProfile.setIsUndergoneCataractSurgery((long)isCataractSurgerydouble);
		parsedDiabetesProfile.setIsGlaucoma((long)isGlaucomadouble);
		parsedDiabetesProfile.setIsPeripheralNeuropathy((long)isPeripheralNeuropathyDouble);
		parsedDiabetesProfile.setIsPeripheralVascularDisease((long)isPeripheralVascularDiseaseDouble);
		parsedDiabetesProfile.setIsChronicKidneyDisease((long)isChronicKidneyDiseaseDouble);
		parsedDiabetesProfile.setIsOnDialysis((long)isOnDialysisDouble);
		parsedDiabetesProfile.setIsOtherAilment1((long)isOtherAilment1Double);
		parsedDiabetesProfile.setIsOtherAilment2((long)isOtherAilment2Double);
		parsedDiabetesProfile.setIsOtherAilment3((long)isOtherAilment3Double);
		parsedDiabetesProfile.setIsOtherAilment4((long)isOtherAilment4Double);
		parsedDiabetesProfile.setIsOtherAilment5((long)isOtherAilment5Double);
		return parsedDiabetesProfile;
		
	}
	
	/**
	 * Passing the TypeToken lets Gson serialize each element as an Allergy. A null list serializes
	 * to the text null.
	 */
	public static String allergiesToJson(List<Allergy> allergies){
		return gson.toJson(allergies, allergyCollection);
	}

	public static String diseasesToJson(List<PatientOtherDisease> diseases){
		return gson.toJson(diseases, diseaseCollection);
	}

	public static String surgeriesToJson(List<PatientOtherSurgery>  surgeries){
		return gson.toJson(surgeries, surgeryCollection);
	}
	
	/**
	 * Inside this method, diabetesProfile refers to the static Type field, and diabetesProfile1 is
	 * the object being serialized.
	 */
	public static String diabetesProfileToJson(DiabetesProfile diabetesProfile1){
		return gson.toJson(diabetesProfile1, diabetesProfile);
	}
	
	public static String medicalProfileToJson (PatientMedicalProfile profile){
		return gson.toJson(profile, medicalProfile);
	}
}
