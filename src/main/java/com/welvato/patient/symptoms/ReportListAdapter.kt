/*
 * Binds a list of ReportClass items to RecyclerView rows, reading each item straight from
 * reportsArrayList by position. Each row is inflated from symptoms_report_list_item into a
 * SymptomFragmentViewHolder, then gets the title text, a count with singular or plural wording,
 * and an icon chosen from the title text.
 */
package com.welvato.patient.symptoms

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.welvato.patient.R

import java.util.ArrayList

class ReportListAdapter(val context : Context, val reportsArrayList : ArrayList<ReportClass>)
    : RecyclerView.Adapter<SymptomFragmentViewHolder>(){


    override fun getItemCount(): Int {
        return reportsArrayList.size
    }

    override fun onBindViewHolder(holder: SymptomFragmentViewHolder, position: Int) {

        val rc = reportsArrayList[position]

        holder.reportTitle.text = rc.reportTitle
        var symptomsCount = rc.numberOfSymptoms
        // Only counts above 1 take the plural: 2 gives "2 symptoms", while 1 gives "1 symptom" and
        // 0 gives "0 symptom".
        if(symptomsCount > 1)
            holder.symptomsCount.text = "${symptomsCount} symptoms"
        else
            holder.symptomsCount.text = "${symptomsCount} symptom"

        // Must follow setting the title, because the icon is chosen by reading the title back from
        // the view.
        setTitleIcon(holder)
    }

    private fun setTitleIcon(holder: SymptomFragmentViewHolder){
        // The match ignores case, so "Good" gets the good icon; any other title, including an
        // empty one, falls through to the worst icon.
        if(holder.reportTitle.text.toString().equals("Excellent", ignoreCase = true))
            holder.reportTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_symptoms_excellent))
        else if(holder.reportTitle.text.toString().equals("above average", ignoreCase = true))
            holder.reportTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_symptoms_above_average))
        else if(holder.reportTitle.text.toString().equals("good", ignoreCase = true))
            holder.reportTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_symptoms_good))
        else if(holder.reportTitle.text.toString().equals("fair", ignoreCase = true))
            holder.reportTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_symptoms_fair))
        else
            holder.reportTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_symptoms_worst))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SymptomFragmentViewHolder {

        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val view = LayoutInflater.from(context).inflate(R.layout.symptoms_report_list_item, parent, false)
        return SymptomFragmentViewHolder(view)
    }
}
