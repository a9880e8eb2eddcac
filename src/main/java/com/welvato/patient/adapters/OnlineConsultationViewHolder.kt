/*
 * Holds the four views an online consultation row uses, looked up once from whichever header or
 * slot layout was inflated; the adapter uses header and delimiter on header rows, time and
 * background on slot rows.
 */
package com.welvato.patient.adapters

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.welvato.patient.R

class OnlineConsultationViewHolder(view: View) : RecyclerView.ViewHolder(view){
    val onlineConsultationSlotBG : LinearLayout = view.findViewById(R.id.onlineConsultationSlotBG)
    val onlineConsultationSlotHeader : TextView = view.findViewById(R.id.onlineConsultationSlotHeader)
    val onlineConsultationSlotDelimiter : View = view.findViewById(R.id.onlineConsultationSlotDelimiter)
    val onlineConsultationSlotTime : TextView = view.findViewById(R.id.onlineConsultationSlotTime)
}
