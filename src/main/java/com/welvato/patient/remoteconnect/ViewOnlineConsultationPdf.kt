/*
 * Displays a PDF whose address comes from the "pdf_url" intent extra by loading it into a WebView
 * through an online document viewer page, with zoom controls enabled.
 */
package com.welvato.patient.remoteconnect

import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.webkit.WebView
import android.webkit.WebViewClient

import com.welvato.patient.R

class ViewOnlineConsultationPdf : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_online_consultation_pdf)

        // The PDF is shown through the Google Docs viewer
        var pdfUrl =
            "https://docs.google.com/viewer?url=${Uri.encode(this@ViewOnlineConsultationPdf.intent.getStringExtra(
                "pdf_url"
            ))
            }&embedded=true"
        // Pinch and button zoom help read dense pages inside the embedded viewer.
        findViewById<WebView>(R.id.webView).settings.builtInZoomControls = true
        findViewById<WebView>(R.id.webView).setWebViewClient(object : WebViewClient() {
            // Every navigation the page starts is loaded into this same WebView, so links in the
            // viewer never open another app.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                view?.loadUrl(url)
                // Returning true tells the WebView the load was handled here.
                return true
            }
        })
        // The PDF address was percent-encoded with Uri.encode, so its own "?" and "&" stay inside
        // the viewer's url parameter.
        findViewById<WebView>(R.id.webView).loadUrl(pdfUrl)

    }

}
