/*
 * Wraps ExerciseLog entries in a JSON "items" array. The same ExerciseLog type also appears inside
 * HealthParameter's "exercises" list.
 */
package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

public final class ExerciseLogCollection extends GenericJson {

    @Key
    private List<ExerciseLog> items;

    public List<ExerciseLog> getItems() {
        return this.items;
    }

    public ExerciseLogCollection setItems(List<ExerciseLog> items) {
        this.items = items;
        return this;
    }

    public ExerciseLogCollection set(String fieldName, Object value) {
        return (ExerciseLogCollection) super.set(fieldName, value);
    }

    public ExerciseLogCollection clone() {
        return (ExerciseLogCollection) super.clone();
    }
}
