package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for DoctorOverviewStats.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted through HTTP. It is a generic JSON payload, where field names are mapped through
 * {@link Key} and the model implements the Map interface. </p>
 */
@SuppressWarnings("javadoc")
public final class DoctorOverviewStats extends GenericJson {

    /**
     * The value may be {@code null}.
     */
    @JsonString
    @Key
    private Long newPatients;

    /**
     * The value may be {@code null}.
     */
    @JsonString
    @Key("no_of_patients_questions")
    private Long noOfPatientsQuestions;

    /**
     * The value may be {@code null}.
     */
    @JsonString
    @Key("no_of_patients_reports")
    private Long noOfPatientsReports;

    /**
     * The value may be {@code null}.
     */
    @JsonString
    @Key("no_of_patients_vitals")
    private Long noOfPatientsVitals;

    /**
     * The value may be {@code null}.
     */
    @JsonString
    @Key("no_of_questions_answered")
    private Long noOfQuestionsAnswered;

    /**
     * The value may be {@code null}.
     */
    @JsonString
    @Key("no_of_reports_commented")
    private Long noOfReportsCommented;

    /**
     * The value may be {@code null}.
     */
    @JsonString
    @Key("no_of_vitals_viewed")
    private Long noOfVitalsViewed;

    /**
     * The value may be {@code null}.
     */
    @JsonString
    @Key("total_no_of_patients")
    private Long totalNoOfPatients;

    /**
     * The value may be {@code null}.
     */
    @JsonString
    @Key
    private Long unCommentedReports;

    /**
     * The value may be {@code null}.
     */
    @JsonString
    @Key
    private Long unSeenReports;

    /**
     * The value may be {@code null}.
     */
    @JsonString
    @Key
    private Long unansweredQuestions;

    /**
     * The value may be {@code null}.
     */
    @JsonString
    @Key
    private Long unseenVitals;

    /**
     * @return value or {@code null} for none
     */
    public Long getNewPatients() {
        // Every count in this class is a Long written as a JSON string: 12L goes out as "12". A
        // missing key leaves the getter returning null rather than 0, so unboxing it directly
        // throws NullPointerException.
        return newPatients;
    }

    /**
     * @param newPatients newPatients or {@code null} for none
     */
    public DoctorOverviewStats setNewPatients(Long newPatients) {
        // Setters do no range check, so a negative or inconsistent count is stored and serialized
        // as is. They return this for chaining.
        this.newPatients = newPatients;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getNoOfPatientsQuestions() {
        // Bound to "no_of_patients_questions". Calls to set() must use this snake_case key to
        // reach the field.
        return noOfPatientsQuestions;
    }

    /**
     * @param noOfPatientsQuestions noOfPatientsQuestions or {@code null} for none
     */
    public DoctorOverviewStats setNoOfPatientsQuestions(Long noOfPatientsQuestions) {
        this.noOfPatientsQuestions = noOfPatientsQuestions;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getNoOfPatientsReports() {
        return noOfPatientsReports;
    }

    /**
     * @param noOfPatientsReports noOfPatientsReports or {@code null} for none
     */
    public DoctorOverviewStats setNoOfPatientsReports(Long noOfPatientsReports) {
        this.noOfPatientsReports = noOfPatientsReports;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getNoOfPatientsVitals() {
        return noOfPatientsVitals;
    }

    /**
     * @param noOfPatientsVitals noOfPatientsVitals or {@code null} for none
     */
    public DoctorOverviewStats setNoOfPatientsVitals(Long noOfPatientsVitals) {
        this.noOfPatientsVitals = noOfPatientsVitals;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getNoOfQuestionsAnswered() {
        return noOfQuestionsAnswered;
    }

    /**
     * @param noOfQuestionsAnswered noOfQuestionsAnswered or {@code null} for none
     */
    public DoctorOverviewStats setNoOfQuestionsAnswered(Long noOfQuestionsAnswered) {
        this.noOfQuestionsAnswered = noOfQuestionsAnswered;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getNoOfReportsCommented() {
        return noOfReportsCommented;
    }

    /**
     * @param noOfReportsCommented noOfReportsCommented or {@code null} for none
     */
    public DoctorOverviewStats setNoOfReportsCommented(Long noOfReportsCommented) {
        this.noOfReportsCommented = noOfReportsCommented;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getNoOfVitalsViewed() {
        return noOfVitalsViewed;
    }

    /**
     * @param noOfVitalsViewed noOfVitalsViewed or {@code null} for none
     */
    public DoctorOverviewStats setNoOfVitalsViewed(Long noOfVitalsViewed) {
        this.noOfVitalsViewed = noOfVitalsViewed;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getTotalNoOfPatients() {
        // Nothing here ties this total to newPatients or to the other counts. Each value is kept
        // exactly as received.
        return totalNoOfPatients;
    }

    /**
     * @param totalNoOfPatients totalNoOfPatients or {@code null} for none
     */
    public DoctorOverviewStats setTotalNoOfPatients(Long totalNoOfPatients) {
        this.totalNoOfPatients = totalNoOfPatients;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getUnCommentedReports() {
        return unCommentedReports;
    }

    /**
     * @param unCommentedReports unCommentedReports or {@code null} for none
     */
    public DoctorOverviewStats setUnCommentedReports(Long unCommentedReports) {
        this.unCommentedReports = unCommentedReports;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getUnSeenReports() {
        // The JSON keys equal the field names as written, including the capital S in unSeenReports
        // and the lowercase s in unseenVitals. A key with other casing does not bind and ends up
        // as an extra map entry.
        return unSeenReports;
    }

    /**
     * @param unSeenReports unSeenReports or {@code null} for none
     */
    public DoctorOverviewStats setUnSeenReports(Long unSeenReports) {
        this.unSeenReports = unSeenReports;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getUnansweredQuestions() {
        return unansweredQuestions;
    }

    /**
     * @param unansweredQuestions unansweredQuestions or {@code null} for none
     */
    public DoctorOverviewStats setUnansweredQuestions(Long unansweredQuestions) {
        this.unansweredQuestions = unansweredQuestions;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getUnseenVitals() {
        return unseenVitals;
    }

    /**
     * @param unseenVitals unseenVitals or {@code null} for none
     */
    public DoctorOverviewStats setUnseenVitals(Long unseenVitals) {
        this.unseenVitals = unseenVitals;
        return this;
    }

    @Override
    public DoctorOverviewStats set(String fieldName, Object value) {
        // fieldName must be the JSON key, for example "no_of_vitals_viewed" and not
        // "noOfVitalsViewed". The cast holds because GenericJson.set returns this.
        return (DoctorOverviewStats) super.set(fieldName, value);
    }

    @Override
    public DoctorOverviewStats clone() {
        // The cast holds because cloning keeps the runtime class DoctorOverviewStats.
        return (DoctorOverviewStats) super.clone();
    }

}
