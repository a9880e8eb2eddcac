// Stand-in for the Kotlin Android Extensions accessors of layout activity_verify_otp (kotlinx.android.synthetic,
// made by a Gradle-only compiler plugin that has no Maven artifact): one property per view id that
// VerifyOtpActivity.kt uses, finding the view in the activity by its id.
package kotlinx.android.synthetic.main.activity_verify_otp

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.welvato.patient.R

val Activity.toolBar: Toolbar
    get() = findViewById<Toolbar>(R.id.toolBar)

val Activity.phoneNumberView: TextView
    get() = findViewById<TextView>(R.id.phoneNumberView)

val Activity.otpInput: EditText
    get() = findViewById<EditText>(R.id.otpInput)

val Activity.verifyButton: Button
    get() = findViewById<Button>(R.id.verifyButton)

val Activity.progressBar: ProgressBar
    get() = findViewById<ProgressBar>(R.id.progressBar)

val Activity.resendOtpButton: TextView
    get() = findViewById<TextView>(R.id.resendOtpButton)
