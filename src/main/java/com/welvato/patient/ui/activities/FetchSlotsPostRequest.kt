/*
 * Volley string request that posts a prepared JSON object as its body. The reply arrives at
 * listener as a String, and errors arrive at errorListener.
 */
package com.welvato.patient.ui.activities

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import org.json.JSONObject

class FetchSlotsPostRequest (private val activity: OnlineConsultationsActivity,
                             private val jsonObject: JSONObject, private val endpoint:String,
                             method: Int, url: String, listener: Response.Listener<String>, errorListener : Response.ErrorListener)
    : StringRequest(method, url, listener, errorListener) {

    /**
     * Serializes jsonObject on each call, so its contents at send time become the body, encoded as
     * UTF-8.
     */
    override fun getBody(): ByteArray? {
        return jsonObject.toString().toByteArray(Charsets.UTF_8)
    }
}
