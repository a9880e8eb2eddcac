/*
 * Shows the signed-in patient's remote consultations and tracks whether a video call with the
 * doctor is live. getAllConsultations posts the session token with Volley and flattens the
 * response into the consultations list shared with the adapter: an "Upcoming" header and its rows
 * come first, then a "Previous" header and its rows. checkCallStatus asks whether a call is in
 * progress and switches between the video-call banner and the warning banner. It runs on resume,
 * on pull-to-refresh and whenever the registered receiver reports a live call.
 * hasUpcomingConsultation links the two requests, and an upcoming slot near the current time
 * starts TwilioVideoService at most once per fragment instance.
 */
package com.welvato.patient.remoteconnect

import android.app.DatePickerDialog
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.welvato.patient.R
import com.welvato.patient.preLaunch.MobileNumberLoginActivity
import com.welvato.patient.receivers.TwilioVideoServiceReceiver
import com.welvato.patient.service.TwilioVideoService
import com.welvato.patient.ui.activities.OnlineConsultationsActivity
import com.welvato.patient.ui.activities.TwilioVideo
import com.welvato.patient.util.LogoutUtil
import com.welvato.patient.util.UserSessionUtil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import net.steamcrafted.materialiconlib.MaterialIconView

import org.json.JSONException
import org.json.JSONObject

class OnlineConsultationsFragment : Fragment() {
    /**
     * Created in onViewCreated, and both response handlers of getAllConsultations rely on it, so
     * requests must not finish before the view exists.
     */
    lateinit var adapter: OnlineConsultationsFragmentAdapter
    /**
     * Read from the "DOCTOR_UUID" argument, with an empty-string default, and passed to the
     * adapter and to the booking screen.
     */
    lateinit var doctorUUID:String
    /**
     * Kept so that the network callbacks and onActivityResult can reach the banners without going
     * through the view getter.
     */
    lateinit var rootLayout: View
    var TAG = "OnlineConsultationsFragment"
    /**
     * The request code used for TwilioVideo; onActivityResult resets the banners only when this is
     * paired with TwilioVideoResult.
     */
    var TwilioVideoRequest = 102
    var TwilioVideoResult = 103
    /**
     * Flat list of header objects and consultation objects, read by the adapter by reference; each
     * successful fetch clears and refills it in place.
     */
    val consultations: ArrayList<JSONObject>? = ArrayList()
    /**
     * Set by getAllConsultations; the call-status handlers read it to decide whether to bring the
     * warning banner back after hiding the call banner.
     */
    var hasUpcomingConsultation = false
    /**
     * Cleared after the first call-status poll is started and never set back here, so later
     * refreshes start no second poll.
     */
    var callPollFlag = true
    /**
     * Replaced in onCreate by an identical animation that gets timing settings; it fades from 0 to
     * 1 over 500 ms and reverses forever, so one full blink takes 1 s.
     */
    var blinkAnim: Animation = AlphaAnimation(0.0f, 1.0f)
    var followup_text:String = ""
    /**
     * Built lazily by getRequestQueue and dropped in onDestroy.
     */
    private var requestQueue: RequestQueue? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment was created without an arguments bundle.
        doctorUUID = arguments!!.getString("DOCTOR_UUID","")
        blinkAnim = AlphaAnimation(0.0f, 1.0f)
        blinkAnim.duration = 500 //You can manage the time of the blink with this parameter
        blinkAnim.startOffset = 0
        blinkAnim.repeatMode = Animation.REVERSE
        blinkAnim.repeatCount = Animation.INFINITE
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootLayout = inflater.inflate(R.layout.online_consultations_fragment_layout, container, false)

        // Both banners start hidden; only the response handlers and onActivityResult show them.
        val warningMsg = rootLayout.findViewById<LinearLayout>(R.id.warningMsg)
        warningMsg.visibility = View.GONE

