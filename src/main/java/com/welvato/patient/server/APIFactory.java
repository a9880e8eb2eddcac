/*
 * Wraps the patient app's server calls as blocking static methods. Each takes a Context and
 * usually a response object, and writes its results into that object instead of returning them.
 * Most calls follow one sequence. When there is no network they stop with success false and
 * IO_EXE. Otherwise they build a JSONObject, often seeded with the session user's credentials
 * through setAuthentication and an app token. getEncodedFormBuilder records a password-free copy
 * and wraps the JSON in one form field. ServerRequest posts it to the address picked by a numeric
 * UrlBuilder type, and ExtractResponse.extractBasicResponse turns the reply into flags and
 * jsonDataObject. updateProfile, getFeed and loadPatientCaseSummary use the RestfulAPI client with
 * basic authentication instead. The apiCode stored on each response lets reportError rebuild the
 * failing endpoint's address later.
 */
package com.welvato.patient.server;

import android.content.Context;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;
import com.welvato.patient.model.DeviceModel;
import com.welvato.patient.model.Patient;
import com.welvato.patient.model.emr.CaseSummaryLocalEntity;
import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.response.EventResponse;
import com.welvato.patient.response.FeedResponse;
import com.welvato.patient.response.PatientInfoResponse;
import com.welvato.patient.response.SubscriptionResponse;
import com.welvato.patient.response.UserResponse;
import com.welvato.patient.restfulAPI.RestfulAPI;
import com.welvato.patient.restfulAPI.model.FeedCollection;
import com.welvato.patient.server.http.ExtractResponse;
import com.welvato.patient.server.http.ServerRequest;
import com.welvato.patient.server.http.UrlBuilder;
import com.welvato.patient.service.NetworkRequestLoader;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.activities.PhoneNoConfirmationActivity;
import com.welvato.patient.util.WelvaToTimeUtils;
import com.welvato.patient.util.WelvaToUtils;
import com.welvato.patient.util.UserSessionUtil;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APIFactory {
    /**
     * Absolute endpoint read by getBlobUploadURL with a GET request; unlike the form calls, it
     * does not go through UrlBuilder and ServerRequest.getUrl.
     */
    public static final String GET_UPLOAD_URL = "https://app.example/_ah/api/restfulAPI/v1/getUploadURL?secretKey=YOUR_SECRET_KEY";

    private static String uploadURL;

    public static boolean synchronisationGoingOn;

    /**
     * Client builder created once when the class loads, with an Android-compatible HTTP transport,
     * the Gson JSON factory and no request initializer, so authentication must be added per
     * request.
     */
    static RestfulAPI.Builder builder = new RestfulAPI.Builder(AndroidHttp.newCompatibleTransport(),
            new GsonFactory(),
            null);


    /**
     * Shared client instance used by updateProfile and getFeed; loadPatientCaseSummary fetches its
     * own client from NetworkRequestLoader instead.
     */
    static RestfulAPI api = builder.build();

    /**
     * Registers a patient under a doctor code: the local patient model's JSON is sent together
     * with the code, the OTP and the app token, and on success the model on the response is
     * replaced by the Patient parsed from the server's data. The OTP is read from a static field
     * on PhoneNoConfirmationActivity, so that screen must have stored it before this runs.
     */
    public static void createPatientWithDoctorCode(Context context, UserResponse mResponse, String dCode) throws Exception {


        // Offline case: no request is made, and success false with responseCode IO_EXE lets
        // callers tell a connectivity failure apart from a server reply.
        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            mResponse.success = false;
            mResponse.responseCode = BasicResponse.IO_EXE;
        } else {


            // The JSON comes from the caller's model, so localPatientModel must be set before the
            // call, or a NullPointerException is thrown here.
            JSONObject jsonObjectSent = mResponse.localPatientModel.getJSON();

            jsonObjectSent.put("code", dCode);
            jsonObjectSent.put("otp", PhoneNoConfirmationActivity.OTP_TO_SHARE);
            jsonObjectSent.put("token", new UserSessionUtil().getAppToken(context));


            // Type 16 selects the endpoint; the response object is also attached to the builder
            // before getUrl resolves the address.
            UrlBuilder urlBuilder = new UrlBuilder(16);

            urlBuilder.mResponse = mResponse;
            FormEncodingBuilder formEncodingBuilder = getEncodedFormBuilder(jsonObjectSent, mResponse);
            Response okResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder),
                    ServerRequest.getHeaders(context), formEncodingBuilder);

            mResponse.responseCode = okResponse.code();
            // The body is read once, in full, into serverResponseString; an OkHttp body cannot be
            // read a second time.
            mResponse.serverResponseString = okResponse.body().string();
            // Runs only after the status and body have been stored on the response, which is the
            // object it is given to parse.
            ExtractResponse.extractBasicResponse(context, mResponse);

            // On success, the reply's data object replaces the model that was sent, so the caller
            // sees the server's version of the patient.
            if (mResponse.success) {
                Patient patient = new Patient();
                patient.fromJson(mResponse.jsonDataObject);
                mResponse.localPatientModel = patient;

            }


        }
    }

    /**
     * Signs up a user from the local patient model, adding the app token and the unique app id,
     * and on success rebuilds the model from the reply. apiCode is set to 10 so that a later
     * reportError names this endpoint.
     */
    public static void registerUsername(Context context, UserResponse mResponse) throws IOException,
            JSONException {


        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            mResponse.success = false;
            mResponse.responseCode = BasicResponse.IO_EXE;
        } else {


            JSONObject jsonRequest = mResponse.localPatientModel.getJSON();
            jsonRequest.put("token", new UserSessionUtil().getAppToken(context));

            // The unique app id travels with the sign-up request alongside the token.
            jsonRequest.put("unique_app_id", new UserSessionUtil().getUniqueAppID(context));
            UrlBuilder urlBuilder = new UrlBuilder(10);
            mResponse.apiCode = 10;
            urlBuilder.mResponse = mResponse;


            FormEncodingBuilder formEncodingBuilder = getEncodedFormBuilder(jsonRequest, mResponse);
            Response okResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder),
                    ServerRequest.getHeaders(context), formEncodingBuilder);
            mResponse.responseCode = okResponse.code();
            mResponse.serverResponseString = okResponse.body().string();

            ExtractResponse.extractBasicResponse(context, mResponse);
            if (mResponse.success) {
                // The password from the model that was sent is written into the reply data before
                // parsing, so the rebuilt Patient keeps it; without this step the new model would
                // carry only what the server returned.
                mResponse.jsonDataObject.put("password", mResponse.localPatientModel.getPassword());
                Patient patient = new Patient();
                patient.fromJson(mResponse.jsonDataObject);
                mResponse.localPatientModel = patient;

            }
        }
    }

    /**
     * Asks the server for an OTP tied to a scanned QR code, sending its id, type, branch and
     * patient-role id from the response object plus a fixed app key and the token. The result is
     * only what extractBasicResponse derives from the body.
     */
    public static void requestOTPByQRKey(Context context, PatientInfoResponse mResponse) throws JSONException, IOException {


        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            mResponse.success = false;
            mResponse.responseCode = BasicResponse.IO_EXE;
        } else {
            JSONObject jsonObjectSent = new JSONObject();
            jsonObjectSent.put("qr_id", mResponse.mQRCODE_ID);
            jsonObjectSent.put("qr_type", mResponse.mQR_CODE_TYPE);
            jsonObjectSent.put("branch_id", mResponse.mQR_CODE_BRANCH_ID);
            jsonObjectSent.put("key", "YOUR_APP_KEY");
            jsonObjectSent.put("pr_id", mResponse.mQR_PATIENT_ROLE_ID);
            jsonObjectSent.put("token", new UserSessionUtil().getAppToken(context));

            UrlBuilder urlBuilder = new UrlBuilder(28);
            mResponse.apiCode = 28;


            FormEncodingBuilder formEncodingBuilder = getEncodedFormBuilder(jsonObjectSent, mResponse);
            Response okResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder), ServerRequest.getHeaders(context), formEncodingBuilder);

            // Only the body is stored here; the HTTP status is not copied into responseCode.
            mResponse.serverResponseString = okResponse.body().string();
            ExtractResponse.extractBasicResponse(context, mResponse);


        }

    }

    /**
     * Requests an OTP either by e-mail or by mobile number, choosing both the field sent and the
     * endpoint from byUsername. The unique app id and token are added after the branch, so both
     * variants carry them.
     */
    public static void requestOTPForMobile(Context context, PatientInfoResponse mResponse) throws IOException,
            JSONException {

        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            mResponse.success = false;
            mResponse.responseCode = BasicResponse.IO_EXE;
        } else {

            JSONObject jsonObjectSent = new JSONObject();
            UrlBuilder urlBuilder;
            // Example: byUsername true sends {"user_email": mEmail} to type 7, and false sends
            // {"mobile": mobileNumberForOTP} to type 19; apiCode follows the same choice.
            if (mResponse.byUsername) {
                jsonObjectSent.put("user_email", mResponse.mEmail);
                urlBuilder = new UrlBuilder(7);
                mResponse.apiCode = 7;

            } else {
                jsonObjectSent.put("mobile", mResponse.mobileNumberForOTP);
                urlBuilder = new UrlBuilder(19);
                mResponse.apiCode = 19;

            }
            jsonObjectSent.put("unique_app_id", new UserSessionUtil().getUniqueAppID(context));
            jsonObjectSent.put("token", new UserSessionUtil().getAppToken(context));


            FormEncodingBuilder formEncodingBuilder = getEncodedFormBuilder(jsonObjectSent, mResponse);
            Response okResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder), ServerRequest.getHeaders(context), formEncodingBuilder);
            mResponse.serverResponseString = okResponse.body().string();


            ExtractResponse.extractBasicResponse(context, mResponse);


        }

    }

    /**
     * Verifies an OTP for a mobile number and loads the people registered to it. On success the
     * reply's "persons" array becomes patientList, and mobileInUse says whether any were found.
     */
    public static void getUserByMobileAndOTP(Context context, PatientInfoResponse response) throws IOException, JSONException {


        if (ConnectivityUtils.isNetworkAvailable(context)) {
            JSONObject jsonObjectSent = new JSONObject();
            List<Patient> patientList = new ArrayList<>();
            UrlBuilder urlBuilder;
            urlBuilder = new UrlBuilder(20);
            response.apiCode = 20;
            jsonObjectSent.put("otp", response.otp).
                    put("mobile", response.mobileNumberForOTP);

            jsonObjectSent.put("token", new UserSessionUtil().getAppToken(context));


            FormEncodingBuilder formEncodingBuilder = getEncodedFormBuilder(jsonObjectSent, response);
            Response okResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder), ServerRequest.getHeaders(context), formEncodingBuilder);
            response.responseCode = okResponse.code();
            response.serverResponseString = okResponse.body().string();

            ExtractResponse.extractBasicResponse(context, response);
            if (response.success) {
                // getJSONArray throws JSONException when "persons" is missing or is not an array,
                // and that exception propagates to the caller out of this method.
                JSONArray jsonArray = response.jsonDataObject.getJSONArray("persons");
                // Three outcomes: a non-empty array fills patientList and sets mobileInUse true;
                // an empty array with customErrorCode UNAUTHORIZED turns success false; any other
                // empty array leaves success true with mobileInUse false.
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Patient patient = new Patient();
                        patient.fromJson(jsonArray.getJSONObject(i));
                        patientList.add(patient);
                    }
                    response.patientList = patientList;
                    response.mobileInUse = true;
                } else if (response.customErrorCode == BasicResponse.UNAUTHORIZED) {
                    response.success = false;
                } else {
                    response.mobileInUse = false;
                }
            }
        } else {
            response.success = false;
            response.responseCode = BasicResponse.IO_EXE;
        }
    }

    /**
     * Registers and logs in a user in one call, sending e-mail, QR id, OTP, patient id and token,
     * and on success stores the Patient parsed from the reply. Offline it also sets
     * customErrorCode to IO_EXE, unlike most methods here.
     */
    public static void registerAndLoginUser(Context context, UserResponse response) throws JSONException, IOException {
        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            response.success = false;
            response.responseCode = BasicResponse.IO_EXE;
            response.customErrorCode = BasicResponse.IO_EXE;
        } else {

            JSONObject jsonObjectSent = new JSONObject();
            // A JSONException while filling the request is printed and swallowed, so the request
            // is still sent with only the fields put before the failure.
            try {

                jsonObjectSent.put("user_email", response.mEmail);
                jsonObjectSent.put("qr_id", response.mQRID);
                jsonObjectSent.put("otp", response.otp);
                jsonObjectSent.put("pid", response.uuid);
                jsonObjectSent.put("token", new UserSessionUtil().getAppToken(context));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            UrlBuilder urlBuilder = new UrlBuilder(27);
            response.apiCode = 27;
            FormEncodingBuilder formEncodingBuilder = getEncodedFormBuilder(jsonObjectSent, response);
            Response okResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder),
                    ServerRequest.getHeaders(context), formEncodingBuilder);
            response.responseCode = okResponse.code();
            response.serverResponseString = okResponse.body().string();
            ExtractResponse.extractBasicResponse(context, response);
            if (response.success) {
                Patient patient = new Patient();
                patient.fromJson(response.jsonDataObject);
                response.localPatientModel = patient;
            }


        }
    }

    /**
     * Sends the edited local patient model with session credentials and token, then rebuilds the
     * model from the reply. Fields that the reply is not trusted to return are copied back from
     * the model that was sent.
     */
    public static void updateUser(Context context, UserResponse response) throws Exception {

        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            response.success = false;
            response.responseCode = BasicResponse.IO_EXE;
        } else {

            JSONObject jsonRequest = response.localPatientModel.getJSON();
            // JSONObject.put replaces existing keys, so the session's e-mail and password
            // overwrite any user_email or password already present in the model's JSON.
            setAuthentication(jsonRequest);
            jsonRequest.put("token", new UserSessionUtil().getAppToken(context));

            UrlBuilder urlBuilder = new UrlBuilder(17);
            response.apiCode = 17;
            FormEncodingBuilder formEncodingBuilder = getEncodedFormBuilder(jsonRequest, response);
            Response okResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder), ServerRequest.getHeaders(context), formEncodingBuilder);
            response.responseCode = okResponse.code();
            response.serverResponseString = okResponse.body().string();
            ExtractResponse.extractBasicResponse(context, response);
            if (response.success) {
                Patient patient = new Patient();
                patient.fromJson(response.jsonDataObject);
                // Carry the password and the diabetes profile over from the model that was sent,
                // because the Patient is rebuilt from the returned data only.
                patient.setPwd(response.localPatientModel.getPassword());
                patient.setDiabetesType(response.localPatientModel.getDiabetesType());
                patient.setWeight(response.localPatientModel.getWeight());
                patient.setHeight(response.localPatientModel.getHeight());
                patient.setFamilyHistory(response.localPatientModel.getFamilyHistory());
                patient.setDetectedIn(response.localPatientModel.getDetectedIn());
                patient.setInsulinDependent(response.localPatientModel.getInsulinDependent());
                response.localPatientModel = patient;
            }

        }
    }

    /**
     * Changes the password of the signed-in user: the e-mail comes from the static session user
     * info, and the old and new passwords come from the response object. SessionManager.mUserInfo
     * must be loaded first.
     */
    public static void updatePassword(Context context, UserResponse response) throws Exception {

        if (ConnectivityUtils.isNetworkAvailable(context)) {
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("new_password", response.newPassword);
            jsonRequest.put("user_email", SessionManager.mUserInfo.getEmail()).
                    put("password", response.oldPassword);

            jsonRequest.put("token", new UserSessionUtil().getAppToken(context));

            UrlBuilder urlBuilder = new UrlBuilder(29);
            response.apiCode = 29;
            FormEncodingBuilder formEncodingBuilder = getEncodedFormBuilder(jsonRequest, response);
            Response okResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder),
                    ServerRequest.getHeaders(context), formEncodingBuilder);
            response.serverResponseString = okResponse.body().string();
            ExtractResponse.extractBasicResponse(context, response);
        } else {
            response.success = false;
            response.responseCode = BasicResponse.IO_EXE;
        }
    }

    /**
     * Updates the profile through the RestfulAPI client rather than the form endpoint, using the
     * session user id and the model's server representation. NetworkRequestLoader adds
     * authentication to the request before it is executed.
     */
    public static void updateProfile(Context context, UserResponse response) throws Exception {
        if (ConnectivityUtils.isNetworkAvailable(context)) {

            RestfulAPI.UpdatePatient updatePatient =
                    api.updatePatient(SessionManager.getInstance(context).getUserID(), "PATIENT",
                            response.localPatientModel.toServerObject());
            NetworkRequestLoader.setAuthentication(context, updatePatient);

            // The Google client's execute throws on a failed HTTP status, so success is set to
            // true only after a reply has been received and converted.
            response.localPatientModel = Patient.convertToPatientLocalEntity(updatePatient.execute());
            // The converted entity has no password, so the one held in the session is put back
            // onto the new model.
            response.localPatientModel.setPwd(SessionManager.getInstance(context).mUserInfo.getPassword());
            response.success = true;

        } else {
            response.success = false;
            response.responseCode = BasicResponse.IO_EXE;
        }
    }

    /**
     * Loads feed items for the patient through the RestfulAPI client, authenticating with the
     * current user's e-mail and password, and stores the returned items on the response.
     */
    public static void getFeed(Context context, FeedResponse response) throws Exception {
        if (ConnectivityUtils.isNetworkAvailable(context)) {
            SessionManager sessionManager = SessionManager.getInstance(context.getApplicationContext());

            // mSkip is turned into a string by concatenation, for example 20 becomes "20", because
            // the client method takes a string argument.
            RestfulAPI.GetFeed getFeed = api.getFeed("PATIENT", sessionManager.getUserID(), "" + response.mSkip);

            getFeed.getRequestHeaders().setBasicAuthentication(sessionManager.getCurrentUser().getEmail(),
                    sessionManager.getCurrentUser().getPassword());

            FeedCollection collection = getFeed.execute();
            response.feedList = collection.getItems();
            response.success = true;
        } else {
            response.success = false;
            response.responseCode = BasicResponse.IO_EXE;
        }
    }

    /**
     * No request is made; success only mirrors whether the network is available.
     */
    public static void likeFeed(Context context, EventResponse response) throws Exception {
        if (ConnectivityUtils.isNetworkAvailable(context)) {
            response.success = true;
        } else {
            response.success = false;
            response.responseCode = BasicResponse.IO_EXE;
        }
    }

    /**
     * Records a paid doctor subscription by sending the amount in paise, the doctor id and the
     * transaction id, together with session credentials, the token and the patient's user name. It
     * stores the status and body, then parses them.
     */
    public static void enableDoctorSubscription(Context context, SubscriptionResponse response) throws IOException,
            JSONException {

        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            response.success = false;
            response.responseCode = BasicResponse.IO_EXE;
        } else {

            JSONObject jsonRequest = new JSONObject();
            setAuthentication(jsonRequest);
            jsonRequest.put("token", new UserSessionUtil().getAppToken(context));

            jsonRequest.put("amount_in_paise", response.amountInPaise);
            jsonRequest.put("did", response.doctorID);
            jsonRequest.put("transaction_id", response.transactionID);

            // The patient id sent is the session user name taken from SessionManager, not a field
            // on the response.
            jsonRequest.put("pid", SessionManager.getUserName());
            UrlBuilder urlBuilder = new UrlBuilder(25);
            response.apiCode = 25;
            FormEncodingBuilder formEncodingBuilder = getEncodedFormBuilder(jsonRequest, response);
            Response okResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder), ServerRequest.getHeaders(context), formEncodingBuilder);

            response.responseCode = okResponse.code();
            response.serverResponseString = okResponse.body().string();
            ExtractResponse.extractBasicResponse(context, response);

        }
    }

    /**
     * Fetches the patient's active doctor subscription (type 9) with only credentials, token and
     * patient id; the caller reads the parsed result from the response.
     */
    public static void getActiveDoctorSubscriptionDetails(Context context, SubscriptionResponse response) throws IOException, JSONException {

        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            response.success = false;
            response.responseCode = BasicResponse.IO_EXE;
        } else {

            JSONObject jsonRequest = new JSONObject();
            setAuthentication(jsonRequest);
            jsonRequest.put("token", new UserSessionUtil().getAppToken(context));
            jsonRequest.put("pid", SessionManager.getUserName());
            UrlBuilder urlBuilder = new UrlBuilder(9);
            response.apiCode = 9;
            FormEncodingBuilder formEncodingBuilder = getEncodedFormBuilder(jsonRequest, response);
            Response okResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder), ServerRequest.getHeaders(context), formEncodingBuilder);

            response.responseCode = okResponse.code();
            response.serverResponseString = okResponse.body().string();
            ExtractResponse.extractBasicResponse(context, response);

        }
    }

    /**
     * Requests a subscription to the doctor in doctorID (type 15) for the session patient, with
     * the same credential and token fields as the other subscription calls.
     */
    public static void requestDoctorSubscription(Context context, SubscriptionResponse response) throws IOException,
            JSONException {

        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            response.success = false;
            response.responseCode = BasicResponse.IO_EXE;
        } else {

            JSONObject jsonRequest = new JSONObject();
            setAuthentication(jsonRequest);
            jsonRequest.put("token", new UserSessionUtil().getAppToken(context));
            jsonRequest.put("pid", SessionManager.getUserName());
            jsonRequest.put("did", response.doctorID);
            UrlBuilder urlBuilder = new UrlBuilder(15);
            response.apiCode = 15;
            FormEncodingBuilder formEncodingBuilder = getEncodedFormBuilder(jsonRequest, response);
            Response okResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder), ServerRequest.getHeaders(context), formEncodingBuilder);

            response.responseCode = okResponse.code();
            response.serverResponseString = okResponse.body().string();
            ExtractResponse.extractBasicResponse(context, response);

        }
    }

    /**
     * Logs a user in with mEmail and mToken, the latter sent as the password. On success it builds
     * the Patient from the reply after adding those two values to the reply's data.
     */
    public static void getUser(Context context, UserResponse response) throws IOException, JSONException {
        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            response.success = false;
            response.responseCode = BasicResponse.IO_EXE;
            response.customErrorCode = BasicResponse.IO_EXE;
        } else {

            JSONObject jsonRequest = new JSONObject();
            // A failure while filling the request is only printed, so a partly filled request is
            // still posted.
            try {
                jsonRequest.put("user_email", response.mEmail).
                        put("password", response.mToken);
                jsonRequest.put("unique_app_id", new UserSessionUtil().getUniqueAppID(context));
                jsonRequest.put("token", new UserSessionUtil().getAppToken(context));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            UrlBuilder urlBuilder = new UrlBuilder(24);
            response.apiCode = 24;
            FormEncodingBuilder formEncodingBuilder = getEncodedFormBuilder(jsonRequest, response);
            Response okResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder), ServerRequest.getHeaders(context), formEncodingBuilder);
            response.responseCode = okResponse.code();
            response.serverResponseString = okResponse.body().string();
            ExtractResponse.extractBasicResponse(context, response);
            if (response.success) {
                // E-mail and password are written into the reply data before parsing, so the
                // Patient carries the login credentials just used.
                response.jsonDataObject.put("email", response.mEmail);
                response.jsonDataObject.put("password", response.mToken);
                Patient patient = new Patient();
                patient.fromJson(response.jsonDataObject);
                response.localPatientModel = patient;
            }
        }
    }

    /**
     * Resets a password using an OTP: sends the e-mail, the OTP and the new password under
     * "password", with no session credentials, so it can run before login.
     */
    public static void changePasswordWithOTP(Context context, BasicResponse response) throws IOException,
            JSONException {

        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            response.success = false;
            response.responseCode = BasicResponse.IO_EXE;
        } else {

            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("user_email", response.mEmail);
            jsonRequest.put("otp", response.otp);
            jsonRequest.put("password", response.newPassword);
            jsonRequest.put("token", new UserSessionUtil().getAppToken(context));

            UrlBuilder urlBuilder = new UrlBuilder(8);
            response.apiCode = 8;
            FormEncodingBuilder formEncodingBuilder = getEncodedFormBuilder(jsonRequest, response);
            Response okResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder),
                    ServerRequest.getHeaders(context), formEncodingBuilder);
            response.serverResponseString = okResponse.body().string();
            ExtractResponse.extractBasicResponse(context, response);

        }
    }

    /**
     * Registers the device's push token with the server, building a DeviceModel from the token,
     * the current app version, the session user name and the device name, and keeping that model
     * on the response.
     */
    public static void createGCMDevice(Context context, BasicResponse response) throws IOException,
            JSONException {


        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            response.success = false;
            response.responseCode = BasicResponse.IO_EXE;
        } else {

            DeviceModel deviceModel = new DeviceModel();
            deviceModel.setRegId(response.deviceToken);
            // Concatenating with an empty string turns the app version into text before it is
            // stored on the model.
            deviceModel.setAppVersion(WelvaToUtils.getCurrentAppVersion(context) + "");
            deviceModel.setUserID(SessionManager.getUserName());
            deviceModel.setDeviceModel(WelvaToUtils.getDeviceName());
            response.deviceModel = deviceModel;
            JSONObject jsonRequest = response.deviceModel.toJson();
            setAuthentication(jsonRequest);
            jsonRequest.put("token", new UserSessionUtil().getAppToken(context));
            UrlBuilder urlBuilder = new UrlBuilder(6);
            response.apiCode = 6;
            FormEncodingBuilder formEncodingBuilder = getEncodedFormBuilder(jsonRequest, response);
            Response okResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder),
                    ServerRequest.getHeaders(context), formEncodingBuilder);
            response.serverResponseString = okResponse.body().string();
            ExtractResponse.extractBasicResponse(context, response);
        }
    }


    /**
     * Wraps the whole JSON request as the single form field "param", so the server receives one
     * encoded JSON string. When a response is given, a copy without password fields is recorded on
     * it as requestInputJson for error reports; a null response skips that step.
     */
    private static FormEncodingBuilder getEncodedFormBuilder(JSONObject obj, BasicResponse response) {
        if (response != null) {
            response.requestInputJson = withoutPasswords(obj);
        }

        // The original object, passwords included, is what is sent; only the recorded copy has
        // them removed.
        return new FormEncodingBuilder().add("param", obj.toString());
    }

    /**
     * Returns a text copy of the JSON without its top-level "password" and "new_password" keys, or
     * null if the copy cannot be parsed. Example: {"user_email":"a","password":"p","token":"t"}
     * gives {"user_email":"a","token":"t"}. Keys nested inside other objects are left as they are.
     */
    private static String withoutPasswords(JSONObject obj) {
        try {
            // Parsing the object's own text yields a separate object, so the removals below do not
            // change the request that is actually sent.
            JSONObject copy = new JSONObject(obj.toString());
            copy.remove("password");
            copy.remove("new_password");
            return copy.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Adds the session user's e-mail and password to the request. SessionManager.mUserInfo must be
     * set, or the getter calls throw a NullPointerException.
     */
    private static void setAuthentication(JSONObject jsonObject) throws JSONException {

        jsonObject.put("user_email", SessionManager.mUserInfo.getEmail()).
                put("password", SessionManager.mUserInfo.getPassword());

    }

    /**
     * Returns a new object holding only the session e-mail and password, with the same
     * precondition on SessionManager.mUserInfo as setAuthentication.
     */
    public static JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user_email", SessionManager.mUserInfo.getEmail()).
                put("password", SessionManager.mUserInfo.getPassword());
        return jsonObject;
    }

    /**
     * Loads the case summary that the doctor in doctorUUID holds for the session patient,
     * authenticating with the session user's e-mail and password. execute throws on failure, so
     * success is set only after a summary has been converted into a local entity.
     */
    public static void loadPatientCaseSummary(Context context, PatientInfoResponse response) throws IOException {
        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            response.success = false;
            response.responseCode = BasicResponse.IO_EXE;
        } else {

            // This local client from NetworkRequestLoader hides the static api field for the rest
            // of the method.
            RestfulAPI api = NetworkRequestLoader.getRestfulAPI();
            RestfulAPI.GetPatientCaseSummary getPatientCaseSummary =
                    api.getPatientCaseSummary("PATIENT", response.doctorUUID, SessionManager.getInstance(context).mUserInfo.getUuid());

            getPatientCaseSummary.getRequestHeaders().setBasicAuthentication(SessionManager.getInstance(context).mUserInfo.getEmail()
                    , SessionManager.getInstance(context).mUserInfo.getPassword());


            CaseSummaryLocalEntity caseSummaryLocalEntity =
                    CaseSummaryLocalEntity.createLocalCaseSummary(getPatientCaseSummary.execute());
            response.caseSummary = caseSummaryLocalEntity;
            response.success = true;
        }
    }

    /**
     * Requests all vitals of the session patient (type 13) with credentials, token and patient id;
     * the parsed data is left on the response for the caller.
     */
    public static void getAllUserVitals(Context context, PatientInfoResponse response) throws JSONException,
            IOException {
        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            response.success = false;
            response.responseCode = BasicResponse.IO_EXE;
        } else {
            JSONObject jsonRequest = new JSONObject();
            setAuthentication(jsonRequest);

            jsonRequest.put("token", new UserSessionUtil().getAppToken(context));

            jsonRequest.put("pid", SessionManager.getUserName());
            UrlBuilder urlBuilder = new UrlBuilder(13);
            response.apiCode = 13;
            FormEncodingBuilder formEncodingBuilder = getEncodedFormBuilder(jsonRequest, response);
            Response okResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder),
                    ServerRequest.getHeaders(context), formEncodingBuilder);
            response.responseCode = okResponse.code();
            response.serverResponseString = okResponse.body().string();
            ExtractResponse.extractBasicResponse(context, response);
        }
    }

    /**
     * Uploads attachment metadata: the response's attachment is turned into JSON and extended with
     * credentials and token, so response.attachment must be set beforehand.
     */
    public static void createAttachment(Context context, BasicResponse response) throws JSONException, IOException {

        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            response.success = false;
            response.responseCode = BasicResponse.IO_EXE;
        } else {

            JSONObject jsonRequest = response.attachment.toJSON();
            setAuthentication(jsonRequest);
            jsonRequest.put("token", new UserSessionUtil().getAppToken(context));

            // Here the endpoint type is set through the mUrlType field after using the no-argument
            // constructor, rather than being passed to the constructor.
            UrlBuilder urlBuilder = new UrlBuilder();
            urlBuilder.mUrlType = 21;
            response.apiCode = 21;
            FormEncodingBuilder formEncodingBuilder = getEncodedFormBuilder(jsonRequest, response);
            Response okResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder), ServerRequest.getHeaders(context), formEncodingBuilder);
            response.serverResponseString = okResponse.body().string();
            ExtractResponse.extractBasicResponse(context, response);

        }

    }

    /**
     * Fetches the app configuration (type 22) for the active session user name and app version,
     * sending a fixed app key, the unique app id and the token, but no password.
     */
    public static void getConfigFile(Context context, BasicResponse response) throws IOException, JSONException {
        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            response.success = false;
            response.responseCode = BasicResponse.IO_EXE;
        } else {

            JSONObject jsonRequest = new JSONObject();

            jsonRequest.put("username", SessionManager.getInstance(context).getActiveSessionUserName());
            jsonRequest.put("appVersion", WelvaToUtils.getCurrentAppVersion(context));
            jsonRequest.put("key", "YOUR_APP_KEY");

            jsonRequest.put("unique_app_id", new UserSessionUtil().getUniqueAppID(context));
            jsonRequest.put("token", new UserSessionUtil().getAppToken(context));

            UrlBuilder urlBuilder = new UrlBuilder();
            urlBuilder.mUrlType = 22;
            response.apiCode = 22;
            FormEncodingBuilder formEncodingBuilder = getEncodedFormBuilder(jsonRequest, response);
            Response okResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder), ServerRequest.getHeaders(context), formEncodingBuilder);
            response.serverResponseString = okResponse.body().string();
            ExtractResponse.extractBasicResponse(context, response);
        }
    }

    /**
     * Reports a failed call to the server: the failing endpoint's address, its raw reply and the
     * recorded request are sent as one errorJSON object. It makes no connectivity check, and any
     * exception is printed and swallowed, so error reporting cannot fail the caller.
     */
    public static void reportError(Context context, BasicResponse response) {
        JSONObject jsonRequest = new JSONObject();
        try {

            UrlBuilder urlBuilder = new UrlBuilder();
            urlBuilder.mUrlType = 23;
            // A second builder is made from the failed response's apiCode, so the report names the
            // endpoint that failed, not the error endpoint itself.
            UrlBuilder apiBuilder = new UrlBuilder(response.apiCode);

            JSONObject errorJSON = new JSONObject();
            errorJSON.put("API", ServerRequest.getUrl(context, apiBuilder));
            errorJSON.put("serverResponseString", response.serverResponseString);
            // requestInputJson is the password-free copy made by getEncodedFormBuilder for the
            // original call.
            errorJSON.put("requestData", response.requestInputJson);
            jsonRequest.put("errorJSON", errorJSON);

            jsonRequest.put("key", "YOUR_APP_KEY");

            jsonRequest.put("token", new UserSessionUtil().getAppToken(context));

            // Passing the response here replaces its requestInputJson with this report's own
            // request, after the earlier value has already been copied into errorJSON above.
            FormEncodingBuilder formEncodingBuilder = getEncodedFormBuilder(jsonRequest, response);
            Response okResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder), ServerRequest.getHeaders(context), formEncodingBuilder);
            // The report's reply overwrites serverResponseString, so the original server reply is
            // kept only inside the sent report.
            response.serverResponseString = okResponse.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when offline, when building or sending throws, or when the server replies with
     * a non-2xx status. The response object is local, so its recorded request and reply never
     * reach the caller.
     */
    public static boolean createSugarCollection(Context context, JSONArray jsonArray) {
        boolean success = true;
        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            success = false;
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                UrlBuilder urlBuilder = new UrlBuilder();
                urlBuilder.mUrlType = 18;
                setAuthentication(jsonObject);
                jsonObject.put("token", new UserSessionUtil().getAppToken(context));

                // The response exists only to give getEncodedFormBuilder somewhere to record the
                // request.
                BasicResponse response = new BasicResponse();
                // The action and vital codes are fixed values, and the readings array is embedded
                // as-is under "sugar".
                jsonObject.put("action", 1);
                jsonObject.put("vital", 4);
                jsonObject.put("sugar", jsonArray);
                FormEncodingBuilder formEncodingBuilder = getEncodedFormBuilder(jsonObject, response);
                Response okResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder), ServerRequest.getHeaders(context), formEncodingBuilder);
                response.apiCode = 18;
                response.serverResponseString = okResponse.body().string();
                // isSuccessful is true for HTTP 200 to 299; ExtractResponse is not consulted, so
                // an error reported in the body with a 2xx status still counts as success.
                success = okResponse.isSuccessful();

            } catch (IOException e) {
                e.printStackTrace();
                success = false;
            } catch (JSONException e) {
                e.printStackTrace();
                success = false;
            }
        }
        return success;
    }

    /**
     * Tells the server that the notification with messageID was received, sending session
     * credentials, the token and the current time. Failures are printed and swallowed, and there
     * is no connectivity check or result.
     */
    public static void acknowledgeNotification(Context context, String messageID) {
        JSONObject jsonRequest = new JSONObject();
        try {
            UrlBuilder urlBuilder = new UrlBuilder();
            urlBuilder.mUrlType = 26;

            setAuthentication(jsonRequest);
            jsonRequest.put("token", new UserSessionUtil().getAppToken(context));


            jsonRequest.put("server_message_id", messageID);
            // The time sent is the moment of acknowledgement, formatted by WelvaToTimeUtils.
            jsonRequest.put("time", WelvaToTimeUtils.millisToDateTime(System.currentTimeMillis()));

            // Passing null skips recording the request, since there is no response object to store
            // it on.
            FormEncodingBuilder formEncodingBuilder = getEncodedFormBuilder(jsonRequest, null);
            Response okResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder), ServerRequest.getHeaders(context), formEncodingBuilder);
            // The body is never read, so it is closed explicitly to release the connection.
            okResponse.body().close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends chat feedback: the rating, comment and share flag go at the top level, and three
     * sub-ratings go in feedback_meta. Offline it sets both responseCode and customErrorCode to
     * IO_EXE.
     */
    public static void sendChatFeedback(Context context, SubscriptionResponse response) throws JSONException,
            IOException {
        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            response.success = false;
            response.responseCode = BasicResponse.IO_EXE;
            response.customErrorCode = BasicResponse.IO_EXE;
        } else {

            JSONObject jsonRequest = new JSONObject();
            setAuthentication(jsonRequest);
            jsonRequest.put("rating", response.ratingValue);
            jsonRequest.put("feedback", response.ratingComment);
            jsonRequest.put("share_with_doctor", response.shareFeedbackWithDoc);
            jsonRequest.put("token", new UserSessionUtil().getAppToken(context));


            // A failure while building the sub-ratings is printed and the request is still sent
            // without feedback_meta.
            try {

                JSONObject feedbackObject = new JSONObject();

                feedbackObject.put("rate_doctor_response_time", response.rateDoctorResponse);
                feedbackObject.put("rate_app_usability", response.rateAppUsability);
                feedbackObject.put("rate_price", response.ratePrice);

                // The sub-ratings are stored as a JSON string rather than a nested object, for
                // example "{\"rate_price\":4,...}", so they arrive encoded twice inside "param".
                jsonRequest.put("feedback_meta", feedbackObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }


            UrlBuilder urlBuilder = new UrlBuilder(31);
            response.apiCode = 31;
            FormEncodingBuilder formEncodingBuilder = getEncodedFormBuilder(jsonRequest, response);
            Response okResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder), ServerRequest.getHeaders(context), formEncodingBuilder);
            response.responseCode = okResponse.code();
            response.serverResponseString = okResponse.body().string();
            ExtractResponse.extractBasicResponse(context, response);

        }
    }

    /**
     * Sends a chat package request (type 32) with a suggested duration and a suggested amount,
     * plus session credentials and token, then parses the reply into the response.
     */
    public static void sendChatPackageRequest(Context context, SubscriptionResponse response) throws JSONException,
            IOException {
        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            response.success = false;
            response.responseCode = BasicResponse.IO_EXE;
            response.customErrorCode = BasicResponse.IO_EXE;
        } else {

            JSONObject jsonRequest = new JSONObject();
            setAuthentication(jsonRequest);

            jsonRequest.put("token", new UserSessionUtil().getAppToken(context));

            jsonRequest.put("suggested_duration", response.suggested_duration);
            jsonRequest.put("suggested_amount", response.suggested_amount);


            UrlBuilder urlBuilder = new UrlBuilder(32);
            response.apiCode = 32;
            FormEncodingBuilder formEncodingBuilder = getEncodedFormBuilder(jsonRequest, response);
            Response okResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder), ServerRequest.getHeaders(context), formEncodingBuilder);
            response.responseCode = okResponse.code();
            response.serverResponseString = okResponse.body().string();
            ExtractResponse.extractBasicResponse(context, response);

        }
    }

    /**
     * Obtains a fresh blob upload address with a plain GET and stores it in blobGeneratedURL. It
     * does not call extractBasicResponse, so success is left unchanged by this method.
     */
    public static void getBlobUploadURL(Context context, BasicResponse basicResponse) throws JSONException,
            IOException {

        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            basicResponse.success = false;
            basicResponse.responseCode = BasicResponse.IO_EXE;
            basicResponse.customErrorCode = BasicResponse.IO_EXE;
        } else {


            Response okResponse =
                    ServerRequest.doGetRequest(context,
                            GET_UPLOAD_URL,
                            ServerRequest.getHeaders(context));

            basicResponse.responseCode = okResponse.code();
            basicResponse.serverResponseString = okResponse.body().string();

            // If the body is not JSON or has no "url" key, blobGeneratedURL keeps its previous
            // value and the parse error is only printed.
            try {
                JSONObject json = new JSONObject(basicResponse.serverResponseString);
                if (json.has("url")) {
                    basicResponse.blobGeneratedURL = json.getString("url");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Deletes the generic attachment whose id is in genericAttachmentID, sending the session user
     * name as sender_id. The response is attached to the builder before the address is resolved.
     */
    public static void deleteGenericAttachment(Context context, PatientInfoResponse response) throws
            JSONException, IOException {

        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            response.success = false;
            response.responseCode = BasicResponse.IO_EXE;
        } else {

            JSONObject jsonRequest = new JSONObject();
            setAuthentication(jsonRequest);
            jsonRequest.put("token", new UserSessionUtil().getAppToken(context));

            jsonRequest.put("sender_id", SessionManager.getUserName());
            jsonRequest.put("aid", response.genericAttachmentID);

            UrlBuilder urlBuilder = new UrlBuilder();
            urlBuilder.mUrlType = 33;
            response.apiCode = 33;
            urlBuilder.mResponse = response;
            FormEncodingBuilder formEncodingBuilder = getEncodedFormBuilder(jsonRequest, response);
            Response okResponse = ServerRequest.doPostRequest(context,
                    ServerRequest.getUrl(context, urlBuilder),
                    ServerRequest.getHeaders(context), formEncodingBuilder);
            response.responseCode = okResponse.code();
            response.serverResponseString = okResponse.body().string();
            ExtractResponse.extractBasicResponse(context, response);
        }
    }

    /**
     * Loads the session patient's visits (type 14) with credentials, token and patient id, leaving
     * the parsed reply on the response.
     */
    public static void loadPatientVisits(Context context, PatientInfoResponse response) throws IOException,
            JSONException {

        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            response.success = false;
            response.responseCode = BasicResponse.IO_EXE;
        } else {

            JSONObject jsonRequest = new JSONObject();
            setAuthentication(jsonRequest);

            jsonRequest.put("token", new UserSessionUtil().getAppToken(context));

            jsonRequest.put("pid", SessionManager.getUserName());
            UrlBuilder urlBuilder = new UrlBuilder(14);
            response.apiCode = 14;
            FormEncodingBuilder formEncodingBuilder = getEncodedFormBuilder(jsonRequest, response);
            Response okResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder), ServerRequest.getHeaders(context), formEncodingBuilder);
            response.responseCode = okResponse.code();
            response.serverResponseString = okResponse.body().string();
            ExtractResponse.extractBasicResponse(context, response);

        }
    }

    /**
     * Loads the session patient's lab reports (type 30) with the same credential, token and
     * patient-id request as loadPatientVisits.
     */
    public static void loadPatientLabReports(Context context, PatientInfoResponse response) throws
            JSONException, IOException {

        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            response.success = false;
            response.responseCode = BasicResponse.IO_EXE;
        } else {

            JSONObject jsonRequest = new JSONObject();
            setAuthentication(jsonRequest);
            jsonRequest.put("token", new UserSessionUtil().getAppToken(context));
            jsonRequest.put("pid", SessionManager.getUserName());

            UrlBuilder urlBuilder = new UrlBuilder(30);
            response.apiCode = 30;
            FormEncodingBuilder formEncodingBuilder = getEncodedFormBuilder(jsonRequest, response);
            Response okResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder), ServerRequest.getHeaders(context), formEncodingBuilder);
            response.responseCode = okResponse.code();
            response.serverResponseString = okResponse.body().string();
            ExtractResponse.extractBasicResponse(context, response);

        }
    }
}
