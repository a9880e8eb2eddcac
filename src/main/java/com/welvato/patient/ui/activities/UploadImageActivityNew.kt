/*
 * Previews a file chosen elsewhere and uploads it, along with a caption and session details, as
 * one multipart request. onCreate reads the file_path extra, closes the screen if that file is
 * gone, and shows either a PDF card or an image preview. The upload button calls uploadImage,
 * which builds the request and enqueues it with Retrofit. Both buttons stay disabled while the
 * call runs and are re-enabled when it fails. On success, the class_name extra decides whether the
 * result goes to local storage or to a sticky EventBus event, and the screen returns RESULT_OK
 * after a one-second pause.
 */
package com.welvato.patient.ui.activities

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.design.button.MaterialButton
import android.support.design.widget.TextInputEditText
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.welvato.patient.R
import com.welvato.patient.model.Attachment
import com.welvato.patient.model.chat_new.Chat
import com.welvato.patient.model.chat_new.Data
import com.welvato.patient.provider.LocalDataPersistenceHelper
import com.welvato.patient.server.API
import com.welvato.patient.server.APIFactory
import com.welvato.patient.server.http.ApiInterface
import com.welvato.patient.service.SessionManager
import com.welvato.patient.util.UserSessionUtil

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadImageActivityNew : AppCompatActivity() {

    /**
     * Set once in onCreate and read again by uploadImage, so the uploaded bytes come from the same
     * path that was checked for existence.
     */
    var filePath: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_image_new)

        filePath = intent.getStringExtra("file_path")

        val file = File(filePath)
        // With no file on disk, a message is shown and the screen closes as cancelled.
        if (!file.exists()) {
            Toast.makeText(this, "File not found", Toast.LENGTH_LONG).show()
            setResult(Activity.RESULT_CANCELED, null)
            finish()
            return
        }

        // Any path containing ".pdf" anywhere, matched ignoring case, shows the PDF card. Every
        // other path is loaded as an image from the separate file_uri extra.
        if (filePath.contains(".pdf", ignoreCase = true)) {
            findViewById<RelativeLayout>(R.id.pdfLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.pdfFileNameView).text = file.name
        } else {
            findViewById<ImageView>(R.id.selectedImageView).visibility = View.VISIBLE
            // The preview comes from file_uri, but the upload reads filePath, so callers must pass
            // both extras for the same file.
            val uri = Uri.parse(intent.getStringExtra("file_uri"))
            findViewById<ImageView>(R.id.selectedImageView).setImageURI(uri)
        }

        findViewById<MaterialButton>(R.id.uploadButton).setOnClickListener(View.OnClickListener {
            uploadImage()
        })

        findViewById<MaterialButton>(R.id.cancelButton).setOnClickListener(View.OnClickListener {
            setResult(Activity.RESULT_CANCELED, null)
            finish()
        })
    }

    /**
     * Both buttons are disabled first, so a second tap can neither enqueue a duplicate upload nor
     * cancel the screen while the request is in flight.
     */
    fun uploadImage() {
        findViewById<MaterialButton>(R.id.cancelButton).isEnabled = false
        val uploadButton = findViewById<MaterialButton>(R.id.uploadButton)
        uploadButton.isEnabled = false
        uploadButton.setText("Uploading...")

        try {
            val paramObject = APIFactory.getJSONObject()
            paramObject.put("sender_id", SessionManager.getUserName())
            paramObject.put("receiver_id", UserSessionUtil().getDoctorID(this))
            paramObject.put("role", "1")

            // An empty caption is still sent, as an empty label.
            val enteredFileLabel = findViewById<TextInputEditText>(R.id.fileCaptionView).text
            paramObject.put("label", enteredFileLabel.toString())


            paramObject.put("category", "Test Report")
            paramObject.put("token", UserSessionUtil().getAppToken(this))

            val file = File(filePath)
            // The type is looked up in URLConnection's type table. An unknown extension falls back
            // to a generic binary type.
            val contentType: String = java.net.URLConnection.guessContentTypeFromName(file.getName()) ?: "application/octet-stream"
            val body = MultipartBody.Part.createFormData("filename", file.name, RequestBody.create(MediaType.parse(contentType), file))
            // All the metadata travels as the JSON text of paramObject in one text/plain part, not
            // as separate form fields.
            val fileData = RequestBody.create(MediaType.parse("text/plain"), paramObject.toString())

            val apiInterface = API.getClient().create(ApiInterface::class.java)
            val call = apiInterface.uploadImage(body, fileData)

            // The call runs asynchronously, and Retrofit on Android delivers these callbacks on
            // the main thread, which is why they can touch views directly.
            call.enqueue(object : Callback<Chat> {
                override fun onFailure(call: Call<Chat>, t: Throwable) {
                    findViewById<MaterialButton>(R.id.cancelButton).isEnabled = true
                    uploadButton.isEnabled = true
                    uploadButton.setText("Upload")
                    Toast.makeText(this@UploadImageActivityNew, "Upload failed. Please try again", Toast.LENGTH_LONG).show()
                }

                // Only a 2xx status counts as success; any other status is handled exactly like a
                // network failure.
                override fun onResponse(call: Call<Chat>, response: Response<Chat>) {
                    if (response.isSuccessful) {
                        // This shadows the outer uploadButton but looks up the same view.
                        val uploadButton = findViewById<MaterialButton>(R.id.uploadButton)
                        uploadButton.isEnabled = false
                        uploadButton.setText("Uploaded")
                        uploadButton.setIconResource(R.drawable.upload_icon)
                        // Any class_name other than these two skips both branches, and the screen
                        // just returns RESULT_OK.
                        val fromClass = intent.getStringExtra("class_name")
                        if (fromClass == "attachment_fragment") {
                            LocalDataPersistenceHelper.getInstance(this@UploadImageActivityNew).insertAttachment(response)
                        }
                        if (fromClass == "home_activity") {
                            val uploadedFile: Data = response.body()!!.data
                            val attachmentObject = Attachment(uploadedFile.filepath, uploadedFile.label)
                            // A sticky post keeps the event, so a subscriber that registers after
                            // this screen closes still receives the attachment.
                            EventBus.getDefault().postSticky(attachmentObject)
                        }
                        // The one-second delay keeps "Uploaded" visible before closing, and the
                        // incoming intent is returned unchanged as the result data.
                        Handler().postDelayed(Runnable {
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }, 1000)
                    } else {
                        findViewById<MaterialButton>(R.id.cancelButton).isEnabled = true
                        uploadButton.isEnabled = true
                        uploadButton.setText("Upload")
                        Toast.makeText(this@UploadImageActivityNew, "Upload failed. Please try again", Toast.LENGTH_LONG).show()
                    }
                }
            })

        } catch (e: JSONException) {
            // A JSONException while filling paramObject stops the method before any request is
            // built or enqueued.
            e.printStackTrace()
        }

    }

}