        val videoMsg = rootLayout.findViewById<LinearLayout>(R.id.videoCallMsg)
        videoMsg.visibility = View.GONE

        val btnJoinCall = rootLayout.findViewById<LinearLayout>(R.id.btnJoinCall)
        // Launches the call screen for a result so that onActivityResult can hide the call banner
        // when the call screen reports result code 103.
        btnJoinCall.setOnClickListener {
            val intent = Intent(context, TwilioVideo::class.java)
            startActivityForResult(intent,TwilioVideoRequest)
        }
        return rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bookConsultationButton = rootLayout.findViewById<Button>(R.id.bookConsultationButton)
        bookConsultationButton.setOnClickListener {
            // open datepicker
            openDatePicker()
        }

        // layoutManager for recycler view
        this.view!!.findViewById<RecyclerView>(R.id.appointmentsListView).layoutManager = LinearLayoutManager(activity)

        // The adapter gets the same list instance that getAllConsultations mutates, so
        // notifyDataSetChanged alone is enough to redraw it.
        adapter = OnlineConsultationsFragmentAdapter(consultations, activity!!,doctorUUID)
        this.view!!.findViewById<RecyclerView>(R.id.appointmentsListView).adapter = adapter

        val callSupportButton = this.view!!.findViewById<FloatingActionButton>(R.id.callSupportButton)

        callSupportButton.setOnClickListener {
            showAlertBox()
        }

