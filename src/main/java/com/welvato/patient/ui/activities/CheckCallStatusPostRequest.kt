/*
 * Sends a Volley string request whose body is a prepared JSON object. The server's reply reaches
 * listener as a String, and failures reach errorListener.
 */
package com.welvato.patient.ui.activities

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import org.json.JSONObject

class CheckCallStatusPostRequest (private val activity:OnlineConsultationsActivity,
                                  private val jsonObject: JSONObject, private val endpoint:String,
                                  method: Int, url: String, listener: Response.Listener<String>, errorListener : Response.ErrorListener)
    : StringRequest(method, url, listener, errorListener) {

    /**
     * Replaces the default body, which Volley builds from getParams, with the JSON text encoded as
     * UTF-8 bytes.
     */
    override fun getBody(): ByteArray? {
        return jsonObject.toString().toByteArray(Charsets.UTF_8)
    }
}
