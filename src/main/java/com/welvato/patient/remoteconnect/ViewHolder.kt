/*
 * Holds the child views of one consultation list item, each looked up once by id when the holder
 * is built, so an adapter can bind rows without repeating findViewById calls.
 */
package com.welvato.patient.remoteconnect

import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.welvato.patient.R

/**
 * Every field is resolved from the passed view; a field is null at runtime if the inflated layout
 * has no view with that id.
 */
class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Kept so the whole row, not only one child, can be reached when binding.
     */
    val rootView: View = view
    val headerView = view.findViewById<TextView>(R.id.headerView)
    val itemContentView = view.findViewById<CardView>(R.id.itemContentView)
    val consultationDateTimeView = view.findViewById<TextView>(R.id.consultationDateTimeView)
    val doctorNameView = view.findViewById<TextView>(R.id.doctorNameView)
    val uploadReportsButton = view.findViewById<Button>(R.id.uploadReportsButton)
    val uploadReportsDesc = view.findViewById<TextView>(R.id.uploadReportDesc)
    val viewPrescriptionButton = view.findViewById<Button>(R.id.viewPrescriptionsButton)
    val consultationType = view.findViewById<TextView>(R.id.consultationType)
}
