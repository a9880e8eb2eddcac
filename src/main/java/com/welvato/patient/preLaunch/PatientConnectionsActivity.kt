/*
 * Lists the patient connections passed in the launching intent as a JSON string and signs in the
 * patient the user taps. The adapter calls back into loginPatient, which posts the OTP token and
 * IDs to the server. A reply with error code 300 hands off to registerPatient, and a successful
 * reply from either call goes to UserSessionUtil. Both requests share one lazily created Volley
 * queue, held in requestQueue and stopped in onDestroy. The footer instead opens
 * RegisterPatientActivity with details copied from the first connection.
 */
package com.welvato.patient.preLaunch

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.welvato.patient.R
import com.welvato.patient.util.ApiCalls
import com.welvato.patient.util.UserSessionUtil

import kotlinx.android.synthetic.main.activity_patient_connections.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PatientConnectionsActivity : AppCompatActivity() {

    lateinit var adapter: PatientConnectionsAdapter
    /**
     * Filled from the intent in onCreate. It is sent as "otp_token" in both request bodies and
     * forwarded to RegisterPatientActivity.
     */
    var otpToken = ""
    /**
     * Stays null until the first request; only sharedQueue assigns it.
     */
    private var requestQueue: RequestQueue? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_patient_connections)
        setSupportActionBar(toolBar)
        supportActionBar!!.title = "Select Patient"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back)

        otpToken = intent.getStringExtra("otp_token")
        // Parsed once here; the same array backs the adapter rows and the footer click.
        val patientConnectionsJsonArr = JSONArray(intent.getStringExtra("patient_connections"))
        patientsRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = PatientConnectionsAdapter(patientConnectionsJsonArr, this)
        patientsRecyclerView.adapter = adapter
        registerButton.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        footer.setOnClickListener {
            // Only the first element is read, and the doctor, branch, phone and doctor code for
            // registration all come from it.
            val json = patientConnectionsJsonArr.optJSONObject(0)
            val intent = Intent(this, RegisterPatientActivity::class.java)
            intent.putExtra("otp_token", otpToken)
            intent.putExtra("doctor_role_id", json.optString("doctor_role_id"))
            intent.putExtra("org_branch_id", json.optString("org_branch_id"))
            intent.putExtra("phone_number", json.optString("phone"))
            intent.putExtra("doctor_code", json.optString("doctor_code"))
            startActivity(intent)
        }
    }

    /**
     * Public because the adapter's row click calls it. It shows the loader and posts patient_id
     * and doctor_id together with the OTP token.
     */
    fun loginPatient(patientID: String, doctorID: String){
        showLoader(true)
        val json = JSONObject()
        json.put("otp_token", otpToken)
        json.put("patient_id", patientID)
        json.put("doctor_id", doctorID)
        val url = "https://api.clinicapp.example/api/" + ApiCalls.GET_PATIENT_DETAILS_API
        // An anonymous subclass is used to override getBody, so the JSON object goes out as the
        // raw UTF-8 request body instead of form parameters.
        val stringRequest = object : StringRequest(Request.Method.POST, url,
                Response.Listener { response ->
                    var showError = true
                    // showError stays true unless a branch takes over the outcome. message keeps
                    // the generic text unless the server supplies api_error.
                    var message = "Unable to Proceed. Please try again"
                    if (response != null) {
                        // A body that is not JSON reports the generic error and returns early,
                        // skipping the showError check below.
                        val responseJson = try {
                            JSONObject(response)
                        } catch (e: JSONException) {
                            handleErrorMessage(message)
                            return@Listener
                        }
                        // optString gives an empty string when api_error is absent, so emptiness
                        // means success; optInt gives 0 when error_code is absent.
                        val errorMsg = responseJson.optString("api_error")
                        val errorCode = responseJson.optInt("error_code")
                        // Error code 300: patient not yet registered with this doctor
                        if (errorCode == 300){
                            showError = false
                            // Checked before api_error, so a 300 reply goes to registration even
                            // if it also carries an error text.
                            registerPatient(patientID, doctorID)
                            return@Listener
                        }
                        if (errorMsg.isNotEmpty()) {
                            message = errorMsg
                        }else{
                            showError = false
                            val authToken = ""
                            UserSessionUtil().storeUserDataAndProceedToHomePage(this, responseJson, authToken)
                        }
                    } else {
                        message = "Unable to Proceed. Please try again"
                    }
                    // The loader is hidden only on error paths; on success it stays visible while
                    // UserSessionUtil takes over.
                    if (showError) {
                        handleErrorMessage(message)
                    }
                },
                Response.ErrorListener { error ->
                    handleErrorMessage("Unable to Proceed. Please try again")
                }) {

            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray {
                return json.toString().toByteArray(Charsets.UTF_8)
            }
        }
        // 30-second timeout with 0 retries, so the login POST is sent exactly once.
        stringRequest.retryPolicy = DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        // One queue is shared across requests and stopped when the screen is destroyed.
        val queue = sharedQueue()
        queue.add(stringRequest)
    }

    /**
     * Reached only from the code-300 branch of loginPatient. It sends the same IDs under the keys
     * pid and did.
     */
    private fun registerPatient(patientID: String, doctorID: String) {
        showLoader(true)
        val json = JSONObject()
        json.put("otp_token", otpToken)
        json.put("pid", patientID)
        json.put("did", doctorID)
        val url = "https://api.clinicapp.example/api/" + ApiCalls.REGISTER_PATIENT_API
        val stringRequest = object : StringRequest(Request.Method.POST, url,
                Response.Listener { response ->
                    var showError = true
                    var message = "Unable to Proceed. Please try again"
                    if (response != null) {
                        val responseJson = try {
                            JSONObject(response)
                        } catch (e: JSONException) {
                            handleErrorMessage(message)
                            return@Listener
                        }
                        val errorMsg = responseJson.optString("api_error")
                        // An empty api_error means success, the same rule loginPatient uses.
                        if (errorMsg.isEmpty()) {
                            showError = false
                            UserSessionUtil().storeUserDataAndProceedToHomePage(this, responseJson, "")
                        } else {
                            message = errorMsg
                        }
                    }
                    if (showError) {
                        handleErrorMessage(message)
                    }
                },
                Response.ErrorListener { error ->
                    error.toString()
                    handleErrorMessage("Unable to Proceed. Please try again")
                }) {

            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray {
                return json.toString().toByteArray(Charsets.UTF_8)
            }
        }
        // 5 retries allow up to six attempts. Volley enlarges the timeout after each attempt by
        // the backoff multiplier.
        stringRequest.retryPolicy = DefaultRetryPolicy(
                30000,
                5,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        val queue = sharedQueue()
        queue.add(stringRequest)
    }

    /**
     * Every failure path ends here, so the loader is always hidden before the toast appears.
     */
    private fun handleErrorMessage(message: String) {
        showLoader(false)
        showToast(message)
    }


    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Creates the queue on first use and caches it in requestQueue, so later calls reuse it.
     */
    private fun sharedQueue(): RequestQueue =
            requestQueue ?: Volley.newRequestQueue(this).also { requestQueue = it }

    private fun showLoader(show: Boolean) {
        if (show) {
            progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Makes the toolbar's up arrow behave like the back button.
        onBackPressed()
        return true
    }

    override fun onDestroy() {
        // Stops dispatching queued requests. Nothing happens if no request was ever made.
        requestQueue?.stop()
        super.onDestroy()
    }

}
