package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for DoctorProfileCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted through HTTP. It is a generic JSON payload, where field names are mapped through
 * {@link Key} and the model implements the Map interface. </p>
 */
@SuppressWarnings("javadoc")
public final class DoctorProfileCollection extends GenericJson {

    /**
     * The value may be {@code null}.
     */
    @Key
    private List<DoctorProfile> items;

    static {
        // keeps a reference to DoctorProfile through Data's null-value registry
        Data.nullOf(DoctorProfile.class);
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<DoctorProfile> getItems() {
        // Returns the stored list itself, so edits to it change this collection. It is null when
        // the payload had no "items" key, which differs from an empty list.
        return items;
    }

    /**
     * @param items items or {@code null} for none
     */
    public DoctorProfileCollection setItems(java.util.List<DoctorProfile> items) {
        // Keeps the caller's list reference, so later changes by the caller affect this object and
        // its serialized form.
        this.items = items;
        return this;
    }

    @Override
    public DoctorProfileCollection set(String fieldName, Object value) {
        return (DoctorProfileCollection) super.set(fieldName, value);
    }

    @Override
    public DoctorProfileCollection clone() {
        return (DoctorProfileCollection) super.clone();
    }

}