        this.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeResources(R.color.app_primary_color)
        // A pull reruns both requests, but only getAllConsultations turns the spinner off, in its
        // finally block or its error listener.
        this.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            checkCallStatus()
            getAllConsultations()
        }

    }

    override fun onResume() {
        super.onResume()
        getAllConsultations()
        checkCallStatus()
        // Registered here and unregistered in onPause, so the receiver is only active while the
        // fragment is resumed and each register has a matching unregister.
        context!!.registerReceiver(twilioVideoServiceReceiver, IntentFilter("TwilioVideoServiceReceiver"))
    }
    private var twilioVideoServiceReceiver: TwilioVideoServiceReceiver = object:TwilioVideoServiceReceiver(){
        // A live-call broadcast simply reruns the server check instead of trusting the broadcast
        // to set the banners.
        override fun onCallLive() {
            checkCallStatus()
        }
    }
    override fun onPause() {
        super.onPause()
        context!!.unregisterReceiver(twilioVideoServiceReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the queue's dispatchers; clearing the field makes any later getRequestQueue call
        // build a new queue.
        requestQueue?.stop()
        requestQueue = null
    }

    fun getAllConsultations() {
        val jsonObject = JSONObject()
        try {
            // The token is the only field in the body; a JSONException here still sends a body,
            // just without the token.
            jsonObject.put("token", UserSessionUtil().getAppToken(activity))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val url = "https://api.clinic.example/api/patient/getAllRemoteConsultations.php"
        // A StringRequest whose getBody is overridden, so it sends JSON text and hands the raw
        // response string to the listener.
        val customJsonRequest: StringRequest = object : StringRequest(Request.Method.POST, url,
                Response.Listener { response ->
                    try {
                        // This local shadows the outer request body; getBody below still
                        // serialises the outer jsonObject.
                        val jsonObject = JSONObject(response)
                        // An empty "api_error" means success; getString throws if the key is
                        // missing, which lands in the catch, and the finally still stops the
                        // refresh spinner.
                        val errorMsg = jsonObject.getString("api_error")
                        if (errorMsg == "") {
                            view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                            val data = jsonObject.getJSONObject("data")
                            val upcomingArray = data.optJSONArray("upcoming")
                            val previousArray = data.optJSONArray("past")
                            // show if followup text present, else hide
                            followup_text = jsonObject.optString("followup_text","");
                            // Trimming means a follow-up text made only of whitespace hides the
                            // message, just like an empty one.
                            followup_text = followup_text.trim()
                            if(followup_text == ""){
                                view!!.findViewById<TextView>(R.id.followup_msg).visibility = View.GONE
                            }else{
                                view!!.findViewById<TextView>(R.id.followup_msg).visibility = View.VISIBLE
                                view!!.findViewById<TextView>(R.id.followup_msg).text = followup_text
                            }
                            // setup the array so that it contains the upcoming and previous array with the upcoming appearing first
                            // clean array before adding new data so that we don't get duplicates on refresh
                            consultations!!.clear()
                            hasUpcomingConsultation = false
                            // first check if the upcoming array is non-empty
                            if (upcomingArray.length() > 0) {
                                // add header label
                                val headerObject = JSONObject()
                                headerObject.put("header", true)
                                headerObject.put("header_label", "Upcoming")
                                consultations.add(headerObject)

                                for (i in 0 until upcomingArray.length()) {
                                    // JSONObject.put returns the same object, so the consultation
                                    // itself is tagged with isUpcoming before it is added.
                                    consultations.add(upcomingArray.optJSONObject(i).put("isUpcoming",true))

                                    if(callPollFlag){
                                        // Joins consultation_date and consultation_time with a
                                        // space to match the pattern below; the H field accepts
                                        // one- or two-digit hours.
                                        val consultationDateTime =  upcomingArray.optJSONObject(i).getString("consultation_date").toString() +" "+ upcomingArray.optJSONObject(i).getString("consultation_time").toString()
                                        val consultationTimeInMilis = SimpleDateFormat("yyyy-MM-dd H:mm:ss", Locale.US).parse(consultationDateTime)

                                        // True when now lies between 5 minutes (300000 ms) before
                                        // the slot and 30 minutes (1800000 ms) after it; for a
                                        // 10:00 slot that is from 9:55 up to 10:30, both ends
                                        // exclusive.
                                        if(consultationTimeInMilis.time - (5*60*1000) < System.currentTimeMillis() && consultationTimeInMilis.time + (30*60*1000) > System.currentTimeMillis()){
                                            // only then start polling
                                            startCallStatusPoll(consultationTimeInMilis.time)
                                            // Only the first upcoming slot found inside the window
                                            // starts the service.
                                            callPollFlag = false
                                        }
                                    }

                                }
                                hasUpcomingConsultation = true
                                // The warning is shown only when the call banner is not up, so a
                                // live call keeps precedence even if the call-status response
                                // arrived first.
                                if(rootLayout.findViewById<LinearLayout>(R.id.videoCallMsg).visibility != View.VISIBLE){
                                    rootLayout.findViewById<LinearLayout>(R.id.warningMsg).visibility = View.VISIBLE
                                }
                            }else{
                                rootLayout.findViewById<LinearLayout>(R.id.warningMsg).visibility = View.GONE
                            }
                            // Past consultations get no isUpcoming tag and follow the upcoming
                            // block.
                            if (previousArray.length() > 0) {
                                // add header label
                                val headerObject = JSONObject()
                                headerObject.put("header", true)
                                headerObject.put("header_label", "Previous")
                                consultations.add(headerObject)

                                for (i in 0 until previousArray.length()) {
                                    consultations.add(previousArray.optJSONObject(i))
                                }
                            }
                            adapter.notifyDataSetChanged()

                            // With no consultations at all, the list is swapped for the
                            // placeholder image.
                            if(upcomingArray.length() == 0 && previousArray.length() == 0){
                                view!!.findViewById<RecyclerView>(R.id.appointmentsListView).visibility = View.GONE
                                rootLayout.findViewById<ImageView>(R.id.placeholderImage).visibility = View.VISIBLE
                            }else{
                                view!!.findViewById<RecyclerView>(R.id.appointmentsListView).visibility = View.VISIBLE
                                rootLayout.findViewById<ImageView>(R.id.placeholderImage).visibility = View.GONE
                            }

                            val doctorName = UserSessionUtil().getDoctorName(context)
                            // The stored name is compared with the literal text "null"; only a
                            // real name enables booking and shows the doctor label, and otherwise
                            // these views are left as they are.
                            if(doctorName != "null"){
                                rootLayout.findViewById<Button>(R.id.bookConsultationButton).isEnabled = true
                                rootLayout.findViewById<TextView>(R.id.doctorNameLabel).visibility = View.VISIBLE
                                rootLayout.findViewById<TextView>(R.id.doctorName).text = doctorName
                            }

                        } else {
                            // Any error text containing "token", in any case, is treated as an
                            // expired session and ends in logout.
                            if (errorMsg.contains("token", true)) {
                                Toast.makeText(activity, "Session Time Out. Please Login again to Continue.", Toast.LENGTH_LONG).show()
                                logoutAndProceedToLogin()
                            } else {
                                Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // Uses ?. so that nothing happens if the view is already gone when the
                        // response arrives.
                        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
                    }
                }, Response.ErrorListener { error ->
                    error.toString()
                    view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
                    // Network and HTTP failures leave the list and banners as they were and only
                    // show a toast.
                    Toast.makeText(activity, "Request failed. Please try again.", Toast.LENGTH_LONG).show()
                }) {
            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray? {
                return jsonObject.toString().toByteArray()
            }
        }

        // A 20 s initial timeout with up to 5 retries; with a backoff multiplier of 1, Volley
        // doubles the timeout on each retry, giving 20, 40, 80 s and so on.
        customJsonRequest.retryPolicy = DefaultRetryPolicy(20000, 5, 1f)
        getRequestQueue().add(customJsonRequest)
    }

    private fun logoutAndProceedToLogin() {
        // Clears the stored session; the CLEAR_TASK and NEW_TASK flags then drop the whole back
        // stack, so Back cannot return here.
        val logoutUtil = LogoutUtil(activity!!)
        logoutUtil.clearData()
        val mobLoginScreen = Intent(activity, MobileNumberLoginActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(mobLoginScreen)
    }

    private fun openDatePicker() {
        // get current date using Calendar
        val c = Calendar.getInstance()
        val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->

            val json_date = getDoubleDigit(dayOfMonth) + " " + getMonthName(monthOfYear) + " " + year
            val actIntent = Intent(context, OnlineConsultationsActivity::class.java)
            actIntent.putExtra("selected_date", json_date)
            actIntent.putExtra("doctorUUID", doctorUUID)
            // The booking screen gets the same support text that the email action uses, built from
            // the current list.
            actIntent.putExtra("email_body", getEmailBody())
            startActivity(actIntent)
        }

        val pd = DatePickerDialog(activity!!, dateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        pd.datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        // set minimum date to current time
            pd.datePicker.minDate = Calendar.getInstance().timeInMillis -10000
        pd.show()
    }

    private fun showAlertBox() {
        val MyMsg = context!!.resources.getString(R.string.support_msg)
        val builder: AlertDialog.Builder = AlertDialog.Builder(context!!)
        builder.setMessage(MyMsg)
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        builder.setNegativeButton("Call")
        { _, _ ->
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:18005550100")
            startActivity(intent)
        }
        builder.setPositiveButton("Email")
        { _, _ ->
            val intentUrl = Intent(Intent.ACTION_SENDTO)
            intentUrl.data = Uri.parse("mailto:")
            val email = Intent(Intent.ACTION_SEND)
            email.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@clinic.example"))
            email.putExtra(Intent.EXTRA_SUBJECT, "Suggestions & Feedback")
            email.putExtra(Intent.EXTRA_TEXT, getEmailBody())
            // The mailto SENDTO selector limits the chooser to email apps, while the SEND intent
            // carries the recipient, subject and body.
            email.selector = intentUrl
            startActivity(Intent.createChooser(email, "Send Feedback"))
        }
        val alert: AlertDialog = builder.create()
        alert.show()
    }

    /**
     * Builds the prefilled support text from the stored patient and doctor details and, when
     * available, one consultation's order id.
     */
    private fun getEmailBody(): String {
        var body = ""
        val patientInfo = UserSessionUtil().getPatientInfo(context)
        val patient_name = patientInfo.optString("name")
        val patient_phone = patientInfo.optString("mobile")
        val doctor_name = UserSessionUtil().getDoctorName(context)
        var consultation_id = ""
        if(consultations!!.size > 0) {
            // Index 1 is the first consultation after the leading header; a header is added only
            // when its array is non-empty, so a non-empty list always has at least two entries.
            consultation_id = consultations[1].optString("order_id")
        }
        // optString gives an empty string when order_id is missing, and then the consultation line
        // is left out.
        if(consultation_id.isNotBlank()){
            body += "Consultation ID: $consultation_id\n"
        }
        body += "Patient Name: $patient_name\nDoctor Name: $doctor_name\nPatient Number: $patient_phone\n(Please don't edit the above Information)\n\n"

        return body
    }

    /**
     * Expects the zero-based Calendar month; any value outside 0 to 11 falls back to the initial
     * "Dec".
     */
    private fun getMonthName(monthNumber: Int): String {
        var month = "Dec"
        when (monthNumber) {
            0 -> month = "Jan"
            1 -> month = "Feb"
            2 -> month = "Mar"
            3 -> month = "Apr"
            4 -> month = "May"
            5 -> month = "Jun"
            6 -> month = "Jul"
            7 -> month = "Aug"
            8 -> month = "Sep"
            9 -> month = "Oct"
            10 -> month = "Nov"
            11 -> month = "Dec"
        }
        return month
    }

    /**
     * Pads single digits, so 7 becomes "07" while 12 stays "12".
     */
    private fun getDoubleDigit(number: Int): String {
        return if (number < 10) {
            "0$number"
        } else "" + number
    }

    /**
     * Posts the token and the doctor role id, and treats an empty api_error as a call in progress;
     * every other outcome, including parse and network failures, resets the call state the same
     * way.
     */
    private fun checkCallStatus(){
        val jsonObject = JSONObject()
        try {
            jsonObject.put("token", UserSessionUtil().getAppToken(context))
            jsonObject.put("dr_id", UserSessionUtil().getDoctorRoleId(context))
        }catch (e: JSONException){
            e.printStackTrace()
        }

        // the session token is left out of the log
        Log.d(TAG, "dr_id: " + jsonObject.optString("dr_id"))

        val url = "https://api.clinic.example/api/patient/video/getInProgressCall.php"

        val customJsonRequest: StringRequest = object : StringRequest(Request.Method.POST, url,
            Response.Listener { response ->
                Log.d(TAG, response.toString())
                try {
                    val obj = JSONObject(response)
                    // get returns an Object, and == uses equals, so only a string that is exactly
                    // empty counts as a live call.
                    val api_error = obj.get("api_error")
                    if (api_error == "") {
                        // A live call replaces the warning banner with the blinking call banner.
                        rootLayout.findViewById<LinearLayout>(R.id.videoCallMsg).visibility = View.VISIBLE
                        rootLayout.findViewById<LinearLayout>(R.id.warningMsg).visibility = View.GONE
                        try{
                            view!!.findViewById<MaterialIconView>(R.id.videoCallMsgIcon).startAnimation(blinkAnim)
                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                        // The stored flag tells whether the user has already joined this call,
                        // which picks resume wording over join wording.
                        val twilioCallState = UserSessionUtil().getTwilioCallStatus(context)
                        if(twilioCallState) {
                            view!!.findViewById<TextView>(R.id.txtJoinCall).text =  "Your online video consultation with the doctor is ongoing."
                            view!!.findViewById<TextView>(R.id.btnJoinCallTxt).text =  "RESUME CALL"
                        }else{
                            view!!.findViewById<TextView>(R.id.txtJoinCall).text =  "Your online video consultation with the doctor has started."
                            view!!.findViewById<TextView>(R.id.btnJoinCallTxt).text =  "JOIN CALL"
                        }

                    } else {
                        // No live call: hide the call banner, bring the warning back if there are
                        // upcoming consultations, stop the blink and store that no call is active.
                        Log.d(TAG, api_error.toString())
                        rootLayout.findViewById<LinearLayout>(R.id.videoCallMsg).visibility = View.GONE
                        if(hasUpcomingConsultation){
                            rootLayout.findViewById<LinearLayout>(R.id.warningMsg).visibility = View.VISIBLE
                        }
                        try{
                            view!!.findViewById<MaterialIconView>(R.id.videoCallMsgIcon).clearAnimation()
                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                        try{
                            UserSessionUtil().storeTwilioCallStatus(context ,false)
                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    // An unparseable response is handled exactly like "no call in progress".
                    e.printStackTrace()
                    rootLayout.findViewById<LinearLayout>(R.id.videoCallMsg).visibility = View.GONE
                    if(hasUpcomingConsultation){
                        rootLayout.findViewById<LinearLayout>(R.id.warningMsg).visibility = View.VISIBLE
                    }
                    try{
                        view!!.findViewById<MaterialIconView>(R.id.videoCallMsgIcon).clearAnimation()
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                    try{
                        UserSessionUtil().storeTwilioCallStatus(context ,false)
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }
            }, Response.ErrorListener { error ->
                error.toString()
                Log.d(TAG, error.message.toString())
                // On failure the user also gets a toast, and the stored call status is reset as if
                // no call were live.
                Toast.makeText(activity, "Request failed. Please try again.", Toast.LENGTH_LONG).show()
                rootLayout.findViewById<LinearLayout>(R.id.videoCallMsg).visibility = View.GONE
                if(hasUpcomingConsultation){
                    rootLayout.findViewById<LinearLayout>(R.id.warningMsg).visibility = View.VISIBLE
                }
                try{
                    view!!.findViewById<MaterialIconView>(R.id.videoCallMsgIcon).clearAnimation()
                }catch (e: Exception){
                    e.printStackTrace()
                }
                try{
                    UserSessionUtil().storeTwilioCallStatus(context, false)
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }) {
            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray? {
                return jsonObject.toString().toByteArray()
            }
        }

        customJsonRequest.retryPolicy = DefaultRetryPolicy(20000, 5, 1f)
        getRequestQueue().add(customJsonRequest)
    }

    private fun getRequestQueue(): RequestQueue {
        // Reuses the existing queue or creates one on first use, so both requests share a single
        // queue.
        val queue = requestQueue ?: Volley.newRequestQueue(context)
        requestQueue = queue
        return queue
    }

    private fun startCallStatusPoll(slotTime: Long){
        val intent = Intent(context, TwilioVideoService::class.java)
        // Passes the slot start in epoch milliseconds, as parsed in getAllConsultations.
        intent.putExtra("slotTime", slotTime)
        context!!.startService(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 103 from the call screen is taken as the call ending, so the banners and the
        // stored status are reset without asking the server.
        if(requestCode==TwilioVideoRequest && resultCode==TwilioVideoResult){
            rootLayout.findViewById<LinearLayout>(R.id.videoCallMsg).visibility = View.GONE
            if(hasUpcomingConsultation){
                rootLayout.findViewById<LinearLayout>(R.id.warningMsg).visibility = View.VISIBLE
            }
            try{
                view!!.findViewById<MaterialIconView>(R.id.videoCallMsgIcon).clearAnimation()
            }catch (e: Exception){
                e.printStackTrace()
            }
            try{
                UserSessionUtil().storeTwilioCallStatus(context, false)
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }
}
