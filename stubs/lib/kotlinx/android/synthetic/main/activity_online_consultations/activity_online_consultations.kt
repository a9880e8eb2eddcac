// Stand-in for the Kotlin Android Extensions accessors of layout activity_online_consultations (kotlinx.android.synthetic,
// made by a Gradle-only compiler plugin that has no Maven artifact): one property per view id that
// OnlineConsultationsActivity.kt uses, finding the view in the activity by its id.
package kotlinx.android.synthetic.main.activity_online_consultations

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import com.welvato.patient.R

val Activity.toolbar: Toolbar
    get() = findViewById<Toolbar>(R.id.toolbar)

val Activity.scrollView: ScrollView
    get() = findViewById<ScrollView>(R.id.scrollView)

val Activity.slotSelection: LinearLayout
    get() = findViewById<LinearLayout>(R.id.slotSelection)

val Activity.ssDoctorName: TextView
    get() = findViewById<TextView>(R.id.ssDoctorName)

val Activity.ssConsultationDate: TextView
    get() = findViewById<TextView>(R.id.ssConsultationDate)

val Activity.ssConsultationChangeDate: Button
    get() = findViewById<Button>(R.id.ssConsultationChangeDate)

val Activity.ssSlotProgress: ProgressBar
    get() = findViewById<ProgressBar>(R.id.ssSlotProgress)

val Activity.ssSlotRecycler: RecyclerView
    get() = findViewById<RecyclerView>(R.id.ssSlotRecycler)

val Activity.ssSlotsEmpty: LinearLayout
    get() = findViewById<LinearLayout>(R.id.ssSlotsEmpty)

val Activity.ssSlotsEmptyText: TextView
    get() = findViewById<TextView>(R.id.ssSlotsEmptyText)

val Activity.ssSlotSelectBtn: Button
    get() = findViewById<Button>(R.id.ssSlotSelectBtn)

val Activity.slotConfirmation: LinearLayout
    get() = findViewById<LinearLayout>(R.id.slotConfirmation)

val Activity.patientNameView: TextView
    get() = findViewById<TextView>(R.id.patientNameView)

val Activity.scDoctorName: TextView
    get() = findViewById<TextView>(R.id.scDoctorName)

val Activity.scConsultationPurpose: TextView
    get() = findViewById<TextView>(R.id.scConsultationPurpose)

val Activity.scConsultationDate: TextView
    get() = findViewById<TextView>(R.id.scConsultationDate)

val Activity.scConsultationTime: TextView
    get() = findViewById<TextView>(R.id.scConsultationTime)

val Activity.scConsultationFees: TextView
    get() = findViewById<TextView>(R.id.scConsultationFees)

val Activity.scPaymentSection: LinearLayout
    get() = findViewById<LinearLayout>(R.id.scPaymentSection)

val Activity.scTnC: TextView
    get() = findViewById<TextView>(R.id.scTnC)

val Activity.scPaymentBtn: FrameLayout
    get() = findViewById<FrameLayout>(R.id.scPaymentBtn)

val Activity.scPaymentBtnText: TextView
    get() = findViewById<TextView>(R.id.scPaymentBtnText)

val Activity.scPaymentBtnProgress: ProgressBar
    get() = findViewById<ProgressBar>(R.id.scPaymentBtnProgress)

val Activity.scPaymentStatus: LinearLayout
    get() = findViewById<LinearLayout>(R.id.scPaymentStatus)

val Activity.scStatusText: TextView
    get() = findViewById<TextView>(R.id.scStatusText)

val Activity.scStatusConsultationFees: TextView
    get() = findViewById<TextView>(R.id.scStatusConsultationFees)

val Activity.scStatusReason: TextView
    get() = findViewById<TextView>(R.id.scStatusReason)

val Activity.scRebookBtn: Button
    get() = findViewById<Button>(R.id.scRebookBtn)

val Activity.consultationDetails: LinearLayout
    get() = findViewById<LinearLayout>(R.id.consultationDetails)

val Activity.patientNameView2: TextView
    get() = findViewById<TextView>(R.id.patientNameView2)

val Activity.sdDoctorName: TextView
    get() = findViewById<TextView>(R.id.sdDoctorName)

val Activity.sdConsultationPurpose: TextView
    get() = findViewById<TextView>(R.id.sdConsultationPurpose)

val Activity.sdConsultationDate: TextView
    get() = findViewById<TextView>(R.id.sdConsultationDate)

val Activity.sdConsultationID: TextView
    get() = findViewById<TextView>(R.id.sdConsultationID)

val Activity.sdConsultationFees: TextView
    get() = findViewById<TextView>(R.id.sdConsultationFees)

val Activity.sdDateLeftSection: LinearLayout
    get() = findViewById<LinearLayout>(R.id.sdDateLeftSection)

val Activity.sdDateLeft: TextView
    get() = findViewById<TextView>(R.id.sdDateLeft)

val Activity.btnsUpcoming: LinearLayout
    get() = findViewById<LinearLayout>(R.id.btnsUpcoming)

val Activity.sdUploadReports: Button
    get() = findViewById<Button>(R.id.sdUploadReports)

val Activity.sdJoinCall: FrameLayout
    get() = findViewById<FrameLayout>(R.id.sdJoinCall)

val Activity.sdJoinCallTxt: TextView
    get() = findViewById<TextView>(R.id.sdJoinCallTxt)

val Activity.sdDownloadPrescription: Button
    get() = findViewById<Button>(R.id.sdDownloadPrescription)

val Activity.sdDownloadReceipt: Button
    get() = findViewById<Button>(R.id.sdDownloadReceipt)
