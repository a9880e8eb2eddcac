/*
 * Groups four independent lists of log entries in one JSON object: BPLog under "bps", ExerciseLog
 * under "exercises", InsulinLog under "insulins" and SugarLog under "sugars". Any list may be null
 * when its key is absent from the input, and each setter replaces only its own list.
 */
package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class HealthParameter extends GenericJson {

    @Key
    private List<BPLog> bps;

    @Key
    private List<ExerciseLog> exercises;

    @Key
    private List<InsulinLog> insulins;

    @Key
    private List<SugarLog> sugars;

    static {
        // Runs once at class initialization. It passes the SugarLog element type to Data.nullOf
        // and discards the returned placeholder.
        Data.nullOf(SugarLog.class);
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by this
     * object.
     */
    public List<BPLog> getBps() {
        return this.bps;
    }

    public HealthParameter setBps(List<BPLog> bps) {
        this.bps = bps;
        return this;
    }

    public List<ExerciseLog> getExercises() {
        return this.exercises;
    }

    public HealthParameter setExercises(List<ExerciseLog> exercises) {
        this.exercises = exercises;
        return this;
    }

    public List<InsulinLog> getInsulins() {
        return this.insulins;
    }

    public HealthParameter setInsulins(List<InsulinLog> insulins) {
        this.insulins = insulins;
        return this;
    }

    public List<SugarLog> getSugars() {
        return this.sugars;
    }

    /**
     * Stores the given list reference as is. Later changes to that list by the caller show up when
     * this object is serialized.
     */
    public HealthParameter setSugars(List<SugarLog> sugars) {
        this.sugars = sugars;
        return this;
    }

    public HealthParameter set(String fieldName, Object value) {
        return (HealthParameter) super.set(fieldName, value);
    }

    public HealthParameter clone() {
        return (HealthParameter) super.clone();
    }
}
