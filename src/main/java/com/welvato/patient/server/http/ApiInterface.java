/*
 * Declares Retrofit endpoints for chat and attachment calls, each a POST to a path relative to the
 * Retrofit base URL. Each body is decoded as a Chat. The JSONObject arguments are sent as the
 * "param" query value, converted to its string form.
 */
package com.welvato.patient.server.http;

import com.welvato.patient.model.chat_new.Chat;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiInterface {

    @POST("patientapp/getMyChats.php")
    Call<Chat> getMyChats( @Query("param") JSONObject param  );

    @POST("common/viewAttachments.php")
    Call<Chat> viewAttachments( @Query("param") JSONObject param  );

    @POST("common/putReadConversation.php")
    Call<Chat> updateSeen(@Query("param") JSONObject param  );

    @POST("common/sendMessage.php")
    Call<Chat> updateChat(@Query("param") JSONObject param  );

    @POST("common/shareAttachment.php")
    Call<Chat> shareAttachment(@Query("param") JSONObject param  );

    /**
     * Multipart upload: the file goes in its own part and the parameters go in a separate part
     * named "param", not in the query.
     */
    @Multipart
    @POST("common/uploadAttachment.php")
    Call<Chat> uploadImage(@Part MultipartBody.Part file, @Part("param") RequestBody name);




}
