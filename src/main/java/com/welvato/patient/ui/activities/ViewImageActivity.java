/*
 * Shows a full-screen image with optional date and time captions and a close button. If a local
 * file path is passed it is shown right away. Otherwise the remote path is loaded through
 * Universal Image Loader with a progress view. After a successful remote load, the bitmap is saved
 * as a local file and its path is written to LocalDataPersistenceHelper, keyed by the attachment
 * id or else the server message id. A failed load shows a toast and closes the screen.
 */
package com.welvato.patient.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.welvato.patient.R;
import com.welvato.patient.filehandler.ImagePickHelperNew;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.util.FileManagerUtils;
import com.welvato.patient.util.TouchImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ViewImageActivity extends AppCompatActivity {

    /**
     * Intent extra keys that callers set before starting this activity; onCreate reads each of
     * them.
     */
    public static final String SELECTED_FILE_PATH = "selected_file_path";
    public static final String SELECTED_FILE_PATH_LOCAL = "selected_file_path_local";

    public static final String SELECTED_DATE = "selected_date";
    public static final String SELECTED_TIME = "selected_time";
    public static final String SELECTED_AID = "selected_aid";
    public static final String SELECTED_SERVER_MSG_ID = "selected_server_msg_id";
    public static final int REQUEST_UPLOAD_IMAGE = 60;

    /**
     * Process-wide Universal Image Loader singleton used for both the local and the remote
     * display.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();

    TouchImageView cropImageView;
    TextView primaryTextView;
    TextView secondaryTextView;
    LocalDataPersistenceHelper dbhelper;
    ImageButton closeButton;

    private View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
        }
        dbhelper = LocalDataPersistenceHelper.getInstance(getApplicationContext());
        cropImageView = findViewById(R.id.crop_selected_image_view);
        primaryTextView = findViewById(R.id.primary_text);
        secondaryTextView = findViewById(R.id.secondary_text);
        closeButton = findViewById(R.id.close_button);

        progressView = findViewById(R.id.circularprogressbar);

        final Intent intent = getIntent();
        final String selectedFilePath = intent.getStringExtra(SELECTED_FILE_PATH);
        final String selectedAid = intent.getStringExtra(SELECTED_AID);
        final String localSelectedPath = intent.getStringExtra(SELECTED_FILE_PATH_LOCAL);
        final String selectedServerMsgId = intent.getStringExtra(SELECTED_SERVER_MSG_ID);
        final String selectedDate = intent.getStringExtra(SELECTED_DATE);
        final String selectedTime = intent.getStringExtra(SELECTED_TIME);

        // Captions are set only when the extras are present; otherwise the layout's own text
        // stays.
        if (selectedDate != null) {
            primaryTextView.setText(selectedDate);
        }
        if (selectedTime != null) {
            secondaryTextView.setText(selectedTime);
        }

        // A local path wins over the remote one. No listener is attached, so the progress view is
        // hidden at once instead of after decoding.
        if (localSelectedPath != null) {
            String uri = Uri.fromFile(new File(localSelectedPath)).toString();
            imageLoader.displayImage(uri, cropImageView);
            progressView.setVisibility(View.GONE);
        } else {
            // The remote branch drives the progress view from the loader's callbacks and caches
            // the result once it completes.
            imageLoader.displayImage(selectedFilePath, cropImageView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    progressView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A failed load closes the viewer, so the user is never left on an empty
                    // screen.
                    Toast.makeText(ViewImageActivity.this, "Error uploading file", Toast.LENGTH_SHORT).show();
                    progressView.setVisibility(View.GONE);
                    ViewImageActivity.this.finish();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    progressView.setVisibility(View.GONE);
                    // cache the downloaded image locally and remember its path
                    if (selectedAid != null) {
                        // The MIME type comes from the remote URL's extension and decides the
                        // saved file's extension.
                        String path = saveToStorage(selectedAid, getMimeType(selectedFilePath), loadedImage);
                        // A null path means the write failed, so the stored record keeps its old
                        // value.
                        if (path != null) {
                            dbhelper.updateFilePath(path, selectedAid);
                        }
                    } else if (selectedServerMsgId != null) {
                        String path = saveToStorage(selectedServerMsgId, getMimeType(selectedFilePath), loadedImage);
                        if (path != null) {
                            dbhelper.updateMsgURLLocal(path, selectedServerMsgId);
                        }
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    progressView.setVisibility(View.GONE);
                }
            });
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewImageActivity.this.finish();
            }
        });
    }

    /**
     * Writes bmp as a JPEG to CHAT_ATTACHMENTS_PATH, named aid plus the extension for mimeType. An existing file is kept untouched. On a
     * write error the partial file is removed and null is returned; otherwise the path is returned.
     */
    private String saveToStorage(String aid, String mimeType, Bitmap bmp) {
        File outFile = new File(new File(ImagePickHelperNew.CHAT_ATTACHMENTS_PATH), aid + FileManagerUtils.getFileExtension(mimeType));
        // Re-opening an attachment that is already cached skips the write and returns the existing
        // file's path; bmp is then ignored.
        if (!outFile.exists()) {
            FileOutputStream out = null;
            boolean saved = false;

            try {
                out = new FileOutputStream(outFile);
                // The name always ends in .jpeg (FileManagerUtils.getFileExtension), so write JPEG.
                saved = bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    // A failed close also counts as a failure, so a file that may be truncated is
                    // deleted below.
                    saved = false;
                    e.printStackTrace();
                }

            }
            if (!saved) {
                outFile.delete();
                return null;
            }
        }

        return outFile.getAbsolutePath();
    }

    /**
     * Reads the extension from the URL path and maps it through MimeTypeMap. For example,
     * ".../photo.png?x=1" gives "png", which maps to "image/png". A missing or unknown extension
     * gives null.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }
}
