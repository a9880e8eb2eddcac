package com.welvato.patient.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.welvato.patient.R;
import com.welvato.patient.TestBackend;
import com.welvato.patient.model.Attachment;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.ui.fragments.HealthDataJobsTest;
import com.welvato.patient.util.UserSessionUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** I: the Reports screen (AttachmentActivity) and the upload screen, against the backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportsJobsTest {

    /** Uploads a picked picture as AttachmentFragment's picker result starts UploadImageActivityNew; returns the backend row. */
    private static JSONObject upload(String label) throws Exception {
        HealthDataJobsTest.login();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return send(new Intent(RuntimeEnvironment.getApplication(), UploadImageActivityNew.class)
                .putExtra("file_path", picture.getPath()).putExtra("class_name", "attachment_fragment")
                .putExtra("file_uri", Uri.fromFile(picture).toString()), label);
    }

    /** Uploads with the upload screen the intent starts; returns the backend row. */
    private static JSONObject send(Intent pick, String label) {
        UploadImageActivityNew screen = Robolectric.buildActivity(UploadImageActivityNew.class, pick).setup().get();
        ((TextView) screen.findViewById(R.id.fileCaptionView)).setText(label);
        screen.findViewById(R.id.uploadButton).performClick();
        JSONObject row = TestBackend.await("attachments", -1, r -> label.equals(r.optString("label")));
        TestBackend.await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return screen.isFinishing();
        });
        return row;
    }

    private static Attachment local(String aid) {
        for (Attachment a : LocalDataPersistenceHelper.getInstance(RuntimeEnvironment.getApplication()).getAttachments()) {
            if (aid.equals(a.getAid())) {
                return a;
            }
        }
        return null;
    }

    private static AttachmentActivity reports() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttachmentActivity.class).putExtra("DOCTOR_UUID", (String) null);
        return Robolectric.buildActivity(AttachmentActivity.class, intent).setup().visible().get();
    }

    @Test
    public void uploadSendsThePictureToTheDoctorAndKeepsItLocally() throws Exception {
        JSONObject row = upload("Kidney scan");
        assertEquals("1042", row.getString("sender_id"));
        assertEquals("d-asha", row.getString("receiver_id"));
        assertNotNull(local(row.getString("aid")));
    }

    /**
     * Android's media provider as an app targeting SDK 28 (legacy storage) meets it: a row may name
     * its file in _data, and the platform scans a camera's file:// output to a content uri.
     * Robolectric's FakeMediaProvider answers as to SDK 29+ targets: it refuses _data and has no scan call.
     */
    public static class LegacyMediaProvider extends ContentProvider {
        private final List<String> files = new ArrayList<>();

        private Uri add(Uri table, String path) {
            files.add(path);
            return ContentUris.withAppendedId(table, files.size());
        }

        @Override
        public Bundle call(String method, String path, Bundle extras) { // MediaStore.scanFile
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, add(MediaStore.Files.getContentUri("external"), path));
            return out;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return add(uri, values.getAsString(MediaStore.MediaColumns.DATA));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(files.get((int) ContentUris.parseId(uri) - 1)), ParcelFileDescriptor.parseMode(mode));
        }

        // Not reached on the camera path.
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void cameraCaptureReachesTheUploadScreenAndUploads() throws Exception {
        HealthDataJobsTest.login();
        Robolectric.setupContentProvider(LegacyMediaProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        AttachmentActivity list = reports();
        list.findViewById(R.id.camera_image).performClick();
        Intent camera = shadowOf(list).getNextStartedActivity();
        try (OutputStream out = list.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out); // the camera app's picture
        }
        shadowOf(list).receiveResult(camera, Activity.RESULT_OK, null);
        Intent upload = shadowOf(list).getNextStartedActivity();
        assertEquals(UploadImageActivityNew.class.getName(), upload.getComponent().getClassName());
        JSONObject row = send(upload, "Foot ulcer photo");
        assertEquals("image/jpeg", row.getString("mime"));
    }

    @Test
    public void reportsScreenListsTheReportsOnTheServer() throws Exception {
        upload("Thyroid panel");
        LocalDataPersistenceHelper.getInstance(RuntimeEnvironment.getApplication()).deleteAttachments();
        HealthDataJobsTest.awaitText(reports(), "Thyroid panel");
    }

    @Test
    public void tappingAReportOpensTheViewerWhichKeepsALocalCopy() throws Exception {
        String aid = upload("Chest X-ray").getString("aid");
        AttachmentActivity list = reports();
        HealthDataJobsTest.awaitText(list, "Chest X-ray");
        list.findViewById(R.id.attachment_image_thumbnail).performClick();
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(aid, view.getStringExtra("selected_aid"));
        Robolectric.buildActivity(ViewImageActivity.class, view).setup();
        TestBackend.await(() -> local(aid).getFilepathLocal() != null);
        assertTrue(new File(local(aid).getFilepathLocal()).exists());
    }

    private static void delete(AttachmentActivity list) {
        list.findViewById(R.id.delete_attachment_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void deletingAReportRemovesItFromTheServer() throws Exception {
        String aid = upload("Old ECG").getString("aid");
        AttachmentActivity list = reports();
        HealthDataJobsTest.awaitText(list, "Old ECG");
        delete(list);
        TestBackend.await(() -> {
            try {
                return !TestBackend.rows("attachments").toString().contains("\"" + aid + "\"");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void deletingAReportAlreadyGoneFromTheServerSaysSoAndKeepsIt() throws Exception {
        String aid = upload("Lipid profile").getString("aid");
        AttachmentActivity list = reports();
        HealthDataJobsTest.awaitText(list, "Lipid profile");
        HealthDataJobsTest.post("https://api.clinicapp.example/rest/common/deleteAttachment.php", "param=" + new JSONObject()
                .put("token", new UserSessionUtil().getAppToken(list)).put("aid", aid));
        delete(list);
        TestBackend.await(() -> "Attachment not found".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(local(aid));
    }
}
