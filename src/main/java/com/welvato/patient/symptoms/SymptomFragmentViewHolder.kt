/*
 * Looks up a report row's date, time, title, title icon and symptoms-count views once at creation,
 * so binding can set them directly.
 */
package com.welvato.patient.symptoms

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.welvato.patient.R

class SymptomFragmentViewHolder(viewItem: View): RecyclerView.ViewHolder(viewItem) {
    val reportDate = viewItem.findViewById<TextView>(R.id.reportDate)
    val reportTime = viewItem.findViewById<TextView>(R.id.reportTime)
    val reportTitle = viewItem.findViewById<TextView>(R.id.reportTitle)
    val reportTitleIcon = viewItem.findViewById<ImageView>(R.id.reportTitleIcon)
    val symptomsCount = viewItem.findViewById<TextView>(R.id.symptomsCount)
}
