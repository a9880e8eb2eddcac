/*
 * Reads a QR code with the camera and checks that it holds JSON with id and type fields. It then
 * posts those fields to the server to look up a phone number. The scanner view calls handleResult
 * for each decoded code. A bad code or a failed request shows a toast and resumes the camera
 * preview two seconds later, while a phone number that is found opens VerifyOtpActivity. The
 * result handler and the camera follow onResume and onPause, and the Volley queue, made on first
 * use, lasts until onDestroy.
 */
package com.welvato.patient.preLaunch

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Toast

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.google.zxing.Result
import com.welvato.patient.R
import com.welvato.patient.util.ApiCalls

import kotlinx.android.synthetic.main.activity_scan_qr_code.*

import me.dm7.barcodescanner.zxing.ZXingScannerView

import org.json.JSONException
import org.json.JSONObject

class ScanQrCodeActivity : AppCompatActivity(), ZXingScannerView.ResultHandler {

    private var requestQueue: RequestQueue? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_qr_code)

        setSupportActionBar(toolBar)
        supportActionBar!!.title = "Scan QR"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
    }

    override fun handleResult(rawResult: Result?) {
        // If the scan is not valid JSON, the message is shown here and the id/type check below is
        // skipped.
        var jsonObject = JSONObject()
        try {
            // A null rawResult throws here and is caught, so it takes the same path as text that
            // is not JSON.
            val text = rawResult!!.text
            jsonObject = JSONObject(text)
        } catch (e: Exception) {
            handleErrorMessage("Please scan QR code from your prescription")
            return
        }

        // optString returns an empty string for a missing key, so a JSON code without id or type
        // is rejected by the check below.
        val qrID = jsonObject.optString("id")
        val qrType = jsonObject.optString("type")
        if (qrID.isNullOrEmpty() || qrType.isNullOrEmpty()) {
            handleErrorMessage("Please scan QR code from your prescription")
            return
        }
        verifyQrCode(qrID, qrType)
    }

    private fun verifyQrCode(qrID: String, qrType: String) {
        progressBar.visibility = View.VISIBLE

        val jsonObject = JSONObject()
        try {
            jsonObject.put("qr_id", qrID)
            jsonObject.put("qr_type", qrType)
            jsonObject.put("branch_id", "")
            jsonObject.put("key", "YOUR_QR_API_KEY")
            jsonObject.put("pr_id", "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val url = "https://api.patient-portal.example/rest/" + ApiCalls.GET_OTP_BY_QR_CODE_API
        val scanQrRequest = ScanQrCodeRequest(
            this,
            jsonObject,
            url,
            Request.Method.POST,
            url,
            Response.Listener {
                // error becomes true for an empty body, text that is not JSON, a missing data
                // object or an empty phone, and all four cases share one message.
                var error = false
                if (!it.isNullOrEmpty()) {
                    val response = try { JSONObject(it) } catch (e: JSONException) { null }
                    val data = response?.optJSONObject("data")
                    if (data != null) {
                        val phoneNumber = data.optString("phone")
                        if (!phoneNumber.isNullOrEmpty()) {
                            proceedToOtpScreen(phoneNumber)
                        } else {
                            error = true
                        }
                    } else {
                        error = true
                    }
                } else {
                    error = true
                }
                if (error) {
                    handleErrorMessage("Unable to retrieve details. Please try again")
                }
                // The progress bar is hidden on success and on failure alike, after the navigation
                // or the toast has started.
                progressBar.visibility = View.GONE
            },
            Response.ErrorListener {
                it.toString()
                handleErrorMessage("Unable to retrieve details. Please try again")
                progressBar.visibility = View.GONE
            })

        // This uses the same policy as registration: the timeout doubles on each retry from 30000
        // ms, for up to 5 retries.
        scanQrRequest.retryPolicy = DefaultRetryPolicy(
            30000,
            5,
            1f
        )

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this)
        }
        requestQueue!!.add(scanQrRequest)
    }

    /**
     * The activity is not finished, so it stays on the back stack beneath VerifyOtpActivity.
     */
    private fun proceedToOtpScreen(phoneNumber: String) {
        val intent = Intent(
            this,
            VerifyOtpActivity::class.java
        )
        intent.putExtra("phone_number", phoneNumber)
        intent.putExtra("is_number_masked", true)
        startActivity(intent)
    }

    /**
     * After delivering a result the scanner stays paused until resumeCameraPreview is called, so
     * no further code would be read without it. The success path does not resume it.
     */
    private fun handleErrorMessage(errorMessage: String) {
        showToast(errorMessage)
        // Resume scanning after a short pause so the message can be read
        Handler().postDelayed(
            {
                scannerView.resumeCameraPreview(this)
            }, 2000
        )
    }

    override fun onResume() {
        super.onResume()
        // The handler is set before the camera starts so that the first decoded frame has a
        // receiver, and onPause stops the camera whenever the activity leaves the foreground.
        scannerView.setResultHandler(this)
        scannerView.startCamera()
    }

    override fun onPause() {
        super.onPause()
        scannerView.stopCamera()
    }

    override fun onDestroy() {
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
