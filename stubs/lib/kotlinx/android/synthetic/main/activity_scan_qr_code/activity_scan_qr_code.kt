// Stand-in for the Kotlin Android Extensions accessors of layout activity_scan_qr_code (kotlinx.android.synthetic,
// made by a Gradle-only compiler plugin that has no Maven artifact): one property per view id that
// ScanQrCodeActivity.kt uses, finding the view in the activity by its id.
package kotlinx.android.synthetic.main.activity_scan_qr_code

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.widget.ProgressBar
import com.welvato.patient.R
import me.dm7.barcodescanner.zxing.ZXingScannerView

val Activity.toolBar: Toolbar
    get() = findViewById<Toolbar>(R.id.toolBar)

val Activity.scannerView: ZXingScannerView
    get() = findViewById<ZXingScannerView>(R.id.scannerView)

val Activity.progressBar: ProgressBar
    get() = findViewById<ProgressBar>(R.id.progressBar)
