/*
 * Shows the final symptoms page: a title whose text, icon and color follow the view model's
 * selected title index, and a list of only the symptoms with a positive value. onCreateView
 * inflates the layout and keeps it in rootLayout, and onViewCreated then fills that view from the
 * activity-scoped SymptomsViewModel, so onCreateView must run first.
 */
package com.welvato.patient.symptoms

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.welvato.patient.R

class ThirdPageFragment : Fragment() {

    lateinit var rootLayout: View

    /**
     * The adapter is given this same list object, so the rows it shows are whatever onViewCreated
     * adds here.
     */
    val symptomsList = ArrayList<SymptomClass>()
    lateinit var adapter:ThirdFragmentListAdapter
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootLayout = inflater.inflate(R.layout.symptoms_third_page_fragment, container, false)
        return rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping the view model to the activity makes every fragment of that activity that asks
        // for it share one SymptomsViewModel instance. activity!! throws if the fragment is not
        // attached.
        var viewModel = ViewModelProviders.of(activity!!).get(SymptomsViewModel::class.java)

        // The title text is the titlePickerMap entry stored under selectedTitleIndex. For example,
        // index 3 shows the entry stored under key 3.
        rootLayout.findViewById<TextView>(R.id.title).setText(viewModel.titlePickerMap[viewModel.selectedTitleIndex])

        // Indexes 1 to 5 each pick their own icon and a color that runs from holo_green_dark at 1
        // to holo_red_dark at 5. Any other index leaves the icon and title color as the layout
        // defines them.
        when(viewModel.selectedTitleIndex){
            1 -> {
                rootLayout.findViewById<ImageView>(R.id.titleIcon).setImageDrawable(ContextCompat.getDrawable(this.context!!, R.drawable.ic_symptoms_excellent))
                rootLayout.findViewById<TextView>(R.id.title).setTextColor(ContextCompat.getColor(activity!!, android.R.color.holo_green_dark))
            }

            2 -> {
                rootLayout.findViewById<ImageView>(R.id.titleIcon).setImageDrawable(ContextCompat.getDrawable(this.context!!, R.drawable.ic_symptoms_above_average))
                rootLayout.findViewById<TextView>(R.id.title).setTextColor(ContextCompat.getColor(activity!!, android.R.color.holo_green_light))
            }

            3 -> {
                rootLayout.findViewById<ImageView>(R.id.titleIcon).setImageDrawable(ContextCompat.getDrawable(this.context!!, R.drawable.ic_symptoms_good))
                rootLayout.findViewById<TextView>(R.id.title).setTextColor(ContextCompat.getColor(activity!!, android.R.color.holo_orange_light))
            }

            4 -> {
                rootLayout.findViewById<ImageView>(R.id.titleIcon).setImageDrawable(ContextCompat.getDrawable(this.context!!, R.drawable.ic_symptoms_fair))
                rootLayout.findViewById<TextView>(R.id.title).setTextColor(ContextCompat.getColor(activity!!, android.R.color.holo_orange_dark))
            }

            5 -> {
                rootLayout.findViewById<ImageView>(R.id.titleIcon).setImageDrawable(ContextCompat.getDrawable(this.context!!, R.drawable.ic_symptoms_worst))
                rootLayout.findViewById<TextView>(R.id.title).setTextColor(ContextCompat.getColor(activity!!, android.R.color.holo_red_dark))
            }
        }

        // Keeps only the symptoms whose symptomValue is above zero, in their original order. A
        // value of 0 or below leaves the symptom out of the list.
        for(sc in viewModel.symptomsArrayList){
            if(sc.symptomValue > 0){
                symptomsList.add(sc)
            }
        }

        // The RecyclerView lays out no rows without a layout manager. LinearLayoutManager stacks
        // rows vertically by default.
        rootLayout.findViewById<RecyclerView>(R.id.symptomsListView).layoutManager = LinearLayoutManager(activity)
        adapter = ThirdFragmentListAdapter(this.context!!, symptomsList)
        rootLayout.findViewById<RecyclerView>(R.id.symptomsListView).adapter = adapter
    }
}
