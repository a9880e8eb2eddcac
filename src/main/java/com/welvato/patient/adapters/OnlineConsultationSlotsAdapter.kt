/*
 * Shows consultation time slots grouped under headers and reports taps through the chooseSlot
 * callback. getItemViewType maps each item's type field to 1 for section_header and 2 otherwise,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder either fills the header or
 * styles the slot from the state returned by checkSlotStatus. Status and selection are decided by
 * the caller's callbacks; the adapter only reads the status while binding and forwards taps.
 */
package com.welvato.patient.adapters

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welvato.patient.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class OnlineConsultationSlotsAdapter(val items: ArrayList<JSONObject>?,
                                     val context: Context,
                                     val checkSlotStatus: (JSONObject) -> Int,
                                     val chooseSlot: (JSONObject, Int) -> Unit):
        RecyclerView.Adapter<OnlineConsultationViewHolder>(){

    var TAG: String = "OnlineConsultationSlotsAdapter"

    /**
     * Every item needs a type string, since getString throws a JSONException when it is missing.
     */
    override fun getItemViewType(position: Int): Int {
        return when(items!![position].getString("type")){
            "section_header" -> 1
            else -> 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnlineConsultationViewHolder {

        val view = if(viewType == 1)
            LayoutInflater.from(parent.context).inflate(R.layout.online_consultation_slot_header, parent, false)
        else
            LayoutInflater.from(parent.context).inflate(R.layout.online_consultation_slot_item, parent, false)

        return OnlineConsultationViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items!!.size
    }

    override fun onBindViewHolder(holder: OnlineConsultationViewHolder, position: Int) {

        val slot = items!![position]

        if (slot.getString("type") == "section_header") {
            // The first header hides its delimiter so no separator line sits above the top of the
            // list.
            if (position == 0)
                holder.onlineConsultationSlotDelimiter.visibility = View.GONE
            else
                holder.onlineConsultationSlotDelimiter.visibility = View.VISIBLE

            holder.onlineConsultationSlotHeader.text = slot.getString("id")
        } else {

            // start_time is read as a 24-hour time and shown in 12-hour form, so "14:30:00"
            // becomes "02:30 PM".
            val date: Date = SimpleDateFormat("HH:mm:ss", Locale.US).parse(slot.getString("start_time"))
            val dateFormat = SimpleDateFormat("hh:mm aa", Locale.US)

            holder.onlineConsultationSlotTime.text = dateFormat.format(date)

            // 0 = free, 1 = chosen, 2 = unavailable
            val status = checkSlotStatus(slot)
            if (status == 2) {
                holder.onlineConsultationSlotBG.setBackgroundColor(Color.parseColor("#ECEAEA"))
                holder.onlineConsultationSlotTime.setTextColor(Color.parseColor("#8A9197"))
            } else if (status == 1) {
                holder.onlineConsultationSlotBG.setBackgroundColor(Color.parseColor("#219653"))
                holder.onlineConsultationSlotTime.setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                holder.onlineConsultationSlotBG.setBackgroundColor(Color.parseColor("#FDFDFD"))
                holder.onlineConsultationSlotTime.setTextColor(Color.parseColor("#027443"))
            }

            // The listener closes over status as read during this bind, so taps keep following
            // that value until the row is bound again.
            holder.itemView.setOnClickListener {

                if (status == 1) {
                    holder.onlineConsultationSlotBG.setBackgroundColor(Color.parseColor("#FDFDFD"))
                    // Tapping the chosen slot sends an empty JSONObject with the position, while a
                    // free slot sends itself; unavailable slots ignore taps.
                    chooseSlot(JSONObject(), position)
                } else if (status == 0) {
                    holder.onlineConsultationSlotBG.setBackgroundColor(Color.parseColor("#219653"))
                    chooseSlot(slot, position)
                }
            }
        }
    }
}
