/*
 * Runs the second step of a symptom report: it lists the symptoms with their rating controls,
 * offers a reset, and moves on to ThirdPageFragment. The SymptomsViewModel is scoped to the
 * activity, so this page and its adapter share one list with the activity's other fragments, and
 * ratings outlive this fragment. onCreateView must store rootLayout before onViewCreated reads it.
 * Continuing is refused until at least one symptom has a rating above 0. The toolbar subtitle
 * shows the date and time strings taken from the view model.
 */
package com.welvato.patient.symptoms

import android.animation.LayoutTransition
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.welvato.patient.R

class SecondPageFragment: Fragment(){

    /**
     * Set in onCreateView and read by onViewCreated and the click listeners; reading it earlier
     * throws, because it is lateinit.
     */
    lateinit var rootLayout: View;
    lateinit var adapter: SecondFragmentListAdapter

    override public fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootLayout = inflater.inflate(R.layout.symptoms_second_page_fragment, container, false);
        return rootLayout;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fragmentActivity = activity!!

        // Scoped to the activity rather than the fragment, so the same list reaches every page of
        // the flow.
        val viewModel = ViewModelProviders.of(fragmentActivity).get(SymptomsViewModel::class.java);

        val listView = rootLayout.findViewById<RecyclerView>(R.id.symptomsListView)
        val context = context!!

        val layoutManager = LinearLayoutManager(fragmentActivity)
        listView.layoutManager = layoutManager

        adapter = SecondFragmentListAdapter(
                context,
                viewModel)
        val listItemsView = rootLayout.findViewById<RecyclerView>(R.id.symptomsListView)
        listItemsView.adapter = adapter;

        val resetButton = rootLayout.findViewById<Button>(R.id.resetButton)
        resetButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The adapter does not observe the list, so after the values are cleared the rows
                // are redrawn explicitly.
                viewModel.resetSymptomValues()
                adapter.notifyDataSetChanged()
            }
        })

        val reviewSaveButton = rootLayout.findViewById<Button>(R.id.saveReviewButton)
        reviewSaveButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                // For example, ratings 0, 0, 2 find a value at the third item and stop. All zeros,
                // or an empty list, show the snackbar instead of navigating.
                var isValueFound = false
                for (item in viewModel.symptomsArrayList) {
                    if (item.symptomValue > 0) {
                        isValueFound = true
                        break
                    }
                }
                if (!isValueFound) {
                    Snackbar.make(rootLayout, "Please mark at least 1 symptom", Snackbar.LENGTH_LONG).show()
                    return
                }
                val fragment = ThirdPageFragment()

                val fragmentManager = fragmentManager!!
                val transaction = fragmentManager.beginTransaction()
                transaction.replace(R.id.frameLayout, fragment)
                // Pressing back returns to this page, and its ratings are still in the shared view
                // model.
                transaction.addToBackStack(null);
                transaction.commit()
            }
        })

        (activity as SymptomsMainActivity).findViewById<Toolbar>(R.id.toolBar).setLayoutTransition(
                LayoutTransition()
        );

        (activity as SymptomsMainActivity).supportActionBar!!.setSubtitle(viewModel.getDateAsString()+"   "+viewModel.getTimeAsString())
    }
}
