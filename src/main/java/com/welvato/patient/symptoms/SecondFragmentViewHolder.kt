/*
 * Looks up a symptom row's label, its five rating cells and the five layouts that wrap them, once
 * when the holder is created, so each bind can use the stored views without searching the row
 * again. The adapter paints the inner cells and puts the tap listeners on the wrappers.
 */
package com.welvato.patient.symptoms

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.welvato.patient.R

class SecondFragmentViewHolder(viewItem: View): RecyclerView.ViewHolder(viewItem) {
    val symptomLabel = viewItem.findViewById<TextView>(R.id.symptomLabel)
    /**
     * These inner cells only change background colour to show the rating; the matching wrapper
     * below receives the tap.
     */
    val symptomValue1 = viewItem.findViewById<View>(R.id.symptomValue1)
    val symptomValue2 = viewItem.findViewById<View>(R.id.symptomValue2)
    val symptomValue3 =viewItem.findViewById<View>(R.id.symptomValue3)
    val symptomValue4 =viewItem.findViewById<View>(R.id.symptomValue4)
    val symptomValue5 =viewItem.findViewById<View>(R.id.symptomValue5)
    val symptomValue1Wrapper = viewItem.findViewById<RelativeLayout>(R.id.symptomValue1Wrapper)
    val symptomValue2Wrapper = viewItem.findViewById<RelativeLayout>(R.id.symptomValue2Wrapper)
    val symptomValue3Wrapper = viewItem.findViewById<RelativeLayout>(R.id.symptomValue3Wrapper)
    val symptomValue4Wrapper = viewItem.findViewById<RelativeLayout>(R.id.symptomValue4Wrapper)
    val symptomValue5Wrapper = viewItem.findViewById<RelativeLayout>(R.id.symptomValue5Wrapper)
}
