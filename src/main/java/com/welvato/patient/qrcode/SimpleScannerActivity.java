/*
 * Shows a ZXing camera scanner, reads a JSON payload from a scanned QR code and asks the server
 * for an OTP for the patient it names. onCreate builds the scanner only when the camera permission
 * is already held, and otherwise finishes. onResume and onPause start and stop the camera.
 * handleResult parses the code into four fields, rejects incomplete codes, then calls
 * UIController.requestOTPByQRKey and opens either the OTP screen or the offline-user screen. The
 * scanner hands over one result and needs resumeCameraPreview before it hands over another, which
 * is why every rejection path posts that call after two seconds.
 */
package com.welvato.patient.qrcode;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.zxing.Result;
import com.welvato.patient.R;
import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.response.PatientInfoResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.UIController;
import com.welvato.patient.ui.activities.OTPActivityNew;
import com.welvato.patient.ui.activities.UserOfflineActivity;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scans a QR code and requests an OTP for the patient it identifies
 */

public class SimpleScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {
	/**
	 * Created in onCreate only when the permission check passes. onResume and onPause dereference
	 * it.
	 */
	private ZXingScannerView mScannerView;
	private Toolbar mToolBar;
	/**
	 * Filled by handleResult from the JSON keys id, type, branch_id and pr_id. They stay on the
	 * activity so openOtpActivity can forward qr_id and entity_type.
	 */
	String qr_id = "";
	String entity_type = "";
    String branch_id = "";
    String patient_role_id = "";
	/**
	 * Shown while the OTP request is running and dismissed first thing in its callback.
	 */
	private ProgressDialog dialog;

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.activity_simple_scanner);

		mToolBar = findViewById(R.id.tool_bar);
		setSupportActionBar(mToolBar);
		mToolBar.setNavigationIcon(R.drawable.ic_action_back);
		mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}

		});
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_primary_color_green_dark));
		}
		// The permission is only checked here, not requested. Without it, the activity shows a
		// toast and finishes before any view or dialog is built.
		if (hasCameraPermission()) {
			dialog = new ProgressDialog(SimpleScannerActivity.this);
			dialog.setMessage("Fetching user details. Please wait!");
			ViewGroup contentFrame = findViewById(R.id.content_frame);
			mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
			contentFrame.addView(mScannerView);          // Add the scanner view to the content frame
		} else {
			Toast.makeText(this, "Camera Permission Denied", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
		mScannerView.startCamera();          // Start camera on resume
	}

	@Override
	public void onPause() {
		super.onPause();
		mScannerView.stopCamera();           // Stop camera on pause
	}

	@Override
	public void handleResult(Result rawResult) {
		try {
			JSONObject obj = new JSONObject(rawResult.getText());
			// Absent keys give an empty string rather than an exception.
			qr_id           = obj.has("id") ? obj.getString("id") : "";
			entity_type     = obj.has("type") ? obj.getString("type") : "";
            branch_id       = obj.has("branch_id") ? obj.getString("branch_id") : "";
            patient_role_id = obj.has("pr_id") ? obj.getString("pr_id") : "";
		} catch (Exception e) {
			// Any parse failure resets all four fields, so values from an earlier scan cannot
			// carry over into this one.
			qr_id           = "";
			entity_type     = "";
			branch_id       = "";
			patient_role_id = "";
		}

        // Type 2 needs a branch id. The scan is rejected here and the preview resumes after 2
        // seconds. A type that is not numeric is not treated as type 2.
        if ((!entity_type.isEmpty()) && isTypeTwo(entity_type) && branch_id.isEmpty()) {
            Toast.makeText(this, "Branch is not valid", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScannerView.resumeCameraPreview(SimpleScannerActivity.this);
                }
            }, 2000);
            return;
        }
		// Only id and type are required here; the branch id and role id may be empty.
		if (!qr_id.isEmpty() && !entity_type.isEmpty()) {

			// The same object is sent and then read in the callback: success, customErrorCode and
			// jsonDataObject are taken from request, not from the response argument.
			final PatientInfoResponse request = new PatientInfoResponse();
			request.mQRCODE_ID          = qr_id;
			request.mQR_CODE_TYPE       = entity_type;
            request.mQR_CODE_BRANCH_ID  = branch_id;
            request.mQR_PATIENT_ROLE_ID = patient_role_id;

			dialog.show();

			UIController.requestOTPByQRKey(getApplicationContext(), request, new IResultListener<PatientInfoResponse>() {
				@Override
				public void onResult(PatientInfoResponse response) {
					dialog.dismiss();
					if (request.success) {
						try {
							GoogleAnalyticHelper.sendCustomEvent(SimpleScannerActivity.this, "CATEGORY_QR_CODE", "ACTION_OTP_BY_QR_SUCCESS");
							// optInt returns 0 when is_offline is absent, so a missing flag leads
							// to the OTP screen. Any non-zero value opens UserOfflineActivity and
							// finishes.
							int isOffline = request.jsonDataObject.optInt("is_offline");
							if (isOffline == 0) {
								openOtpActivity(request);
							} else {
								Intent mIntent = new Intent(SimpleScannerActivity.this, UserOfflineActivity.class);
								startActivity(mIntent);
								finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						// IO_EXE shows "Please try again", and every other failure code shows
						// "Network Unavailable". Both then resume scanning after 2000 ms.
						if(request.customErrorCode == BasicResponse.IO_EXE){
							Toast.makeText(SimpleScannerActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									mScannerView.resumeCameraPreview(SimpleScannerActivity.this);
								}
							}, 2000);
						}else{
							Toast.makeText(SimpleScannerActivity.this, "Network Unavailable", Toast.LENGTH_SHORT).show();
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									mScannerView.resumeCameraPreview(SimpleScannerActivity.this);
								}
							}, 2000);
						}
					}
				}
			});
		} else {
			Toast.makeText(this, "Please scan QR code from your prescription", Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mScannerView.resumeCameraPreview(SimpleScannerActivity.this);
				}
			}, 2000);
		}
	}

	/**
	 * Reads name, email, phone, pid and acq_channel from the server data. getString and getLong
	 * throw JSONException when a key is absent, before any Intent is started. These values are
	 * passed on with the scanned qr_id and entity_type. finish() removes the scanner from the back
	 * stack.
	 */
	private void openOtpActivity(PatientInfoResponse response) throws JSONException {
		String name = response.jsonDataObject.getString("name");
		String email = response.jsonDataObject.getString("email");
		String phone = response.jsonDataObject.getString("phone");
		long acq_channel = response.jsonDataObject.getLong("acq_channel");
		String pid = response.jsonDataObject.getString("pid");
		Intent mIntent = new Intent(SimpleScannerActivity.this, OTPActivityNew.class);
		mIntent.putExtra("phone_number", phone);
		mIntent.putExtra("extra_email", email);
		mIntent.putExtra("extra_name", name);
		mIntent.putExtra("extra_uuid", pid);
		mIntent.putExtra("extra_acq_channel", acq_channel);
		mIntent.putExtra("qrid", qr_id);
		mIntent.putExtra("qr_type", entity_type);
		startActivity(mIntent);
		finish();
	}

    /**
     * Returns the value for key, or an empty string when the key is absent, cannot be read, or
     * equals "NA" ignoring case. For example, {"x":"na"} gives "" for key "x".
     */
    public String getJsonString(JSONObject object, String key) {
        String value = "";
        if (object.has(key)) {
            try {
                value = object.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
                value = "";
            }
        } else {
            value = "";
        }
        if (value.equalsIgnoreCase("NA")) {
            return "";
        } else {
            return value;
        }
    }

	/**
	 * Shows the progress dialog; the boolean argument is not read.
	 */
	private void blockUI(boolean bool) {
		dialog.show();
	}

	/**
	 * Checks the camera permission against the application context.
	 */
	public boolean hasCameraPermission() {
		return getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA)
			== PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * parseInt accepts a leading sign and zeros but no spaces: "2" and "02" give true, while " 2"
	 * and "two" give false.
	 */
	private boolean isTypeTwo(String type) {
		try {
			return Integer.parseInt(type) == 2;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
