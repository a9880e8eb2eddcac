/*
 * Posts session and device details to a config endpoint, reads back the latest version number and
 * a criticalness level, and starts a Play in-app update when the server's version is higher and
 * the level is 3 or 5. check() builds the JSON payload, sends it as one form field through a
 * Volley queue shared by all instances, and its response callback hands off to showUpdateDialog.
 * The request code given to the update flow is returned to the hosting Activity's result callback,
 * which lets that Activity tell the two update types apart.
 */
package com.welvato.patient.util

import android.app.Activity
import android.content.IntentSender
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener
import com.welvato.patient.gcm.GCMUtils
import com.welvato.patient.service.SessionManager
import org.json.JSONException
import org.json.JSONObject

class UpdateChecker(val context: Activity) {

    /**
     * These values only come back through the Activity's result callback, so each must stay
     * distinct from the host Activity's other request codes.
     */
    val UPDATE_REQUEST_CODE_IMMEDIATE = 303
    val UPDATE_REQUEST_CODE_FLEXIBLE = 404

    /**
     * Level 5 selects a blocking IMMEDIATE update and any other value selects FLEXIBLE, so a level
     * 3 from check() gets a flexible prompt.
     */
    fun showUpdateDialog(criticalness: Int) {
        var type = AppUpdateType.FLEXIBLE
        var requestCode = UPDATE_REQUEST_CODE_FLEXIBLE
        if (criticalness == 5) {
            type = AppUpdateType.IMMEDIATE
            requestCode = UPDATE_REQUEST_CODE_IMMEDIATE
        }

        val appUpdateManager = AppUpdateManagerFactory.create(context)
        // The update info arrives asynchronously, and only a success listener is attached, so a
        // failed lookup ends quietly with no prompt.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener(object : OnSuccessListener<AppUpdateInfo> {
            override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
                // An update can be available while its type is not allowed; for example, if
                // IMMEDIATE is refused for a level 5, nothing is shown and FLEXIBLE is not tried.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(type)) {
                    //Request the update.
                    try {
                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            type,
                            context,
                            requestCode
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    fun check() {
        // The payload is built before the request so that getParams can serialise it whenever
        // Volley sends the request.
        val detailsJsonObject = JSONObject()
        try {
            val sessionManager: SessionManager = SessionManager.getInstance(context)
            detailsJsonObject.put("username", sessionManager.activeSessionUserName)
            detailsJsonObject.put("appVersion", GCMUtils.getAppVersion(context))
            detailsJsonObject.put("key", "YOUR_API_KEY")
            detailsJsonObject.put("unique_app_id", UserSessionUtil().getUniqueAppID(context))
            detailsJsonObject.put("token", UserSessionUtil().getAppToken(context))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val appBaseURL = "https://api.patientapp.example/rest/"
        val getAppConfigURL = appBaseURL + "patientapp/getConfig.php"

        val getAppConfigRequest: StringRequest =
            object : StringRequest(Request.Method.POST, getAppConfigURL, object :
                Response.Listener<String?> {
                override fun onResponse(response: String?) {
                    var jsonObject: JSONObject? = null
                    try {
                        // A null or non-JSON body leaves jsonObject null, and the callback then
                        // does nothing.
                        jsonObject = JSONObject(response)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    if (null != jsonObject) {
                        val dataObject: JSONObject? = jsonObject.optJSONObject("data")
                        if (null != dataObject) {
                            // A missing level gives 0 from optInt, which never triggers a prompt.
                            val criticalness: Int = dataObject.optInt("appVersionCriticalness")
                            val latestVersion: String = dataObject.optString("latestAppVersion")

                            val currentVersionCode = GCMUtils.getAppVersion(context)
                            // A non-numeric value such as "4.2" becomes 0. With latestAppVersion
                            // "42", installed version 40 and level 3, a flexible update is
                            // offered.
                            val versionLatest: Int = latestVersion.toIntOrNull() ?: 0
                            if (versionLatest > currentVersionCode && (criticalness == 3 || criticalness == 5)) {
                                showUpdateDialog(criticalness)
                            }
                        }

                    }
                }
            }, object : Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError?) {
                    val msg: String = error.toString()
                }
            }) {
                /*
                     * (non-Javadoc)
                     *
                     * @see com.android.volley.Request#getParams()
                     */
                override fun getParams(): Map<String, String> {
                    // Volley sends these as form fields, so the whole JSON travels as one string
                    // under the key param.
                    val params = HashMap<String, String>()
                    val jsonString = detailsJsonObject.toString()
                    params["param"] = jsonString
                    return params
                }
            }
        // The queue is created once from the application context and reused on later checks, so it
        // does not hold a reference to this Activity.
        val queue = requestQueue ?: Volley.newRequestQueue(context.applicationContext).also { requestQueue = it }
        queue.add(getAppConfigRequest)
    }

    companion object {
        private var requestQueue: RequestQueue? = null
    }
}
