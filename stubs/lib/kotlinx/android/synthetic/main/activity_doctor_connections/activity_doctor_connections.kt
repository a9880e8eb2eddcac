// Stand-in for the Kotlin Android Extensions accessors of layout activity_doctor_connections (kotlinx.android.synthetic,
// made by a Gradle-only compiler plugin that has no Maven artifact): one property per view id that
// DoctorConnectionsActivity.kt uses, finding the view in the activity by its id.
package kotlinx.android.synthetic.main.activity_doctor_connections

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.LinearLayout
import android.widget.TextView
import com.welvato.patient.R

val Activity.toolBar: Toolbar
    get() = findViewById<Toolbar>(R.id.toolBar)

val Activity.helpMessage: TextView
    get() = findViewById<TextView>(R.id.helpMessage)

val Activity.placeHolderText: TextView
    get() = findViewById<TextView>(R.id.placeHolderText)

val Activity.doctorsRecyclerView: RecyclerView
    get() = findViewById<RecyclerView>(R.id.doctorsRecyclerView)

val Activity.footer: LinearLayout
    get() = findViewById<LinearLayout>(R.id.footer)

val Activity.doctorCodeButton: TextView
    get() = findViewById<TextView>(R.id.doctorCodeButton)
