/*
 * Wraps DoctorTotalMedicineCount entries in a JSON "items" array. Unlike some other collections
 * here, it has no static Data.nullOf call.
 */
package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

public final class DoctorTotalMedicineCountCollection extends GenericJson {

    @Key
    private List<DoctorTotalMedicineCount> items;

    /**
     * Returns the list the parser stored, or null when the input had no "items" key or setItems
     * was never called.
     */
    public List<DoctorTotalMedicineCount> getItems() {
        return this.items;
    }

    public DoctorTotalMedicineCountCollection setItems(List<DoctorTotalMedicineCount> items) {
        this.items = items;
        return this;
    }

    public DoctorTotalMedicineCountCollection set(String fieldName, Object value) {
        return (DoctorTotalMedicineCountCollection) super.set(fieldName, value);
    }

    public DoctorTotalMedicineCountCollection clone() {
        return (DoctorTotalMedicineCountCollection) super.clone();
    }
}
