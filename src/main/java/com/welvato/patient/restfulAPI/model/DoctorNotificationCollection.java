package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for DoctorNotificationCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted through HTTP. It is a generic JSON payload, where field names are mapped through
 * {@link Key} and the model implements the Map interface. </p>
 */
@SuppressWarnings("javadoc")
public final class DoctorNotificationCollection extends GenericJson {

    /**
     * The value may be {@code null}.
     */
    @Key
    private List<DoctorNotification> items;

    static {
        // keeps a reference to DoctorNotification through Data's null-value registry
        Data.nullOf(DoctorNotification.class);
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<DoctorNotification> getItems() {
        // Returns the stored list itself, so edits to it change this collection. It is null when
        // the payload had no "items" key, which is not the same as an empty list.
        return items;
    }

    /**
     * @param items items or {@code null} for none
     */
    public DoctorNotificationCollection setItems(java.util.List<DoctorNotification> items) {
        // Keeps the caller's list reference, so later changes the caller makes show up here and in
        // serialization.
        this.items = items;
        return this;
    }

    @Override
    public DoctorNotificationCollection set(String fieldName, Object value) {
        return (DoctorNotificationCollection) super.set(fieldName, value);
    }

    @Override
    public DoctorNotificationCollection clone() {
        return (DoctorNotificationCollection) super.clone();
    }

}
