/*
 * A Volley string request that sends the JSON object as a single form field named param, so the
 * POST body is param= followed by the URL-encoded JSON text.
 */
package com.welvato.patient.preLaunch

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

class ScanQrCodeRequest(
    private val activity: ScanQrCodeActivity,
    private val jsonObject: JSONObject,
    private val url: String,
    method: Int,
    url1: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, url1, listener, errorListener) {

    /**
     * Volley's default getBody encodes this map as application/x-www-form-urlencoded in UTF-8.
     */
    override fun getParams(): MutableMap<String, String> {
        val map = HashMap<String, String>()
        map["param"] = jsonObject.toString()
        return map
    }
}
