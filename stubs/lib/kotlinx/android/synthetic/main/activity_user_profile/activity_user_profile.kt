// Stand-in for the Kotlin Android Extensions accessors of layout activity_user_profile (kotlinx.android.synthetic,
// made by a Gradle-only compiler plugin that has no Maven artifact): one property per view id that
// UserProfileActivity.kt uses, finding the view in the activity by its id.
package kotlinx.android.synthetic.main.activity_user_profile

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.TextView
import com.welvato.patient.R

val Activity.toolBar: Toolbar
    get() = findViewById<Toolbar>(R.id.toolBar)

val Activity.patientNameInput: TextView
    get() = findViewById<TextView>(R.id.patientNameInput)

val Activity.patientAgeGenderInput: TextView
    get() = findViewById<TextView>(R.id.patientAgeGenderInput)

val Activity.mobileNumberInput: TextView
    get() = findViewById<TextView>(R.id.mobileNumberInput)

val Activity.emailInput: TextView
    get() = findViewById<TextView>(R.id.emailInput)

val Activity.changeCredentialsButton: Button
    get() = findViewById<Button>(R.id.changeCredentialsButton)

val Activity.logoutButton: Button
    get() = findViewById<Button>(R.id.logoutButton)

val Activity.deviceInfo: TextView
    get() = findViewById<TextView>(R.id.deviceInfo)

val Activity.versionName: TextView
    get() = findViewById<TextView>(R.id.versionName)
