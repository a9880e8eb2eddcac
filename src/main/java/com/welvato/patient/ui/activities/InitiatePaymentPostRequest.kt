/*
 * Volley string request whose body is the supplied JSON object. The response text goes to
 * listener, and network or server errors go to errorListener.
 */
package com.welvato.patient.ui.activities

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import org.json.JSONObject

class InitiatePaymentPostRequest (private val activity: OnlineConsultationsActivity,
                                  private val jsonObject: JSONObject, private val endpoint:String,
                                  method: Int, url: String, listener: Response.Listener<String>, errorListener : Response.ErrorListener)
    : StringRequest(method, url, listener, errorListener) {

    /**
     * The body is jsonObject.toString() as UTF-8 bytes, in place of Volley's default form-encoded
     * params.
     */
    override fun getBody(): ByteArray? {
        return jsonObject.toString().toByteArray(Charsets.UTF_8)
    }
}
