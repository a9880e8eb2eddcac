/*
 * Carries a device's push registration id, user id, app version and model, and serialises them for
 * the server.
 */
package com.welvato.patient.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceModel {

    String  regId;
    String userID;
    String appVersion;
    String deviceModel;


    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * Renames fields on the way out: userID becomes id and regId becomes deviceId. org.json's put
     * removes the key when the value is null, so an unset field is absent from the object rather
     * than null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("id", userID);
        object.put("appVersion", appVersion);
        object.put("deviceId", regId);
        object.put("deviceModel", deviceModel);

        return object;
    }
}
