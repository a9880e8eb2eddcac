/*
 * Builds the REST client and attaches the session user's credentials to its requests. Callers use
 * the two in order: obtain a client, create a request from it, call setAuthentication, then
 * execute. The class also holds shared integer codes for transaction state, transaction type and
 * image upload progress.
 */
package com.welvato.patient.service;

import android.content.Context;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.gson.GsonFactory;
import com.welvato.patient.restfulAPI.RestfulAPI;
import com.welvato.patient.restfulAPI.RestfulAPIRequest;

public class NetworkRequestLoader {
    /**
     * The values overlap across groups; for example, PENDING and IMAGE_UPLOAD_STARTED are both 1.
     * Compare codes only within their own group.
     */
    public static final int TRANSACTION_STATUS_COMPLETE = 0;
    public static final int TRANSACTION_STATUS_PENDING = 1;
    public static final int TRANSACTION_STATUS_PROCESSING = 1002;
    public static final int TRANSACTION_FAILED = 1003;
    public static final int TRANSACTION_TYPE_POST = 301;
    public static final int TRANSACTION_TYPE_UPDATE = 302;
    public static final int TRANSACTION_TYPE_DELETE = 303;
    public static final int TRANSACTION_TYPE_GET = 304;

    public static final int DEFAULT_ERROR_CODE = 499;
    public static final int IMAGE_UPLOAD_SUCCESSFUL = 0;
    public static final int IMAGE_UPLOAD_STARTED = 1;
    public static final int IMAGE_UPLOAD_ONGOING = 2;
    public static final int IMAGE_UPLOAD_FAILED = 3;

    /**
     * Builds a new client on every call. Each request it creates gets a read timeout of 2*60*1000
     * = 120000 ms.
     */
    public static RestfulAPI getRestfulAPI() {
        final int READ_TIMEOUT_MILLIS = 2*60*1000;

        RestfulAPI restfulAPI = new RestfulAPI.Builder(AndroidHttp.newCompatibleTransport(),
                new GsonFactory(),
                new HttpRequestInitializer() {
                    @Override
                    public void initialize(HttpRequest request) {
                        request.setReadTimeout(READ_TIMEOUT_MILLIS);
                    }
                }).build();
        return restfulAPI;
    }

    /**
     * Sends the current user's email and password as HTTP Basic credentials. A session user must
     * already be loaded, because getCurrentUser returns the cached Patient, which is null when
     * none has been resumed.
     */
    public static void setAuthentication (Context context, RestfulAPIRequest request) {
        request.getRequestHeaders().setBasicAuthentication(SessionManager.getInstance(context).getCurrentUser().getEmail(), SessionManager.getInstance(context).getCurrentUser().getPassword());
    }

}
