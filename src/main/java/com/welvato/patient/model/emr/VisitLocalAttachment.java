/*
 * Represents one file attached to a visit and converts it between four forms. These are server
 * JSON read by setValuesFromJSON, outbound JSON built by toJSON, the REST model VisitAttachment
 * (createVisitLocalAttachment and toServerObject), and rows of the visit_attachments table
 * (createTable, getContentValues, fromCursor). Alongside the server fields it carries local upload
 * bookkeeping: the local file path, progress percentage, transaction type and status, attempt
 * count and new-attachment flag. Only the table forms store and restore that bookkeeping. Each
 * converter copies its own subset of fields, so fields outside that subset keep whatever the
 * instance already held.
 */
package com.welvato.patient.model.emr;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvato.patient.restfulAPI.model.VisitAttachment;
import com.welvato.patient.util.WelvaToTimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitLocalAttachment {
    public static final String ENTITY_NAME = "visit_attachments";
    public static final String VISIT = "visit";
    public static final String CHAT = "chat";
    private String attachmentType;
    private long dateOfUpload;
    private String mimeType;
    private String blobKey;
    private String visitID;
    private String label;
    private String fileUrl;
    private String attachmentID;
    /**
     * uploadStatus and uploadPercentage are local progress state, restored only by fromCursor and
     * not touched by any JSON or server-model converter.
     */
    private long uploadStatus;
    private long uploadPercentage;
    /**
     * Path of the file on the device; only the table forms carry it.
     */
    private String localFilePath;
    /**
     * ATTACHMENT_NEW is 1, a value for the is_new_attachment flag below, which otherwise starts at
     * 0.
     */
    public static final long ATTACHMENT_NEW = 1;
    /**
     * is_new_attachment and number_of_attempts start at 0 on every new instance and change only
     * through their setters, which fromCursor calls with the stored values.
     */
    private long is_new_attachment = 0;
    private long number_of_attempts = 0;
    private String patientID;
    private String doctorID;
    /**
     * Numeric "source_software" value from the server, 0 when absent. Its table column is declared
     * TEXT, so SQLite keeps the number as text and cursor.getLong converts it back.
     */
    private long sourceType;
    private String contentType;
    /**
     * transactionType and transactionStatus are local sync state kept in INTEGER columns; neither
     * JSON converter here reads or writes them.
     */
    private long transactionStatus;
    private long transactionType;

    public long getSourceType() {
        return sourceType;
    }

    public long getDateOfUpload() {
        return dateOfUpload;
    }

    public void setDateOfUpload(long dateOfUpload) {
        this.dateOfUpload = dateOfUpload;
    }

    public String getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getBlobKey() {
        return blobKey;
    }

    public void setBlobKey(String blobKeyString) {
        this.blobKey = blobKeyString;
    }



    public String getVisitID() {
        return visitID;
    }

    public void setVisitID(String visitID) {
        this.visitID = visitID;
    }



    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }



    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getAttachmentID() {
        return attachmentID;
    }

    public void setAttachmentID(String attachmentID) {
        this.attachmentID = attachmentID;
    }

    /**
     * The cursor must already sit on a row. Every column except _ID is looked up by name with
     * getColumnIndex, so the query should select all of them.
     */
    public static VisitLocalAttachment fromCursor(Cursor cursor) {
        VisitLocalAttachment attachment = new VisitLocalAttachment();

        String visitID = cursor.getString(cursor.getColumnIndex(VisitLocalAttachment.Columns.VISIT_UID));
        String label = cursor.getString(cursor.getColumnIndex(VisitLocalAttachment.Columns.FILE_LABEL));
        String localFilePath = cursor.getString(cursor.getColumnIndex(VisitLocalAttachment.Columns.LOCAL_FILEPATH));
        long uploadPercentage = cursor.getLong(cursor.getColumnIndex(VisitLocalAttachment.Columns.PROGRESS_PERCENTAGE));
        long uploadStatus = cursor.getLong(cursor.getColumnIndex(VisitLocalAttachment.Columns.TRANSACTION_STATUS));

        String attachmentID = cursor.getString(cursor.getColumnIndex(VisitLocalAttachment.Columns.ATTACHMENT_ID));
        String fileUrl = cursor.getString(cursor.getColumnIndex(VisitLocalAttachment.Columns.SERVER_URL));
        String contentType = cursor.getString(cursor.getColumnIndex(VisitLocalAttachment.Columns.CONTENT_TYPE));
        String blobKey = cursor.getString(cursor.getColumnIndex(VisitLocalAttachment.Columns.BLOB_KEY));

        String patientID = cursor.getString(cursor.getColumnIndex(VisitLocalAttachment.Columns.PATIENT_ID));
        String doctorID = cursor.getString(cursor.getColumnIndex(VisitLocalAttachment.Columns.DOCTOR_ID));
        long transactionStatus = cursor.getLong(cursor.getColumnIndex(VisitLocalAttachment.Columns.TRANSACTION_STATUS));
        long transactionType = cursor.getLong(cursor.getColumnIndex(VisitLocalAttachment.Columns.TRANSACTION_TYPE));
        long number_of_attempts = cursor.getLong(cursor.getColumnIndex(VisitLocalAttachment.Columns.NUM_OF_ATTEMPTS));
        long isNewAttachment = cursor.getLong(cursor.getColumnIndex(VisitLocalAttachment.Columns.IS_NEW_ATTACHMENT));
        long dateOfUpload = cursor.getLong(cursor.getColumnIndex(VisitLocalAttachment.Columns.DATE_OF_UPLOAD));
        long sourceType = cursor.getLong(cursor.getColumnIndex(VisitLocalAttachment.Columns.SOURCE_TYPE));

        attachment.setVisitID(visitID);
        attachment.setLabel(label);
        attachment.setLocalFilePath(localFilePath);
        attachment.setUploadPercentage(uploadPercentage);
        attachment.setUploadStatus(uploadStatus);

        attachment.setAttachmentID(attachmentID);
        attachment.setPatientID(patientID);
        attachment.setDoctorID(doctorID);
        attachment.setFileUrl(fileUrl);
        attachment.setContentType(contentType);
        attachment.setBlobKey(blobKey);
        attachment.setNumber_of_attempts(number_of_attempts);
        attachment.setIs_new_attachment(isNewAttachment);
        attachment.setDateOfUpload(dateOfUpload);
        attachment.setTransactionStatus(transactionStatus);
        attachment.setTransactionType(transactionType);
        attachment.setSourceType(sourceType);
        return attachment;
    }

    public long getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(long uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public long getUploadPercentage() {
        return uploadPercentage;
    }

    public void setUploadPercentage(long uploadPercentage) {
        this.uploadPercentage = uploadPercentage;
    }

    /**
     * Fills the server-supplied fields from one attachment object, with every absent string key
     * becoming "". The "date" text is converted to milliseconds before any setter runs. visitID,
     * contentType and the local upload fields are left untouched.
     */
    public void setValuesFromJSON(JSONObject jsonObject) throws JSONException{
        String dateString = jsonObject.has("date") ? jsonObject.getString("date") :"";
        long dateOfUpload = WelvaToTimeUtils.getMilliSecFromDate(dateString);
        setLabel(jsonObject.has("label") ? jsonObject.getString("label") : "");
        setAttachmentID(jsonObject.has("aid") ? jsonObject.getString("aid") : "");
        setFileUrl(jsonObject.has("file_path") ? jsonObject.getString("file_path") : "");
        setBlobKey(jsonObject.has("blob_keystring") ? jsonObject.getString("blob_keystring") : "");
        setMimeType(jsonObject.has("mime_type") ? jsonObject.getString("mime_type") : "");
        setDateOfUpload(dateOfUpload);
        setPatientID(jsonObject.has("pid") ? jsonObject.getString("pid") : "");
        setDoctorID(jsonObject.has("did") ? jsonObject.getString("did") : "");
        // A missing "source_software" becomes 0; getLong also accepts a numeric string.
        setSourceType(jsonObject.has("source_software") ? jsonObject.getLong("source_software") : 0);
    }

    public void setSourceType(long sourcetype) {
        this.sourceType = sourcetype;
    }
    /**
     * Column names for visit_attachments. VISIT_UID stores visitID under the name entity_uid, and
     * _ID is the SQLite rowid, which getContentValues leaves for the database to assign.
     */
    public interface Columns {
        String _ID = "_id";
        String LOCAL_FILEPATH = "filepath_local";
        String VISIT_UID = "entity_uid";
        String ATTACHMENT_ID = "attachment_id";
        String PATIENT_ID = "patient_id";
        String DOCTOR_ID = "doctor_id";
        String FILE_LABEL = "file_label";
        String SERVER_URL = "server_url";
        String TRANSACTION_TYPE = "transaction_type";
        String TRANSACTION_STATUS = "transaction_status";
        String PROGRESS_PERCENTAGE = "progress_percentage";
        String NUM_OF_ATTEMPTS = "num_of_attempts";
        String IS_NEW_ATTACHMENT = "is_new_attachment";
        String DATE_OF_UPLOAD = "date_of_upload";
        String CONTENT_TYPE = "content_type";
        String BLOB_KEY = "blob_key";
        String SOURCE_TYPE = "source_type";
    }

    /**
     * The patient ID goes out as "sender_id" and the doctor ID as "reciever_id", the date is
     * formatted back from milliseconds, and "role" is the fixed string "1". Putting a null getter
     * value removes that key rather than storing null.
     */
    public JSONObject toJSON()throws JSONException{
        JSONObject visitAttachmentJsonObject = new JSONObject();
        visitAttachmentJsonObject.put("label", getLabel());
        visitAttachmentJsonObject.put("reciever_id", getDoctorID());
        visitAttachmentJsonObject.put("sender_id", getPatientID());
        visitAttachmentJsonObject.put("aid", getAttachmentID());
        visitAttachmentJsonObject.put("mime", getMimeType());
        visitAttachmentJsonObject.put("blob", getBlobKey());
        visitAttachmentJsonObject.put("date", WelvaToTimeUtils.millisToDateTime(getDateOfUpload()));
        visitAttachmentJsonObject.put("source", getSourceType());
        visitAttachmentJsonObject.put("role", "1");
        return visitAttachmentJsonObject;
    }

    /**
     * Copies the server model's identity and display fields, including the attachment type string,
     * into a new instance. Progress, transaction fields, local path, contentType and sourceType
     * stay at their defaults of 0 or null.
     */
    public static VisitLocalAttachment createVisitLocalAttachment(VisitAttachment attachment) {

        VisitLocalAttachment visitLocalAttachment = new VisitLocalAttachment();
        visitLocalAttachment.setLabel(attachment.getLabel());
        visitLocalAttachment.setVisitID(attachment.getVisitID());
        visitLocalAttachment.setAttachmentID(attachment.getAttachmentID());
        visitLocalAttachment.setFileUrl(attachment.getFilePath());
        visitLocalAttachment.setBlobKey(attachment.getBlobKeyString());
        visitLocalAttachment.setMimeType(attachment.getMimeString());
        visitLocalAttachment.setAttachmentType(attachment.getAttachmentTypeString());
        visitLocalAttachment.setDateOfUpload(attachment.getDateOfAttachment());

        visitLocalAttachment.setPatientID(attachment.getPatientID());
        visitLocalAttachment.setDoctorID(attachment.getDoctorID());
        return visitLocalAttachment;
    }

    public static ContentValues getContentValues(VisitLocalAttachment visitLocalAttachment) {

        ContentValues contentValues = new ContentValues();
        // attachment_id is UNIQUE in the table, so inserting a second row with the same non-null
        // ID causes a constraint conflict whose outcome depends on how the caller inserts; SQLite
        // lets several rows hold NULL there.
        contentValues.put(VisitLocalAttachment.Columns.ATTACHMENT_ID, visitLocalAttachment.getAttachmentID());
        contentValues.put(VisitLocalAttachment.Columns.SERVER_URL, visitLocalAttachment.getFileUrl());
        contentValues.put(VisitLocalAttachment.Columns.CONTENT_TYPE, visitLocalAttachment.getContentType());
        contentValues.put(VisitLocalAttachment.Columns.BLOB_KEY, visitLocalAttachment.getBlobKey());
        contentValues.put(VisitLocalAttachment.Columns.VISIT_UID, visitLocalAttachment.getVisitID());
        contentValues.put(VisitLocalAttachment.Columns.PATIENT_ID, visitLocalAttachment.getPatientID());
        contentValues.put(VisitLocalAttachment.Columns.DOCTOR_ID, visitLocalAttachment.getDoctorID());
        contentValues.put(VisitLocalAttachment.Columns.FILE_LABEL, visitLocalAttachment.getLabel());
        // The local upload bookkeeping written from here on is read back by fromCursor, so these
        // columns are the only place it persists between instances.
        contentValues.put(VisitLocalAttachment.Columns.LOCAL_FILEPATH, visitLocalAttachment.getLocalFilePath());
        contentValues.put(VisitLocalAttachment.Columns.TRANSACTION_TYPE, visitLocalAttachment.getTransactionType());
        contentValues.put(VisitLocalAttachment.Columns.TRANSACTION_STATUS, visitLocalAttachment.getTransactionStatus());
        contentValues.put(VisitLocalAttachment.Columns.NUM_OF_ATTEMPTS, visitLocalAttachment.getNumber_of_attempts());
        contentValues.put(VisitLocalAttachment.Columns.IS_NEW_ATTACHMENT, visitLocalAttachment.getIs_new_attachment());
        contentValues.put(VisitLocalAttachment.Columns.DATE_OF_UPLOAD, visitLocalAttachment.getDateOfUpload());
        contentValues.put(VisitLocalAttachment.Columns.PROGRESS_PERCENTAGE, visitLocalAttachment.getUploadPercentage());
        contentValues.put(VisitLocalAttachment.Columns.SOURCE_TYPE, visitLocalAttachment.getSourceType());
        return contentValues;
    }

    /**
     * Creates the table without IF NOT EXISTS, so it must run once per database; running it again
     * makes execSQL throw.
     */
    public static void createTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("Create table " +
                ENTITY_NAME + " (" +
                Columns._ID + " INTEGER PRIMARY KEY, " +
                Columns.LOCAL_FILEPATH + " TEXT, " +
                Columns.ATTACHMENT_ID + " TEXT UNIQUE, " +
                Columns.SERVER_URL + " TEXT, " +
                Columns.CONTENT_TYPE +" TEXT, " +
                Columns.BLOB_KEY + " TEXT, " +
                Columns.SOURCE_TYPE +" TEXT, " +
                Columns.VISIT_UID + " TEXT, " +
                Columns.PATIENT_ID +" TEXT, " +
                Columns.DOCTOR_ID +" TEXT, " +
                Columns.FILE_LABEL +" TEXT, " +
                Columns.TRANSACTION_TYPE + " INTEGER, " +
                Columns.TRANSACTION_STATUS + " INTEGER, " +
                Columns.PROGRESS_PERCENTAGE + " INTEGER, " +
                Columns.NUM_OF_ATTEMPTS + " INTEGER, " +
                Columns.IS_NEW_ATTACHMENT + " INTEGER, " +
                Columns.DATE_OF_UPLOAD + " INTEGER );");
    }



    /**
     * Builds the server model from the local identity fields, with the user type fixed to
     * "PATIENT" and the source taken from sourceType; the blob key, MIME type and date are not
     * copied.
     */
    public static VisitAttachment toServerObject(VisitLocalAttachment visitLocalAttachment){
        VisitAttachment serverAttachment = new VisitAttachment();
        serverAttachment.setVisitID(visitLocalAttachment.getVisitID());
        serverAttachment.setLabel(visitLocalAttachment.getLabel());
        serverAttachment.setFilePath(visitLocalAttachment.getFileUrl());
        serverAttachment.setAttachmentID(visitLocalAttachment.getAttachmentID());
        serverAttachment.setPatientID(visitLocalAttachment.getPatientID());
        serverAttachment.setDoctorID(visitLocalAttachment.getDoctorID());
        serverAttachment.setSourceOfAttachment(visitLocalAttachment.getSourceType());
        serverAttachment.setUserTypeString("PATIENT");
        return serverAttachment;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public long getIs_new_attachment() {
        return is_new_attachment;
    }

    public void setIs_new_attachment(long is_new_attachment) {
        this.is_new_attachment = is_new_attachment;
    }

    public long getNumber_of_attempts() {
        return number_of_attempts;
    }

    public void setNumber_of_attempts(long number_of_attempts) {
        this.number_of_attempts = number_of_attempts;
    }

   public String getPatientID() {
        return patientID;
    }

    public void setPatientID(String patientID) {
        this.patientID = patientID;
    }

    public String getDoctorID() {
        return doctorID;
    }

    public void setDoctorID(String doctorID) {
        this.doctorID = doctorID;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public long getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(long transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public long getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(long transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * Joins each label directly with its value and the next pair, giving text such as "visitID
     * v1label scan"; mimeType, blobKey, dateOfUpload, sourceType and uploadStatus are not
     * included.
     */
    @Override
    public String toString() {

        String visitIDString = "visitID " + visitID;
        String labelString = "label " + label;
        String fileUrlString = "fileUrl " + fileUrl;
        String localFilePathString = "localFilePath " + localFilePath;
        String attachmentIDString = "attachmentID " + attachmentID;
        String uploadPercentageString = "uploadPercentage " + uploadPercentage;
        String is_new_attachmentString = "is_new_attachment " + is_new_attachment;
        String number_of_attemptsString = "number_of_attempts " + number_of_attempts;
        String patientIDString = "patientID " + patientID;
        String doctorIDString = "doctorID " + doctorID;
        String contentTypeString = "contentType " + contentType;
        String transactionTypeString = "transactionType " + transactionType;
        String transactionStatusString = "transactionStatus " + transactionStatus;

        return visitIDString + labelString + fileUrlString + localFilePathString + attachmentIDString + uploadPercentageString
                + is_new_attachmentString + number_of_attemptsString + patientIDString + doctorIDString + contentTypeString + transactionTypeString + transactionStatusString;
    }

}
