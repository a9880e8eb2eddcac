/*
 * Checks a raw server reply held in a BasicResponse and writes the outcome back into that same
 * object. It logs the reply, parses it as JSON and hands anything unparseable to
 * APIFactory.reportError. Otherwise it reads an optional "meta" block for forced-update settings,
 * then uses the "error" object to choose between storing an error message and code or storing the
 * "data" object and marking success.
 */
package com.welvato.patient.server.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvato.patient.R;
import com.welvato.patient.helper.UserPreferenceManager;
import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.server.APIFactory;
import com.welvato.patient.util.WelvaToUtils;
import com.welvato.patient.util.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtractResponse {
    public static void extractBasicResponse(Context mContext,
                                            BasicResponse mResponse) throws JSONException {

        // The URL is rebuilt from the apiCode only so it can appear in the debug log.
        String url = ServerRequest.getUrl(mContext, new UrlBuilder(mResponse.apiCode));

        L.d("Response to " + url + ": " + mResponse.serverResponseString);

        //Check if we've got a JSON response or a HTML response

        JSONObject jsonObject = null;
        // Any parse failure, an HTML page for example, leaves jsonObject null so the check below
        // can report it.
        try {
            jsonObject = new JSONObject(mResponse.serverResponseString);
        } catch (Exception e) {
            // not JSON; handled below
        }

        if (jsonObject == null) {
            APIFactory.reportError(mContext, mResponse);
            return;
        }

        String serverResponse = mResponse.serverResponseString;

        if (serverResponse != null) {

            // The "error" object is required: getJSONObject throws JSONException if it is missing,
            // and that exception leaves this method.
            JSONObject resultJsonObject = jsonObject.getJSONObject(JsonConstants.API_ERROR);
            JSONObject meta = null;
            if (jsonObject.has("meta")) {
                meta = jsonObject.getJSONObject("meta");
            }

            boolean criticalUpdateRequired = false;
            String updateMessage = "";
            int latestAppVersion = 0;

            if (meta != null) {

                if (meta.has("critical_update_required")) {
                    criticalUpdateRequired = meta.getBoolean("critical_update_required");
                }
                if (meta.has("critical_update_message")) {
                    updateMessage = meta.getString("critical_update_message");
                } else {
                    // The default message applies only when "meta" exists without a message; when
                    // there is no meta, the message stays empty but no update is forced.
                    updateMessage = mContext.getString(R.string.default_critical_update_message);
                }
                if (meta.has("latest_app_version")) {
                    latestAppVersion = meta.getInt("latest_app_version");
                }
                // Read but not acted upon; a non-boolean value still throws
                if (meta.has("logout_user")) {
                    meta.getBoolean("logout_user");
                }
                if (meta.has("logout_and_clear_data")) {
                    meta.getBoolean("logout_and_clear_data");
                }
            }

            if (criticalUpdateRequired) {
                SharedPreferences sharedPreferences = mContext.getSharedPreferences(UserPreferenceManager.getGlobalAppPreferencesFileName(), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("key_update_criticality_int", 5);
                editor.putInt("key_update_latest_version", latestAppVersion);
                editor.putString("key_update_feature_string", updateMessage);
                // commit() writes synchronously, so these update values are stored before the
                // possible System.exit below.
                editor.commit();
                int currentAppVersion = WelvaToUtils.getCurrentAppVersion(mContext);
                // Example: with latest_app_version 42 and an installed version 40, the process
                // exits; with an installed version of 42 or higher, it continues.
                if (currentAppVersion < latestAppVersion) {
                    System.exit(0);
                }
            }

            // An errMsg of two characters or fewer, such as "" or "ok", counts as no error and
            // falls through to the success branch.
            if (resultJsonObject.has("errMsg") &&
                    resultJsonObject.getString("errMsg").length() > 2) {

                mResponse.success = false;

                mResponse.customErrorMessage = resultJsonObject.getString("errMsg");
                // errCode is read only when errMsg is long enough; if it is absent or not an int,
                // getInt throws.
                mResponse.customErrorCode = resultJsonObject.getInt("errCode");

                L.e("ERROR: " + mResponse.customErrorMessage);
                L.e("ERROR: " + mResponse.customErrorCode);

            } else {

                // On success, the "data" object must exist, or getJSONObject throws before success
                // is set.
                mResponse.jsonDataObject = jsonObject.getJSONObject(JsonConstants.DATA);
                mResponse.success = true;

            }

        } else {
            mResponse.success = false;
        }

    }

}
