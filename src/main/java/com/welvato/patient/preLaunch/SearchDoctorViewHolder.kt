/*
 * Holds a row's root view and its doctor and clinic name text views, looked up once per inflated
 * row for binding.
 */
package com.welvato.patient.preLaunch

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.welvato.patient.R

class SearchDoctorViewHolder (view: View) : RecyclerView.ViewHolder(view) {
    val doctorNameView = view.findViewById<TextView>(R.id.doctorNameView)
    val clinicNameView = view.findViewById<TextView>(R.id.clinicNameView)

    val rootView = view
}
