package com.welvato.patient.preLaunch

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.welvato.patient.R

import org.json.JSONArray

/**
 * Binds each JSON object in the array to one list row. Tapping a row calls loginPatient on the
 * activity with that row's pid and doctor_id.
 */
class PatientConnectionsAdapter(val items: JSONArray, val context: PatientConnectionsActivity)
    : RecyclerView.Adapter<PatientViewHolder>(){

    override fun getItemCount(): Int {
        return items.length()
    }

    override fun onBindViewHolder(holder: PatientViewHolder, position: Int) {
        val patientJson = items.optJSONObject(position)
        holder.patientNameView.text = patientJson.optString("name")
        val age = patientJson.optString("age")
        // Removes every hyphen from the age string; for example "-5" becomes "5".
        holder.patientAgeView.text = age.replace("-", "")
        var genderShort = patientJson.optString("gender").toLowerCase()
        // "o" hides both gender views, and "m" and "f" become words. Any other value is shown
        // lowercased as it came.
        if (genderShort == "o"){
            holder.patientGenderView.visibility = View.GONE
            holder.genderLabelView.visibility = View.GONE
        }else{
            if (genderShort == "m"){
                genderShort = "Male"
            }
            if (genderShort == "f"){
                genderShort = "Female"
            }
            holder.patientGenderView.text = genderShort
            // Views are reset to visible because recycled holders may still be hidden from an
            // earlier "o" row.
            holder.patientGenderView.visibility = View.VISIBLE
            holder.genderLabelView.visibility = View.VISIBLE
        }
        val patientID = patientJson.optString("pid")
        val orgPersonBidStr = patientJson.optString("org_person_bid_str")
        // The row displays org_person_bid_str, while the click sends pid.
        holder.patientIdView.text = orgPersonBidStr
        holder.rootView.setOnClickListener {
            context.loginPatient(patientID, patientJson.optString("doctor_id"))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PatientViewHolder {
        return PatientViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.patient_connections_list_item, parent, false))
    }
}
