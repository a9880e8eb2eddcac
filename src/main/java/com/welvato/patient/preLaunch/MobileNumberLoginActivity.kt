/*
 * Login screen that takes a phone number, asks the server to text a one-time code, and opens
 * VerifyOtpActivity with that number on success. onCreate runs UpdateChecker and wires buttons
 * that open ScanQrCodeActivity and EmailLoginActivity. It also builds a help popup, held in
 * helpPopupWindow, and one second later asks for camera and storage permissions. verifyNumber
 * gates getOtp by length. getOtp swaps the login button for a progress bar and posts through a
 * Volley queue created on first use. Its response picks proceedToOtpScreen or handleErrorMessage,
 * both of which restore the button. onDestroy dismisses the popup and stops the queue.
 */
package com.welvato.patient.preLaunch

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.design.button.MaterialButton
import android.support.design.widget.TextInputEditText
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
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
import com.welvato.patient.util.UpdateChecker
import com.welvato.patient.util.UserSessionUtil
import net.steamcrafted.materialiconlib.MaterialIconView
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

class MobileNumberLoginActivity : AppCompatActivity() {

    /**
     * Kept in a field so that onDestroy can dismiss the popup if it is still showing when the
     * activity goes away.
     */
    private var helpPopupWindow: PopupWindow? = null
    /**
     * Created by the first getOtp call and reused after that. onDestroy stops it.
     */
    private var requestQueue: RequestQueue? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobile_number_login)
        UpdateChecker(this).check()

        val loginButton = findViewById<MaterialButton>(R.id.loginButton)
        loginButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                verifyNumber()
            }
        })

        val qrCodeScanButton = findViewById<LinearLayout>(R.id.qrCodeScanButton)
        qrCodeScanButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@MobileNumberLoginActivity, ScanQrCodeActivity::class.java)
                startActivity(intent)
            }
        })

        val emailLoginButton = findViewById<TextView>(R.id.emailLoginButton)
        emailLoginButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@MobileNumberLoginActivity, EmailLoginActivity::class.java)
                startActivity(intent)
            }
        })

        //Bind Help Popup View to Help button
        val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent because a PopupWindow hosts it. WRAP_CONTENT sizes the window to
        // fit this layout.
        val helpPopupView = inflater.inflate(R.layout.scanner_help, null)
        val scanHelpPopupWindow = PopupWindow(helpPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        helpPopupWindow = scanHelpPopupWindow
        // PopupWindow elevation exists only from API 21, so older devices show the popup without a
        // shadow.
        if (Build.VERSION.SDK_INT >= 21) {
            scanHelpPopupWindow.elevation = 10.0f
        }

        //Set On Click Listerner for closing popup
        val closePopupButton = helpPopupView.findViewById<MaterialIconView>(R.id.close_help)
        closePopupButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                scanHelpPopupWindow.dismiss()
            }
        })

        //Set On Click Listener for opening popup
        val scannerHelp = findViewById<MaterialIconView>(R.id.scannerHelp)
        scannerHelp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val rootLayout = findViewById<RelativeLayout>(R.id.rootLayout)
                // Centres the popup over the root layout. The open and close listeners act on the
                // same window instance.
                scanHelpPopupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0)
            }
        })
        checkPermissions()
    }


    private fun verifyNumber() {
        val mobileNumberInput = findViewById<TextInputEditText>(R.id.phoneNumberInput)
        val mobileNumber = mobileNumberInput.text.toString()

        // Only the length is checked. A 9-character entry shows the toast, while 10 or more
        // characters are sent as typed, whether or not they are digits.
        if (mobileNumber.length < 10)
            showToast("Phone Number must be 10 digits")
        else
            getOtp(mobileNumber)
    }

    private fun getOtp(phoneNumber: String) {

        val loginButton = findViewById<MaterialButton>(R.id.loginButton)
        // Hiding the button while the request runs stops a second tap from sending a duplicate
        // request.
        loginButton.visibility = View.GONE
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        progressBar.visibility = View.VISIBLE

        val params = JSONObject()
        try {
            // If put throws, the exception is only printed, and the request is still sent.
            params.put("mobile", phoneNumber.toString())
            params.put("unique_app_id", UserSessionUtil().getUniqueAppID(this))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val url = "https://api.service.example/rest/${ApiCalls.GET_OTP_BY_MOBILE_API}"

        // Request a string response from the provided URL.
        val postRequest = object : StringRequest(Request.Method.POST, url, Response.Listener<String> { response ->
            val jsonObject = if (!response.isNullOrEmpty())
                // A body that is empty or not valid JSON becomes null and is handled as a failure
                // instead of throwing.
                try { JSONObject(response) } catch (ex: JSONException) { null }
            else
                null
            val data = jsonObject?.optJSONObject("data")
            // Success needs a data object whose mobile_status is exactly "Success". Any other
            // value, or a missing field, goes to handleErrorMessage.
            if (data != null && data.optString("mobile_status") == "Success")
                proceedToOtpScreen(phoneNumber)
            else
                handleErrorMessage()
        }, Response.ErrorListener { e ->
            e.toString()
            handleErrorMessage()
        }) {
            // Volley form-encodes this map as the POST body, so the whole JSON travels as the text
            // of one field named param.
            public override fun getParams(): MutableMap<String, String> {
                val paramsJSON: MutableMap<String, String> = HashMap()
                paramsJSON["param"] = params.toString()
                return paramsJSON
            }
        }
        // After each failed attempt Volley adds the current timeout times the multiplier. With 1.0
        // each timeout doubles: 30 s, 60 s, 120 s and so on, over one try plus up to 5 retries.
        postRequest.retryPolicy = DefaultRetryPolicy(
                30000,
                5,
                1.0f
        )

        val queue = requestQueue ?: Volley.newRequestQueue(this).also { requestQueue = it }
        queue.add(postRequest)
    }

    override fun onDestroy() {
        // Dismissed here so the popup does not outlive the window of the activity it was shown
        // over.
        helpPopupWindow?.dismiss()
        requestQueue?.stop()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for request code 303 closes this screen, whatever the resultCode or data.
        if (requestCode == 303)
            finish()
    }

    private fun proceedToOtpScreen(phoneNumber: String) {
        val intent = Intent(this, VerifyOtpActivity::class.java)
        intent.putExtra("phone_number", phoneNumber)
        startActivity(intent)
        // Restored two seconds after VerifyOtpActivity starts, so the button is ready again if the
        // user comes back.
        Handler().postDelayed({
            val loginButton = findViewById<MaterialButton>(R.id.loginButton)
            loginButton.visibility = View.VISIBLE
            val progressBar = findViewById<ProgressBar>(R.id.progressBar)
            progressBar.visibility = View.GONE
        }, 2000)
    }

    /**
     * Runs for a non-success response and for a network error. It restores the button at once,
     * unlike the delayed restore after success.
     */
    private fun handleErrorMessage() {
        val loginButton = findViewById<MaterialButton>(R.id.loginButton)
        loginButton.visibility = View.VISIBLE
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        progressBar.visibility = View.GONE
        showToast("Unable to generate OTP. Please try again.")
    }

    //Utility function to show toast
    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    private fun checkPermissions() {
        val handler1 = Handler()
        // The request is delayed one second after onCreate so the layout is shown first. Results
        // arrive under request code 100, and this class does not override the permission-result
        // callback.
        handler1.postDelayed({
            ActivityCompat.requestPermissions(this@MobileNumberLoginActivity, arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 100)
        }, 1000)

    }
}
