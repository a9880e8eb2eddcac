/*
 * Looks up a row's three views once, when the holder is created, so each later bind reuses them
 * instead of searching the layout again.
 */
package com.welvato.patient.symptoms

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.welvato.patient.R

class ThirdFragmentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val symptomLabel  : TextView = view.findViewById(R.id.symptomLabel)
    val ratingIcon : ImageView = view.findViewById(R.id.ratingIcon)
    val ratingLabel : TextView = view.findViewById(R.id.ratingLabel)
}
