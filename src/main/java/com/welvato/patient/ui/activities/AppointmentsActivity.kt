/*
 * Shows the patient's appointments fetched from the server, grouped into requested, upcoming and
 * past sections, and lets the user request a new one through a bottom sheet dialog with date and
 * time pickers. onCreate wires the views, then getAllAppointments posts the user's credentials and
 * rebuilds the shared appointments list that the adapter reads. The appointment date and time
 * fields are shared between the pickers, the label setters and bookAppointment. A successful
 * booking triggers a fresh fetch. Both requests go through one lazily created Volley queue, which
 * is stopped in onDestroy.
 */
package com.welvato.patient.ui.activities

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.getbase.floatingactionbutton.FloatingActionButton
import com.welvato.patient.CustomBottomSheetBehavior
import com.welvato.patient.R
import com.welvato.patient.adapters.AppointmentsAdapter
import com.welvato.patient.service.SessionManager
import com.welvato.patient.ui.fragments.DieticianChatFragmentNew
import com.welvato.patient.util.UserSessionUtil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AppointmentsActivity : AppCompatActivity() {

    lateinit var bsb: BottomSheetBehavior<View>
    /**
     * Dialog holding bookingLayout; every booking control is looked up in bottomSheetLayout, not
     * in the activity's own layout.
     */
    lateinit var bottomSheetDialog: BottomSheetDialog
    lateinit var bottomSheetLayout: View

    /**
     * Chosen appointment date and time. Month is zero-based as in Calendar and DatePicker, and
     * hour is 0–23. The + button resets them to now, and the pickers overwrite them.
     */
    var appointmentDay: Int = 0
    var appointmentMonth: Int = 0
    var appointmentYear: Int = 0
    var appointmentHour: Int = 0
    var appointmentMinute: Int = 0

    lateinit var adapter: AppointmentsAdapter

    /**
     * The adapter holds this same list instance, so clearing, filling and reordering it and then
     * calling notifyDataSetChanged is how the screen updates. It is never reassigned.
     */
    val appointments: ArrayList<JSONObject>? = ArrayList()

    /**
     * Created on first use with the application context, so the queue does not hold the activity.
     */
    private val requestQueue by lazy { Volley.newRequestQueue(applicationContext) }

    /**
     * The adapter must exist before getAllAppointments runs, because its response callback
     * notifies it. The callback runs later on the main thread, after the remaining setup has
     * finished.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_appointments)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        title = "Appointments"

        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_back)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {

                        finish()

                    }
                }
        )

        findViewById<RecyclerView>(R.id.appointmentsListView).layoutManager = LinearLayoutManager(this)

        adapter = AppointmentsAdapter(appointments, this)

        findViewById<RecyclerView>(R.id.appointmentsListView).adapter = adapter

        getAllAppointments()

        bsb = CustomBottomSheetBehavior.from(findViewById<LinearLayout>(R.id.bottomSheet)) as BottomSheetBehavior<View>

        bottomSheetDialog = BottomSheetDialog(this)

        bottomSheetLayout = LayoutInflater.from(this).inflate(R.layout.appointments_bottom_sheet, null)

        // The doctor name is read once, when the activity is created, so later changes to that
        // shared value are not shown.
        bottomSheetLayout.findViewById<TextView>(R.id.doctorName).text = DieticianChatFragmentNew.doctorName

        bottomSheetDialog.setContentView(bottomSheetLayout)

        findViewById<FloatingActionButton>(R.id.newAppointmentButton).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {

                        val currentCalendar = Calendar.getInstance()
                        // Resets the picker state to the current moment each time the sheet opens,
                        // discarding any earlier choice.
                        appointmentDay = currentCalendar.get(Calendar.DATE)
                        appointmentMonth = currentCalendar.get(Calendar.MONTH)
                        appointmentYear = currentCalendar.get(Calendar.YEAR)
                        appointmentHour = currentCalendar.get(Calendar.HOUR_OF_DAY)
                        appointmentMinute = currentCalendar.get(Calendar.MINUTE)

                        setDate()
                        setTime()

                        bottomSheetDialog.show()
                    }
                }
        )

        bottomSheetLayout.findViewById<LinearLayout>(R.id.dateBlock).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        openDatePicker()
                    }
                }
        )

        bottomSheetLayout.findViewById<LinearLayout>(R.id.timeBlock).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        openTimePicker()
                    }
                }
        )

        bottomSheetLayout.findViewById<Button>(R.id.bookAppointment).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        bookAppointment()
                    }
                }
        )

        bottomSheetLayout.findViewById<Button>(R.id.cancelButton).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        bottomSheetDialog.dismiss()
                    }
                }
        )

        // Shows the spinner for the fetch started above. Both the success and the error paths
        // clear it.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true

        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeResources(
                R.color.app_primary_accent_color
        )

        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(
                object : SwipeRefreshLayout.OnRefreshListener {
                    override fun onRefresh() {
                        getAllAppointments()
                    }
                }
        )
    }

    /**
     * Stops the shared queue's dispatchers so no further requests are processed for this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        requestQueue.stop()
    }

    /**
     * Posts credentials, then rebuilds appointments in display order: unconfirmed requests first
     * (oldest first), then confirmed ones (newest first), with section header flags set on the
     * first item of each group.
     */
    private fun getAllAppointments() {

        val params = JSONObject()

        try {
            val userAccount = SessionManager.mUserInfo

            params.put("user_email", userAccount.email)
            params.put("password", userAccount.password)
            // Email, password and app token form the JSON that getParams sends as the single form
            // field "param".
            params.put("token", UserSessionUtil().getAppToken(this))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val q = object : StringRequest(
                Request.Method.POST,
                "https://api.patient-portal.example/rest/patientapp/getAppointments.php",
                object : Response.Listener<String> {
                    override fun onResponse(response: String) {
                        try {
                            val jsonResponse = JSONObject(response)
                            // A missing "data" key or a non-object value throws, and the catch
                            // below swallows it. The spinner is still cleared afterwards.
                            val data: JSONObject? = jsonResponse.get("data") as JSONObject

                            if(data != null) {

                                // The value must be an Int, otherwise the cast throws. The value 1
                                // reveals the + button, and nothing here hides it again.
                                val mobileAppnt = data.get("mobile_appnt") as Int == 1

                                if(mobileAppnt)
                                    findViewById<FloatingActionButton>(R.id.newAppointmentButton).visibility = View.VISIBLE

                                val allAppointments = data.get("all_appointments") as JSONArray

                                // An empty array clears the list and shows the placeholder. The
                                // hint to press + appears only when mobile booking is enabled.
                                if(allAppointments.length() == 0) {

                                    if(appointments != null)
                                        appointments!!.clear()
                                    adapter.notifyDataSetChanged()

                                    if(mobileAppnt)
                                        findViewById<TextView>(R.id.placeholderText).text = "You don't have any appointments scheduled.\nClick + button to request an appointment."
                                    else
                                        findViewById<TextView>(R.id.placeholderText).text = "You don't have any appointments scheduled."
                                    findViewById<TextView>(R.id.placeholderText).visibility = View.VISIBLE
                                } else {
                                    findViewById<TextView>(R.id.placeholderText).visibility = View.GONE

                                    if(appointments != null)
                                        appointments!!.clear()

                                    // The old entries were cleared above, so the list holds only
                                    // this response's items.
                                    for (i in 0..allAppointments.length() - 1) {
                                        val appointmentJSON = allAppointments.optJSONObject(i)

                                        // Joins date and time into one "yyyy-MM-dd HH:mm:ss"
                                        // string, for example a date part plus " 14:30:00". It is
                                        // parsed in the device's default time zone.
                                        val appnt_time = appointmentJSON.get("appnt_date").toString()+" "+appointmentJSON.get("appnt_time").toString()

                                        val calendar = Calendar.getInstance()

                                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

                                        calendar.time = sdf.parse(appnt_time)

                                        // Stores epoch milliseconds as a string so the comparator
                                        // below can read them back from each object.
                                        appointmentJSON.put("appnt_time_ms", ""+calendar.timeInMillis)

                                        if(appointments != null) {
                                            appointments!!.add(appointmentJSON)
                                        }

                                    }

                                    // Sorts ascending by the millisecond strings compared as text.
                                    // For values with the same digit count this matches time
                                    // order: "1700000000000" sorts before "1700000060000". A
                                    // missing key leaves both sides as "".
                                    Collections.sort(appointments, object : Comparator<JSONObject> {
                                        override fun compare(a: JSONObject?, b: JSONObject?): Int {
                                            var valA = ""
                                            var valB = ""

                                            try {
                                                valA = a!!.get("appnt_time_ms") as String
                                                valB = b!!.get("appnt_time_ms") as String
                                            }
                                            catch (e: JSONException) {
                                            }

                                            return valA.compareTo(valB)
                                        }
                                    })

                                    // Collects unconfirmed entries, comparing the stringified
                                    // value so that both 0 and "0" match.
                                    val tempList = ArrayList<JSONObject>()

                                    for (i in 0..appointments!!.size - 1) {
                                        val appointmentJSON = appointments!!.get(i)

                                        if(appointmentJSON.get("confirmed").toString() == "0") {
                                            tempList.add(appointmentJSON)
                                        }
                                    }

                                    // Requested (unconfirmed) appointments go first, confirmed ones follow newest first
                                    appointments!!.removeAll(tempList)

                                    // With ascending times t1<t2<t3<t4 where t2 is unconfirmed,
                                    // removal leaves [t1,t3,t4]. Reversing gives [t4,t3,t1], and
                                    // the insert below yields [t2,t4,t3,t1].
                                    appointments!!.reverse()

                                    appointments!!.addAll(0, tempList)

                                    // One "now" is used for the whole pass, so every item is
                                    // judged against the same instant.
                                    val currentCalendar = Calendar.getInstance()

                                    // Each header flag ensures its header string is put on the
                                    // first item of its group only.
                                    var requestedHeaderAdded = false
                                    var pastAppointment = false
                                    var passedHeaderAdded = false
                                    var upcomingHeaderAdded = false

                                    for (i in 0..appointments!!.size - 1) {
                                        val appointmentJSON = appointments!!.get(i)

                                        val appnt_time = appointmentJSON.get("appnt_date").toString()+" "+appointmentJSON.get("appnt_time").toString()

                                        val calendar = Calendar.getInstance()

                                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

                                        calendar.time = sdf.parse(appnt_time)

                                        // Compared as the raw JSON value, so only the string "0"
                                        // or "1" matches here. Items with other values get no
                                        // flags and no header.
                                        val confirmed = appointmentJSON.get("confirmed")

                                        if(confirmed == "0") {

                                            if(!requestedHeaderAdded) {
                                                appointmentJSON.put("section_header", "Requested Appointments")
                                                requestedHeaderAdded = true
                                            }

                                        } else if(confirmed == "1") {

                                            // Once a past appointment is reached, the rest of the list counts as past
                                            if(calendar.timeInMillis < currentCalendar.timeInMillis)
                                                // Confirmed items are newest first. For [t4,t3,t1]
                                                // with now between t3 and t4, t4 is marked upcoming,
                                                // and t3 and t1 are marked past.
                                                pastAppointment = true
                                            appointmentJSON.put("past_appointment", pastAppointment)


                                            // Both header checks read the already updated latch,
                                            // so the first past item gets "Past Appointments" and
                                            // the first earlier one gets "Upcoming Appointments".
                                            if(pastAppointment && !passedHeaderAdded) {
                                                appointmentJSON.put("section_header", "Past Appointments")
                                                passedHeaderAdded = true
                                            }

                                            if(!pastAppointment && !upcomingHeaderAdded) {
                                                appointmentJSON.put("section_header", "Upcoming Appointments")
                                                upcomingHeaderAdded = true
                                            }

                                        }

                                    }

                                    adapter.notifyDataSetChanged()
                                }
                            }
                        }
                        catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Reached after either a normal parse or a caught exception, so the
                        // spinner always stops once a response arrives.
                        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    }
                },
                object : Response.ErrorListener {
                    override fun onErrorResponse(error: VolleyError) {
                        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                        // A network or server error only stops the spinner. The list keeps
                        // whatever it last showed.
                        error.toString()
                    }
                }
        ) {
            // Sends the whole JSON object built above as one form field named "param". The object
            // is captured from the enclosing call.
            override fun getParams(): Map<String, String> {
                val params2 = HashMap<String, String>()
                params2.put("param", params.toString())
                return params2
            }
        }

        // Each attempt waits 10 s. Up to 5 retries are made, and the multiplier of 1 keeps every
        // attempt at 10 s.
        q.retryPolicy =  DefaultRetryPolicy(10000, 5, 1.0f)

        requestQueue.add(q)
    }

    /**
     * Sends the chosen date and time as a booking request and reports the outcome in the sheet or
     * in a snackbar.
     */
    private fun bookAppointment() {

        // The button is disabled while the request is in flight so repeated taps do not send
        // duplicates. The response and error paths below re-enable it.
        bottomSheetLayout.findViewById<Button>(R.id.bookAppointment).text = "Requesting"
        bottomSheetLayout.findViewById<Button>(R.id.bookAppointment).isEnabled = false
        bottomSheetLayout.findViewById<TextView>(R.id.errorMessage).visibility = View.INVISIBLE

        val params = JSONObject()

        // Calendar months are zero-based. For example, appointmentMonth 2 is sent as "03".
        val month = appointmentMonth + 1

        try {
            val userAccount = SessionManager.mUserInfo

            params.put("user_email", userAccount.email)
            params.put("password", userAccount.password)
            params.put("token", UserSessionUtil().getAppToken(this))
            // The date goes out as "yyyy-MM-dd" and the time as 24-hour "HH:mm" without seconds.
            // For example, hour 9 and minute 5 become "09:05".
            params.put("appnt_date", "" + appointmentYear+"-"+getDoubleDigit(month)+"-"+getDoubleDigit(appointmentDay))
            params.put("appnt_time", "" + getDoubleDigit(appointmentHour)+":"+getDoubleDigit(appointmentMinute))
            params.put("phone", userAccount.mobile)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val q = object : StringRequest(
                Request.Method.POST,
                "https://api.patient-portal.example/rest/patientapp/bookAppointment.php",
                object : Response.Listener<String> {
                    override fun onResponse(response: String) {
                        try {
                            val jsonResponse = JSONObject(response)
                            // A missing or non-object "error" throws, and the catch below ends the
                            // callback. In that case the button keeps its "Requesting" state.
                            val error: JSONObject? = jsonResponse.get("error") as JSONObject

                            // Success requires an empty errMsg. Any other text is shown as the
                            // fixed no-slot message, whatever the server wrote.
                            if(error!!.get("errMsg") == "") {

                                bottomSheetDialog.dismiss()

                                Snackbar.make(
                                        findViewById<CoordinatorLayout>(R.id.parentLayout),
                                        "Your Appointment request has been sent",
                                        Snackbar.LENGTH_LONG
                                ).show()

                                bottomSheetLayout.findViewById<Button>(R.id.bookAppointment).text = "Request"
                                bottomSheetLayout.findViewById<Button>(R.id.bookAppointment).isEnabled = true
                                bottomSheetLayout.findViewById<TextView>(R.id.errorMessage).visibility = View.INVISIBLE

                                // Refetches so that the new request appears under the requested
                                // section.
                                getAllAppointments()
                            } else {
                                bottomSheetLayout.findViewById<Button>(R.id.bookAppointment).text = "Request"
                                bottomSheetLayout.findViewById<Button>(R.id.bookAppointment).isEnabled = true
                                bottomSheetLayout.findViewById<TextView>(R.id.errorMessage).text = "* No slot availabe for the specified time and date."
                                bottomSheetLayout.findViewById<TextView>(R.id.errorMessage).visibility = View.VISIBLE
                            }
                        }
                        catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                },
                object : Response.ErrorListener {
                    override fun onErrorResponse(error: VolleyError) {
                        bottomSheetLayout.findViewById<Button>(R.id.bookAppointment).text = "Request"
                        bottomSheetLayout.findViewById<Button>(R.id.bookAppointment).isEnabled = true
                        bottomSheetLayout.findViewById<TextView>(R.id.errorMessage).text = "* Unable to request your appointment. Please try again"
                        bottomSheetLayout.findViewById<TextView>(R.id.errorMessage).visibility = View.VISIBLE
                    }
                }
        ) {
            override fun getParams(): Map<String, String> {
                val params2 = HashMap<String, String>()
                params2.put("param", params.toString())
                return params2
            }
        }

        // Zero retries, so Volley sends a booking at most once, even after a timeout.
        q.retryPolicy =  DefaultRetryPolicy(10000, 0, 1.0f)
        requestQueue.add(q)
    }

    /**
     * Opens a date picker preset to the stored date and writes the picked values back.
     */
    private fun openDatePicker() {

        val datePickerDialog = DatePickerDialog(
                this,
                object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {

                        appointmentYear = year
                        appointmentMonth = month
                        appointmentDay = dayOfMonth

                        setDate()
                    }
                },
                appointmentYear,
                appointmentMonth,
                appointmentDay
        )

        val currentCalendar = Calendar.getInstance()
        // Blocks days before today. The time of day is not restricted.
        datePickerDialog.datePicker.minDate = currentCalendar.timeInMillis

        datePickerDialog.show()
    }

    /**
     * Opens a time picker preset to the stored hour and minute. The false argument selects the
     * 12-hour display, while the callback still receives a 0–23 hour.
     */
    private fun openTimePicker() {

        TimePickerDialog(this,
                object : TimePickerDialog.OnTimeSetListener{
                    override fun onTimeSet(timePicker: TimePicker, hour: Int, minute: Int) {

                        appointmentHour = hour
                        appointmentMinute = minute

                        setTime()
                    }

                }, appointmentHour, appointmentMinute, false).show()

    }

    private fun setDate() {
        val monthName = getMonthName(appointmentMonth)
        // For example, day 5 and month 2 render as "05 Mar" followed by the year.
        bottomSheetLayout.findViewById<TextView>(R.id.dateValue).text = "" + getDoubleDigit(appointmentDay) + " " + monthName + " " + appointmentYear
    }

    private fun setTime() {
        val calHour = getCalculatedHour()
        // Hours 12–23 are pm. Together with getCalculatedHour, hour 0 shows as "12:xx am", 12 as
        // "12:xx pm" and 13 as "01:xx pm".
        val amPM = if(appointmentHour >= 12) "pm" else "am"
        bottomSheetLayout.findViewById<TextView>(R.id.timeValue).text = "" + getDoubleDigit(calHour) + ":" + getDoubleDigit(appointmentMinute) + " " + amPM
    }

    private fun getDoubleDigit(number: Int): String {
        // Pads values below 10 with a leading zero: 7 becomes "07" and 12 stays "12".
        return if(number < 10) "0"+number else ""+number
    }

    private fun getCalculatedHour(): Int {
        // Converts a 0–23 hour to 12-hour form: 0 becomes 12, 13–23 drop by 12, and 1–12 stay as
        // they are.
        return if(appointmentHour > 12) appointmentHour - 12 else if(appointmentHour == 0) 12 else appointmentHour
    }

    private fun getMonthName(monthNumber: Int): String {
        // Takes a zero-based month as supplied by Calendar and DatePicker. Any value outside 0–11
        // falls through to "Dec".
        return when(monthNumber) {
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
            11 -> "Dec"
            else -> "Dec"
        }
    }

}
