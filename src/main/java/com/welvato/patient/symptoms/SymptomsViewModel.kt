/*
 * Holds the data for one new symptom entry: five report titles keyed 1 to 5, seven named symptoms,
 * the chosen title key and the entry's Calendar. Both tables are built once in init, so they last
 * as long as the ViewModel does.
 */
package com.welvato.patient.symptoms

import android.arch.lifecycle.ViewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class SymptomsViewModel : ViewModel() {

    val symptomsArrayList = ArrayList<SymptomClass>()
    val titlePickerMap = HashMap<Int, String>()
    /**
     * Starts on key 1 of titlePickerMap, which is "Excellent".
     */
    var selectedTitleIndex = 1
    /**
     * Captures the moment the ViewModel is built, in the device's default time zone.
     */
    var currentCalendar = Calendar.getInstance()

    init {
        prepareReportTitles()
        prepareSymptomsData()
    }

    /**
     * Sets every value to 0, which none of the rating cases in ThirdFragmentListAdapter handle.
     */
    fun resetSymptomValues() {
        for(sc in symptomsArrayList) {
            sc.symptomValue = 0
        }
    }

    fun getDateAsString(): String {
        // Locale.ENGLISH keeps the three-letter month name in English whatever the device language
        // is.
        val dateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
        return dateFormat.format(currentCalendar.time)
    }

    fun getTimeAsString(): String{
        // Uses a 12-hour clock with no leading zero on the hour, so 21:05 formats as "9:05 PM".
        val dateFormat = SimpleDateFormat("h:mm a", Locale.ENGLISH)
        return dateFormat.format(currentCalendar.time)
    }

    private fun prepareReportTitles() {
        titlePickerMap[1] = "Excellent"
        titlePickerMap[2] = "Above Average"
        titlePickerMap[3] = "Good"
        titlePickerMap[4] = "Fair"
        titlePickerMap[5] = "Poor"
    }

    private fun prepareSymptomsData() {
        var sc = SymptomClass()
        sc.symptomName = "Fatigue"
        symptomsArrayList.add(sc)

        sc = SymptomClass()
        sc.symptomName = "Pain"
        symptomsArrayList.add(sc)

        sc = SymptomClass()
        sc.symptomName = "Headache"
        symptomsArrayList.add(sc)

        sc = SymptomClass()
        sc.symptomName = "Swelling"
        symptomsArrayList.add(sc)

        sc = SymptomClass()
        sc.symptomName = "Sores"
        symptomsArrayList.add(sc)

        sc = SymptomClass()
        sc.symptomName = "Numbness"
        symptomsArrayList.add(sc)

        sc = SymptomClass()
        sc.symptomName = "Nausea"
        symptomsArrayList.add(sc)
    }

}
