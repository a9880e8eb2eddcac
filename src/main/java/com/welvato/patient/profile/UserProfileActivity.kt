/*
 * Shows the signed-in patient's profile from the session store, opens the credentials screen, and
 * logs out after a confirmation dialog. onCreate fills the name, age and gender, mobile, device
 * and version text once. onResume reads the session again on every return, so the email row and
 * button label pick up credentials saved on the next screen. emailID is set in onResume and read
 * when the credentials button is tapped.
 */
package com.welvato.patient.profile

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.welvato.patient.R
import com.welvato.patient.preLaunch.ForgotPasswordActivity
import com.welvato.patient.preLaunch.MobileNumberLoginActivity
import com.welvato.patient.util.WelvaToUtils
import com.welvato.patient.util.LogoutUtil
import com.welvato.patient.util.UserSessionUtil
import kotlinx.android.synthetic.main.activity_user_profile.*

class UserProfileActivity : AppCompatActivity() {

    // Set from the stored email in onResume; an empty value means no email is on file.
    var emailID = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile)

        setSupportActionBar(toolBar)
        supportActionBar!!.title = "Profile"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back)

        val userJSON = UserSessionUtil().getPatientInfo(this)
        patientNameInput.setText(userJSON.optString("name"))

        val age = userJSON.optInt("age")
        val gender = userJSON.optString("gender")
        // Example: age 34 and gender "Male" give "34 years, Male", and an empty gender leaves "34
        // years"; optInt yields 0 when age is absent, so that row shows "0 years".
        var ageGender = "$age years"

        if (gender.isNotEmpty()) {
            ageGender = "$ageGender, $gender"
        }

        patientAgeGenderInput.setText(ageGender)
        mobileNumberInput.setText(userJSON.optString("mobile"))

        // Sends the email read in the latest onResume, so the next screen gets the current value.
        changeCredentialsButton.setOnClickListener {
            startActivity(Intent(this, ForgotPasswordActivity::class.java).apply {
                putExtra("is_from_profile", true)
                putExtra("email_id", emailID)
            })
        }

        logoutButton.setOnClickListener {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Logout")
            builder.setMessage("Are you sure you want to Logout?")
            builder.setNegativeButton("No") { dialogInterface, i -> dialogInterface.dismiss() }
            // Session data is cleared before login is opened, so the login screen starts with no
            // stored patient.
            builder.setPositiveButton("Yes") { dialogInterface, i ->
                LogoutUtil(this).clearData()
                val intent = Intent(this, MobileNumberLoginActivity::class.java)
                // Start login in a fresh task so the back stack is cleared after logout
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            }
            val dialog = builder.create()
            dialog.show()
        }

        deviceInfo.text = "${WelvaToUtils.getDeviceName()} - Android: ${Build.VERSION.RELEASE}"
        versionName.text = "Version 2.16"
    }

    override fun onResume() {
        super.onResume()
        val userJSON = UserSessionUtil().getPatientInfo(this)
        emailID = userJSON.optString("email")
        // Runs on each resume, so once an email is saved the label switches from "Add" to "Update"
        // and the email row appears.
        if (emailID.isEmpty()) {
            emailInput.visibility = View.GONE
            changeCredentialsButton.text = "Add Email and Password"
        } else {
            emailInput.visibility = View.VISIBLE
            emailInput.text = emailID
            changeCredentialsButton.text = "Update Email and Password"
        }
    }

    // The toolbar up arrow behaves like the back button.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
