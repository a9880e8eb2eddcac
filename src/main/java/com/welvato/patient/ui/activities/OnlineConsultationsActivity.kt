/*
 * Runs the screen that books a new online consultation or shows an existing one, switching among
 * three panels by pageMode and bookingMode. In new mode the user picks a date and fetchSlots loads
 * grouped slots into the list shared with the slot adapter. chooseSlot records a choice, and
 * initiatePayment asks the server to create the booking; paid bookings then open Razorpay
 * Checkout, whose callbacks reach updatePayment. In view mode the screen shows a consultation from
 * the intent's data extra and, for upcoming ones, checks for a live video call on each resume and
 * on broadcasts. selectedDate, selectedSlot and selectedSlotFees are shared state that every
 * request builder reads, so they must be set before those calls.
 */
package com.welvato.patient.ui.activities

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.welvato.patient.R
import com.welvato.patient.WelvaToApplication
import com.welvato.patient.adapters.OnlineConsultationSlotsAdapter
import com.welvato.patient.receivers.TwilioVideoServiceReceiver
import com.welvato.patient.util.UserSessionUtil
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_online_consultations.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements PaymentResultWithDataListener so Razorpay Checkout reports its result back to
 * onPaymentSuccess and onPaymentError on this activity.
 */
class OnlineConsultationsActivity : AppCompatActivity(), PaymentResultWithDataListener {

    var TAG: String = "OnlineConsultationsActivity"

    /**
     * "view" shows a stored consultation from the data extra; "new" runs the booking flow.
     */
    var pageMode: String = "new"
    /**
     * Within new mode, "slots" shows the slot list and "details" shows the confirmation and
     * payment panel; renderPage branches on this pair together with pageMode.
     */
    var bookingMode: String = "slots"
    var pageData: JSONObject = JSONObject()
    /**
     * Held as "dd MMM yyyy"; fetchSlots, checkSlotStatus, initiatePayment and openDatePicker all
     * parse it with that pattern, so text in any other form throws when parsed.
     */
    var selectedDate : String = ""
    /**
     * An empty object means no slot is chosen; chooseSlot, the rebook button, back navigation and
     * date changes write it.
     */
    var selectedSlot : JSONObject = JSONObject()
    /**
     * Adapter position of the highlighted slot, -1 before any choice; chooseSlot uses the previous
     * value to redraw the old row.
     */
    var selectedSlotIndex : Int = -1
    /**
     * Consultation fee plus any service charge, computed in renderPage; sent as fees to both the
     * booking and payment endpoints and converted to the smallest currency unit for Checkout.
     */
    var selectedSlotFees : Double = 0.toDouble()
    /**
     * The same list instance is handed to the adapter and mixes section header rows with slot
     * rows; fetchSlots clears and refills it in place, and renderSlots then notifies the adapter.
     */
    var consultationSlots : ArrayList<JSONObject>? = ArrayList()
    /**
     * Set once the server confirms a booking; onBackPressed then closes with RESULT_OK instead of
     * stepping back.
     */
    var paymentComplete : Boolean = false
    /**
     * Value taken from the booking response's razor_pay_string; passed as the Checkout order_id
     * and sent again in updatePayment.
     */
    var orderId : String = ""
    var doctorUUID : String = ""
    /**
     * Request code for the video screen; onActivityResult reacts only when that screen returns
     * TwilioVideoResult as its result code.
     */
    var TwilioVideoRequest : Int = 102
    var TwilioVideoResult : Int = 103
    var patientName : String = ""

    /**
     * Compared against the adapter's getItemViewType in the span lookup: header rows fill the
     * whole 4-column row, slot rows take one cell.
     */
    private val TYPE_HEADER = 1
    private val TYPE_SLOT = 2

    // Consultation Date Picker related Variables
    var consultationDay: Int = 0
    /**
     * Passed to the DatePickerDialog constructor, but openDatePicker then moves the picker to
     * selectedDate, so these starting values are overridden.
     */
    var consultationMonth: Int = 0
    var consultationYear: Int = 0

    var mLayoutManager: GridLayoutManager? = null
    var slotAdapter: OnlineConsultationSlotsAdapter? = null

