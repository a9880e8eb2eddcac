// Stand-in for the Kotlin Android Extensions accessors of layout activity_register_patient (kotlinx.android.synthetic,
// made by a Gradle-only compiler plugin that has no Maven artifact): one property per view id that
// RegisterPatientActivity.kt uses, finding the view in the activity by its id.
package kotlinx.android.synthetic.main.activity_register_patient

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioGroup
import com.welvato.patient.R

val Activity.toolBar: Toolbar
    get() = findViewById<Toolbar>(R.id.toolBar)

val Activity.phoneNumberInput: EditText
    get() = findViewById<EditText>(R.id.phoneNumberInput)

val Activity.patientNameInput: EditText
    get() = findViewById<EditText>(R.id.patientNameInput)

val Activity.emailInput: EditText
    get() = findViewById<EditText>(R.id.emailInput)

val Activity.ageInput: EditText
    get() = findViewById<EditText>(R.id.ageInput)

val Activity.genderRadioGroup: RadioGroup
    get() = findViewById<RadioGroup>(R.id.genderRadioGroup)

val Activity.registerButton: Button
    get() = findViewById<Button>(R.id.registerButton)

val Activity.progressBar: ProgressBar
    get() = findViewById<ProgressBar>(R.id.progressBar)
