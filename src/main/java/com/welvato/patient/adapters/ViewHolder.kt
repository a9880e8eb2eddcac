/*
 * Caches the views of one appointment row so AppointmentsAdapter can fill date, time, status,
 * purpose, doctor name and the optional section header without repeated lookups.
 */
package com.welvato.patient.adapters

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.welvato.patient.R

class ViewHolder(view: View) : RecyclerView.ViewHolder(view){
    val appointmentDate : TextView = view.findViewById(R.id.appointmentDate)
    val appointmentTime : TextView = view.findViewById(R.id.appointmentTime)
    val appointmentStatus : TextView = view.findViewById(R.id.appointmentStatus)
    val appointmentPurpose : TextView = view.findViewById(R.id.appointmentPurpose)
    val appointmentWeek : TextView = view.findViewById(R.id.appointmentWeek)
    val doctorName : TextView = view.findViewById(R.id.doctorName)
    val calendarSectionHeader : TextView = view.findViewById(R.id.calendarSectionHeader)
    val pastAppointmentWrapper : View = view.findViewById(R.id.pastAppointmentsWrapper)
    /**
     * The adapter switches its orientation, vertical for requested appointments and horizontal for
     * confirmed ones.
     */
    val doctorNameBlock : LinearLayout = view.findViewById(R.id.doctorNameBlock)
}
