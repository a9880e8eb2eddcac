/*
 * Describes one attachment: annotated fields carry server JSON names for Gson, and createTable
 * defines the upload_attachments SQLite table whose column names are the public static string
 * constants. filepathLocal has no JSON mapping and pairs only with the file_path_local column;
 * getters and setters just copy values.
 */
package com.welvato.patient.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Attachment {

    @Expose
    @SerializedName("sender_id")
    private String senderId;

    @Expose
    @SerializedName("receiver_id")
    private String receiverId;

    @Expose
    @SerializedName("label")
    private String label;

    @Expose
    @SerializedName("category")
    private String category;

    @Expose
    @SerializedName("filepath")
    private String filepath;

    @Expose
    @SerializedName("mime")
    private String mime;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("aid")
    private String aid;

    @Expose
    @SerializedName("attach_timestamp")
    private String attachTimeStamp;

    private String filepathLocal;

    private Context context;

    public static String UPLOAD_ATTACHMENTS = "upload_attachments";
    public static String _ID = "_id";
    public static String SENDER_ID = "sender_id";
    public static String RECEIVER_ID = "receiver_id";
    public static String LABEL = "label";
    public static String CATEGORY = "category";
    /**
     * The column is file_path while this field's JSON name is filepath, so row-building code needs
     * these constants rather than the JSON names.
     */
    public static String FILE_PATH = "file_path";
    public static String FILE_PATH_LOCAL = "file_path_local";
    public static String MIME = "mime";
    public static String DATE = "date";
    public static String AID = "aid";
    public static String ATTACH_TIMESTAMP = "attach_timestamp";

    /**
     * Holds the last statement createTable built; empty until createTable runs.
     */
    public static String createTableAttachments = "";

    /**
     * Sets the server-side filepath, not filepathLocal; every other field stays null.
     */
    public Attachment(String path, String label) {
        this.filepath = path;
        this.label = label;
    }

    public Attachment(Context context) {
        this.context = context;
    }

    public Attachment() {

    }

    public String getSenderId() {
        return senderId;
    }



    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAid() { return aid; }

    public void setAid(String aid) { this.aid = aid; }

    public String getAttachTimestamp() {
        return attachTimeStamp;
    }

    public void setAttachTimestamp(String attachTimestamp) {
        this.attachTimeStamp = attachTimestamp;
    }

    public String getFilepathLocal() {
        return filepathLocal;
    }

    public void setFilepathLocal(String filepathLocal) {
        this.filepathLocal = filepathLocal;
    }
    

    /**
     * Builds and runs the CREATE TABLE statement. IF NOT EXISTS makes repeat calls leave an
     * existing table and its rows untouched, and it never adds columns to an older table. _id
     * INTEGER PRIMARY KEY aliases SQLite's rowid, so it is assigned when an insert omits it. aid
     * is UNIQUE: a second row with the same non-null aid violates the constraint, while rows with
     * null aid do not conflict.
     */
    public static void createTable(SQLiteDatabase db) {
        createTableAttachments = "Create table IF NOT EXISTS " + UPLOAD_ATTACHMENTS + "(" +
                _ID    + " INTEGER PRIMARY KEY, " +
                SENDER_ID + " TEXT, "+
                RECEIVER_ID + " TEXT, "+
                LABEL + " TEXT, "+
                CATEGORY + " TEXT, "+
                MIME + " TEXT, "+
                DATE + " TEXT, "+
                AID + " TEXT UNIQUE, "+
                FILE_PATH_LOCAL + " TEXT, "+
                FILE_PATH + " TEXT, "+
                ATTACH_TIMESTAMP + " TEXT);";
        db.execSQL(createTableAttachments);
    }



}
