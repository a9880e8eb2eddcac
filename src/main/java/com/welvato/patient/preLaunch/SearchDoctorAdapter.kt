/*
 * Lists the doctors returned by a doctor-code search, one row per entry in a JSONArray, showing
 * doctor name and branch name. Tapping a row checks whether the doctor's person_role_id is already
 * a key in DoctorConnectionsActivity.connectionsHashMap. If it is, the row opens
 * PatientConnectionsActivity with that entry's connections; if not, it opens
 * RegisterPatientActivity. Navigation reads otpToken, phoneNumber and doctorCode from the owning
 * activity at tap time. The array is held by reference, so the activity builds a new adapter
 * whenever it replaces the array.
 */
package com.welvato.patient.preLaunch

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvato.patient.R
import org.json.JSONArray
import org.json.JSONObject

/**
 * The context is typed as SearchDoctorCodeActivity rather than Context because navigation reads
 * that activity's fields.
 */
class SearchDoctorAdapter(val items : JSONArray, val context: SearchDoctorCodeActivity) : RecyclerView.Adapter<SearchDoctorViewHolder>() {

    override fun getItemCount(): Int {
        return items.length()
    }

    override fun onBindViewHolder(holder: SearchDoctorViewHolder, position: Int) {

        val jsonObject = items.optJSONObject(position)

        holder.doctorNameView.text = jsonObject.optString("doctor_name")
        holder.clinicNameView.text = jsonObject.optString("branch_name")

        // The listener is set again on every bind, so a recycled row always opens the item now
        // shown in it.
        holder.rootView.setOnClickListener {
            navigateToNextScreen(jsonObject)
        }

    }

    private fun navigateToNextScreen(jsonObject: JSONObject)
    {
        // The role id is both the lookup key into the shared connections map and the value
        // forwarded to registration.
        val doctorRoleId = jsonObject.optString("person_role_id")

        if (DoctorConnectionsActivity.connectionsHashMap.containsKey(doctorRoleId))
        {
            val connectionsArr = DoctorConnectionsActivity.connectionsHashMap[doctorRoleId] as JSONArray?
            val intent = Intent(context, PatientConnectionsActivity::class.java)
            // The connections array travels as JSON text, since intent extras carry strings, so
            // the receiving screen has to parse it back.
            intent.putExtra("patient_connections", connectionsArr.toString())
            intent.putExtra("otp_token", context.otpToken)
            context.startActivity(intent)
        }

        else
        {
            val intent = Intent(context, RegisterPatientActivity::class.java)
            intent.putExtra("otp_token", context.otpToken)
            intent.putExtra("doctor_role_id", doctorRoleId)
            intent.putExtra("org_branch_id", jsonObject.optString("org_branch_id"))
            intent.putExtra("phone_number", context.phoneNumber)
            intent.putExtra("doctor_code", context.doctorCode)
            context.startActivity(intent)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): SearchDoctorViewHolder {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView itself.
        val view = LayoutInflater.from(context).inflate(R.layout.doctor_connections_list_item, parent, false)
        return SearchDoctorViewHolder(view)
    }
}
