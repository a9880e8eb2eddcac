package com.welvato.patient.model.chat_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a reply of the chat server (ApiInterface): everything the app reads is under
 * "data".
 */
public class Chat {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
