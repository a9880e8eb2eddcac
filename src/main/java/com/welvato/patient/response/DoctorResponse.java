/*
 * Adds a doctor id and a DoctorProfile to BasicResponse.
 */
package com.welvato.patient.response;

import com.welvato.patient.restfulAPI.model.DoctorProfile;

public class DoctorResponse extends BasicResponse {
    public String docID;
    public DoctorProfile doctorProfile;
}
