/*
 * Caches a row's root view and its doctor and clinic name TextViews, so binding a row needs no
 * repeated findViewById lookups.
 */
package com.welvato.patient.preLaunch

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.welvato.patient.R

class DoctorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val rootView: View = view
    val doctorNameView: TextView = view.findViewById(R.id.doctorNameView)
    val clinicNameView: TextView = view.findViewById(R.id.clinicNameView)
}
