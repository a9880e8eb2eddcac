/*
 * Extends BasicResponse with patient data and lookup inputs: a single patient or a list, a case
 * summary, sugar readings, visits, lab reports and habits. It also carries QR code ids, OTP and
 * contact fields. PrescriptionsFragment passes one to loadPatientVisits with notifyDBChage set and
 * reads its success flag.
 */
package com.welvato.patient.response;

import com.welvato.patient.model.HabitsLocal;
import com.welvato.patient.model.Patient;
import com.welvato.patient.model.emr.CaseSummaryLocalEntity;
import com.welvato.patient.model.emr.LabLocalEntity;
import com.welvato.patient.model.emr.VisitLocalEntity;
import com.welvato.patient.model.health.Sugar;

import java.util.List;

public class PatientInfoResponse extends BasicResponse {
    public Patient patient;
    public boolean mobileInUse;
    public List<Patient> patientList;
    public CaseSummaryLocalEntity caseSummary;
    public List<Sugar> sugarList;
    public List<VisitLocalEntity> patientVisits;
    public List<LabLocalEntity> patientLabReports;
    public String mQRCODE_ID;
    public boolean byUsername;
    /**
     * Hides BasicResponse.otp; code that holds this object as a BasicResponse reads the inherited
     * field instead.
     */
    public String otp;
    public String genericAttachmentID; //used for loading generic attachment image
    public String mQR_PATIENT_ROLE_ID;
    public String mQR_CODE_TYPE;
    public String mQR_CODE_BRANCH_ID;
    public String uuid;
    public String patientEmail;
    public String doctorUUID;
    public String visitAttachmentID;
    public String mobileNumberForOTP;
    public HabitsLocal habitLocal;
}
