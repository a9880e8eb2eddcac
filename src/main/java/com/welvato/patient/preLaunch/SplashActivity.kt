/*
 * Shows the splash layout, makes sure a unique app ID is stored, resumes the last session and then
 * routes the user after a one second pause. A logged-in user triggers a POST of the stored app
 * token to the patient details endpoint. The reply decides between the home screen and a forced
 * logout to the mobile number login; home is also the fallback for replies that cannot be parsed
 * and for network errors. A user who is not logged in has stored data cleared through LogoutUtil
 * and goes straight to login.
 */
package com.welvato.patient.preLaunch

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.widget.Toast

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.welvato.patient.R
import com.welvato.patient.WelvaToApplication
import com.welvato.patient.service.SessionManager
import com.welvato.patient.ui.activities.HomeActivityNew
import com.welvato.patient.util.ApiCalls
import com.welvato.patient.util.LogoutUtil
import com.welvato.patient.util.UserSessionUtil

import org.json.JSONException
import org.json.JSONObject

import java.util.UUID

class SplashActivity : AppCompatActivity() {
override fun onCreate(savedInstanceState: Bundle?) {
super.onCreate(savedInstanceState)
setContentView(R.layout.activity_splash)

        // Runs first so an app ID exists before any request; VerifyOtpActivity later sends it when
        // resending an OTP.
        storeUniqueAppID()

        // Resume last session
        val instance = SessionManager.getInstance(applicationContext)
        instance.resumePreviousSession(instance.getActiveSessionUserName(), true)

        // Read once before the delay, so the branch below uses the login state as it stood at
        // launch.
        val isAppLoggedIn = UserSessionUtil().isAppLoggedIn(this)

        Handler().postDelayed({
            // If the app is logged in, fetch the patient details
            // Else, route to the login page
            if (isAppLoggedIn) {
                getPatientDetails()
            } else {
                LogoutUtil(this@SplashActivity).clearData()
                proceedToLoginPage()
            }
        }, 1000)
    }

    private fun getPatientDetails() {
        val userSessionUtil = UserSessionUtil()
        val token = userSessionUtil.getAppToken(this)
        val jsonObject = JSONObject()
        jsonObject.put("token", token)

        val url = "https://api.clinic-app.example/api/" + ApiCalls.GET_PATIENT_DETAILS_API
        val stringRequest: StringRequest =
                object : StringRequest(Request.Method.POST, url,
                        Response.Listener { response ->
                            if (response != null) {
                                // A reply that is not valid JSON does not log the user out; the
                                // user still goes home.
                                val responseObject = try {
                                    JSONObject(response)
                                } catch (e: JSONException) {
                                    proceedToHomePage()
                                    return@Listener
                                }
                                // optString returns an empty string when the key is absent, so a
                                // reply without api_error counts as success.
                                val apiError = responseObject.optString("api_error")

                                if (apiError.isEmpty()) {
                                    UserSessionUtil().storeUserDataAndProceedToHomePage(this@SplashActivity, responseObject, "")
                                } else {
                                    // The match ignores case, so a message such as "Invalid Token"
                                    // ends the session, while any other error still opens home.
                                    if (apiError.contains("token", true)) {
                                        Toast.makeText(
                                            this,
                                            "Session Time Out. Please Login again to Continue.",
                                            Toast.LENGTH_LONG
                                        ).show()
                                        logoutAndProceedToLogin()
                                    } else {
                                        proceedToHomePage()
                                    }
                                }
                            }
                            // do nothing
                        },
                        Response.ErrorListener { error ->
                            error.toString()
                            // Network failures, including a timeout after the last retry, fall
                            // back to the home screen instead of logging out.
                            proceedToHomePage()
                        }) {

                    // Sends the token as raw JSON text, e.g. {"token":"abc"}, rather than as form
                    // parameters.
                    override fun getBody(): ByteArray {
                        return jsonObject.toString().toByteArray()
                    }
                }

        // 30 s initial timeout, up to 5 retries, backoff multiplier 1.0.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            30000,
            5,
            1.0f
        )

        WelvaToApplication.getInstance().requestQueue
            .add(stringRequest)
    }

    private fun logoutAndProceedToLogin() {
        LogoutUtil(this).clearData()
        val intent = Intent(this, MobileNumberLoginActivity::class.java)
        // Clearing the task removes the splash and any other activity, so Back cannot return to
        // them.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }


    private fun storeUniqueAppID() {
        val userSessionUtil = UserSessionUtil()
        val uniqueID = userSessionUtil.getUniqueAppID(this)
        // A stored ID is kept; a random UUID is generated only when none exists, so the same ID is
        // reused on later launches.
        if (uniqueID.isEmpty()) {
            val uniqueAppID = UUID.randomUUID().toString()
            UserSessionUtil().storeUniqueAppID(this, uniqueAppID)
        }
    }


    /**
     * Method to start the main activity
     */
    private fun proceedToHomePage() {
        val intent = Intent(this, HomeActivityNew::class.java)
        // Opens home as the root of a fresh task; the extras mark the user as not first-time and
        // as just logged in.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("first_time_user", false)
        intent.putExtra("extra_logged_in_now", true)
        startActivity(intent)
    }

    /**
     * Method to start the login activity
     */
    private fun proceedToLoginPage() {
        // Started without task flags and without finishing this activity.
        val intent = Intent(this@SplashActivity, MobileNumberLoginActivity::class.java)
        startActivity(intent)
    }
}
