/*
 * Shows a list of reports in a RecyclerView and opens SymptomsMainActivity from its new-symptom
 * button. Each time the view is created, the fragment refills the shared list with five fixed
 * reports before handing it to a ReportListAdapter. The adapter gets the same list object, so it
 * is filled first and then attached.
 */
package com.welvato.patient.symptoms

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.welvato.patient.R

class SymptomsFragment : Fragment() {

    lateinit var rootLayout : View
    lateinit var adapter: ReportListAdapter
    /**
     * This list outlives the view; the adapter is given this same instance rather than a copy.
     */
    val reportsArrayList = ArrayList<ReportClass>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{

        rootLayout = inflater.inflate(R.layout.symptoms_fragment_layout, container, false)
        return rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs again whenever the view is rebuilt while the fragment instance
        // survives, so without this clear the five reports would be appended again, giving ten
        // rows.
        reportsArrayList.clear()
        prepareReports()
        rootLayout.findViewById<Button>(R.id.newSymptomButton).setOnClickListener {
            // activity!! throws a NullPointerException if the fragment is not attached when the
            // button is tapped.
            activity!!.startActivity(Intent(activity, SymptomsMainActivity::class.java))
        }
        rootLayout.findViewById<RecyclerView>(R.id.reportsListView).layoutManager = LinearLayoutManager(activity)
        adapter = ReportListAdapter(activity!!, reportsArrayList)
        rootLayout.findViewById<RecyclerView>(R.id.reportsListView).adapter = adapter
    }

    /**
     * Appends five reports in a fixed order, and the list shows them in that order.
     */
    private fun prepareReports(){

        val rc1 = ReportClass()
        rc1.reportTitle = "excellent"
        rc1.numberOfSymptoms = 3
        reportsArrayList.add(rc1)

        val rc2 = ReportClass()
        rc2.reportTitle = "above average"
        rc2.numberOfSymptoms = 2
        reportsArrayList.add(rc2)

        val rc3 = ReportClass()
        rc3.reportTitle = "good"
        rc3.numberOfSymptoms = 8
        reportsArrayList.add(rc3)

        val rc4 = ReportClass()
        rc4.reportTitle = "fair"
        rc4.numberOfSymptoms = 5
        reportsArrayList.add(rc4)

        val rc5 = ReportClass()
        rc5.reportTitle = "poor"
        rc5.numberOfSymptoms = 14
        reportsArrayList.add(rc5)
    }
}
