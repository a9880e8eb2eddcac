/*
 * Models one file attachment and moves it between three forms: an incoming server JSON object, a
 * row in the generic_attachments SQLite table, and an outgoing JSON payload. setValuesFromJSON
 * fills the server-side fields of an existing instance, getContentValues and fromCursor write and
 * read the stored columns, and toJSON builds the payload from a subset of fields. createTable must
 * run before any row is written. A new column has to be added to Columns, createTable,
 * getContentValues and fromCursor together, because fromCursor looks each column up by name.
 */
package com.welvato.patient.model.emr;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvato.patient.util.WelvaToTimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GenericLocalAttachment {

	public static final long NEW_ATTACHMENT = 1;

	public static final String ENTITY_NAME = "generic_attachments";

	public static final String APPLICATION_PDF = "application/pdf";

	public static final String IMAGE_JPEG = "image/jpeg";

	/**
	 * setValuesFromJSON defaults a missing share_with_doctor key to 0, the same value as
	 * DONT_SHARE_WITH_DOCTOR.
	 */
	public static final long SHARE_WITH_DOCTOR = 1;

	public static final long DONT_SHARE_WITH_DOCTOR = 0;
	
	
	/**
	 * Column names of the generic_attachments table. VISIT_UID, PERSON_ID and PERSON_ID_FOR map to
	 * differently named columns (entity_uid, patient_id, doctor_id), so SQL should go through
	 * these constants rather than the field names.
	 */
	public interface Columns {

		String _ID = "_id";
		
		String BLOB_KEY = "blob_key";

		String SERVER_URL = "server_url";
		
		String CONTENT_TYPE = "content_type";
		
		String ATTACHMENT_ID = "attachment_id";

		String VISIT_UID = "entity_uid";

		String PERSON_ID = "patient_id";

		String PERSON_ID_FOR = "doctor_id";

		String FILE_LABEL = "file_label";

		String CATEGORY = "category";

		String LOCAL_FILEPATH = "filepath_local";

		String TRANSACTION_TYPE = "transaction_type";

		String TRANSACTION_STATUS = "transaction_status";

		String NUM_OF_ATTEMPTS = "num_of_attempts";

		String IS_NEW_ATTACHMENT = "is_new_attachment";

		String DATE_OF_UPLOAD = "date_of_upload";

		String PROGRESS_PERCENTAGE = "progress_percentage";

		String SOURCE_TYPE = "source_type";

		/**
		 * Shares its name with the outer long constant: Columns.SHARE_WITH_DOCTOR is the column
		 * name, and GenericLocalAttachment.SHARE_WITH_DOCTOR is the value 1.
		 */
		String SHARE_WITH_DOCTOR = "share_with_doc";

	}

	private String localFilePath;
	private String visitID;
	private String label;
	private String category;
	private String attachmentType;
	private long sourceType;
	private long dateOfUpload;
	private String attachmentID;
	private String fileUrl;
	private long uploadPercentage;
	/**
	 * fromCursor loads both uploadStatus and transactionStatus from the transaction_status column,
	 * but getContentValues writes back only transactionStatus.
	 */
	private long uploadStatus;
	private long is_new_attachment;
	private long number_of_attempts;
	private String personID;
	private String personIDFor;
	/**
	 * mimeType holds the server's mime_type and feeds toJSON, while contentType is what the table
	 * stores; neither is copied into the other.
	 */
	private String mimeType;
	private String contentType;
	private long transactionType;
	private long transactionStatus;
	private String blobKey;
	private long isShareWithDoc;

	/**
	 * Overwrites label, category, attachment id, file URL, blob key, mime type, upload date,
	 * person ids, source type and share flag; every other field keeps its value. A missing text
	 * key becomes the empty string, and a missing numeric key becomes 0. A present numeric key
	 * that cannot be read as a number throws JSONException.
	 */
	public void setValuesFromJSON(JSONObject jsonEntity) throws JSONException {
		String createdOn = "";

		createdOn = jsonEntity.has("created_on") ? jsonEntity
				.getString("created_on") : "";
		String label = jsonEntity.has("label") ? jsonEntity.getString("label")
				: "";
		String category = jsonEntity.has("category") ? jsonEntity
				.getString("category") : "";

		String attachment_id = jsonEntity.has("attachment_id") ? jsonEntity
				.getString("attachment_id") : "";

		String file_path = jsonEntity.has("file_path") ? jsonEntity
				.getString("file_path") : "";
		
		// The server names the blob key blob_keystring, not blob_key.
		String blob_key = jsonEntity.has("blob_keystring") ? jsonEntity
				.getString("blob_keystring") : "";
				
		String mime_type = jsonEntity.has("mime_type") ? jsonEntity
						.getString("mime_type") : "";

		// created_on becomes a millisecond date through WelvaToTimeUtils; when the key is absent,
		// the empty string is what gets passed in.
		long milliSecFromDateTime = WelvaToTimeUtils
				.getMilliSecFromDateTime(createdOn);

		String personID = jsonEntity.has("person_id") ? jsonEntity
				.getString("person_id") : "";

		String personIDFor = jsonEntity.has("person_id_for") ? jsonEntity
				.getString("person_id_for") : "";
				
		long sourceType = jsonEntity.has("source_software") ? jsonEntity
						.getLong("source_software") : 0;
		long isShare = jsonEntity.has("share_with_doctor") ? jsonEntity
								.getLong("share_with_doctor") : 0;

		setLabel(label);
		setCategory(category);
		setAttachmentID(attachment_id);
		setFileUrl(file_path);
		setBlobKey(blob_key);
		setMimeType(mime_type);
		setDateOfUpload(milliSecFromDateTime);
		setPersonID(personID);
		setPersonIDFor(personIDFor);
		setSourceType(sourceType);
		setIsShareWithDoc(isShare);

	}

	/**
	 * The label goes out under both label and title, and role is fixed at the string "1". date is
	 * the stored millisecond upload time, formatted back to text by WelvaToTimeUtils.
	 */
	public JSONObject toJSON() throws JSONException {
		JSONObject jObj = new JSONObject();
		
		jObj.put("label", getLabel());
		jObj.put("title", getLabel());
		
		jObj.put("reciever_id", getPersonIDFor());
		jObj.put("sender_id", getPersonID());
		jObj.put("category", getCategory());
		
		jObj.put("reciever_id", getPersonIDFor());
		jObj.put("sender_id", getPersonID());
		jObj.put("aid", getAttachmentID());
		jObj.put("mime", getMimeType());
		jObj.put("blob", getBlobKey());
		jObj.put("date", WelvaToTimeUtils.millisToDateTime(getDateOfUpload()));
		jObj.put("source", getSourceType());
		jObj.put("role", "1");

		return jObj;
	}

	/**
	 * _id is an INTEGER PRIMARY KEY, so SQLite assigns it, since getContentValues leaves it out.
	 * attachment_id is UNIQUE, so a second row with the same id violates the constraint.
	 * source_type is declared TEXT but receives a long; SQLite stores such a number as text (3
	 * becomes '3'), and getLong in fromCursor converts it back.
	 */
	public static void createTable(SQLiteDatabase database) {
		String tableCreation = "Create table " + ENTITY_NAME + " ("
				+ Columns._ID + " INTEGER PRIMARY KEY, "
				+ Columns.LOCAL_FILEPATH + " TEXT, " + Columns.ATTACHMENT_ID
				+ " TEXT UNIQUE, " 
				+ Columns.SERVER_URL + " TEXT, " + Columns.CONTENT_TYPE+ " TEXT, " 
				+ Columns.BLOB_KEY + " TEXT, "
				+ Columns.SOURCE_TYPE + " TEXT, "
				+ Columns.VISIT_UID + " TEXT, "

				+ Columns.PERSON_ID + " TEXT, " + Columns.PERSON_ID_FOR
				+ " TEXT, "

				+ Columns.FILE_LABEL + " TEXT, " + Columns.CATEGORY + " TEXT, "
				+

				Columns.TRANSACTION_TYPE + " INTEGER, "
				+ Columns.TRANSACTION_STATUS + " INTEGER, "
				+ Columns.PROGRESS_PERCENTAGE + " INTEGER, "
				+ Columns.NUM_OF_ATTEMPTS + " INTEGER, "
				+ Columns.IS_NEW_ATTACHMENT + " INTEGER, "
				+Columns.SHARE_WITH_DOCTOR + " INTEGER, "
				+ Columns.DATE_OF_UPLOAD + " INTEGER" + " );";

		database.execSQL(tableCreation);
	}
		


	/**
	 * Fills every column except _id, with uploadPercentage landing in progress_percentage. visitID
	 * and localFilePath are never set by setValuesFromJSON, so they are stored as null unless the
	 * caller has set them first.
	 */
	public static ContentValues getContentValues(GenericLocalAttachment self) {
		ContentValues ret = new ContentValues();

		ret.put(Columns.ATTACHMENT_ID, self.getAttachmentID());
		ret.put(Columns.SERVER_URL, self.getFileUrl());
		ret.put(Columns.CONTENT_TYPE, self.getContentType());
		ret.put(Columns.BLOB_KEY, self.getBlobKey());
		ret.put(Columns.VISIT_UID, self.getVisitID());
		ret.put(Columns.PERSON_ID, self.getPersonID());
		ret.put(Columns.PERSON_ID_FOR, self.getPersonIDFor());
		ret.put(Columns.FILE_LABEL, self.getLabel());
		ret.put(Columns.CATEGORY, self.getCategory());
		ret.put(Columns.LOCAL_FILEPATH, self.getLocalFilePath());
		ret.put(Columns.TRANSACTION_TYPE, self.getTransactionType());
		ret.put(Columns.TRANSACTION_STATUS, self.getTransactionStatus());
		ret.put(Columns.NUM_OF_ATTEMPTS, self.getNumber_of_attempts());
		ret.put(Columns.IS_NEW_ATTACHMENT, self.getIs_new_attachment());
		ret.put(Columns.DATE_OF_UPLOAD, self.getDateOfUpload());
		ret.put(Columns.PROGRESS_PERCENTAGE, self.getUploadPercentage());
		ret.put(Columns.SOURCE_TYPE, self.getSourceType());
		ret.put(Columns.SHARE_WITH_DOCTOR, self.getIsShareWithDoc());

		return ret;
	}

	/**
	 * Reads the row the cursor currently points at, so the caller must already have moved the
	 * cursor onto a row. The cursor must also include every column named here, since
	 * getColumnIndex returns -1 for a missing name.
	 */
	public static GenericLocalAttachment fromCursor(Cursor cursor) {
		GenericLocalAttachment self = new GenericLocalAttachment();

		String visitUid = cursor.getString(cursor
				.getColumnIndex(Columns.VISIT_UID));
		String fileLabel = cursor.getString(cursor
				.getColumnIndex(Columns.FILE_LABEL));
		String category = cursor.getString(cursor
				.getColumnIndex(Columns.CATEGORY));
		String localFilePath = cursor.getString(cursor
				.getColumnIndex(Columns.LOCAL_FILEPATH));
		long uploadPercentage = cursor.getLong(cursor
				.getColumnIndex(Columns.PROGRESS_PERCENTAGE));
		// transaction_status is read twice, here for uploadStatus and again below for
		// transactionStatus, so both fields start equal.
		long uploadStatus = cursor.getLong(cursor
				.getColumnIndex(Columns.TRANSACTION_STATUS));

		String attachmentID = cursor.getString(cursor
				.getColumnIndex(Columns.ATTACHMENT_ID));
		String fileUrl = cursor.getString(cursor
				.getColumnIndex(Columns.SERVER_URL));

		String contentType = cursor.getString(cursor
				.getColumnIndex(Columns.CONTENT_TYPE));

		String blobKey = cursor.getString(cursor
						.getColumnIndex(Columns.BLOB_KEY));		
		String personId = cursor.getString(cursor
				.getColumnIndex(Columns.PERSON_ID));
		String personIdFor = cursor.getString(cursor
				.getColumnIndex(Columns.PERSON_ID_FOR));

		long transactionStatus = cursor.getLong(cursor
				.getColumnIndex(Columns.TRANSACTION_STATUS));
		long transactionType = cursor.getLong(cursor
				.getColumnIndex(Columns.TRANSACTION_TYPE));

		long numberOfAttempts = cursor.getLong(cursor
				.getColumnIndex(Columns.NUM_OF_ATTEMPTS));
		long is_new_attachment = cursor.getLong(cursor
				.getColumnIndex(Columns.IS_NEW_ATTACHMENT));
		long dateOfUpload = cursor.getLong(cursor
				.getColumnIndex(Columns.DATE_OF_UPLOAD));
		long sourceType = cursor.getLong(cursor
				.getColumnIndex(Columns.SOURCE_TYPE));
		long isShare = cursor.getLong(cursor
				.getColumnIndex(Columns.SHARE_WITH_DOCTOR));

		self.setVisitID(visitUid);
		self.setLabel(fileLabel);
		self.setLocalFilePath(localFilePath);
		self.setCategory(category);
		self.setUploadPercentage(uploadPercentage);
		self.setUploadStatus(uploadStatus);

		self.setAttachmentID(attachmentID);
		self.setPersonID(personId);
		self.setPersonIDFor(personIdFor);
		self.setFileUrl(fileUrl);
		self.setContentType(contentType);
		self.setBlobKey(blobKey);
		self.setNumber_of_attempts(numberOfAttempts);
		self.setIs_new_attachment(is_new_attachment);
		self.setDateOfUpload(dateOfUpload);
		self.setTransactionStatus(transactionStatus);
		self.setTransactionType(transactionType);
		self.setSourceType(sourceType);
		self.setIsShareWithDoc(isShare);

		return self;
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
	
	public long getSourceType() {
		return sourceType;
	}

	public void setSourceType(long sourceType) {
		this.sourceType = sourceType;
	}
	
	public String getLocalFilePath() {
		return localFilePath;
	}

	public void setLocalFilePath(String localFilePath) {
		this.localFilePath = localFilePath;
	}

	public String getAttachmentID() {
		return attachmentID;
	}

	public void setAttachmentID(String attachmentID) {
		this.attachmentID = attachmentID;
	}

	public long getUploadPercentage() {
		return uploadPercentage;
	}

	public void setUploadPercentage(long uploadPercentage) {
		this.uploadPercentage = uploadPercentage;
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

	public String getPersonID() {
		return personID;
	}

	public void setPersonID(String personID) {
		this.personID = personID;
	}

	public String getPersonIDFor() {
		return personIDFor;
	}

	public void setPersonIDFor(String personIDFor) {
		this.personIDFor = personIDFor;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public long getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(long transactionType) {
		this.transactionType = transactionType;
	}

	public long getTransactionStatus() {
		return transactionStatus;
	}

	public void setTransactionStatus(long transactionStatus) {
		this.transactionStatus = transactionStatus;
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
	
	/**
	 * mimeType is filled only by setValuesFromJSON; an object rebuilt by fromCursor has it null,
	 * because the table keeps only contentType.
	 */
	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getBlobKey() {
		return blobKey;
	}

	public void setBlobKey(String blobKey) {
		this.blobKey = blobKey;
	}
	
	/**
	 * Changing uploadStatus alone never reaches the database, because getContentValues stores
	 * transactionStatus in that column.
	 */
	public long getUploadStatus() {
		return uploadStatus;
	}
	
	public void setUploadStatus(long uploadStatus) {
		this.uploadStatus = uploadStatus;
	}
	
	public String getCategory() {
		return category;
	}
	
	public void setCategory(String category) {
		this.category = category;
	}
	
	public long getIsShareWithDoc() {
		return isShareWithDoc;
	}

	/**
	 * Persisted to share_with_doc by getContentValues, but toJSON does not send it.
	 */
	public void setIsShareWithDoc(long isShareWithDoc) {
		this.isShareWithDoc = isShareWithDoc;
	}
}
