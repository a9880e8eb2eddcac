/*
 * Shows each symptom from the shared SymptomsViewModel list as a row with a label and five rating
 * cells, and lets the user set a rating from 1 to 5 by tapping a cell. onCreateViewHolder inflates
 * the row. onBindViewHolder then sets a tap listener on each of the five wrappers. Each listener
 * writes the new value straight into the SymptomClass object held in the list and calls
 * applyRatingsToSymptoms to repaint the row. The rating is stored only in those shared list
 * objects, so anything reading the same view model sees it without any notification. Repainting
 * fills cells 1 to n in one colour chosen by n and leaves the rest in the #dfdfdf colour.
 */
package com.welvato.patient.symptoms

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welvato.patient.R

/**
 * The context is used to inflate rows and to resolve colours; the view model owns the list that
 * every row reads and writes.
 */
class SecondFragmentListAdapter(
        val context: Context,
        val symptomsViewModel: SymptomsViewModel): RecyclerView.Adapter<SecondFragmentViewHolder>() {
    /**
     * The count is read from the view model's list on each call, so whoever changes that list must
     * call notifyDataSetChanged, as the reset button does.
     */
    override fun getItemCount(): Int {
        return this.symptomsViewModel.symptomsArrayList.count();
    }

    override fun onBindViewHolder(holder: SecondFragmentViewHolder, position: Int) {
        // The listeners below capture this object. Each bind replaces the listeners of a recycled
        // holder, because a view keeps only one click listener, so a tap always updates the
        // symptom now shown.
        val symptomObject = symptomsViewModel.symptomsArrayList[position];


        holder.symptomLabel.text = symptomObject.symptomName;
        holder.symptomValue1Wrapper.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Tapping the lowest rating again clears it
                symptomObject.symptomValue = if (symptomObject.symptomValue == 1) 0 else 1
                applyRatingsToSymptoms(symptomObject, holder);
            }
        });

        // Cells 2 to 5 set a fixed value, so tapping the same cell twice keeps the rating. Only
        // cell 1 toggles back to 0.
        holder.symptomValue2Wrapper.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                symptomObject.symptomValue = 2
                applyRatingsToSymptoms(symptomObject, holder);
            }
        });

        holder.symptomValue3Wrapper.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                symptomObject.symptomValue = 3
                applyRatingsToSymptoms(symptomObject, holder);
            }
        });

        holder.symptomValue4Wrapper.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                symptomObject.symptomValue = 4
                applyRatingsToSymptoms(symptomObject, holder);
            }
        });

        holder.symptomValue5Wrapper.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                symptomObject.symptomValue = 5
                applyRatingsToSymptoms(symptomObject, holder);
            }
        });

        // Painting on every bind stops a recycled row from keeping the previous symptom's colours.
        applyRatingsToSymptoms(symptomObject, holder);
    }

    /**
     * Every branch sets all five cells, so no colour survives from an earlier rating. For example,
     * a value of 3 paints cells 1 to 3 holo_orange_light and cells 4 and 5 #dfdfdf, while 5 paints
     * all five holo_red_dark.
     */
    private fun applyRatingsToSymptoms(symptomObject: SymptomClass, holder: SecondFragmentViewHolder): Unit {
        when (symptomObject.symptomValue) {
            1 -> {
                holder.symptomValue1.setBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_green_dark))
                holder.symptomValue2.setBackgroundColor(Color.parseColor("#dfdfdf"))
                holder.symptomValue3.setBackgroundColor(Color.parseColor("#dfdfdf"))
                holder.symptomValue4.setBackgroundColor(Color.parseColor("#dfdfdf"))
                holder.symptomValue5.setBackgroundColor(Color.parseColor("#dfdfdf"))
            }
            2 -> {
                holder.symptomValue1.setBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_green_light))
                holder.symptomValue2.setBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_green_light))
                holder.symptomValue3.setBackgroundColor(Color.parseColor("#dfdfdf"))
                holder.symptomValue4.setBackgroundColor(Color.parseColor("#dfdfdf"))
                holder.symptomValue5.setBackgroundColor(Color.parseColor("#dfdfdf"))
            }
            3 -> {
                holder.symptomValue1.setBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_orange_light))
                holder.symptomValue2.setBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_orange_light))
                holder.symptomValue3.setBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_orange_light))
                holder.symptomValue4.setBackgroundColor(Color.parseColor("#dfdfdf"))
                holder.symptomValue5.setBackgroundColor(Color.parseColor("#dfdfdf"))
            }
            4 -> {
                holder.symptomValue1.setBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_orange_dark))
                holder.symptomValue2.setBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_orange_dark))
                holder.symptomValue3.setBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_orange_dark))
                holder.symptomValue4.setBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_orange_dark))
                holder.symptomValue5.setBackgroundColor(Color.parseColor("#dfdfdf"))
            }
            5 -> {
                holder.symptomValue1.setBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_red_dark))
                holder.symptomValue2.setBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_red_dark))
                holder.symptomValue3.setBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_red_dark))
                holder.symptomValue4.setBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_red_dark))
                holder.symptomValue5.setBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_red_dark))
            }
            else -> {
                holder.symptomValue1.setBackgroundColor(Color.parseColor("#dfdfdf"))
                holder.symptomValue2.setBackgroundColor(Color.parseColor("#dfdfdf"))
                holder.symptomValue3.setBackgroundColor(Color.parseColor("#dfdfdf"))
                holder.symptomValue4.setBackgroundColor(Color.parseColor("#dfdfdf"))
                holder.symptomValue5.setBackgroundColor(Color.parseColor("#dfdfdf"))
            }
        }
        return;
    }

    /**
     * attachToRoot is false because the RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecondFragmentViewHolder {
        val rootView = LayoutInflater.from(context)
                .inflate(R.layout.symptom_second_fragment_list_item, parent, false);
        return SecondFragmentViewHolder(rootView);
    }
}
