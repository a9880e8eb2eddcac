/*
 * Describes one exercise entry. Its duration and timestamps are Longs that travel as quoted JSON
 * strings, for example a duration of 30 is sent as "30". observationTime and serverId use the JSON
 * keys "observation_time" and "server_id", while the other fields keep their Java names.
 */
package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

public final class ExerciseLog extends GenericJson {

    @Key
    @JsonString
    private Long exerciseDuration;

    @Key
    @JsonString
    private Long lastUpdatedTime;

    @Key("observation_time")
    @JsonString
    private Long observationTime;

    /**
     * The key is "server_id", although the getter and setter use the camel-case name.
     */
    @Key("server_id")
    private String serverId;

    @Key
    private String updater;

    @Key
    private String userEmail;

    @Key
    private String userID;

    public Long getExerciseDuration() {
        return this.exerciseDuration;
    }

    public ExerciseLog setExerciseDuration(Long exerciseDuration) {
        this.exerciseDuration = exerciseDuration;
        return this;
    }

    public Long getLastUpdatedTime() {
        return this.lastUpdatedTime;
    }

    public ExerciseLog setLastUpdatedTime(Long lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
        return this;
    }

    public Long getObservationTime() {
        return this.observationTime;
    }

    public ExerciseLog setObservationTime(Long observationTime) {
        this.observationTime = observationTime;
        return this;
    }

    public String getServerId() {
        return this.serverId;
    }

    public ExerciseLog setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getUpdater() {
        return this.updater;
    }

    public ExerciseLog setUpdater(String updater) {
        this.updater = updater;
        return this;
    }

    public String getUserEmail() {
        return this.userEmail;
    }

    public ExerciseLog setUserEmail(String userEmail) {
        this.userEmail = userEmail;
        return this;
    }

    public String getUserID() {
        return this.userID;
    }

    public ExerciseLog setUserID(String userID) {
        this.userID = userID;
        return this;
    }

    /**
     * Use the JSON names here, for example set("server_id", id). Set by its Java name, the same
     * value would be kept as an unknown key.
     */
    public ExerciseLog set(String fieldName, Object value) {
        return (ExerciseLog) super.set(fieldName, value);
    }

    public ExerciseLog clone() {
        return (ExerciseLog) super.clone();
    }
}
