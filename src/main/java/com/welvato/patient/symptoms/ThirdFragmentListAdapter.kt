package com.welvato.patient.symptoms

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.welvato.patient.R

import java.util.ArrayList

/**
 * The context is used to inflate rows and to resolve the drawables and colours for each rating.
 */
class ThirdFragmentListAdapter(val context: Context,
                               val symptomsList: ArrayList<SymptomClass>) : RecyclerView.Adapter<ThirdFragmentViewHolder>() {
    /**
     * The count is read straight from symptomsList, so a change to that list shows only after the
     * adapter is notified.
     */
    override fun getItemCount(): Int {
        return symptomsList.size
    }

    /**
     * Binds a row's name and rating. Ratings 1 to 5 map to labels from "Not at all" to "Worst",
     * and the colours run from dark green to dark red. For example, a value of 3 shows the good
     * icon and "Tolerable" in light orange.
     */
    override fun onBindViewHolder(holder: ThirdFragmentViewHolder, position: Int) {
        val sc = symptomsList[position]
        holder.symptomLabel.text = sc.symptomName
        // A value outside 1 to 5, such as 0 after resetSymptomValues, runs no branch, so the icon
        // and rating label keep whatever they last showed.
        when(sc.symptomValue){
            1 -> {
                holder.ratingIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_symptoms_excellent))
                holder.ratingLabel.text = "Not at all"
                holder.ratingLabel.setTextColor(ContextCompat.getColor(context, android.R.color.holo_green_dark))
            }
            2 -> {
                holder.ratingIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_symptoms_above_average))
                holder.ratingLabel.text = "Barely"
                holder.ratingLabel.setTextColor(ContextCompat.getColor(context, android.R.color.holo_green_light))
            }
            3 -> {
                holder.ratingIcon.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_symptoms_good))
                holder.ratingLabel.text = "Tolerable"
                holder.ratingLabel.setTextColor(ContextCompat.getColor(context, android.R.color.holo_orange_light))
            }
            4 -> {
                holder.ratingIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_symptoms_fair))
                holder.ratingLabel.text = "Severe"
                holder.ratingLabel.setTextColor(ContextCompat.getColor(context, android.R.color.holo_orange_dark))
            }
            5 -> {
                holder.ratingIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_symptoms_worst))
                holder.ratingLabel.text = "Worst"
                holder.ratingLabel.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_dark))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThirdFragmentViewHolder {
        // Passing false lets the RecyclerView attach the row itself while the parent still
        // supplies the layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.symptom_third_fragment_list_item, parent, false)
        return ThirdFragmentViewHolder(view)
    }
}
