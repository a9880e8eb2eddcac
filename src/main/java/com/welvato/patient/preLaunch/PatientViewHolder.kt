/*
 * Looks up the row's text views once, when the holder is created, so binding reuses them; rootView
 * is the whole row and receives the click listener.
 */
package com.welvato.patient.preLaunch

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.welvato.patient.R

class PatientViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val rootView = view
    val patientNameView: TextView = view.findViewById(R.id.patientNameView)
    val patientAgeView: TextView = view.findViewById(R.id.ageView)
    val patientGenderView: TextView = view.findViewById(R.id.genderView)
    val genderLabelView: TextView = view.findViewById(R.id.genderLabel)
    val patientIdView: TextView = view.findViewById(R.id.patientIdView)
}
