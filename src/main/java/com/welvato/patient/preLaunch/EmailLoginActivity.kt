/*
 * Signs a patient in with email and password. The login button first validates the input locally.
 * getPatientDetails then posts the credentials as a JSON body and swaps the button for a progress
 * bar. Every failure path goes through handleErrorMessage, which restores the button and shows a
 * toast. On success, UserSessionUtil stores the session, records that email login was used and
 * proceeds to the home page.
 */
package com.welvato.patient.preLaunch

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.InputType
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
import com.welvato.patient.util.Fonts
import com.welvato.patient.util.UserSessionUtil
import com.welvato.patient.util.ValidationChecks
import kotlinx.android.synthetic.main.activity_email_login.*
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class EmailLoginActivity : AppCompatActivity() {

    /**
     * Stays null until the first login attempt creates it.
     */
    private var requestQueue: RequestQueue? = null

    override fun onDestroy() {
        // Stops the queue's dispatchers, so no queued request is sent after the activity goes
        // away.
        requestQueue?.stop()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_login)

        // Prefills the email field when the launching intent supplies one.
        if (intent.getStringExtra("email_id") != null) {
            emailInput.setText(intent.getStringExtra("email_id"))
        }

        loginButton.setOnClickListener {
            val emailID = emailInput.text.toString().trim().toLowerCase(Locale.getDefault())
            if (emailID.isEmpty()) {
                showToast("Email ID cannot be empty")
                return@setOnClickListener
            }
            if (!ValidationChecks.isEmailValid(emailID)) {
                showToast("Invalid Email ID")
                return@setOnClickListener
            }
            val password = passwordInput.text.toString().trim()
            if (password.isEmpty()) {
                showToast("Password cannot be empty")
                return@setOnClickListener
            }
            // Length is counted after trimming, so " abc12 " counts as 5 characters and is
            // rejected.
            if (password.length<6) {
                showToast("Password must have minimum 6 characters")
                return@setOnClickListener
            }
            getPatientDetails(emailID, password)
        }

        // Changing inputType can reset the typeface and cursor, so the font is reapplied and the
        // cursor is moved to the end.
        passwordInputToggle.setOnCheckedChangeListener { _, isChecked ->
            val flagsInputTypeNumberPassword = InputType.TYPE_NUMBER_VARIATION_PASSWORD
            val flagsInputTypeTextVisiblePassword = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            val visiblePasswordFlags = if (isChecked)
                flagsInputTypeNumberPassword or flagsInputTypeTextVisiblePassword
            else
                InputType.TYPE_TEXT_VARIATION_PASSWORD
            // Example: when unchecked, this yields TYPE_CLASS_TEXT or
            // TYPE_TEXT_VARIATION_PASSWORD, which masks the characters.
            passwordInput.inputType = InputType.TYPE_CLASS_TEXT or visiblePasswordFlags
            passwordInput.typeface = Fonts.getInstance(applicationContext).ptSansRegular
            passwordInput.setSelection(passwordInput.length())
        }

        forgotPasswordButton.setOnClickListener {
            startActivity(Intent(this, ForgotPasswordActivity::class.java))
        }
    }

    private fun getPatientDetails(emailID: String, password: String) {
        // Hiding the button blocks a second submit until handleErrorMessage shows it again.
        loginButton.visibility = View.GONE
        progressBar.visibility = View.VISIBLE

        val params = JSONObject()
        params.put("email", emailID)
        params.put("password", password)

        val recoverMobileStringRequest = object : StringRequest(Request.Method.POST, "https://api.clinicapp.example/api/" + ApiCalls.GET_PATIENT_DETAILS_API,
                Response.Listener { response ->
                    var error = "Unable to Login. Please try again"
                    var showToast = true
                    if (response != null) {
                        // A body that is not a JSON object is reported as a failed login.
                        val responseJsonObj = try {
                            JSONObject(response)
                        } catch (e: JSONException) {
                            handleErrorMessage(error)
                            return@Listener
                        }
                        // optString returns an empty string when the key is absent, so a parsed
                        // object without api_error counts as success; any non-empty value becomes
                        // the toast text.
                        error = responseJsonObj.optString("api_error")
                        if (error.isNullOrEmpty()) {
                            showToast = false
                            // On success the progress bar is left showing and the button hidden;
                            // the password is passed to the session store along with the response.
                            UserSessionUtil().storeUserDataAndProceedToHomePage(this, responseJsonObj, password)
                            UserSessionUtil().storeIsAppLoggedInWithEmail(this)
                        }
                    }
                    if (showToast) handleErrorMessage(error)
                }, Response.ErrorListener { error ->
            error.toString()
            // Every network or HTTP error shows the same generic message.
            handleErrorMessage("Unable to Login. Please try again")
        }) {
            // Sends the JSON text, encoded as UTF-8, as the POST body in place of form parameters.
            override fun getBody(): ByteArray {
                return params.toString().toByteArray()
            }
        }

        // Each attempt gets a 30000 ms timeout, with up to 5 retries. With the default multiplier
        // of 1, each retry doubles the timeout (30 s, 60 s, 120 s and so on), so an unresponsive
        // server keeps the progress bar up for a long time.
        recoverMobileStringRequest.retryPolicy = DefaultRetryPolicy(
                30000,
                5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        // All login attempts share one request queue, stopped when the activity is destroyed.
        val queue = requestQueue ?: Volley.newRequestQueue(this).also { requestQueue = it }
        queue.add(recoverMobileStringRequest)
    }

    /**
     * Shared failure path: brings the login button back so the user can retry.
     */
    private fun handleErrorMessage(message: String) {
        loginButton.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        showToast(message)
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

}
