/*
 * Runs the first page of a symptoms report, where the user picks one of five title options and a
 * date and time, and keeps every choice in the activity-scoped SymptomsViewModel so it survives
 * moving to the next page and back. onCreateView inflates the layout into rootLayout, then
 * onViewCreated gets the shared view model, restores the saved option, wires the listeners and
 * fills the date and time labels. The picker dialogs write into the view model's currentCalendar
 * and then refresh the matching label, so they depend on onViewCreated having run first. onStart
 * clears the subtitle on the host SymptomsMainActivity's toolbar.
 */
package com.welvato.patient.symptoms

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.TimePicker

import com.welvato.patient.R

import java.util.Calendar

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class FirstPageFragment : Fragment() {

    /**
     * Set only in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var rootLayout : View
    /**
     * Scoped to the host activity rather than this fragment, so its state outlives this fragment's
     * view and is shared with any fragment that asks the same activity.
     */
    lateinit var symptomsViewModel: SymptomsViewModel

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        rootLayout = inflater.inflate(R.layout.symptoms_first_page_fragment,
                container, false)

        return rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws if the fragment is not attached to an activity.
        symptomsViewModel = ViewModelProviders.of(activity!!).get(SymptomsViewModel::class.java)

        rootLayout.findViewById<Button>(R.id.continueButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var secondPageFragment = SecondPageFragment()
                // Adding to the back stack lets Back return here, which rebuilds the view and
                // restores the selection from the view model.
                fragmentManager!!.beginTransaction()
                        .replace(R.id.frameLayout, secondPageFragment).addToBackStack(null).commit()
            }
        })

        // Restore the previously selected title option
        when(symptomsViewModel.selectedTitleIndex!!){
            // Indexes 1 to 5 map to option1 to option5, and any other value, such as 0, leaves the
            // group unchecked; the !! above throws if the index is null.
            1 -> rootLayout.findViewById<RadioGroup>(R.id.radioGroup).check(R.id.option1)
            2 -> rootLayout.findViewById<RadioGroup>(R.id.radioGroup).check(R.id.option2)
            3 ->  rootLayout.findViewById<RadioGroup>(R.id.radioGroup).check(R.id.option3)
            4 -> rootLayout.findViewById<RadioGroup>(R.id.radioGroup).check(R.id.option4)
            5 -> rootLayout.findViewById<RadioGroup>(R.id.radioGroup).check(R.id.option5)
        }


        // Registered after the restore above, so the check() calls there do not write the index
        // back through this listener.
        rootLayout.findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {

                    // An unmatched id, such as -1 when the group is cleared, leaves
                    // selectedTitleIndex unchanged.
                    if(checkedId == rootLayout.findViewById<RadioButton>(R.id.option1).id)
                        symptomsViewModel.selectedTitleIndex = 1
                    else if(checkedId == rootLayout.findViewById<RadioButton>(R.id.option2).id)
                        symptomsViewModel.selectedTitleIndex = 2
                    else if(checkedId == rootLayout.findViewById<RadioButton>(R.id.option3).id)
                        symptomsViewModel.selectedTitleIndex = 3
                    else if(checkedId == rootLayout.findViewById<RadioButton>(R.id.option4).id)
                        symptomsViewModel.selectedTitleIndex = 4
                    else if(checkedId == rootLayout.findViewById<RadioButton>(R.id.option5).id)
                        symptomsViewModel.selectedTitleIndex = 5

            }
        })

        // The labels show the view model's calendar at once, so a restored or default value is
        // visible before any picker opens.
        setDateFromCalendar()
        setTimeFromCalendar()
        rootLayout.findViewById<LinearLayout>(R.id.dateWrapper).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onClickDate()
            }
        })

        rootLayout.findViewById<LinearLayout>(R.id.timeWrapper).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onClickTime()
            }
        })

    }

    private fun onClickDate(){
        // The dialog opens on the calendar's current date, with a zero-based month as
        // Calendar.MONTH also uses.
        val datePickerDialog = DatePickerDialog(activity as Context?, R.style.datepicker, object : DatePickerDialog.OnDateSetListener{
            override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {

                // Changes the shared calendar in place and keeps its hour and minute.
                symptomsViewModel.currentCalendar!!.set(Calendar.YEAR, year)
                symptomsViewModel.currentCalendar!!.set(Calendar.MONTH, month)
                symptomsViewModel.currentCalendar!!.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                setDateFromCalendar()
            }
        }, symptomsViewModel.currentCalendar!!.get(Calendar.YEAR),
                symptomsViewModel.currentCalendar!!.get(Calendar.MONTH),
                symptomsViewModel.currentCalendar!!.get(Calendar.DAY_OF_MONTH))

        // Dates in the future cannot be picked
        val datePicker = datePickerDialog.datePicker
        val calendar = Calendar.getInstance()
        // The upper limit is taken when the dialog opens, so no day after today can be chosen.
        datePicker.setMaxDate(calendar.timeInMillis)

        datePickerDialog.show()
    }

    private fun setDateFromCalendar(){

        rootLayout.findViewById<TextView>(R.id.selectedDate).text = symptomsViewModel.getDateAsString()
    }

    private fun onClickTime(){
        // The final false shows a 12-hour clock, starting from the calendar's hour and minute.
        val timePickerDialog =  TimePickerDialog(activity as Context?, R.style.datepicker,
                object : TimePickerDialog.OnTimeSetListener{
                    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
                        // Only hour and minute change, and the chosen date stays as it was.
                        symptomsViewModel.currentCalendar!!.set(Calendar.HOUR_OF_DAY, hourOfDay)
                        symptomsViewModel.currentCalendar!!.set(Calendar.MINUTE, minute)
                        setTimeFromCalendar()
                    }
                }, symptomsViewModel.currentCalendar!!.get(Calendar.HOUR_OF_DAY),
                symptomsViewModel.currentCalendar!!.get(Calendar.MINUTE), false)

        timePickerDialog.show()

    }

    private fun setTimeFromCalendar(){

        rootLayout.findViewById<TextView>(R.id.selectedTime).text = symptomsViewModel.getTimeAsString()
    }

    override fun onStart() {
        super.onStart()

        // Casting to SymptomsMainActivity throws ClassCastException if another activity hosts this
        // fragment; a null transition turns off animated layout changes on the toolbar.
        val toolBar = (activity as SymptomsMainActivity).findViewById<Toolbar>(R.id.toolBar)
        toolBar.setLayoutTransition(null)

        ((activity as SymptomsMainActivity)).getSupportActionBar()!!.subtitle = null
    }

}
