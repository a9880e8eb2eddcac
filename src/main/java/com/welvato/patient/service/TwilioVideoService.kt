/*
 * Polls a server every five seconds, within a window around a consultation slot, to learn whether
 * a video call is in progress. onHandleIntent sets the window and posts a runnable to the main
 * looper; each tick checks the window and the POLLFLAG field, then checkCallStatus sends one
 * Volley request to the app-wide queue. When the response has an empty api_error, a
 * "TwilioVideoServiceReceiver" broadcast with status true is sent and POLLFLAG is cleared, so the
 * next tick stops the service.
 */
package com.welvato.patient.service

import android.app.IntentService
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.welvato.patient.WelvaToApplication
import com.welvato.patient.util.UserSessionUtil

import org.json.JSONException
import org.json.JSONObject

class TwilioVideoService : IntentService("TwilioVideoService") {
    val TAG = "TwilioVideoService"
    var startTime:Long = 0
    var endTime:Long = 0
    /**
     * Nothing in this class sets it back to true, so once cleared the runnable stops rescheduling.
     */
    var POLLFLAG:Boolean = true
    override fun onHandleIntent(intent: Intent?) {
        // Epoch milliseconds. For example, slotTime 1,000,000 gives startTime 700,000 and endTime
        // 2,800,000.
        val slotTime = intent!!.getLongExtra("slotTime", 0)
        // Poll from 5 minutes before the slot until 30 minutes after it
        startTime = slotTime - 300000
        endTime = slotTime + 1800000

        var mainHandler = Handler(Looper.getMainLooper())

        mainHandler.post(object : Runnable {
            override fun run() {
                Log.d(TAG, "slot time :" + slotTime + "  -  " + startTime + "  -  " + endTime + " ::: " + (startTime > System.currentTimeMillis()) + " : " + (endTime <= System.currentTimeMillis()))
                // A tick that falls before the window also ends polling, since there is no wait
                // for startTime.
                if(System.currentTimeMillis() < startTime || System.currentTimeMillis() >= endTime){
                    POLLFLAG = false
                }
                if(POLLFLAG) {
                    checkCallStatus()
                    // Repeats the same runnable five seconds later without waiting for the request
                    // just queued.
                    mainHandler!!.postDelayed(this, 5000)
                }else{
                    stopSelf()
                    stopForeground(true)
                }
            }
        });
    }

    /**
     * The body carries the session token and the doctor role id read from UserSessionUtil.
     */
    private fun checkCallStatus() {
        val receiverJsonObject = JSONObject()
        try {
            receiverJsonObject.put("token", UserSessionUtil().getAppToken(this))
            receiverJsonObject.put(
                "dr_id", UserSessionUtil().getDoctorRoleId(this)
            )

            val request = object : StringRequest(
                Request.Method.POST,
                "https://api.telehealth-service.example/api/patient/video/getInProgressCall.php",
                Response.Listener<String> { response ->
                    Log.d(TAG, response.toString())
                    try {
                        val resObj = JSONObject(response)
                        val apiError = resObj["api_error"]
                        // An empty api_error is read as the call being live; a missing key throws
                        // and is caught below.
                        if (apiError == "") {
                            Log.d(TAG, "call is live")
                            var intent = Intent("TwilioVideoServiceReceiver")
                            intent.putExtra("status",true)
                            sendBroadcast(intent);
                            POLLFLAG = false;
                        } else {
                            Log.d(TAG, apiError.toString())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Called after every parsed response, whether or not the call is live.
                    stopSelf()
                },
                Response.ErrorListener { error ->
                    error.toString()
                    // Network errors are only logged, and the next tick still polls.
                    Log.d(TAG, error.message.toString())
                }) {
                override fun getBody(): ByteArray? {
                    return receiverJsonObject.toString().toByteArray(Charsets.UTF_8)
                }
            }
            // Ten seconds first, then with multiplier 1 the timeout doubles per retry (20 s, 40
            // s...), for up to five retries.
            request.retryPolicy = DefaultRetryPolicy(10000, 5, 1f)
            WelvaToApplication.getInstance().requestQueue.add(request)
        } catch (e: JSONException) {
            e.printStackTrace()
            // If the body cannot be built, polling ends at the next tick.
            POLLFLAG = false
        }

    }
}
