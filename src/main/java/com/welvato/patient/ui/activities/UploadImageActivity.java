/*
 * Shows a picked file for the user to title and tag before it is sent, and returns their choice to
 * whoever opened it. startActivityForImageUrl opens the screen for a result with the file URI in
 * the "SELECTED_FILE_URI" extra. onCreate reads that URI and previews it, showing a PDF icon when
 * the URI ends in "pdf" and the image itself otherwise. Send returns RESULT_OK with "image_path",
 * "title" and "category" extras. Discard returns RESULT_CANCELED.
 */
package com.welvato.patient.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.welvato.patient.R;
import com.welvato.patient.util.PixelUtil;

import java.util.ArrayList;
import java.util.List;

public class UploadImageActivity extends AppCompatActivity {

    /**
     * Request code passed to startActivityForResult by startActivityForImageUrl; the caller's
     * onActivityResult must match it to pick up this screen's result.
     */
    public static final int REQUEST_UPLOAD_IMAGE = 60;
    private Spinner spinner;
    /**
     * Text of the last spinner item the user chose, set by the selection listener; it is null
     * until the spinner reports a first selection.
     */
    private String category;

    private EditText titleText;

    ImageView cropImageView;
    View sendButton;
    View discardButton;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upload_image_temp);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_primary_color_green_dark));
        }

        // startActivityForImageUrl always sets this extra; the code below needs it to be non-null.
        final Uri selectedUri = getIntent().getParcelableExtra("SELECTED_FILE_URI");
        cropImageView = findViewById(R.id.crop_selected_image_view);

        spinner = findViewById(R.id.add_image_description);

        // Index 0 is a prompt rather than a real category; the send handler treats position 0 as
        // "nothing chosen".
        List<String> categories = new ArrayList<>();
        categories.add("Choose Category");
        categories.add("Prescription");
        categories.add("Test Report");
        categories.add("Other");

        // Creating adapter for spinner
        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(UploadImageActivity.this, R.layout.spinner_item, categories);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                category = dataAdapter.getItem(position);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        titleText = findViewById(R.id.add_image_title);

        // Takes the last three characters of the URI string and compares them ignoring case, so
        // ".../scan.PDF" gives "PDF" and counts as a PDF.
        String file_type = selectedUri.toString().substring(selectedUri.toString().length() - 3, selectedUri.toString().length());
        if (file_type.equalsIgnoreCase("pdf")) {
            setPDFThumbnail();
            cropImageView.setImageResource(R.drawable.pdf_flat);
        } else {
            cropImageView.setImageURI(selectedUri);
        }
        sendButton = findViewById(R.id.send_image);
        discardButton = findViewById(R.id.cancel_image_send);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before finishing so it doesn't stay open over the
                // caller.
                hideKeypad();
                Intent intent = new Intent();
                intent.putExtra("image_path", selectedUri.toString());
                intent.putExtra("title", titleText.getText().toString());
                // Position 0 (the prompt) falls back to "Test Report". For example, position 1
                // sends "Prescription" and position 3 sends "Other".
                intent.putExtra("category", spinner.getSelectedItemPosition() > 0 ? category : "Test Report");

                setResult(Activity.RESULT_OK, intent);
                UploadImageActivity.this.finish();
            }
        });

        discardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeypad();
                // A cancelled result carries no data intent, so the caller gets no extras.
                setResult(Activity.RESULT_CANCELED, null);
                UploadImageActivity.this.finish();
            }
        });
    }

    /**
     * Decodes the PDF icon once to fill options.outWidth and options.outHeight, picks a
     * power-of-two inSampleSize for an 80dp square, then decodes again with that sample size and
     * shows the result.
     */
    public void setPDFThumbnail() {
        Bitmap thumbnail;
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeResource(getResources(), R.drawable.pdf_flat, options);
        int THUMBNAIL_SIZE = 80;
        int width = PixelUtil.dpToPx(this, THUMBNAIL_SIZE);
        int height = PixelUtil.dpToPx(this, THUMBNAIL_SIZE);
        float imageWidthInPX = (float) width;
        float imageHeightInPX = (float) height;
        // Uses the smaller of the two source-to-target ratios so neither side is shrunk below the
        // target.
        float widthRatio = Math.min((float) options.outWidth / imageWidthInPX, (float) options.outHeight / imageHeightInPX);
        // smallest power of two not below the ratio
        int widthScale = 1;
        // For example, a 160px target and a 640x480 source give ratios 4 and 3, so the minimum is
        // 3. The scale then goes 1, 2, 4 and stops at 4.
        while (widthScale < widthRatio) {
            widthScale *= 2;
        }
        options.inSampleSize = widthScale;
        options.inJustDecodeBounds = false;

        thumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.pdf_flat, options);
        // Sets the bitmap through runOnUiThread, because views may only be changed on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (cropImageView != null) {
                    cropImageView.setImageBitmap(thumbnail);
                }
            }
        });
    }

    /**
     * Acts only when some view has focus, since hiding the keyboard needs that view's window
     * token.
     */
    private void hideKeypad() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Uses selectedImageUri when it is given, and otherwise parses url. The result goes to
     * fragment when it is non-null; otherwise context is cast to Activity, so it must be one.
     */
    public static void startActivityForImageUrl(Context context, Fragment fragment, String url, Uri selectedImageUri) {
        Intent intent = new Intent();
        intent.setClass(context, UploadImageActivity.class);
        if (selectedImageUri == null)
            intent.putExtra("SELECTED_FILE_URI", Uri.parse(url));
        else
            intent.putExtra("SELECTED_FILE_URI", selectedImageUri);
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_UPLOAD_IMAGE);
        } else {
            ((Activity) context).startActivityForResult(intent, REQUEST_UPLOAD_IMAGE);
        }
    }

}
