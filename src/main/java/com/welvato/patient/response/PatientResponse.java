/*
 * Adds a Patient and old and new passwords to BasicResponse; this newPassword hides the inherited
 * one.
 */
package com.welvato.patient.response;

import com.welvato.patient.model.Patient;

public class PatientResponse extends BasicResponse {
    public Patient patient;
    public String oldPassword;
    public String newPassword;
}
