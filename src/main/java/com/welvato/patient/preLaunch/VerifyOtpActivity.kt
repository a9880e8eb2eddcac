/*
 * Lets the user enter an OTP for the phone number passed in the intent, and either verify it or
 * request a new one. Verifying swaps the button for a progress bar and POSTs the OTP and number. A
 * reply with a data object forwards its persons array and otp_token to DoctorConnectionsActivity
 * and closes this screen; any other outcome restores the button through handleErrorMessage.
 * Resending locks its button for 30 seconds and sends a request whose reply is ignored. Both
 * requests share one Volley queue that is created on first use and stopped in onDestroy.
 */
package com.welvato.patient.preLaunch

import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Toast

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.welvato.patient.R
import com.welvato.patient.util.ApiCalls
import com.welvato.patient.util.UserSessionUtil

import kotlinx.android.synthetic.main.activity_verify_otp.*

import org.json.JSONException
import org.json.JSONObject

import android.content.Intent

/**
 * Class to handle Logic for verifying OTP
 */

class VerifyOtpActivity : AppCompatActivity() {

    /**
     * Class Variables
     */

    var phoneNumber: String = ""
    /**
     * Set from the is_number_masked extra; it only changes how the number is displayed, and the
     * full number is still sent to the server.
     */
    var isNumberMasked: Boolean = false
    /**
     * Overwritten with the input text on each Verify tap; verifyOTP reads it from here.
     */
    var otp: String = ""

    /**
     * Created on first use by obtainRequestQueue and cleared in onDestroy, so null means nothing
     * has been queued yet or the screen is going away.
     */
    private var requestQueue: RequestQueue? = null


    /**
     * <----------  Overridden Methods & UI Initializations ---------->
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_otp)

        setSupportActionBar(toolBar)
        supportActionBar!!.title = "Verify OTP"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back)

        // Get phone number from intent
        phoneNumber = intent.getStringExtra("phone_number")!!
        isNumberMasked = intent.getBooleanExtra("is_number_masked", false)
        if (isNumberMasked) {
            // Replaces the first seven characters, e.g. 9876543210 becomes XXXXXXX210.
            phoneNumberView.text = phoneNumber.replaceRange(0..6, "XXXXXXX")
        } else {
            phoneNumberView.text = phoneNumber
        }

        /**
         * OTP Verify
         */

        verifyButton.setOnClickListener {
            otp = otpInput.text.toString()
            // Only a minimum length is checked: "123" is rejected here, while any input of four or
            // more characters is sent.
            if (otp.length < 4) {
                showToast("Invalid OTP")
                return@setOnClickListener
            }
            verifyOTP()
        }

        /**
         * Re send OTP
         */

        resendOtpButton.setOnClickListener {
            otpInput.setText("")
            resendOTP()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Makes the toolbar's up arrow behave the same as Back.
        onBackPressed()
        return true
    }

    override fun onDestroy() {
        // Stops the queue's dispatchers once the screen goes away; nulling the field lets
        // obtainRequestQueue build a new queue if one is needed again.
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

    private fun obtainRequestQueue(): RequestQueue {
        // Reuses the existing queue and calls Volley.newRequestQueue only when none exists.
        val queue = requestQueue ?: Volley.newRequestQueue(this)
        requestQueue = queue
        return queue
    }

    private fun verifyOTP() {

        // hide verify button
        verifyButton.visibility = View.GONE
        // show progress bar
        progressBar.visibility = View.VISIBLE

        // Build the request body
        val jsonBody = JSONObject()
        try {
            // The OTP is sent as a number, so leading zeros are dropped, e.g. "0123" is sent as
            // 123.
            jsonBody.put("otp", otp.toInt())
            jsonBody.put("mobile", phoneNumber)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val url = "https://api.clinic-app.example/rest/" + ApiCalls.GET_CONNECTIONS_API
        val stringRequest: StringRequest =
            object : StringRequest(
                Request.Method.POST, url,
                Response.Listener { response ->
                    var connectionsJsonObject: JSONObject? = null
                    // A null or empty body, unparsable JSON and a reply without a data object all
                    // leave connectionsJsonObject null and end in the Invalid OTP message.
                    if (!response.isNullOrEmpty()) {
                        try {
                            val responseObject = JSONObject(response)
                            connectionsJsonObject = responseObject.optJSONObject("data")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    if (connectionsJsonObject != null) {
                        val persons = connectionsJsonObject.optJSONArray("persons")
                        val otpToken = connectionsJsonObject.optString("otp_token")
                        // On success, persons is passed on as its JSON string together with the
                        // token.
                        proceedToOtpScreen(
                            persons.toString(),
                            otpToken
                        )
                    } else {
                        handleErrorMessage("Invalid OTP")
                    }
                },
                Response.ErrorListener { error ->
                    handleErrorMessage("Unable to verify OTP. Please try again.")
                    error.toString()
                }) {

                // The JSON body travels as a single form field named param, e.g.
                // param={"otp":1234,"mobile":"9876543210"}.
                override fun getParams(): Map<String, String> {
                    val params = HashMap<String, String>()
                    params["param"] = jsonBody.toString()
                    return params
                }
            }

        // Same policy as the resend request: 30 s initial timeout, up to 5 retries, backoff
        // multiplier 1.0.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            30000,
            5,
            1.0f
        )

        obtainRequestQueue().add(stringRequest)
    }

    private fun resendOTP() {

        // disable re send button
        resendOtpButton.isEnabled = false
        resendOtpButton.setTextColor(ContextCompat.getColor(this, R.color.medium_grey))
        // Re-enables the button and restores the primary colour after 30 seconds, allowing at most
        // one resend per half minute.
        Handler().postDelayed({
            resendOtpButton.isEnabled = true
            resendOtpButton.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.app_primary_color
                )
            )
        }, 30000)


        // Shown before the request is even built; neither the reply nor an error is checked.
        showToast("OTP sent")


        // Build the request body
        val jsonBody = JSONObject()
        try {
            jsonBody.put("mobile", phoneNumber)
            jsonBody.put("unique_app_id", UserSessionUtil().getUniqueAppID(this))
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }

        val url = "https://api.clinic-app.example/rest/" + ApiCalls.GET_OTP_BY_MOBILE_API
        val stringRequest: StringRequest =
            object : StringRequest(
                Request.Method.POST, url,
                Response.Listener {
                    // do nothing
                },
                Response.ErrorListener { error ->
                    error.toString()
                }) {

                override fun getParams(): Map<String, String> {
                    val params = HashMap<String, String>()
                    params["param"] = jsonBody.toString()
                    return params
                }
            }

        stringRequest.retryPolicy = DefaultRetryPolicy(
            30000,
            5,
            1.0f
        )

        obtainRequestQueue().add(stringRequest)
    }

    /**
     * Method to proceed to the doctor connections page with the loaded connections
     */
    private fun proceedToOtpScreen(persons: String, otpToken: String) {
        val intent = Intent(this, DoctorConnectionsActivity::class.java)
        intent.putExtra("connections", persons)
        intent.putExtra("otp_token", otpToken)
        // The phone number goes along with the connections and token; finish() removes this
        // screen, so Back from the connections page skips it.
        intent.putExtra("phone_number", phoneNumber)
        startActivity(intent)
        finish()
    }

    private fun handleErrorMessage(message: String) {
        // show verify button
        verifyButton.visibility = View.VISIBLE
        // hide progress bar
        progressBar.visibility = View.GONE
        showToast(message)
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

}
