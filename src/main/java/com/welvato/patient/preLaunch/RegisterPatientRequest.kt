/*
 * A Volley string request whose POST body is the text of the given JSON object, encoded as UTF-8
 * bytes, instead of form-encoded parameters.
 */
package com.welvato.patient.preLaunch

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

class RegisterPatientRequest(
    private val activity: RegisterPatientActivity,
    private val jsonObject: JSONObject,
    private val url: String,
    method: Int,
    url1: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, url1, listener, errorListener) {

    /**
     * Volley calls this when it writes the request body, and the JSON is serialized again on each
     * call.
     */
    override fun getBody(): ByteArray {
        return jsonObject.toString().toByteArray(Charsets.UTF_8)
    }
}
