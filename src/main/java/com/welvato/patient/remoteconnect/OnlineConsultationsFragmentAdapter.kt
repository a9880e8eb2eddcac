/*
 * Binds a list of consultation JSON objects to a RecyclerView, where entries flagged "header" show
 * only a label and the rest show a consultation card. Each card formats the date and time, offers
 * report upload for upcoming visits and a prescription link for past visits with a usable
 * visit_pdf, and opens the details screen when tapped. The details intent carries the row's JSON
 * as a string, the doctorUUID given at construction, and an email body built from session data.
 * items must not be null, since counting and binding both dereference it.
 */
package com.welvato.patient.remoteconnect

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welvato.patient.R
import com.welvato.patient.ui.activities.AttachmentActivity
import com.welvato.patient.ui.activities.OnlineConsultationsActivity
import com.welvato.patient.util.UserSessionUtil
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * doctorUUID is the same for every row and goes to both the attachment and details screens.
 */
class OnlineConsultationsFragmentAdapter constructor(val items : ArrayList<JSONObject>?, val context: Context, val doctorUUID: String) : RecyclerView.Adapter<ViewHolder>() {

    override fun getItemCount(): Int {
        return items!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemJson = items!![position]

        // Holders are recycled, so both parts have their visibility set on every bind, and header
        // rows get an empty click listener that replaces any listener left by a consultation row.
        if (itemJson.optBoolean("header")) {
            holder.itemContentView.visibility = View.GONE
            holder.headerView.text = itemJson.optString("header_label")
            holder.headerView.visibility = View.VISIBLE
            holder.rootView.setOnClickListener {}
        } else {
            holder.headerView.visibility = View.GONE
            holder.itemContentView.visibility = View.VISIBLE
            // A missing consultation_type defaults to NORMAL, so anything other than exactly
            // FOLLOW_UP gets the generic label.
            if (itemJson.optString("consultation_type", "NORMAL") == "FOLLOW_UP") {
                holder.consultationType.text = "Follow up at "
            }
            else {
                holder.consultationType.text = "Consultation at "
            }
            // Example: a time of "14:30:00" becomes "2:30 PM" followed by the two-digit day and
            // short month name; if either field is missing or in another pattern, parse throws.
            val dateTime = itemJson.optString("consultation_date") + " " + itemJson.optString("consultation_time")
            val originalFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            val targetFormat = SimpleDateFormat("h:mm a, dd MMM", Locale.US)
            val date : String = targetFormat.format(originalFormat.parse(dateTime))
            holder.consultationDateTimeView.text = date
            holder.doctorNameView.text = "with " + itemJson.optString("doctor_name")
            // Both branches set visibility because holders are reused; only upcoming rows get an
            // upload listener.
            if (itemJson.optBoolean("isUpcoming")) {
                holder.uploadReportsButton.visibility = View.VISIBLE
                holder.uploadReportsDesc.visibility = View.VISIBLE
                holder.uploadReportsButton.setOnClickListener {
                    val intent = Intent(context, AttachmentActivity::class.java)
                    intent.putExtra("DOCTOR_UUID", doctorUUID)
                    context.startActivity(intent)
                }
            } else {
                holder.uploadReportsButton.visibility = View.GONE
                holder.uploadReportsDesc.visibility = View.GONE
            }
            val consultationPdfUrl = itemJson.optString("visit_pdf", "")
            // The link appears only for past visits whose visit_pdf is non-blank and not the text
            // "null", and it opens in whatever app handles ACTION_VIEW for that URI.
            if (!itemJson.optBoolean("isUpcoming")) {
                if (consultationPdfUrl.isNullOrBlank()==false && consultationPdfUrl != "null") {
                    holder.viewPrescriptionButton.visibility = View.VISIBLE
                    holder.viewPrescriptionButton.setOnClickListener {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(consultationPdfUrl)
                        context.startActivity(intent)
                    }
                } else {
                    holder.viewPrescriptionButton.visibility = View.GONE
                }
            } else {
                holder.viewPrescriptionButton.visibility = View.GONE
            }

            // position is captured at bind time, so the tap sends the JSON of the row as it was
            // when bound.
            holder.rootView.setOnClickListener {
                val intent = Intent(context, OnlineConsultationsActivity::class.java)

                Log.d("OnlineConsultationsFrag", items!![position].toString()+"")
                intent.putExtra("data", items!![position].toString())
                intent.putExtra("doctorUUID", doctorUUID)
                val orderId = itemJson.optString("order_id")
                intent.putExtra("email_body", getEmailBody(orderId))
                context.startActivity(intent)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.online_consultations_fragment_list_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Builds labeled lines for consultation ID, patient name, doctor name and patient mobile, then
     * a note and a blank line for the user's own text; the session is read again on each tap, so
     * the values reflect the current session.
     */
    private fun getEmailBody(consultationID: String): String {
        var emailBody = ""

        val patientInfo = UserSessionUtil().getPatientInfo(context)
        val userName = patientInfo.optString("name")
        val userMobile = patientInfo.optString("mobile")

        emailBody = "Consultation ID: " + consultationID +
            "\nPatient Name: " + userName +
            "\nDoctor Name: " + UserSessionUtil().getDoctorName(context) +
            "\nPatient Number: " + userMobile +
            "\n(Please don't edit the above Information)\n\n"

        return emailBody
    }
}
