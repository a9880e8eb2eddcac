/*
 * Takes an email address, asks the server to send a one-time code to it, and on success opens
 * ChangePasswordActivity with that address. The click listener trims, lowercases and validates the
 * input. getOtp then hides the button, shows the progress bar and posts the request through a
 * Volley queue that is created on first use. The response picks proceedToNextScreen or
 * handleErrorMessage, and each of these brings the button back. The is_from_profile extra switches
 * the title to Verify Email, prefills the address and is passed on to the next screen.
 */
package com.welvato.patient.preLaunch

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.design.button.MaterialButton
import android.support.design.widget.TextInputEditText
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ProgressBar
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
import com.welvato.patient.util.ValidationChecks
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import java.util.Locale

class ForgotPasswordActivity : AppCompatActivity() {

    /**
     * Read once in onCreate from the is_from_profile extra, which defaults to false when absent.
     * It is forwarded unchanged to ChangePasswordActivity.
     */
    var isNavigatedFromProfile: Boolean = false

    /**
     * Created by the first getOtp call and reused by later ones. onDestroy stops it and clears it.
     */
    private var requestQueue: RequestQueue? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)

        isNavigatedFromProfile = intent.getBooleanExtra("is_from_profile", false)

        val toolbar = findViewById<Toolbar>(R.id.toolBar)
        setSupportActionBar(toolbar)
        if (isNavigatedFromProfile) {
            supportActionBar!!.title = "Verify Email"
            val emailInput = findViewById<TextInputEditText>(R.id.emailInput)
            emailInput.setText(intent.getStringExtra("email_id"))
        } else
            supportActionBar!!.title = "Forgot Password"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back)

        //Set On click listener for getOtp button
        val getOtpButton = findViewById<MaterialButton>(R.id.getOtpButton)
        getOtpButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val emailInput = findViewById<TextInputEditText>(R.id.emailInput)
                val emailId = emailInput.text.toString()
                val trimmedEmail = emailId.trim().toLowerCase(Locale.getDefault())
                if (trimmedEmail.isEmpty())
                    showToast("Email ID cannot be empty")
                else {
                    if (!ValidationChecks.isEmailValid(trimmedEmail))
                        showToast("Invalid Email ID")
                    else
                        getOtp(trimmedEmail)
                }
            }
        })
    }

    private fun getOtp(emailId: String) {
        val getOtpButton = findViewById<MaterialButton>(R.id.getOtpButton)
        // While the request is in flight the button is gone, so a second tap cannot queue a
        // duplicate request. Both outcomes undo this swap.
        getOtpButton.visibility = View.GONE
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        progressBar.visibility = View.VISIBLE

        val params = JSONObject()
        // If put throws, the exception is only printed, and the request still goes out with
        // whatever fields were already set.
        try {
            params.put("user_email", emailId)
            params.put("unique_app_id", UserSessionUtil().getUniqueAppID(this))
            params.put("token", UserSessionUtil().getAppToken(this)) // as the legacy request sends it; set only while signed in (profile)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val url = "https://api.service.example/rest/${ApiCalls.GET_OTP_BY_EMAIL_API}"

        // Request a string response from the provided URL.
        val postRequest = object : StringRequest(Request.Method.POST, url, Response.Listener<String> { response ->
            val jsonObject = if (!response.isNullOrEmpty())
                // A body that is empty or not valid JSON becomes null and falls through to the
                // error path instead of throwing.
                try { JSONObject(response) } catch (e: JSONException) { null }
            else
                null
            val data = jsonObject?.optJSONObject("data")
            // Success needs a data object whose mobile_status is exactly "Success". A missing
            // field reads as an empty string, so it counts as failure.
            if (data != null && data.optString("mobile_status") == "Success")
                proceedToNextScreen(emailId)
            else
                handleErrorMessage()
        }, Response.ErrorListener { e ->
            e.toString()
            handleErrorMessage()
        }) {
            // Volley form-encodes this map as the POST body, so the server receives one field
            // named param that holds the JSON text.
            public override fun getParams(): MutableMap<String, String> {
                val paramsJSON: MutableMap<String, String> = HashMap()
                paramsJSON["param"] = params.toString()
                return paramsJSON
            }
        }
        // After each failed attempt Volley adds the current timeout times the multiplier. With 1.0
        // the timeout doubles each time: 30 s, 60 s, 120 s and so on, across the first try plus up
        // to 5 retries.
        postRequest.retryPolicy = DefaultRetryPolicy(
                30000,
                5,
                1.0f
        )

        val queue = requestQueue ?: Volley.newRequestQueue(applicationContext).also { requestQueue = it }
        queue.add(postRequest)
    }

    private fun proceedToNextScreen(emailId: String) {
        showToast("OTP sent to your Email ID")
        val intent = Intent(this, ChangePasswordActivity::class.java)
        intent.putExtra("email_id", emailId)
        intent.putExtra("is_from_profile", isNavigatedFromProfile)
        startActivity(intent)
        // The button comes back two seconds after the next screen starts, so it is usable when the
        // user returns here.
        Handler().postDelayed({
            val getOtpButton = findViewById<MaterialButton>(R.id.getOtpButton)
            getOtpButton.visibility = View.VISIBLE
            val progressBar = findViewById<ProgressBar>(R.id.progressBar)
            progressBar.visibility = View.GONE
        }, 2000)
    }

    /**
     * Used both for a non-success response and for a network error. Unlike the success path, it
     * restores the button at once.
     */
    private fun handleErrorMessage() {
        val getOtpButton = findViewById<MaterialButton>(R.id.getOtpButton)
        getOtpButton.visibility = View.VISIBLE
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        progressBar.visibility = View.GONE
        showToast("Unable to generate OTP. Please try again.")
    }

    //Utility function to show Toast messages
    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onDestroy() {
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
