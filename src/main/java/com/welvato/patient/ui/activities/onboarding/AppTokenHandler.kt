/*
 * Logs in with the stored user credentials to fetch an app token and linked-doctor details, saves
 * the non-empty values through UserSessionUtil, and then asks the given fragment to reload
 * consultations. downloadAppToken builds a Volley POST whose body is the credentials' string form,
 * gives it a retry policy, and adds it to a queue shared through the companion object. The
 * fragment is only called back when api_error is empty and a linked_doctor_details object is
 * present.
 */
package com.welvato.patient.ui.activities.onboarding

import android.content.Context

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.welvato.patient.remoteconnect.OnlineConsultationsFragment
import com.welvato.patient.util.UserSessionUtil

import org.json.JSONObject

class AppTokenHandler {

    companion object {
        /**
         * Created on the first call from the application context and reused by every instance
         * afterwards, so repeated token fetches share one queue.
         */
        private var sharedRequestQueue: RequestQueue? = null
    }

    fun downloadAppToken(context: Context, onlineConsultationsFragment: OnlineConsultationsFragment) {
        // The credentials are read once when the request is built; getBody sends their toString()
        // form as the raw body.
        val createAccountParams = UserSessionUtil().getUserCreds(context)

        val postRequest: StringRequest = object : StringRequest(Request.Method.POST, "https://api.clinicportal.example/api/patient/login.php",
                Response.Listener { response: String? ->
                    try {
                        val apiResponse = JSONObject(response)
                        // api_error must be present and empty. A missing key makes get throw,
                        // which the catch below absorbs.
                        if (apiResponse.get("api_error") == "") {
                            val appToken = apiResponse.optString("token")
                            val linkedDoctorDetails = apiResponse.optJSONObject("linked_doctor_details")
                            // Without linked_doctor_details, even a valid token is not stored and
                            // the fragment is not refreshed.
                            if (linkedDoctorDetails != null) {
                                val doctorRoleID = linkedDoctorDetails.optString("doctor_role_id")
                                val doctorName = linkedDoctorDetails.optString("name")
                                val doctorDesignation = linkedDoctorDetails.optString("designatioon")

                                // optString returns an empty string for missing keys, so these
                                // length checks leave previously stored values in place instead of
                                // blanking them.
                                if(appToken.length > 0) {
                                    UserSessionUtil().storeAppToken(context, appToken)
                                }
                                if(doctorRoleID.length > 0) {
                                    UserSessionUtil().storeDoctorRoleID(context, doctorRoleID)
                                }
                                if(doctorName.length > 0) {
                                    UserSessionUtil().storeDoctorName(context, doctorName)
                                }
                                if(doctorDesignation.length > 0) {
                                    UserSessionUtil().storeDoctorDesignation(context, doctorDesignation)
                                }

                                // This runs only after the stores above, so the new values are
                                // saved before the reload starts.
                                onlineConsultationsFragment.getAllConsultations()
                            }
                        }
                    } catch (e: Exception) {
                        // A body that is not JSON, or any other failure here, is printed and
                        // dropped, and the fragment is not called.
                        e.printStackTrace()
                    }
                }, Response.ErrorListener { error: VolleyError ->
            error.toString()
        }) {
            override fun getBody(): ByteArray {
                val requestBody = createAccountParams.toString()
                return requestBody.toByteArray()
            }
        }
        // With the default multiplier of 1, each retry doubles the timeout: 10 s, 20 s, 40 s, 80
        // s, 160 s, 320 s across six attempts, and each retry re-sends the login POST.
        postRequest.retryPolicy = DefaultRetryPolicy(10000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        val requestQueue = sharedRequestQueue
                ?: Volley.newRequestQueue(context.applicationContext).also { sharedRequestQueue = it }
        requestQueue.add(postRequest)
    }

}
