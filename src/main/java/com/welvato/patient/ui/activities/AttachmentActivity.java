/*
 * Hosts an AttachmentFragment and a floating action menu for adding a gallery image, camera photo
 * or PDF. Each menu button checks runtime permissions first. If they are granted, it calls the
 * matching start method on the fragment in R.id.lin_layout and collapses the menu; otherwise it
 * only requests the permissions. A dimmed background is shown while the menu is expanded, and
 * tapping it or pressing back collapses the menu. The doctor UUID from the intent goes to the
 * fragment when the fragment is first created.
 */
package com.welvato.patient.ui.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.welvato.patient.R;
import com.welvato.patient.filehandler.FileHandlingHelper;
import com.welvato.patient.model.AppConfigModel;
import com.welvato.patient.ui.fragments.AttachmentFragment;

public class AttachmentActivity extends AppCompatActivity {

    public static final String DOCTOR_UUID = "DOCTOR_UUID";
    private FloatingActionButton gallery_img;
    private FloatingActionButton camera_img;
    private FloatingActionButton pdf_img;
    private String doctorUUID;

    private FloatingActionsMenu mFloatingActionMenu;


    /**
     * Attached to the dimmed background. It collapses an open menu and does nothing when the menu
     * is already collapsed.
     */
    View.OnClickListener menuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mFloatingActionMenu != null && mFloatingActionMenu.isExpanded()) {
                mFloatingActionMenu.collapse();
            }
        }
    };

    View.OnClickListener galleryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (hasStoragePermission()) {
                // Looks up the fragment committed into lin_layout in onCreate; the cast expects
                // that container to hold an AttachmentFragment.
                AttachmentFragment attachmentFragment = (AttachmentFragment) getSupportFragmentManager().findFragmentById(R.id.lin_layout);
                attachmentFragment.startGalleryFromActivity();
                mFloatingActionMenu.collapse();
            } else {
                // Request code 100 is shared by all three buttons. This branch only asks for
                // permissions and launches nothing.
                ActivityCompat.requestPermissions(AttachmentActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        }
    };

    View.OnClickListener cameraListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both CAMERA and storage must be granted. If either is missing, all three permissions
            // are requested together.
            if (hasCameraPermission() && hasStoragePermission()) {
                AttachmentFragment attachmentFragment = (AttachmentFragment) getSupportFragmentManager().findFragmentById(R.id.lin_layout);
                attachmentFragment.startCameraFromActivity();
                mFloatingActionMenu.collapse();
            } else {
                ActivityCompat.requestPermissions(AttachmentActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        }
    };

    View.OnClickListener pdfListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (hasStoragePermission()) {
                AttachmentFragment attachmentFragment = (AttachmentFragment) getSupportFragmentManager().findFragmentById(R.id.lin_layout);
                attachmentFragment.startPDFFromActivity();
                mFloatingActionMenu.collapse();
            } else {
                ActivityCompat.requestPermissions(AttachmentActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment);

        setupFloatingButtons();

        // Null when the starter passed no DOCTOR_UUID; it is forwarded to the fragment unchanged.
        doctorUUID = getIntent().getStringExtra(DOCTOR_UUID);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_primary_color_green_dark));
        }

        // Runs only on a fresh start. After recreation the FragmentManager restores the existing
        // fragment, and replacing it would discard that fragment's state.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.lin_layout, AttachmentFragment.newInstance(doctorUUID, " "));
            fragmentTransaction.commit();
        }
    }

    private void setupFloatingButtons() {
        mFloatingActionMenu = findViewById(R.id.floating_action_menu);
        findViewById(R.id.dimmed_out_background).setOnClickListener(menuListener);
        // Ties the dimmed background to the menu state: it is shown on expand and hidden on
        // collapse.
        mFloatingActionMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                findViewById(R.id.dimmed_out_background).setVisibility(View.VISIBLE);
            }

            @Override
            public void onMenuCollapsed() {
                findViewById(R.id.dimmed_out_background).setVisibility(View.GONE);
            }
        });
        gallery_img = findViewById(R.id.gallery_image);
        gallery_img.setOnClickListener(galleryListener);
        camera_img = findViewById(R.id.camera_image);
        camera_img.setOnClickListener(cameraListener);
        pdf_img = findViewById(R.id.pdf_image);
        pdf_img.setOnClickListener(pdfListener);

        // The PDF button is hidden or shown from app config each time the buttons are set up.
        if(new AppConfigModel().isHidePDFFunctionality(this))
        {
            pdf_img.setVisibility(View.GONE);
        }
        else
        {
            pdf_img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hands the file at path to FileHandlingHelper's generic file queue; a new helper is built per
     * call with the application context.
     */
    public void resendAttachment(String path) {
        FileHandlingHelper fileHandlingHelper = new FileHandlingHelper(getApplicationContext());
        fileHandlingHelper.queueGenericFiles(true,path);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu; only when the menu is already closed does the activity
        // handle back normally.
        if (mFloatingActionMenu != null && mFloatingActionMenu.isExpanded()) {
            mFloatingActionMenu.collapse();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens the menu on request; does nothing before setupFloatingButtons has assigned the menu.
     */
    public void performMenuClick() {
        if (mFloatingActionMenu != null)
            mFloatingActionMenu.expand();
    }

    public boolean hasCameraPermission() {
        return (getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    public boolean hasStoragePermission() {
        // Checks only READ_EXTERNAL_STORAGE, while the requests above ask for read and write
        // together.
        return (getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }
}
