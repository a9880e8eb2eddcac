/*
 * Collects a new patient's details and sends them to the server to register the patient. The phone
 * number, OTP token, doctor role, branch and doctor code all come from the launching intent's
 * extras. The register button's listener checks the form, then registerPatient builds a JSON body
 * and queues a RegisterPatientRequest on a Volley queue made on first use. While a request runs,
 * the button is hidden and a progress bar is shown, and handleErrorMessage reverses that on every
 * failure path. onDestroy stops the queue and drops it.
 */
package com.welvato.patient.preLaunch

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Toast

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.welvato.patient.R
import com.welvato.patient.util.ApiCalls
import com.welvato.patient.util.UserSessionUtil

import kotlinx.android.synthetic.main.activity_register_patient.*

import org.json.JSONException
import org.json.JSONObject

class RegisterPatientActivity : AppCompatActivity() {

    /**
     * Filled from intent extras in onCreate and read later by registerPatient when it builds the
     * request body.
     */
    var otpToken = ""
    var doctorRoleID = ""
    var orgBranchID = ""
    var phoneNumber = ""
    var doctorCode = ""
    private var requestQueue: RequestQueue? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_patient)

        setSupportActionBar(toolBar)
        supportActionBar!!.title = "Register Patient"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back)

        otpToken = intent.getStringExtra("otp_token")
        doctorRoleID = intent.getStringExtra("doctor_role_id")
        orgBranchID = intent.getStringExtra("org_branch_id")
        phoneNumber = intent.getStringExtra("phone_number")
        doctorCode = intent.getStringExtra("doctor_code")

        // The body takes the phone number from the phoneNumber field, not from this input, so
        // edits made here are not sent.
        phoneNumberInput.setText(phoneNumber)

        registerButton.setOnClickListener {
            val patientName = patientNameInput.text.toString().trim()
            if (patientName.isEmpty()) {
                showToast("Patient Name cannot be empty")
                return@setOnClickListener
            }

            val emailID = emailInput.text.toString().trim()

            val age = ageInput.text.toString().trim()
            if (age.isEmpty()) {
                showToast("Age cannot be empty")
                return@setOnClickListener
            }
            // Only values above 100 are rejected, so "100" passes and "101" shows the toast.
            if (age.toInt() > 100) {
                showToast("Age must be less than 100")
                return@setOnClickListener
            }

            // When no button is checked the id is -1, so the else branch sends an empty gender.
            val selectedGender = when (genderRadioGroup.checkedRadioButtonId) {
                R.id.maleButton -> "M"
                R.id.femaleButton -> "F"
                R.id.otherButton -> "O"
                else -> ""
            }

            registerPatient(patientName, emailID, age, selectedGender)
        }
    }

    private fun registerPatient(
        patientName: String,
        emailID: String,
        age: String,
        selectedGender: String
    ) {
        // Hiding the button first keeps a second tap from queueing another request while this one
        // runs.
        registerButton.visibility = View.GONE
        progressBar.visibility = View.VISIBLE

        val jsonObject = JSONObject()
        jsonObject.put("otp_token", otpToken)
        jsonObject.put("dr_id", doctorRoleID)
        jsonObject.put("patient_name", patientName)
        jsonObject.put("org_branch_id", orgBranchID)
        jsonObject.put("patient_gender", selectedGender)
        jsonObject.put("patient_age", age)
        jsonObject.put("patient_phone", phoneNumber)
        jsonObject.put("patient_dob", "")
        // The extra can hold the literal text "null". That case becomes a Kotlin null, and
        // org.json's put removes the key for a null value, so doctor_code is left out of the body.
        if(doctorCode == "null"){
            jsonObject.put("doctor_code",null)
        } else {
            jsonObject.put("doctor_code", doctorCode)
        }

        val url = "https://api.patient-portal.example/api/" + ApiCalls.REGISTER_PATIENT_API
        val registerPatientRequest = RegisterPatientRequest(
            this,
            jsonObject,
            url,
            Request.Method.POST,
            url,
            Response.Listener {
                var showErrorMessage = true
                var errorMessage = "Unable to Proceed. Please try again"
                if (it != null) {
                    val response = try {
                        JSONObject(it)
                    } catch (e: JSONException) {
                        handleErrorMessage(errorMessage)
                        return@Listener
                    }

                    // optString returns an empty string when the key is missing, so a response
                    // with no api_error, or an empty one, counts as success.
                    val apiError = response.optString("api_error")
                    if (apiError.isNullOrEmpty()) {
                        val userSessionUtil = UserSessionUtil()
                        userSessionUtil.storeUserDataAndProceedToHomePage(this, response, "")
                        // On success the button stays hidden and the progress bar stays visible,
                        // because only the error paths restore them.
                        showErrorMessage = false
                    } else {
                        errorMessage = apiError
                    }
                }

                if (showErrorMessage) {
                    handleErrorMessage(errorMessage)
                }
            },
            Response.ErrorListener {
                it.toString()
                handleErrorMessage("Unable to Proceed. Please try again")
            })

        // After each retry Volley adds the timeout times the multiplier, so with 1f the timeout
        // doubles: 30000 ms, then 60000, then 120000, for up to 5 retries.
        registerPatientRequest.retryPolicy = DefaultRetryPolicy(
            30000,
            5,
            1f
        )

        // The queue is created on the first tap and reused for later ones; onDestroy stops it and
        // sets it back to null.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this)
        }
        requestQueue?.add(registerPatientRequest)
    }

    /**
     * Shared by the JSON parse failure, the api_error branch and the network error listener.
     */
    private fun handleErrorMessage(errorMessage: String) {
        registerButton.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        showToast(errorMessage)
    }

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
