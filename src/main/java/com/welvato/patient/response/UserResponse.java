/*
 * Adds a uuid, an EMR flag, a QR id, a local Patient, an OTP mobile number and passwords to
 * BasicResponse.
 */
package com.welvato.patient.response;

import com.welvato.patient.model.Patient;

public class UserResponse extends BasicResponse
{
    public String uuid;
    public boolean emrPatient;
    public String mQRID;
    public Patient localPatientModel;
    public String mobileNumberForOTP;
    /**
     * Hides BasicResponse.newPassword when the object is used through its subclass type.
     */
    public String newPassword;
    public String oldPassword;
}
