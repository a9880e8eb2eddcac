// Stand-in for the Kotlin Android Extensions accessors of layout activity_change_password (kotlinx.android.synthetic,
// made by a Gradle-only compiler plugin that has no Maven artifact): one property per view id that
// ChangePasswordActivity.kt uses, finding the view in the activity by its id.
package kotlinx.android.synthetic.main.activity_change_password

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import com.welvato.patient.R

val Activity.toolBar: Toolbar
    get() = findViewById<Toolbar>(R.id.toolBar)

val Activity.emailInput: EditText
    get() = findViewById<EditText>(R.id.emailInput)

val Activity.otpInput: EditText
    get() = findViewById<EditText>(R.id.otpInput)

val Activity.passwordInput: EditText
    get() = findViewById<EditText>(R.id.passwordInput)

val Activity.passwordInputToggle: CheckBox
    get() = findViewById<CheckBox>(R.id.passwordInputToggle)

val Activity.changePasswordButton: Button
    get() = findViewById<Button>(R.id.changePasswordButton)

val Activity.progressBar: ProgressBar
    get() = findViewById<ProgressBar>(R.id.progressBar)
