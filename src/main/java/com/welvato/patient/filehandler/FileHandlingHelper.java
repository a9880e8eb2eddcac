/*
 * Marks an attachment row as processing and then starts the upload service for it.
 * queueFilesForVisit uses the file manager table and FileUploadService, while queueGenericFiles
 * uses the generic attachments table and GenericUploadService; both match the row by
 * attachment_id. The status update runs on the caller's thread before the service starts, so the
 * service's later status write cannot be overtaken by it.
 */
package com.welvato.patient.filehandler;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.service.NetworkRequestLoader;

public class FileHandlingHelper {
    public static final int ENTITY_PATIENT = 1;
    public static final int ENTITY_QUESTION = 2;
    public static final int ENTITY_REPORT = 3;
    public static final int UPLOAD_SUCCESSFUL = 200;

    Context mContext;

    public FileHandlingHelper(Context context) {
        mContext = context;
    }

    public void queueFilesForVisit(boolean copyToDb, String attachmentId) {
        //mark the attachment as in progress in the local db
        ContentResolver contentResolver = mContext.getContentResolver();
        ContentValues copiedFileAttachment = new ContentValues();
        copiedFileAttachment.put("transaction_status", NetworkRequestLoader.TRANSACTION_STATUS_PROCESSING);
        // When copyToDb is false the row is left unchanged, but the upload still starts.
        if (copyToDb) {
            // String.valueOf on a null id yields the text "null", so no row would match.
            contentResolver.update(LocalDataPersistenceHelper.WELVATO_DATA_FILE_MANAGER_CONTENT_URI, copiedFileAttachment, "attachment_id=?", new String[]{String.valueOf(attachmentId)});
        }
        FileUploadService.startVisitFileUpload(mContext, attachmentId);
    }

    public void queueGenericFiles(boolean copyToDb, String attachmentId) {
        //mark the attachment as in progress in the local db
        ContentResolver contentResolver = mContext.getContentResolver();
        ContentValues copiedFileAttachment = new ContentValues();
        ContentValues uploadedValues = new ContentValues();
        copiedFileAttachment.put("transaction_status", NetworkRequestLoader.TRANSACTION_STATUS_PROCESSING);
        if (copyToDb) {
            contentResolver.update(LocalDataPersistenceHelper.WELVATO_DATA_GENERIC_ATTACHMENTS_URI, copiedFileAttachment, "attachment_id=?", new String[]{String.valueOf(attachmentId)});
        }
        GenericUploadService.startGenericFileUpload(mContext, attachmentId);
    }
}
