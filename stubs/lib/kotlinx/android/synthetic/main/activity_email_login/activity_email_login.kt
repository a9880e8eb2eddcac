// Stand-in for the Kotlin Android Extensions accessors of layout activity_email_login (kotlinx.android.synthetic,
// made by a Gradle-only compiler plugin that has no Maven artifact): one property per view id that
// EmailLoginActivity.kt uses, finding the view in the activity by its id.
package kotlinx.android.synthetic.main.activity_email_login

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import com.welvato.patient.R

val Activity.emailInput: EditText
    get() = findViewById<EditText>(R.id.emailInput)

val Activity.passwordInput: EditText
    get() = findViewById<EditText>(R.id.passwordInput)

val Activity.passwordInputToggle: CheckBox
    get() = findViewById<CheckBox>(R.id.passwordInputToggle)

val Activity.loginButton: Button
    get() = findViewById<Button>(R.id.loginButton)

val Activity.progressBar: ProgressBar
    get() = findViewById<ProgressBar>(R.id.progressBar)

val Activity.forgotPasswordButton: Button
    get() = findViewById<Button>(R.id.forgotPasswordButton)
