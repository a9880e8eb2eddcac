/*
 * Shows the doctors linked to a verified phone number by grouping the connection records in the
 * intent's JSON array by doctor_role_id. onCreate reads the OTP token, phone number and
 * connections from the launching intent. It builds an ordered list of distinct ids and a map from
 * each id to all of its records, then hands both to DoctorConnectionsAdapter, which reads otpToken
 * back from this activity. An empty array shows a placeholder instead of the list. The footer
 * opens the doctor-code search with the same token and number.
 */
package com.welvato.patient.preLaunch

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.welvato.patient.R
import kotlinx.android.synthetic.main.activity_doctor_connections.*
import org.json.JSONArray
import java.util.ArrayList
import java.util.HashMap

class DoctorConnectionsActivity : AppCompatActivity() {

    companion object {
        /**
         * Lives in the companion, so the doctor-code search can read it; each OTP check refills it.
         */
        var connectionsHashMap = HashMap<String, JSONArray>()
    }

    /**
     * Distinct doctor_role_id values in first-seen order; this list sets the row order, while the
     * map holds the records.
     */
    var connectionsArrList = ArrayList<String>()

    lateinit var adapter: DoctorConnectionsAdapter
    /**
     * DoctorConnectionsAdapter reads this when a row is tapped, so it is set here before the
     * adapter is created.
     */
    var otpToken = ""
    var phoneNumber = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_doctor_connections)

        // Set the toolbar
        setSupportActionBar(toolBar)
        supportActionBar!!.title = "Select Doctor"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back)

        otpToken = intent.getStringExtra("otp_token")
        phoneNumber = intent.getStringExtra("phone_number")

        footer.setOnClickListener {
            val intent = Intent(this, SearchDoctorCodeActivity::class.java)
            intent.putExtra("otp_token", otpToken)
            intent.putExtra("phone_number", phoneNumber)
            startActivity(intent)
        }

        doctorCodeButton.paintFlags = Paint.UNDERLINE_TEXT_FLAG

        val connectionsResp = intent.getStringExtra("connections")
        val connectionsJSONArray = JSONArray(connectionsResp)
        val jsonArrLength = connectionsJSONArray.length()
        // Cleared before the empty check, so groups from an earlier response never linger in the
        // shared map, even when this response has none.
        connectionsHashMap.clear()
        // With zero connections, the early return leaves adapter uninitialised and the list
        // unpopulated.
        if (jsonArrLength==0) {
            placeHolderText.text = "Your number ${phoneNumber} is not Registered with any Clinic. Please try different number. Or use Doctor Code."
            placeHolderText.visibility = View.VISIBLE
            doctorsRecyclerView.visibility = View.GONE
            helpMessage.visibility = View.GONE
            return
        }

        // Example: records with ids A, B, A give the list [A, B], with A mapped to two records and
        // B to one.
        for (i in 0 until connectionsJSONArray.length()) {
            val connectionJSONObj = connectionsJSONArray.optJSONObject(i)
            val connectionID = connectionJSONObj.optString("doctor_role_id")
            if (!(connectionsArrList.contains(connectionID))) {
                connectionsArrList.add(connectionID)
            }
            // Get-or-create and then store back, so every record with a repeated id is appended to
            // the same array.
            val connectionArr = connectionsHashMap[connectionID] ?: JSONArray()
            connectionArr.put(connectionJSONObj)
            connectionsHashMap[connectionID] = connectionArr
        }

        doctorsRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = DoctorConnectionsAdapter(connectionsArrList, connectionsHashMap, this)
        doctorsRecyclerView.adapter = adapter
    }

    /**
     * Makes the toolbar's up arrow act like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
