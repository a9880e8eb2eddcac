/*
 * Adds a user email, user id, mobile number and PatientProfile to BasicResponse.
 */
package com.welvato.patient.response;

import com.welvato.patient.restfulAPI.model.PatientProfile;

public class WelvaToResponse extends BasicResponse {

    public String userEmail;
    public String userID;
    public String mobile;
    public PatientProfile profile;
}
