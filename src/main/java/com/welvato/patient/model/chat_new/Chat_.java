/*
 * Describes one chat message both as a Gson-mapped object and as a SQLite schema. The static
 * strings name two tables and their columns, and the two static create methods build and run
 * CREATE statements from those names. Several @SerializedName keys match a column name, so a
 * parsed message's values line up with the local columns. The table builders need only an open
 * writable database and can run in either order, since the two tables share no keys.
 */
package com.welvato.patient.model.chat_new;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Chat_ {


    /**
     * The main message table and the one built by createOfflineTable, which holds only _id, body,
     * URL, sent time and the sending flag.
     */
    public static String CHAT_MESSAGES = "chat_messages";
    public static String CHAT_MESSAGES_OFFLINE = "chat_messages_offline";

    public static String _ID = "_id";
    public static String PERSON_ID_WHO = "person_id_who";
    /**
     * Unlike the other column names this one is upper case; SQLite matches column names without
     * regard to case, so queries written either way reach it.
     */
    public static String PERSON_ID_WITH = "PERSON_ID_WITH";
    public static String MSG_BODY = "msg_body";
    public static String MSG_URL = "msg_url";
    public static String MSG_URL_LOCAL = "msg_url_local";
    public static String SENT_TIME = "sent_time";
    /**
     * The sender column is named role, the same key Gson uses for sentBy below.
     */
    public static String SENT_BY = "role";
    public static String SERVER_MESSAGE_ID = "server_message_id";

    /**
     * Only the offline table has this INTEGER column; the main table does not.
     */
    public static String SENDING = "is_sending";


    /**
     * Both start empty and hold SQL only after the matching create method has run; each call
     * rebuilds the string from the current column names.
     */
    public static String createTableChats = "";
    public static String createTableOfflineChats = "";



    @SerializedName("chat_state_id")
    @Expose
    private String chatStateId;
    @SerializedName("person_id_who")
    @Expose
    private String personIdWho;
    @SerializedName("person_id_with")
    @Expose
    private String personIdWith;
    @SerializedName("expiry_date")
    @Expose
    private String expiryDate;
    @SerializedName("chat_state")
    @Expose
    private String chatState;
    @SerializedName("chat_channel")
    @Expose
    private String chatChannel;
    @SerializedName("chat_nickname")
    @Expose
    private String chatNickname;
    @SerializedName("created_time")
    @Expose
    private String createdTime;
    @SerializedName("sent_time")
    @Expose
    private String sentTime;
    @SerializedName("msg_body")
    @Expose
    private String msgBody;
    @SerializedName("role")
    @Expose
    private String sentBy;

    @SerializedName("server_message_id")
    @Expose
    private String serverMessageID;
    @SerializedName("msg_url")
    @Expose
    private String msgURL;

    private String msgURLLocal;

    private Integer isStored;


    /*getters setters */
    public String getChatStateId() {
        return chatStateId;
    }

    public void setChatStateId(String chatStateId) {
        this.chatStateId = chatStateId;
    }

    public String getPersonIdWho() {
        return personIdWho;
    }

    public void setPersonIdWho(String personIdWho) {
        this.personIdWho = personIdWho;
    }

    public String getPersonIdWith() {
        return personIdWith;
    }

    public void setPersonIdWith(String personIdWith) {
        this.personIdWith = personIdWith;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getChatState() {
        return chatState;
    }

    public void setChatState(String chatState) {
        this.chatState = chatState;
    }

    public String getChatChannel() {
        return chatChannel;
    }

    public void setChatChannel(String chatChannel) {
        this.chatChannel = chatChannel;
    }

    public String getChatNickname() {
        return chatNickname;
    }

    public void setChatNickname(String chatNickname) {
        this.chatNickname = chatNickname;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getSentTime() {
        return sentTime;
    }

    public void setSentTime(String sentTime) {
        this.sentTime = sentTime;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public String getSentBy() {
        return sentBy;
    }

    public void setSentBy(String sentBy) {
        this.sentBy = sentBy;
    }

    public String getServerMessageID() {
        return serverMessageID;
    }

    public void setServerMessageID(String serverMessageID) {
        this.serverMessageID = serverMessageID;
    }

    public String getMsgURL() {
        return msgURL;
    }

    public void setMsgURL(String msgURL) {
        this.msgURL = msgURL;
    }

    /**
     * Package-visible field set by the one-argument constructor; it has no column in either table.
     */
    String chatMessages;

    public Chat_() {
    }

    public Chat_(String chatItems) {
        this.chatMessages = chatItems;
    }
    public void setMsgURLLocal(String msgURLLocal) {
        this.msgURLLocal = msgURLLocal;
    }

    public String getMsgUrlLocal() {
        return this.msgURLLocal;
    }

    public Integer getIsStored() {
        return isStored;
    }

    public void setIsStored(Integer isStored) {
        this.isStored = isStored;
    }

    public String getChatMessages() {
        return chatMessages;
    }

    public void setChatMessages(String chatMessages) {
        this.chatMessages = chatMessages;
    }

    /**
     * Returns msgID, which stays 0 until setMsgID is called.
     */
    public long getId() {
        return msgID;
    }

    private long msgID;

    public void setMsgID(long msgID){
        this.msgID = msgID;
    }

    public static void createTable(SQLiteDatabase db) {

        // IF NOT EXISTS turns a repeat call into a no-op, so a schema change made here never
        // reaches a database that already has the table. UNIQUE on the server message id means a
        // second row with the same id is rejected or replaced according to the conflict rule of
        // the caller's insert, while rows with a null id do not conflict with each other.
        Chat_.createTableChats = "Create table IF NOT EXISTS " + CHAT_MESSAGES
                + "(" + _ID + " INTEGER PRIMARY KEY, " + PERSON_ID_WHO + " TEXT, " + PERSON_ID_WITH + " TEXT, "
                + MSG_BODY + " TEXT, " + MSG_URL + " TEXT, " + MSG_URL_LOCAL + " TEXT, "
                + SENT_BY + " TEXT, " + SENT_TIME + " TEXT, " + SERVER_MESSAGE_ID + " TEXT UNIQUE);";


        db.execSQL(Chat_.createTableChats);

    }

    public static void createOfflineTable(SQLiteDatabase db) {

        // Because _id is INTEGER PRIMARY KEY, SQLite assigns the row id when an insert leaves it
        // out.
        Chat_.createTableOfflineChats = "Create table IF NOT EXISTS " + CHAT_MESSAGES_OFFLINE
                + "(" + _ID + " INTEGER PRIMARY KEY, " + MSG_BODY + " TEXT, "
                + MSG_URL + " TEXT, " + SENT_TIME + " TEXT, " + SENDING + " INTEGER);";

        db.execSQL(Chat_.createTableOfflineChats);
    }


}
