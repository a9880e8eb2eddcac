/*
 * Screen that takes an OTP and a new password for a known email and posts them to one of two
 * server endpoints, chosen by the is_from_profile intent extra. onCreate sets the titles and wires
 * the visibility toggle and the submit button, which validates input and hands off to
 * changeCredentials or changePassword. Both build a JSON payload, swap the button for a progress
 * bar and queue a Volley POST on a lazily created queue. Success moves to the profile or the email
 * login screen, while every failure path goes through handleErrorMessage, which restores the
 * button.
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
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.welvato.patient.R
import com.welvato.patient.profile.UserProfileActivity
import com.welvato.patient.util.ApiCalls
import com.welvato.patient.util.Fonts
import com.welvato.patient.util.WelvaToUtils
import com.welvato.patient.util.UserSessionUtil

import kotlinx.android.synthetic.main.activity_change_password.*

import org.json.JSONException
import org.json.JSONObject

class ChangePasswordActivity: AppCompatActivity() {

    /**
     * Set once from the intent in onCreate; it picks the title, the endpoint, the payload shape
     * and the screen opened on success.
     */
    var isNavigatedFromProfile = false
    /**
     * Sent in both payloads and shown in emailInput, but this class never reads that field back,
     * so edits there don't change what is sent.
     */
    var emailID: String = ""
    /**
     * The queue is built only on the first submit; onDestroy checks isInitialized so a screen that
     * never submitted doesn't create a queue just to stop it.
     */
    private val requestQueueLazy = lazy { Volley.newRequestQueue(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

        isNavigatedFromProfile = intent.getBooleanExtra("is_from_profile", false)

        setSupportActionBar(toolBar)
        if (isNavigatedFromProfile) {
            supportActionBar!!.title = "Change Credentials"
            changePasswordButton.text = "Change Credentials"
        }
        else {
            supportActionBar!!.title = "Change Password"
            changePasswordButton.text = "Change Password"
        }

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back)

        // Callers must supply the email_id extra, because the platform-typed result is assigned to
        // a non-null String and a missing extra throws here.
        emailID = intent.getStringExtra("email_id")
        emailInput.setText(emailID)

        passwordInputToggle.setOnCheckedChangeListener { _, isChecked ->
            val inputType =
                if (isChecked) { InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD }
                else { InputType.TYPE_TEXT_VARIATION_PASSWORD }
            // Combining with TYPE_CLASS_TEXT keeps the field a text field whichever password
            // variation is chosen.
            passwordInput.inputType = InputType.TYPE_CLASS_TEXT or inputType
            // Changing inputType can replace the typeface and move the cursor, so the app font is
            // applied again and the cursor is put back at the end.
            passwordInput.typeface = Fonts.getInstance(applicationContext).ptSansRegular
            passwordInput.setSelection(passwordInput.length())
        }

        changePasswordButton.setOnClickListener {

            // Checks run in order (OTP, empty password, short password), and the first failure
            // shows its toast and ends the click without a request.
            val otp = otpInput.text.toString().trim()
            if (otp.length < 4) {
                showToast("OTP must be 4 digits")
                return@setOnClickListener
            }

            // Trimming comes first, so "  abc  " becomes "abc" (3 characters) and is rejected by
            // the 6-character minimum below.
            val password = passwordInput.text.toString().trim()
            if (password.isEmpty()) {
                showToast("Password cannot be empty")
                return@setOnClickListener
            }
            else if (password.length < 6) {
                showToast("Password must have minimum 6 characters")
                return@setOnClickListener
            }

            if (isNavigatedFromProfile) {
                changeCredentials(otp, password)
            }
            else {
                changePassword(otp, password)
            }
        }
    }

    private fun changeCredentials(otp: String, password: String) {
        // Hiding the button blocks a second submit while the request runs; handleErrorMessage is
        // the only place that shows it again.
        changePasswordButton.visibility = View.GONE
        progressBar.visibility = View.VISIBLE

        val userJson = JSONObject()
        userJson.put("email", emailID)
        userJson.put("otp", otp)
        userJson.put("password", password)
        val session = UserSessionUtil()
        // This endpoint gets the plain password plus the app token, whereas changePassword sends
        // WelvaToUtils.md5 of the password and no token.
        userJson.put("token", session.getAppToken(this))

        val url = "https://api.patientapp.example/api/" + ApiCalls.CHANGE_CREDENTIALS_API

        val postRequest = object : StringRequest(Request.Method.POST, url,
            Response.Listener<String> { response ->
                var errorMessage = "Unable to Change Credentials. Please try again"
                // Stays true unless a parsed response has an empty api_error, so a null response
                // ends with the generic message.
                var sendErrorMessage = true
                if (response != null) {
                    val jsonResponse = try {
                        JSONObject(response)
                    } catch (e: JSONException) {
                        handleErrorMessage(errorMessage)
                        return@Listener
                    }
                    // optString returns an empty string for a missing key, so a response without
                    // api_error counts as success; otherwise the server's own text is shown.
                    val error = jsonResponse.optString("api_error")
                    if (error.isEmpty()) {
                        proceedToProfilePage()
                        sendErrorMessage = false
                    }
                    else {
                        errorMessage = error
                    }
                }
                if (sendErrorMessage) { handleErrorMessage(errorMessage) }
            },
            Response.ErrorListener { error ->
                error.toString()
                handleErrorMessage("Unable to Change Credentials. Please try again")
            })
        {
            // The JSON text goes out as the raw request body rather than as form parameters.
            override fun getBody(): ByteArray { return userJson.toString().toByteArray() }
        }
        // 30 s first timeout and up to 5 retries; with multiplier 1.0 Volley doubles the timeout
        // each retry, giving 30000, 60000, 120000 ms and so on.
        postRequest.retryPolicy = DefaultRetryPolicy(30000, 5, 1.0f)
        requestQueueLazy.value.add(postRequest)
    }

    private fun changePassword(otp: String, password: String) {
        changePasswordButton.visibility = View.GONE
        progressBar.visibility = View.VISIBLE

        val userJson = JSONObject()
        userJson.put("user_email", emailID)
        userJson.put("otp", otp)
        userJson.put("password", WelvaToUtils.md5(password))

        val url = "https://api.patientapp.example/rest/" + ApiCalls.CHANGE_PASSWORD_WITH_OTP_API

        val postRequest = object : StringRequest(Request.Method.POST, url,
            Response.Listener<String> { response ->
                val jsonResponse = if (response.isNullOrEmpty()) { null } else { try { JSONObject(response) } catch (e: JSONException) { null } }
                val jsonData = jsonResponse?.optJSONObject("data")
                if (jsonData != null) {
                    val status = jsonData.optString("status")
                    // Only a data.status of exactly "success" counts; any other status or a
                    // missing data object reaches handleErrorMessage.
                    if (status == "success") {
                        proceedToEmailLoginPage()
                        return@Listener
                    }
                }
                handleErrorMessage("")
            },
            Response.ErrorListener { error ->
                error.toString()
                handleErrorMessage("")
            })
        {
            // Volley form-encodes this map into the body, so the server receives one field named
            // param holding the JSON text.
            override fun getParams(): MutableMap<String, String> {
                val param = HashMap<String, String>()
                param["param"] = userJson.toString()
                return param
            }
        }
        postRequest.retryPolicy = DefaultRetryPolicy(30000, 5, 1.0f)
        requestQueueLazy.value.add(postRequest)
    }

    private fun proceedToProfilePage() {
        val session = UserSessionUtil()
        // The stored patient email is updated before navigating, so later screens read the new
        // address.
        session.updatePatientEmail(this, emailID)

        showToast("Credentials changed successfully.")
        val profileIntent = Intent(this, UserProfileActivity::class.java)
        // With CLEAR_TOP, if a profile activity is already in the back stack, the activities above
        // it, this one included, are finished.
        profileIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(profileIntent)
    }

    private fun proceedToEmailLoginPage() {
        showToast("Password changed successfully.")
        val loginIntent = Intent(this, EmailLoginActivity::class.java)
        loginIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        loginIntent.putExtra("email_id", emailID)
        startActivity(loginIntent)
    }

    private fun handleErrorMessage(message: String) {
        changePasswordButton.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        // An empty message means the caller had no server text, so a default prompt is shown
        // instead.
        if (message.isEmpty()) { showToast("Invalid details. Please try again.") }
        else { showToast(message) }
    }

    private fun showToast(message: String) { Toast.makeText(this, message, Toast.LENGTH_LONG).show() }

    override fun onDestroy() {
        // Stopping the queue ends its dispatch threads when the screen goes away.
        if (requestQueueLazy.isInitialized()) { requestQueueLazy.value.stop() }
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow acts like the back button and returns to whichever screen opened
        // this one.
        onBackPressed()
        return true
    }
}
