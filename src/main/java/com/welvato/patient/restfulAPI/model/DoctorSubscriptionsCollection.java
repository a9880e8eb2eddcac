/*
 * Wraps DoctorSubscriptions records under the JSON key "items", so an object
 * {"items":[{...},{...}]} parses into a two-element list of DoctorSubscriptions.
 */
package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class DoctorSubscriptionsCollection extends GenericJson {

    @Key
    private List<DoctorSubscriptions> items;

    static {
        // Runs once, when the class is initialized. Data.nullOf builds the library's null
        // placeholder for DoctorSubscriptions, and the returned value is discarded.
        Data.nullOf(DoctorSubscriptions.class);
    }

    public List<DoctorSubscriptions> getItems() {
        return this.items;
    }

    public DoctorSubscriptionsCollection setItems(List<DoctorSubscriptions> items) {
        this.items = items;
        return this;
    }

    public DoctorSubscriptionsCollection set(String fieldName, Object value) {
        return (DoctorSubscriptionsCollection) super.set(fieldName, value);
    }

    public DoctorSubscriptionsCollection clone() {
        return (DoctorSubscriptionsCollection) super.clone();
    }
}
