/*
 * Lets a patient type a doctor code, posts it with the OTP token to the doctor-code lookup API
 * through Volley, and lists the returned doctors through SearchDoctorAdapter. onCreate reads the
 * token and phone number from the launching intent and wires up the search, list and support
 * controls. getDoctorDetails swaps the search button for a progress bar, and handleErrorMessage
 * swaps them back on every outcome. A successful response replaces doctorsJsonArr and the adapter
 * and stores the searched code, which the adapter forwards along with otpToken and phoneNumber. A
 * support dialog and a support text offer dialing or emailing support.
 */
package com.welvato.patient.preLaunch

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.button.MaterialButton
import android.support.design.widget.FloatingActionButton
import android.support.design.widget.TextInputEditText
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.welvato.patient.R
import com.welvato.patient.util.ApiCalls
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SearchDoctorCodeActivity : AppCompatActivity() {

    /**
     * Set once in onCreate from the launching intent and read by the adapter when a row is tapped.
     */
    var otpToken = ""
    var phoneNumber = ""
    var doctorCode = ""
    /**
     * Replaced with a new instance after each non-empty search result.
     */
    lateinit var adapter : SearchDoctorAdapter

    /**
     * Starts empty so the list shows nothing until the first successful search.
     */
    var doctorsJsonArr = JSONArray()

    /**
     * Created on the first search and stopped in onDestroy.
     */
    private var requestQueue: RequestQueue? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_doctor_code)

        //setting toolbar
        val toolBar = findViewById<Toolbar>(R.id.toolBar)
        setSupportActionBar(toolBar)
        supportActionBar!!.title = "Search Doctor"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back)


        //getting intent values
        otpToken = intent.getStringExtra("otp_token")
        phoneNumber = intent.getStringExtra("phone_number")


        //setting search bar
        val searchButton = findViewById<MaterialButton>(R.id.searchButton)
        searchButton.setOnClickListener {

            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Toggles the soft keyboard, so a keyboard left open from typing the code closes as
            // the search starts.
            inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0)

            val doctorCodeEt = findViewById<TextInputEditText>(R.id.doctorCodeInput)
            // The code is kept on the activity once a search succeeds, because the adapter
            // forwards it to RegisterPatientActivity.
            val doctorCode = doctorCodeEt.text.toString().trim()

            // Whitespace-only input such as "   " trims to empty and is rejected here without
            // sending a request.
            if (doctorCode.isEmpty())
            {
                showToast("Doctor Code cannot be empty")
                return@setOnClickListener
            }

            getDoctorDetails(doctorCode)
        }


        //setting recycler view
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.doctorsRecyclerView).layoutManager = layoutManager
        // The initial adapter binds the empty array so the list has an adapter before any search
        // runs.
        adapter = SearchDoctorAdapter(doctorsJsonArr, this)
        findViewById<RecyclerView>(R.id.doctorsRecyclerView).adapter = adapter


        //setting support call buttons
        val supportButton = findViewById<FloatingActionButton>(R.id.callSupportButton)
        supportButton.setOnClickListener {
            showAlertBox()
        }

        val supportTextView = findViewById<TextView>(R.id.supportText)
        supportTextView.setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call-phone
            // permission is needed.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:18005550199")
            startActivity(intent)
        }

    }

    private fun getDoctorDetails(doctorCode: String)
    {
        // Hiding the button while a request is pending blocks duplicate searches, and each
        // completion path below restores it through handleErrorMessage.
        findViewById<MaterialButton>(R.id.searchButton).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE


        // The getBody override below captures this object, so these two fields are the whole
        // request body.
        var jsonObject = JSONObject()
        jsonObject.put("otp_token", otpToken)
        jsonObject.put("doctor_code", doctorCode)


        val url = "https://api.patientportal.example/api/" + ApiCalls.GET_DOCTOR_CODE_DETAILS_API
        val postRequest = object : StringRequest(
            Request.Method.POST,
            url,
            Response.Listener
            { response ->

                var unableToGetDetails = true

                if (response != null) {

                    val jsonObject1 = try {
                        JSONObject(response)
                    } catch (e: JSONException) {
                        handleErrorMessage("Unable to get details. Please try again")
                        return@Listener
                    }

                    // optString gives an empty string when the key is absent, which counts as
                    // success below.
                    val errorMessage = jsonObject1.optString("api_error")

                    if (errorMessage.isNullOrEmpty()) {

                        // The array is replaced rather than refilled, so the existing adapter
                        // still points at the old array, which is why a new adapter is built
                        // below.
                        doctorsJsonArr = jsonObject1.optJSONArray("doctor_details")
                        this@SearchDoctorCodeActivity.doctorCode = doctorCode
                        unableToGetDetails = false
                        // An empty message restores the search button without showing a toast.
                        handleErrorMessage("")

                        // With no matches the list is hidden and the placeholder shown, and the
                        // previous adapter stays attached but invisible.
                        if (doctorsJsonArr.length() == 0)
                        {
                            findViewById<RecyclerView>(R.id.doctorsRecyclerView).visibility = View.GONE
                            findViewById<TextView>(R.id.placeHolderText).visibility = View.VISIBLE
                        }
                        else
                        {
                            findViewById<RecyclerView>(R.id.doctorsRecyclerView).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.placeHolderText).visibility = View.GONE
                            adapter = SearchDoctorAdapter(doctorsJsonArr, this)
                            findViewById<RecyclerView>(R.id.doctorsRecyclerView).adapter = adapter
                        }

                    }
                }

                // For example, a body of {"api_error":"x"} parses but leaves the flag true, so the
                // user sees the generic retry toast rather than the server text.
                if (unableToGetDetails) {

                    handleErrorMessage("Unable to get details. Please try again")

                }

            },

                Response.ErrorListener
                {

                    val errorMessage = it.toString()
                    handleErrorMessage("Unable to get details. Please try again")
                })
        {

            // sends the request parameters as a JSON body
            override fun getBody(): ByteArray? {
                return jsonObject.toString().toByteArray()
            }

        }


        // Each attempt gets a 30000 ms timeout, with up to 5 retries and a backoff multiplier of
        // 1.0, so a failing server can keep the progress bar up for minutes before the error
        // listener runs.
        postRequest.retryPolicy = DefaultRetryPolicy(30000, 5,1.0f)

        // The first search builds the activity's queue, and later searches reuse it.
        val queue = requestQueue ?: Volley.newRequestQueue(this).also { requestQueue = it }
        queue.add(postRequest)

    }

    /**
     * Called on every request outcome. An empty message means success: it only resets the button
     * and progress bar, while any other text is also toasted.
     */
    private fun handleErrorMessage(errorMessage : String)
    {
        findViewById<MaterialButton>(R.id.searchButton).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE

        if (errorMessage.isNotEmpty())
        {
            showToast(errorMessage)

        }

    }

    /**
     * Makes the toolbar's back arrow act like the system back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onDestroy() {
        // Stops the queue's dispatchers when the screen is destroyed. The queue stays null if no
        // search was ever made.
        requestQueue?.stop()
        super.onDestroy()
    }

    private fun showToast(message : String) {
        Toast.makeText(this, message,Toast.LENGTH_LONG).show()

    }

    private fun showAlertBox() {
        val message = resources.getString(R.string.support_msg)
        var builder = AlertDialog.Builder(this)
        builder.setMessage(message)

        // Call is attached as the negative button and Email as the positive one, which sets their
        // placement in the dialog.
        builder.setNegativeButton ("Call") {_,_-> val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:18005550199")
            startActivity(intent)
        }
        builder.setPositiveButton ("Email") {_,_->
            val intent1 = Intent(Intent.ACTION_SENDTO)
            intent1.data = Uri.parse("mailto:")
            val intent2 = Intent(Intent.ACTION_SEND)
            intent2.putExtra(Intent.EXTRA_EMAIL, arrayOf("appsupport@patientportal.example"))
            intent2.putExtra(Intent.EXTRA_SUBJECT, "Suggestions & Feedback")
            intent2.putExtra(Intent.EXTRA_TEXT, getEmailBody())
            // The mailto ACTION_SENDTO selector limits the chooser to email apps, while the
            // recipient, subject and body extras ride on the ACTION_SEND intent.
            intent2.selector = intent1
            startActivity(Intent.createChooser(intent2,"Send Feedback"))
        }

        val alertBox = builder.create()
        alertBox.show()
    }

    private fun getEmailBody(): String
    {
        // Includes the patient's phone number so support can identify the sender.
        val messageBody = "Patient Number: $phoneNumber\n(Please don't edit the above Information)\n\n"
        return messageBody
    }

}
