/*
 * Holds one lab test result read from a template's test object, tagged with the name of the
 * template it came from; LabLocalEntity's template parsing creates one per array element through
 * fromJSON.
 */
package com.welvato.patient.model.emr;

import org.json.JSONException;
import org.json.JSONObject;

public class LabTestLocal {

    private String testName;
    private String testResult;
    private String testUnit;
    private String testRange;
    /**
     * Numeric value of "is_abnormal", or 0 when that key is absent.
     */
    private long testAbnormality;
    private String templateName;

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public long getTestAbnormality() {
        return testAbnormality;
    }

    public void setTestAbnormality(long testAbnormality) {
        this.testAbnormality = testAbnormality;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getTestResult() {
        return testResult;
    }

    public void setTestResult(String testResult) {
        this.testResult = testResult;
    }

    public String getTestUnit() {
        return testUnit;
    }

    public void setTestUnit(String testUnit) {
        this.testUnit = testUnit;
    }

    public String getTestRange() {
        return testRange;
    }

    public void setTestRange(String testRange) {
        this.testRange = testRange;
    }

    /**
     * Each missing string key becomes a single space rather than empty or null, so after this call
     * the four string getters return non-null text; a present non-string value is coerced to text
     * by getString.
     */
    public void fromJSON(JSONObject object, String templateName) throws JSONException {
        setTemplateName(templateName);
        setTestName(object.has("test_name_alias") ? object.getString("test_name_alias") : " ");
        setTestResult(object.has("test_result_text") ? object.getString("test_result_text") : " ");
        setTestUnit(object.has("test_units_alias") ? object.getString("test_units_alias") : " ");
        setTestRange(object.has("test_range_text_alias") ? object.getString("test_range_text_alias") : " ");
        setTestAbnormality(object.has("is_abnormal") ? object.getLong("is_abnormal") : 0);
    }
}
