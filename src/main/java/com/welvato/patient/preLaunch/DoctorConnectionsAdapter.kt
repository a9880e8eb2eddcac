/*
 * Binds one row per distinct doctor_role_id. The row text comes from the first record in that id's
 * group. A tap passes the whole group as JSON text, plus the hosting activity's OTP token, to
 * PatientConnectionsActivity.
 */
package com.welvato.patient.preLaunch

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvato.patient.R
import org.json.JSONArray
import java.util.ArrayList
import java.util.HashMap

class DoctorConnectionsAdapter(
    val items: ArrayList<String>?,
    val connectionsHashMap: HashMap<String, JSONArray>,
    val context: DoctorConnectionsActivity
) : RecyclerView.Adapter<DoctorViewHolder>() {

    override fun getItemCount(): Int {
        return items!!.size
    }

    override fun onBindViewHolder(holder: DoctorViewHolder, position: Int) {
        val connectionID = items!![position]
        // The activity adds each id to both the list and the map in the same loop, so every listed
        // id has an entry here.
        val details = connectionsHashMap[connectionID]!!
        val item = details.optJSONObject(0)
        holder.doctorNameView.text = item.optString("doctor_name")
        holder.clinicNameView.text = item.optString("branch_name")

        holder.rootView.setOnClickListener {
            val intent = Intent(context, PatientConnectionsActivity::class.java)
            // The group travels as a string extra, so the receiver has to parse it back into a
            // JSONArray.
            intent.putExtra("patient_connections", details.toString())
            intent.putExtra("otp_token", context.otpToken)
            context.startActivity(intent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DoctorViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.doctor_connections_list_item, parent, false)
        return DoctorViewHolder(view)
    }
}
