/*
 * Volley string request that sends a prepared JSON object as its body. It also keeps a status code
 * and an error description as fields, but the body is built only from jsonObject.
 */
package com.welvato.patient.ui.activities

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import org.json.JSONObject

class UpdatePaymentPostRequest (private val activity: OnlineConsultationsActivity,
                                private val jsonObject: JSONObject, private val endpoint:String,
                                private val status: Int, private val errorDescription: String,
                                method: Int, url: String, listener: Response.Listener<String>, errorListener : Response.ErrorListener)
    : StringRequest(method, url, listener, errorListener) {

    /**
     * Encodes the JSON text of jsonObject as UTF-8. Neither status nor errorDescription is added
     * to these bytes.
     */
    override fun getBody(): ByteArray? {
        return jsonObject.toString().toByteArray(Charsets.UTF_8)
    }
}
