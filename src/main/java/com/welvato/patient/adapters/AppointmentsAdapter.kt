/*
 * Renders a list of appointment JSON objects as rows. Raw date and time strings become day-month,
 * weekday and 12-hour labels, and each row is styled by its confirmation and past flags.
 * onCreateViewHolder inflates a single row layout into a ViewHolder, and onBindViewHolder fills it
 * from items using the private getDoubleDigit, getWeekName and getMonthName helpers. A section
 * header is not a separate row type; it is a TextView inside the row that shows only when the item
 * has a section_header key.
 */
package com.welvato.patient.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.welvato.patient.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject

/**
 * items must be non-null once RecyclerView counts or binds rows, because every access uses !! and
 * throws otherwise.
 */
class AppointmentsAdapter(val items: ArrayList<JSONObject>?,
                          val context: Context) :
        RecyclerView.Adapter<ViewHolder>() {

    override fun getItemCount(): Int {
        return this.items!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items!![position]

        // Both branches set visibility because holders are recycled, so a header left visible by
        // an earlier item would otherwise reappear.
        if (item.has("section_header")) {
            holder.calendarSectionHeader.visibility = View.VISIBLE
            holder.calendarSectionHeader.text = item["section_header"].toString()
        } else {
            holder.calendarSectionHeader.visibility = View.GONE
        }

        var str = item["appnt_date"].toString()
        var calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        // appnt_date must match yyyy-MM-dd; an item on the 7th of month index 2 gives "7 MAR" plus
        // its weekday name.
        calendar.time = sdf.parse(str)
        holder.appointmentDate.text = "${calendar.get(Calendar.DATE)} ${getMonthName(calendar.get(Calendar.MONTH))}"
        holder.appointmentWeek.text = getWeekName(calendar.get(Calendar.DAY_OF_WEEK))

        str = item["appnt_time"].toString()
        calendar = Calendar.getInstance()
        val amPM = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)

        // Only a time of day is parsed here, so appnt_time "14:05:00" gives HOUR 2 and AM_PM 1,
        // shown as "02:05 pm".
        calendar.time = amPM.parse(str)

        val am_pm = if (calendar.get(Calendar.AM_PM) == 0) "am" else "pm"

        // Calendar.HOUR is 0 at noon and midnight; show it as 12
        if (calendar.get(Calendar.HOUR) == 0) {
            holder.appointmentTime.text = "12:${getDoubleDigit(calendar.get(Calendar.MINUTE))} $am_pm"
        } else {
            holder.appointmentTime.text = "${getDoubleDigit(calendar.get(Calendar.HOUR))}:${getDoubleDigit(calendar.get(Calendar.MINUTE))} $am_pm"

        }

        holder.appointmentPurpose.text = item["purpose"].toString()

        // Each branch sets orientation, name size, status text and background, purpose visibility
        // and past wrapper visibility, so a recycled holder never keeps styling from the other
        // state.
        if(item["confirmed"] == "0"){
            holder.doctorNameBlock.orientation = LinearLayout.VERTICAL
            holder.doctorName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            holder.appointmentStatus.text = "Requested"
            holder.appointmentStatus.setBackgroundResource(R.drawable.appointment_requested_rounded_corner)
            holder.appointmentPurpose.visibility = View.GONE
            holder.pastAppointmentWrapper.visibility = View.GONE
        } else {
            holder.doctorNameBlock.orientation = LinearLayout.HORIZONTAL
            holder.doctorName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            // past_appointment must be a JSON boolean; the cast throws for any other value.
            if(item["past_appointment"] as Boolean) {
                holder.pastAppointmentWrapper.visibility = View.VISIBLE
                holder.appointmentStatus.setBackgroundResource(R.drawable.appointment_approved_past_rounded_corner)
            } else {
                holder.pastAppointmentWrapper.visibility = View.GONE
                holder.appointmentStatus.setBackgroundResource(R.drawable.appointment_approved_rounded_corner)
            }
            holder.appointmentStatus.text = "Confirmed"
            holder.appointmentPurpose.visibility = View.VISIBLE
        }
        holder.doctorName.text = item["doctor"].toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.appointments_list_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Pads values below 10 with one leading zero, so 5 becomes "05" and 12 stays "12".
     */
    private fun getDoubleDigit(number: Int) : String {
        return if(number < 10){
            "0$number"
        } else {
            "$number"
        }
    }
    /**
     * Follows Calendar.DAY_OF_WEEK numbering, where 1 is Sunday; 7 and any other value fall
     * through to Saturday.
     */
    private fun getWeekName(weekNumber: Int) : String {
        return when(weekNumber){
            1 -> "Sunday"
            2 -> "Monday"
            3 -> "Tuesday"
            4 -> "Wednesday"
            5 -> "Thursday"
            6 -> "Friday"
            else -> "Saturday"
        }
    }

    /**
     * Calendar.MONTH is zero-based, so 0 is January, and 11 or any value above it maps to "DEC".
     */
    private fun getMonthName(monthNumber: Int) : String {
        return when(monthNumber){
            0 -> "JAN"
            1 -> "FEB"
            2 -> "MAR"
            3 -> "APR"
            4 -> "MAY"
            5 -> "JUN"
            6 -> "JUL"
            7 -> "AUG"
            8 -> "SEP"
            9 -> "OCT"
            10 -> "NOV"
            else -> "DEC"
        }
    }

}