    /**
     * Read from the response's available flag, defaulting to true; when false, renderSlots shows
     * the fully booked message even if rows were returned.
     */
    var slotsAvailable : Boolean = true
    /**
     * Text from the email_body extra, placed in the body of the support email.
     */
    var emailBody : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_consultations)


        setSupportActionBar(toolbar)
        setTitle("Book Slot")
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })


        // get data from intent
        var intent: Intent = intent

        // A data extra of exactly "{}" counts as no consultation, so the screen opens in booking
        // mode.
        if(intent.hasExtra("data") && intent.getStringExtra("data") != "{}"){ // if data contains consultations
            setTitle("Consultation Details")
            pageMode = "view"
            pageData = JSONObject(intent.getStringExtra("data"))
        } else {
            pageMode = "new"
        }

        emailBody = intent.getStringExtra("email_body")

        patientName = UserSessionUtil().getPatientInfo(this).optString("name")

        doctorUUID = intent.getStringExtra("doctorUUID")
        //Initiate RecyclerView
        mLayoutManager = GridLayoutManager(this@OnlineConsultationsActivity,4)
        // The lookup reads slotAdapter only when called during layout, which happens after the
        // adapter is assigned below, so setting the layout manager first does not reach a null
        // adapter.
        mLayoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
            override fun getSpanSize(position: Int): Int {
                return when(slotAdapter!!.getItemViewType(position)){
                    TYPE_HEADER -> 4
                    TYPE_SLOT -> 1
                    else->1
                }
            }
        }
        ssSlotRecycler.setLayoutManager(mLayoutManager)


        slotAdapter = OnlineConsultationSlotsAdapter(consultationSlots, this@OnlineConsultationsActivity, this::checkSlotStatus, this::chooseSlot)
        ssSlotRecycler.adapter = slotAdapter
        ssSlotRecycler.isNestedScrollingEnabled = false
        // Preloads Checkout resources ahead of the payment step.
        Checkout.preload(applicationContext)

        // A passed selected_date must already be in "dd MMM yyyy" form; without the extra, today's
        // date is formatted in that form.
        if(intent.hasExtra("selected_date")){
            selectedDate = intent.getStringExtra("selected_date")
        } else {
            var todayDate: Date = Date()
            val dateToday: SimpleDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.US)

            selectedDate = dateToday.format(todayDate)
        }

        ssConsultationDate.setText(selectedDate)

        // Runs after selectedDate is set, because the slot branch of renderPage fetches slots for
        // that date.
        renderPage()

        // set click listeners
        ssConsultationChangeDate.setOnClickListener {
            openDatePicker()
        }

        scPaymentBtn.setOnClickListener {
            initiatePayment()
        }

        // Clearing the slot and switching back to slots mode makes renderPage fetch the list again
        // for selectedDate.
        scRebookBtn.setOnClickListener {
            bookingMode = "slots"
            selectedSlot = JSONObject()

            renderPage()
        }

        sdUploadReports.setOnClickListener {
            val intent: Intent = Intent(this@OnlineConsultationsActivity, AttachmentActivity::class.java)
            intent.putExtra("DOCTOR_UUID", doctorUUID)
            startActivity(intent)
        }

        sdDownloadPrescription.setOnClickListener {
            // Only reachable once renderPage has made this button visible, which requires a
            // non-blank visit_pdf.
            var url: String = pageData.getString("visit_pdf")
            val i: Intent = Intent(Intent.ACTION_VIEW)
            i.setData(Uri.parse(url))
            startActivity(i)

        }

        sdJoinCall.setOnClickListener {
            // start twilio video
            val intent: Intent = Intent(this@OnlineConsultationsActivity, TwilioVideo::class.java)
            // Started for a result so onActivityResult can hide the join button and clear the
            // stored call flag when the call screen ends with TwilioVideoResult.
            startActivityForResult(intent, TwilioVideoRequest)
        }

        // Switching to details makes renderPage compute the fees and fill the confirmation panel
        // from selectedSlot.
        ssSlotSelectBtn.setOnClickListener {
            bookingMode = "details"

            renderPage()
        }

        var string = "By booking this appointment, I consent to avail consultation via telemedicine and agree to T&C"
        var string_with_hyperlink : Spannable = SpannableString(string)
        val blue = ForegroundColorSpan(Color.parseColor("#43a1ff"))
        // Colours only the last three characters, the trailing T&C, while a tap anywhere on the
        // text view opens the terms page.
        string_with_hyperlink.setSpan(blue,string.length-3,string.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        scTnC.setText(string_with_hyperlink, TextView.BufferType.SPANNABLE)
        scTnC.setOnClickListener {
            val i: Intent = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse("https://clinic.example/online-consultation-tnc.html")
            startActivity(i)
        }
    }

    /**
     * Hides all three panels and the slot select button, then shows exactly one panel: view mode,
     * new mode in details, or slot selection for every other combination.
     */
    private fun renderPage(){

        slotSelection.visibility = View.GONE
        slotConfirmation.visibility = View.GONE
        consultationDetails.visibility = View.GONE

        ssSlotSelectBtn.visibility = View.GONE
        if(pageMode == "view"){

            consultationDetails.visibility = View.VISIBLE

            sdDownloadReceipt.visibility = View.GONE
            sdDownloadPrescription.visibility = View.GONE
            sdUploadReports.visibility = View.GONE
            sdJoinCall.visibility = View.GONE
            btnsUpcoming.visibility = View.GONE

            setTitle("Consultation Details")

            // consultation_type defaults to NORMAL when absent; only FOLLOW_UP changes the label.
            if(pageData.optString("consultation_type", "NORMAL") == "FOLLOW_UP") {
                sdConsultationPurpose.setText("Follow up")
            } else {
                sdConsultationPurpose.setText("Consultation")
            }

            // Upcoming consultations get the countdown and the upcoming buttons; the join button
            // itself stays hidden until checkCallStatus shows it.
            if(pageData.has("isUpcoming") && pageData.getBoolean("isUpcoming")){

                sdUploadReports.visibility = View.VISIBLE
                sdDateLeftSection.visibility = View.VISIBLE
                btnsUpcoming.visibility = View.VISIBLE

            } else {

                sdDateLeftSection.visibility = View.GONE

                Log.d(TAG, pageData.toString())
                if(pageData.has("visit_pdf")){
                    if(pageData.getString("visit_pdf").trim() != ""){
                        sdDownloadPrescription.visibility = View.VISIBLE
                    }
                }

            }

            patientNameView2.setText(patientName)

            // consultation_fee is required and parsed from its string form, so a missing key or
            // non-numeric text throws here. The service charge is added only when present, e.g.
            // 500 plus 50 gives 550.0.
            selectedSlotFees = pageData.getString("consultation_fee").toDouble()
            if(pageData.has("service_charge")){
                selectedSlotFees += pageData.getString("service_charge").toDouble()
            }

            // Whole amounts drop the decimal: 550.0 % 1 is 0.0 so the text is 550/-, while 499.5
            // shows as 499.5/-.
            sdConsultationFees.setText("${
            if(selectedSlotFees % 1 == 0.0){
                selectedSlotFees.toInt().toString()
            } else {
                selectedSlotFees.toString()
            }
            }/-")

            // Follow-up consultations show Free in place of the fee text set above.
            if(pageData.optString("consultation_type", "NORMAL") == "FOLLOW_UP") {
                sdConsultationFees.setText("Free")
            } else {
                sdConsultationFees.setText("${
                if(selectedSlotFees % 1 == 0.0){
                    selectedSlotFees.toInt().toString()
                } else {
                    selectedSlotFees.toString()
                }
                }/-")
            }

            var sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd H:mm:ss", Locale.US)
            // consultation_date and consultation_time are joined with a space and must match
            // "yyyy-MM-dd H:mm:ss", or parse throws.
            var date: Date = sdf.parse(pageData.getString("consultation_date").toString() + " " + pageData.getString("consultation_time").toString())


            var dateString : SimpleDateFormat = SimpleDateFormat("EEE, dd MMM yyyy, hh:mm aa", Locale.US)

            sdConsultationDate.setText(dateString.format(date))

            sdConsultationID.setText(pageData.getString("order_id").toString())

            sdDoctorName.setText(pageData.getString("doctor_name").toString())

            // Milliseconds until the consultation starts; negative once its time has passed.
            var difference = date.time - Calendar.getInstance().timeInMillis

            var daysLeft = TimeUnit.MILLISECONDS.toDays(difference)

            var hoursLeft = TimeUnit.MILLISECONDS.toHours(difference)

            var minsLeft = TimeUnit.MILLISECONDS.toMinutes(difference)

            // Each unit truncates, so the largest non-zero unit wins: 26 hours left gives daysLeft
            // 1 and "1 days", 5 hours 10 minutes gives "5 hours", 45 minutes gives "45 mins", and
            // zero or negative time hides the countdown.
            if(daysLeft > 0) {
                sdDateLeft.setText("${daysLeft} ${"days"}")
            } else if(daysLeft.toInt() == 0 && hoursLeft > 0) {
                sdDateLeft.setText(hoursLeft.toString() + " hours")
            } else if(daysLeft.toInt() == 0 && hoursLeft.toInt() == 0 && minsLeft > 0) {
                sdDateLeft.setText(minsLeft.toString() + " mins")
            } else {
                sdDateLeftSection.visibility = View.GONE
            }

        } else if(pageMode == "new" && bookingMode == "details"){
            patientNameView.setText(patientName)
            slotConfirmation.visibility = View.VISIBLE
            scPaymentBtnText.visibility = View.VISIBLE
            scPaymentBtnProgress.visibility = View.GONE

            setTitle("Booking Details")

            // fees is required on the chosen slot; service_charge is added when present, and the
            // sum is what initiatePayment sends.
            selectedSlotFees = selectedSlot.getString("fees").toDouble()

            if(selectedSlot.has("service_charge")){
                selectedSlotFees += selectedSlot.getString("service_charge").toDouble()
            }

            scDoctorName.setText(UserSessionUtil().getDoctorName(this@OnlineConsultationsActivity))

            // Follow-up slots show Free and a booking label on the button, and initiatePayment
            // books them without opening Checkout.
            if( selectedSlot.optString("consultation_type", "NORMAL") == "FOLLOW_UP" ){
                scConsultationFees.setText("Free")
                scStatusConsultationFees.setText("Free")
                scConsultationPurpose.setText( "Follow up" )
                scPaymentBtnText.setText( "BOOK SLOT" )
            } else {
                scConsultationFees.setText("${
                if(selectedSlotFees % 1 == 0.0){
                    selectedSlotFees.toInt().toString()
                } else {
                    selectedSlotFees.toString()
                }
                }/-")
                scStatusConsultationFees.setText("${
                if(selectedSlotFees % 1 == 0.0){
                    selectedSlotFees.toInt().toString()
                } else {
                    selectedSlotFees.toString()
                }
                }/-")
                scConsultationPurpose.setText( "Consultation" )
                scPaymentBtnText.setText( "PAY SECURELY" )
            }

            var sdf: SimpleDateFormat = SimpleDateFormat("dd MMM yyyy H:mm:ss", Locale.US)
            // start_time must be in H:mm:ss so that selectedDate plus it matches the pattern, e.g.
            // "9:30:00" is shown as 09:30 AM.
            var date: Date = sdf.parse(selectedDate + " " + selectedSlot.getString("start_time").toString())

            var dateString : SimpleDateFormat = SimpleDateFormat("EEE, dd MMM yyyy", Locale.US)
            var timeString : SimpleDateFormat = SimpleDateFormat("hh:mm aa", Locale.US)

            scConsultationDate.setText(dateString.format(date))
            scConsultationTime.setText(timeString.format(date))

        } else { // slot selection mode
            slotSelection.visibility = View.VISIBLE
            // Restores the payment section and hides the status panel, so a failure status from an
            // earlier attempt is not shown on return to slot selection.
            scPaymentSection.visibility = View.VISIBLE
            scPaymentStatus.visibility = View.GONE

            setTitle("Book Slot")

            ssDoctorName.setText(UserSessionUtil().getDoctorName(this@OnlineConsultationsActivity))

            // Only slots mode fetches; the date picker calls fetchSlots directly when the date
            // changes.
            if(bookingMode == "slots"){
                fetchSlots()
            }
        }
    }

    /**
     * Posts the token, the selected date and the doctor role id, then turns the grouped response
     * into flat list rows for the adapter.
     */
    private fun fetchSlots(){
        // fetch slots data and update adapter
        ssSlotProgress.visibility = View.VISIBLE
        ssSlotRecycler.visibility = View.GONE
        ssSlotsEmpty.visibility = View.GONE

        // Cleared before the request so a new date never shows rows from the previous one; the
        // list stays empty while loading.
        consultationSlots!!.clear()

        val params = JSONObject()

        try {
            params.put("token", UserSessionUtil().getAppToken(this@OnlineConsultationsActivity))
            // Converts the display date from "dd MMM yyyy" to the "yyyy-MM-dd" form the server
            // receives.
            params.put("date", SimpleDateFormat("yyyy-MM-dd", Locale.US).format(SimpleDateFormat("dd MMM yyyy", Locale.US).parse(selectedDate) ))
            params.put("doctor_role_id", UserSessionUtil().getDoctorRoleId(this@OnlineConsultationsActivity))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val requestUrl: String = "https://api.clinic.example/api/patient/getRemoteConsultationSlots.php"

        val request: StringRequest = object : StringRequest(Request.Method.POST, requestUrl, Response.Listener<String> { response ->

            try {

                var api_error : String

                var slotsResponse: JSONObject = JSONObject(response)
                api_error = slotsResponse.getString("api_error")

                // An empty api_error string means success; any other text is shown in a toast and
                // passed to renderSlots as the empty-state message.
                if(api_error == ""){ // request has no errors

                    slotsAvailable = slotsResponse.optBoolean("available", true)

                    // An empty slots value arrives as the JSON array "[]"; otherwise it is
                    // expected as an object whose keys name the groups, and any other shape makes
                    // the cast below throw into the catch.
                    if(slotsResponse.get("slots").toString() != "[]"){ // slots available

                        var slotsGroup : JSONObject = slotsResponse.get("slots") as JSONObject

                        // Each group adds one header row carrying the group key as id, then its
                        // slots tagged section_value, keeping the order in which the keys and
                        // entries are iterated.
                        slotsGroup.keys().forEach {
                            var slots : JSONArray = slotsGroup.getJSONArray(it)
                            var sectionHeader : JSONObject = JSONObject()
                            sectionHeader.put("type", "section_header")
                            sectionHeader.put("id", it)

                            consultationSlots?.add(sectionHeader)

                            for (i in 0 until slots.length()){
                                var slot : JSONObject = slots.getJSONObject(i)
                                slot.put("type", "section_value")

                                consultationSlots?.add(slot)
                            }
                        }
                    }
                } else { // request has errors
                    Toast.makeText(this@OnlineConsultationsActivity, api_error.toString(), Toast.LENGTH_LONG).show()
                }

                // Runs on both success and api_error so the spinner is replaced by either the list
                // or the empty-state text.
                renderSlots(api_error)

            } catch ( e : Exception ) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { error ->
            error.toString()
            // A network failure only shows a toast; the list views are left as they were.
            Toast.makeText(this@OnlineConsultationsActivity, "Request failed. Please try again.", Toast.LENGTH_LONG).show()
        }) {
            // send the params as the request body
            override fun getBody(): ByteArray {
                return params.toString().toByteArray()
            }
        }

        // 20-second timeout with up to 5 retries, and the timeout does not grow between attempts.
        request.setRetryPolicy(DefaultRetryPolicy(20000, 5, 1.0f));
        val requestQueue: RequestQueue = WelvaToApplication.getInstance().requestQueue
        requestQueue.add(request)
    }

    /**
     * Shows the list only when rows exist and the day is available; otherwise shows the
     * empty-state text, where a non-empty errorMessage overrides both default messages.
     */
    private fun renderSlots(errorMessage: String = ""){
        if(consultationSlots!!.size > 0 && slotsAvailable){
            slotAdapter!!.notifyDataSetChanged()

            ssSlotProgress.visibility = View.GONE
            ssSlotRecycler.visibility = View.VISIBLE
            ssSlotsEmpty.visibility = View.GONE
        } else {

            // With no error, an empty list reads as no slots, while available false reads as fully
            // booked.
            if( slotsAvailable ){

                ssSlotsEmptyText.setText("No Slots Available")

            } else {

                ssSlotsEmptyText.setText("All slots have been booked for the day")

            }

            if(errorMessage != ""){
                ssSlotsEmptyText.setText("$errorMessage")
            }

            ssSlotProgress.visibility = View.GONE
            ssSlotRecycler.visibility = View.GONE
            ssSlotsEmpty.visibility = View.VISIBLE

        }
    }

    /**
     * Called by the adapter when a slot is tapped; both the old and the new positions are redrawn
     * so the previous highlight clears and the new one appears, since checkSlotStatus compares
     * each row against selectedSlot.
     */
    private fun chooseSlot(slot: JSONObject, pos: Int): Unit {

        var initialPos = selectedSlotIndex

        selectedSlot = slot
        selectedSlotIndex = pos

        slotAdapter!!.notifyItemChanged(initialPos)
        slotAdapter!!.notifyItemChanged(selectedSlotIndex)

        // An empty slot object hides the select button; otherwise the button is shown and scrolled
        // into view.
        if(selectedSlot.length() > 0){
            ssSlotSelectBtn.visibility = View.VISIBLE

            ssSlotSelectBtn.getParent().requestChildFocus(ssSlotSelectBtn, ssSlotSelectBtn);
            scrollView.smoothScrollBy(0, 100);
        } else {
            ssSlotSelectBtn.visibility = View.GONE
        }
    }

    // Slot status used by the adapter:
    // 2 : booked, or starting within 30 minutes of the current time
    // 1 : selected
    // 0 : selectable
    private fun checkSlotStatus(slot: JSONObject): Int {

        var sdf: SimpleDateFormat = SimpleDateFormat("dd MMM yyyy H:mm:ss", Locale.US)
        var date: Date = sdf.parse(selectedDate + " " + slot.getString("start_time"))

        // Subtracts 30 minutes (1800000 ms), so a slot 45 minutes away leaves 15 minutes and is
        // selectable, while one 20 minutes away gives a negative value and status 2.
        var difference: Long = (date.time - Calendar.getInstance().timeInMillis) - 1800000

        // The booked and too-late checks come first, so a selected slot that has become too late
        // still reports 2.
        if(slot.getString("status") == "BOOKED" || difference <= 0) { // slot is booked or starts too soon
            // Matches on start_time alone, so any row with the same start_time as selectedSlot
            // reports 1.
            return 2
        } else if(selectedSlot.has("start_time") && slot.has("start_time") && (selectedSlot.getString("start_time") == slot.getString("start_time") ) ) { // slot is selected
            return 1
        } else {
            return 0
        }
    }

    /**
     * Creates the booking on the server from selectedSlot, selectedDate and selectedSlotFees;
     * follow-ups finish here, and paid slots continue into Checkout with the returned order
     * string.
     */
    private fun initiatePayment(){

        // The button text is swapped for a progress view until a response or an error restores it.
        scPaymentBtnText.visibility = View.GONE
        scPaymentBtnProgress.visibility = View.VISIBLE

        val params = JSONObject()

        try {
            params.put("token", UserSessionUtil().getAppToken(this@OnlineConsultationsActivity))
            params.put("start_time", selectedSlot.getString("start_time"))
            params.put("fees", selectedSlotFees.toString())
            params.put("date", SimpleDateFormat("yyyy-MM-dd", Locale.US).format(SimpleDateFormat("dd MMM yyyy", Locale.US).parse(selectedDate) ))
            params.put("doctor_role_id", UserSessionUtil().getDoctorRoleId(this@OnlineConsultationsActivity))
            params.put("consultation_type", selectedSlot.optString("consultation_type", "NORMAL") )
            params.put("source", "android")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // log the request without the session token
        val loggedParams = JSONObject(params.toString())
        // The copy is made through a string, so removing the token from it leaves params, and the
        // request body, intact.
        loggedParams.remove("token")
        Log.d(TAG, loggedParams.toString())

        val requestUrl: String = "https://api.clinic.example/api/patient/createRemoteConsultations.php"

        val request: StringRequest = object : StringRequest(Request.Method.POST, requestUrl, Response.Listener<String> { response ->

            try {

                var api_error : String
                var success : String
                var slot_msg : String

                var paymentResponse: JSONObject = JSONObject(response)

                Log.d(TAG, paymentResponse.toString())

                api_error = paymentResponse.getString("api_error")

                success = ""

                if(paymentResponse.has("success")){
                    success = paymentResponse.getString("success")
                }

                // Needs both an empty api_error and success equal to "true"; a missing success key
                // leaves it empty and is handled as an error.
                if(api_error == "" && success == "true"){ // request has no errors

                    // Follow-up bookings need no payment, so the server's confirmation completes
                    // them and the activity closes with RESULT_OK.
                    if( selectedSlot.optString("consultation_type", "NORMAL") == "FOLLOW_UP" ){

                        paymentComplete = true

                        slot_msg = ""

                        if(paymentResponse.has("success_msg")) {
                            slot_msg = paymentResponse.getString("success_msg")
                        }

                        Toast.makeText(this@OnlineConsultationsActivity, slot_msg.toString(), Toast.LENGTH_SHORT).show()

                        scPaymentBtnText.visibility = View.GONE

                        scPaymentBtnProgress.visibility = View.VISIBLE

                        scStatusText.setText("BOOKING CONFIRMED")
                        scStatusReason.setText("")
                        scStatusText.setTextColor(Color.parseColor("#219653"))

                        setResult(Activity.RESULT_OK)
                        finish()

                    } else {

                        // Paid bookings need data.razor_pay_string; a missing data object or key
                        // throws and is reported through the catch below.
                        var data : JSONObject = paymentResponse.get("data") as JSONObject

                        orderId = data.getString("razor_pay_string")

                        initiateRazorPay()

                    }


                } else { // request has errors

                    // Hides the payment section and shows the status panel with the server's
                    // reason; scStatusText keeps whatever label it last had.
                    scPaymentSection.visibility = View.GONE
                    scPaymentStatus.visibility = View.VISIBLE
                    scStatusReason.setText("Reason : " + api_error)

                    scPaymentBtnText.visibility = View.VISIBLE

                    scPaymentBtnProgress.visibility = View.GONE

                }
                // Called after either outcome; with an empty error message it redraws the slot
                // list views from the current rows.
                renderSlots()

            } catch ( e : Exception ) {
                e.printStackTrace()

                scPaymentSection.visibility = View.GONE
                scPaymentStatus.visibility = View.VISIBLE
                scStatusReason.setText("Reason : " + e.message)

                scPaymentBtnText.visibility = View.VISIBLE

                scPaymentBtnProgress.visibility = View.GONE
            }
        }, Response.ErrorListener { error ->
            error.toString()

            scPaymentSection.visibility = View.GONE
            scPaymentStatus.visibility = View.VISIBLE
            scStatusReason.setText("Reason : " + error.toString())

            scPaymentBtnText.visibility = View.VISIBLE

            scPaymentBtnProgress.visibility = View.GONE
        }) {
            // send the params as the request body
            override fun getBody(): ByteArray {
                return params.toString().toByteArray()
            }
        }

        // No retries, so a create call that times out after 10 seconds is not sent again.
        request.setRetryPolicy(DefaultRetryPolicy(10000, 0, 1.0f));
        val requestQueue: RequestQueue = WelvaToApplication.getInstance().requestQueue
        requestQueue.add(request)
    }

    /**
     * Opens the Checkout sheet for orderId, prefilled from the stored patient info; the result
     * arrives in onPaymentSuccess or onPaymentError.
     */
    private fun initiateRazorPay(){

        val activity: Activity = this

        val checkout: Checkout = Checkout()

        try {
            val options = JSONObject()

            options.put("name", "MediBook")
            options.put("description", "Online Consultation")
            options.put("image", "")
            options.put("order_id", orderId)
            options.put("currency", "INR")
            // Amount in the smallest currency unit, rounded: 499.5 becomes 49950 and 550.0 becomes
            // 55000.
            options.put("amount", "${Math.round(selectedSlotFees * 100)}")

            val prefill = JSONObject()
            val patientInfo: JSONObject = UserSessionUtil().getPatientInfo(this@OnlineConsultationsActivity)
            // getString throws if email or mobile is missing, and the catch turns that into an
            // error toast without opening Checkout.
            prefill.put("email", patientInfo.getString("email"))
            prefill.put("contact", patientInfo.getString("mobile"))

            options.put("prefill", prefill)

            checkout.open(activity, options)

        } catch (e: Exception) {
            Toast.makeText(activity, "Error in payment: " + e.message, Toast.LENGTH_LONG).show()
            e.printStackTrace()

        }
    }

    /**
     * Reports a failure with the Checkout error code and description and an empty payment id.
     */
    override fun onPaymentError(errorCode: Int, errorDescription: String?, paymentData: PaymentData?) {
        updatePayment(0, "", paymentData, errorCode, errorDescription)
    }

    /**
     * Reports success with error code 0 and an empty description.
     */
    override fun onPaymentSuccess(rzpPaymentId: String?, paymentData: PaymentData?) {
        updatePayment(1, rzpPaymentId, paymentData, 0, "")
    }

    /**
     * Sends the Checkout outcome to the server and shows the final status; payment_status 1 is
     * sent as success and any other value as failure.
     */
    private fun updatePayment(payment_status: Int, rzp_payment_id: String?, paymentData: PaymentData?, errorCode: Int, errorDesc: String?){

        val params = JSONObject()

        try {
            var payment_status_string : String = "PAYMENT_FAILURE"
            if(payment_status == 1){
                payment_status_string = "PAYMENT_SUCCESS"
            }
            params.put("token", UserSessionUtil().getAppToken(this@OnlineConsultationsActivity))
            params.put("payment_status", payment_status_string)
            params.put("razor_pay_string", orderId)
            params.put("razor_pay_id", rzp_payment_id)
            // On failure paymentData may be null, giving a null signature; Android's
            // JSONObject.put with a null value removes the key instead of storing it.
            params.put("razor_pay_sign", paymentData?.signature)
            params.put("error_code", errorCode.toString())
            params.put("error_description", errorDesc)
            params.put("fees", selectedSlotFees.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val requestUrl: String = "https://api.clinic.example/api/patient/acceptRemoteConsultationPayment.php"

        val request: StringRequest = object : StringRequest(Request.Method.POST, requestUrl, Response.Listener<String> { response ->

            try {
                // Sets the failed state before parsing, so every path below, including an
                // exception, leaves BOOKING FAILED showing unless the success branch overwrites
                // it.
                scPaymentSection.visibility = View.GONE
                scPaymentStatus.visibility = View.VISIBLE
                scStatusText.setText("BOOKING FAILED")
                scStatusText.setTextColor(Color.parseColor("#EB5757"))

                var success : String?
                var slot_msg : String

                var paymentResponse: JSONObject = JSONObject(response)
                var api_error : String = paymentResponse.getString("api_error")

                success = ""

                if(paymentResponse.has("success_msg")) {
                    success = paymentResponse.getString("success_msg")
                }

                // Read as Any and compared with the string "true" below, so only a string value
                // equal to "true" passes.
                var api_success = paymentResponse.get("success")

                // Confirms only when the server accepts the update and Checkout reported success;
                // the activity then closes with RESULT_OK.
                if(api_error == "" && api_success == "true" && payment_status == 1){ // request has no errors

                    paymentComplete = true

                    slot_msg = success.toString()

                    Toast.makeText(this@OnlineConsultationsActivity, slot_msg.toString(), Toast.LENGTH_SHORT).show()

                    scPaymentBtnText.visibility = View.GONE

                    scPaymentBtnProgress.visibility = View.VISIBLE

                    scStatusText.setText("BOOKING CONFIRMED")
                    scStatusReason.setText("")
                    scStatusText.setTextColor(Color.parseColor("#219653"))

                    setResult(Activity.RESULT_OK)
                    finish()

                } else if(api_error == "" && api_success == "true" && payment_status == 0){ // request has no errors
                    // The server recorded a failed payment; the Checkout description is shown and
                    // the button restored so the user can try again.
                    scStatusReason.setText("Reason : " + errorDesc)
                    scPaymentBtnText.visibility = View.VISIBLE

                    scPaymentBtnProgress.visibility = View.GONE
                } else { // request has errors

                    scStatusReason.setText("Reason : " + api_error)

                    scPaymentBtnText.visibility = View.VISIBLE

                    scPaymentBtnProgress.visibility = View.GONE
                }
                renderSlots()

            } catch ( e : Exception ) {
                e.printStackTrace()

                scStatusReason.setText("Reason : " + e.message)

                scPaymentBtnText.visibility = View.VISIBLE

                scPaymentBtnProgress.visibility = View.GONE
            }
        }, Response.ErrorListener { error ->
            error.toString()

            scPaymentSection.visibility = View.GONE
            scPaymentStatus.visibility = View.VISIBLE
            scStatusReason.setText("Reason : " + error.toString())

            scPaymentBtnText.visibility = View.VISIBLE

            scPaymentBtnProgress.visibility = View.GONE
        }) {
            // send the params as the request body
            override fun getBody(): ByteArray {
                return params.toString().toByteArray()
            }
        }

        // 10-second timeout with up to 5 retries.
        request.setRetryPolicy(DefaultRetryPolicy(10000, 5, 1.0f));
        val requestQueue: RequestQueue = WelvaToApplication.getInstance().requestQueue
        requestQueue.add(request)
    }

    // Options Menu *Start*
    // Options Menu in Toolbar
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.online_consultations_menu, menu)
        return true
    }

    /**
     * Returns true for every item, so any selected item is treated as handled here.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when(menuItem.itemId){
            R.id.consultations_support -> {
                invokeSupport()
            }
        }
        return true
    }

    /**
     * Shows a dialog with the support_msg text that offers a phone dial or an email to support.
     */
    private fun invokeSupport() {
        val supportMsg: String = resources.getString(R.string.support_msg)
        val builder: AlertDialog.Builder = AlertDialog.Builder(this@OnlineConsultationsActivity)
        builder.setMessage(supportMsg)

        // OnClick listener for call button
        builder.setNegativeButton("Call", DialogInterface.OnClickListener { dialog, which ->
            val callSupport = Intent(Intent.ACTION_DIAL)
            callSupport.setData(Uri.parse("tel:18005550100"))
            this@OnlineConsultationsActivity.startActivity(callSupport)
        })

        // Onclicklistener for email button
        builder.setPositiveButton("Email", DialogInterface.OnClickListener { dialog, which ->

            val emailSelectorIntent: Intent = Intent(Intent.ACTION_SENDTO)
            // The mailto selector limits the chooser to email apps, while the ACTION_SEND intent
            // carries the recipient, subject and emailBody.
            emailSelectorIntent.setData(Uri.parse("mailto:"))

            val emailIntent: Intent = Intent(Intent.ACTION_SEND)
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@clinic.example"))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Suggestions & Feedback")
            emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody)
            emailIntent.setSelector(emailSelectorIntent)

            this@OnlineConsultationsActivity.startActivity(Intent.createChooser(emailIntent, "Send Feedback"))

        })

        val alert: AlertDialog = builder.create()
        alert.show()
    }
    // Options Menu End

    override fun onBackPressed() {
        // In unpaid details mode, back returns to the slot list instead of closing; after a
        // confirmed booking it closes with RESULT_OK.
        if( pageMode == "new" && bookingMode == "details" && !paymentComplete ){
            bookingMode = "slots"
            selectedSlot = JSONObject()

            renderPage()
        } else if(paymentComplete){
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    // Date picker for choosing the consultation date
    private fun openDatePicker() {
        // Builds the chosen date in the same "dd MMM yyyy" form as selectedDate, e.g. day 5 and
        // month index 2 give "05 Mar" followed by the year, and fetches slots only when it differs
        // from the current date.
        val datePickerDialog = DatePickerDialog(this, DatePickerDialog.OnDateSetListener { _, mYear, mMonth, mDayOfMonth ->

            val mMonthName = getMonthName(mMonth)
            ssConsultationDate.setText( "${getDoubleDigit(mDayOfMonth)} $mMonthName $mYear" )
            if(selectedDate != "${getDoubleDigit(mDayOfMonth)} $mMonthName $mYear"){
                selectedDate = "${getDoubleDigit(mDayOfMonth)} $mMonthName $mYear"

                // Clears the chosen slot because its time belongs to the previous date.
                selectedSlot = JSONObject()

                // fetch slots
                fetchSlots()
            }

        }, consultationYear, consultationMonth, consultationDay)

        var sdf: SimpleDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.US)
        var date: Date = sdf.parse(selectedDate)

        val calendar = Calendar.getInstance()
        calendar.time = date
        // Moves the picker to selectedDate; the minimum date is the current moment, so earlier
        // days cannot be picked.
        datePickerDialog.datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        datePickerDialog.datePicker.minDate = Calendar.getInstance().timeInMillis
        datePickerDialog.show()
    }

    /**
     * Takes the zero-based month index that Calendar and DatePicker use; any value outside 0 to 10
     * maps to Dec.
     */
    private fun getMonthName(monthNumber: Int): String {
        return when (monthNumber) {
            0 -> "Jan"
            1 -> "Feb"
            2 -> "Mar"
            3 -> "Apr"
            4 -> "May"
            5 -> "Jun"
            6 -> "Jul"
            7 -> "Aug"
            8 -> "Sep"
            9 -> "Oct"
            10 -> "Nov"
            else -> "Dec"

        }
    }

    /**
     * Pads single digits to two characters, e.g. 5 becomes "05", while 12 stays "12".
     */
    private fun getDoubleDigit(number: Int): String {
        if (number < 10) {
            return "0$number"
        }
        return "" + number
    }

    // check if call is going on
    private fun checkCallStatus(){

        // Asks the server about an in-progress call; a successful reply shows the join button only
        // for an upcoming consultation, labelled RESUME CALL when the stored call flag is set.
        // Every other outcome except a network error clears the stored flag.
        val params = JSONObject()

        try {
            params.put("token", UserSessionUtil().getAppToken(this@OnlineConsultationsActivity))
            params.put("dr_id", UserSessionUtil().getDoctorRoleId(this@OnlineConsultationsActivity))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // log the request without the session token
        val loggedParams = JSONObject(params.toString())
        loggedParams.remove("token")
        Log.d(TAG, loggedParams.toString())

        val requestUrl: String = "https://api.clinic.example/api/patient/video/getInProgressCall.php"

        val request: StringRequest = object : StringRequest(Request.Method.POST, requestUrl, Response.Listener<String> { response ->

            Log.d(TAG, response.toString())
            try {

                var api_error: Any

                var callStatusResponse: JSONObject = JSONObject(response)
                api_error = callStatusResponse.get("api_error")
                // api_error is read as Any, so only a string value equal to "" counts as no error.
                if( api_error == "" ){ // request has no errors

                    if( pageData != null && pageData.has("isUpcoming") && pageData.getBoolean("isUpcoming") ){

                        sdJoinCall.visibility = View.VISIBLE
                        btnsUpcoming.visibility = View.VISIBLE

                        if(UserSessionUtil().getTwilioCallStatus(this@OnlineConsultationsActivity)){
                            sdJoinCallTxt.setText("RESUME CALL")
                        } else {
                            sdJoinCallTxt.setText("JOIN CALL")
                        }

                    } else {

                        UserSessionUtil().storeTwilioCallStatus(this@OnlineConsultationsActivity, false)

                    }
                } else {
                    Log.d(TAG, api_error.toString())

                    UserSessionUtil().storeTwilioCallStatus(this@OnlineConsultationsActivity, false)
                }

            } catch ( e : Exception ) {
                e.printStackTrace()

                UserSessionUtil().storeTwilioCallStatus(this@OnlineConsultationsActivity, false)
            }
        }, Response.ErrorListener { error ->
            error.toString()
            Log.d(TAG, error.message.toString())
        }) {
            // send the params as the request body
            override fun getBody(): ByteArray {
                return params.toString().toByteArray()
            }
        }

        // 15-second timeout with up to 5 retries.
        request.setRetryPolicy(DefaultRetryPolicy(15000, 5, 1.0f));
        val requestQueue: RequestQueue = WelvaToApplication.getInstance().requestQueue
        requestQueue.add(request)
    }

    /**
     * Checks call status on each resume and registers the receiver; onPause unregisters it, so the
     * two calls must stay paired and broadcasts are handled only while the screen is in the
     * foreground.
     */
    override fun onResume() {

        checkCallStatus()

        registerReceiver(twilioVideoServiceReceiver, IntentFilter("TwilioVideoServiceReceiver"));

        super.onResume()
    }

    override fun onPause() {

        super.onPause()

        unregisterReceiver(twilioVideoServiceReceiver);
    }

    // Twilio Video Service Receiver
    private val twilioVideoServiceReceiver = object : TwilioVideoServiceReceiver() {

        // A broadcast that a call has gone live checks the call status again, but only for
        // upcoming consultations.
        override fun onCallLive() {

            Log.d(TAG, "twilioVideoServiceReceiver : onCallLive")

            if( pageData != null && pageData.has("isUpcoming") && pageData.getBoolean("isUpcoming") ){

                checkCallStatus()

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only this screen's video request combined with the video result code hides the join
        // button and clears the stored flag; any other result leaves both unchanged.
        if (requestCode == TwilioVideoRequest && resultCode == TwilioVideoResult) {

            sdJoinCall.visibility = View.GONE

            UserSessionUtil().storeTwilioCallStatus(this@OnlineConsultationsActivity, false)

        }
    }
}
