// Stand-in for the Kotlin Android Extensions accessors of layout activity_patient_connections (kotlinx.android.synthetic,
// made by a Gradle-only compiler plugin that has no Maven artifact): one property per view id that
// PatientConnectionsActivity.kt uses, finding the view in the activity by its id.
package kotlinx.android.synthetic.main.activity_patient_connections

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.welvato.patient.R

val Activity.toolBar: Toolbar
    get() = findViewById<Toolbar>(R.id.toolBar)

val Activity.patientsRecyclerView: RecyclerView
    get() = findViewById<RecyclerView>(R.id.patientsRecyclerView)

val Activity.progressBar: ProgressBar
    get() = findViewById<ProgressBar>(R.id.progressBar)

val Activity.footer: LinearLayout
    get() = findViewById<LinearLayout>(R.id.footer)

val Activity.registerButton: TextView
    get() = findViewById<TextView>(R.id.registerButton)
