/*
 * Pairs a doctor id and a medicine name with a count, as a JSON object mapped field by field
 * through @Key.
 */
package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

public final class DoctorTotalMedicineCount extends GenericJson {

    /**
     * Read and written as a quoted string, so a count of 12 appears as "12" in the JSON.
     */
    @Key
    @JsonString
    private Long count;

    @Key
    private String doctorId;

    @Key
    private String medicineName;

    public Long getCount() {
        return this.count;
    }

    public DoctorTotalMedicineCount setCount(Long count) {
        this.count = count;
        return this;
    }

    public String getDoctorId() {
        return this.doctorId;
    }

    public DoctorTotalMedicineCount setDoctorId(String doctorId) {
        this.doctorId = doctorId;
        return this;
    }

    public String getMedicineName() {
        return this.medicineName;
    }

    public DoctorTotalMedicineCount setMedicineName(String medicineName) {
        this.medicineName = medicineName;
        return this;
    }

    /**
     * Names passed here must match the JSON keys "count", "doctorId" or "medicineName" to reach a
     * field. Any other name goes to the unknown-key map.
     */
    public DoctorTotalMedicineCount set(String fieldName, Object value) {
        return (DoctorTotalMedicineCount) super.set(fieldName, value);
    }

    public DoctorTotalMedicineCount clone() {
        return (DoctorTotalMedicineCount) super.clone();
    }
}
