package com.welvato.patient.model.chat_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welvato.patient.model.Attachment;

import java.util.List;

/**
 * Gson model of the "data" object of the chat server's replies: the chat messages of getMyChats,
 * the attachments of viewAttachments, the success flag of shareAttachment and the fields of the
 * file stored by uploadAttachment.
 */
public class Data {

    @SerializedName("chats")
    @Expose
    private List<Chat_> chats;
    @SerializedName("attachments")
    @Expose
    private List<Attachment> attachments;
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("sender_id")
    @Expose
    private String senderId;
    @SerializedName("receiver_id")
    @Expose
    private String receiverId;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("aid")
    @Expose
    private String aid;
    @SerializedName("mime")
    @Expose
    private String mime;
    @SerializedName("filepath")
    @Expose
    private String filepath;
    @SerializedName("attach_timestamp")
    @Expose
    private String attachTimeStamp;
    /**
     * Where the file lives on this device; the server does not send it.
     */
    private String filePathLocal;

    public List<Chat_> getChats() {
        return chats;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getLabel() {
        return label;
    }

    public String getCategory() {
        return category;
    }

    public String getDate() {
        return date;
    }

    public String getAid() {
        return aid;
    }

    public String getMime() {
        return mime;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getAttachTimeStamp() {
        return attachTimeStamp;
    }

    public String getFilePathLocal() {
        return filePathLocal;
    }
}
