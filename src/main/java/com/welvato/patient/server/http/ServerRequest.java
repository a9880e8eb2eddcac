/*
 * Builds endpoint URLs and sends blocking HTTP calls to the app's server. A caller puts one of the
 * integer type codes into a UrlBuilder and passes it to getUrl, which appends the matching
 * relative path to the application's serving URL. The caller then hands that URL to doPostRequest,
 * doGetRequest or doDeleteRequest. Each request method copies the caller's header map, creates a
 * fresh OkHttpClient and runs the call synchronously on the calling thread, returning the raw
 * Response. POST calls also add a fixed set of form fields describing the app, the device and the
 * signed-in user.
 */
package com.welvato.patient.server.http;

import android.content.Context;

import com.welvato.patient.WelvaToApplication;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.WelvaToUtils;
import com.welvato.patient.util.L;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ServerRequest
{
	/**
	 * Endpoint type codes that getUrl reads from UrlBuilder.mUrlType. Each value from 1 to 33 has
	 * its own case there; any other value gets no path appended.
	 */
	public static final int LOAD_VISIT_PATIENTS_TYPE = 1;
	public static final int LOAD_PATIENT_DETAILS = 2;
	public static final int MARK_VITALS_READ = 3;
	public static final int SAVE_CHAT_SUBSCRIPTION = 4;
	public static final int CREATE_PATIENT = 5;
	public static final int REGISTER_DEVICE = 6;
	public static final int REQUEST_OTP_USERNAME = 7;
	public static final int CHANGE_PASSWORD = 8;
    public static final int GET_ACTIVE_SUBSCRIPTION = 9;
    public static final int REGISTER_USERNAME = 10;
    public static final int GET_USER_BY_MOBILE_OTP = 11;
    public static final int SEND_QB_NOTIFICATION = 12;
    public static final int GET_MY_VITALS = 13;
    public static final int LOAD_PATIENT_VISITS = 14;
    public static final int REQUEST_SUBSCRIPTION = 15;
    public static final int CREATE_PATIENT_WITH_DOC_CODE = 16;
    public static final int UPDATE_USER_PROFILE = 17;
    public static final int PUT_VITALS = 18;
    public static final int REQUEST_OTP_BY_MOBILE = 19;
    public static final int GET_PATIENTS_BY_MOBILE = 20;
    public static final int ADD_ATTACHMENT = 21;
    public static final int GET_CONFIG_FILE = 22;
    public static final int REPORT_ERROR = 23;
    public static final int GET_USER_PROFILE = 24;
    public static final int PAY_FOR_SUBSCRIPTION = 25;
    public static final int ACK_NOTIFICATION = 26;
    public static final int REGISTER_USER_THROUGH_OTP = 27;
    public static final int REQUEST_OTP_BY_QR_CODE = 28;
    public static final int CHANGE_OLD_PASSWORD = 29;
	public static final int LOAD_PATIENT_LAB_REPORTS = 30;
    public static final int SEND_CHAT_FEEDBACK = 31;
	public static final int SEND_CHAT_PACKAGE_REQUEST = 32;
    public static final int DELETE_GENERIC_ATTACHMENT = 33;

    /**
     * Paths are relative to the serving URL and have no leading slash, so getUrl joins them to the
     * base with no separator. GET_USER_BY_MOBILE_OTP_URL and GET_PATIENTS_BY_MOBILE_URL hold the
     * same path, so types 11 and 20 reach one endpoint.
     */
    private static final String LOAD_PATIENTS_URL = "doctorapp/getPatients.php";
    private static final String LOAD_PATIENT_DETAILS_URL = "doctorapp/getPatientDetails.php";
    private static final String MARK_VITALS_READ_URL = "doctorapp/putReadVitals.php";
    private static final String SAVE_CHAT_SUBSCRIPTION_URL = "doctorapp/putChatSubscription.php";
    private static final String CREATE_PATIENT_URL = "doctorapp/putPatient.php";
    private static final String REGISTER_DEVICE_URL = "common/registerDevice.php";
    private static final String REQUEST_OTP_BY_USERNAME_URL = "common/sendOTP.php";
    private static final String CHANGE_PASSWORD_URL = "common/changePasswordWithOTP.php";
	private static final String GET_ACTIVE_SUBSCRIPTION_URL = "patientapp/getActiveDoctorChatState.php";
	private static final String REGISTER_USERNAME_URL = "patientapp/registerUsername.php";
	private static final String GET_USER_BY_MOBILE_OTP_URL = "common/getUserByMobileAndOTP.php";
    private static final String SEND_QB_NOTIFICATION_URL = "common/sendQBNotification.php";
    private static final String GET_VITALS_URL = "patientapp/getMyVitals.php";
    private static final String LOAD_PATIENT_VISITS_URL = "patientapp/getMyVisits.php";
    private static final String REQUEST_SUBSCRIPTION_URL = "patientapp/putChatRequest.php";
    private static final String CREATE_PATIENT_WITH_DOC_CODE_URL = "patientapp/addMyself.php";
    private static final String UPDATE_USER_PROFILE_URL = "patientapp/updateMyDetails.php";
    private static final String PUT_VITALS_URL = "patientapp/putVitals.php";
    private static final String REQUEST_OTP_BY_MOBILE_URL = "common/sendOTPMobile.php";
    private static final String GET_PATIENTS_BY_MOBILE_URL = "common/getUserByMobileAndOTP.php";
    private static final String ADD_ATTACHMENT_URL = "common/attachFile.php";
    private static final String GET_CONFIG_FILE_URL = "patientapp/getConfig.php";
    private static final String REPORT_ERROR_URL = "common/reportError.php";
    private static final String GET_USER_PROFILE_URL = "common/getUser.php";
    private static final String PAY_FOR_SUBSCRITION_URL = "common/enableSubscription.php";
    private static final String ACK_NOTIFICATION_URL = "common/acknowledgeNotification.php";
    private static final String REGISTER_USER_THROUGH_OTP_URL = "patientapp/registerUserWithIDAndOTP.php";
    private static final String REQUEST_OTP_BY_QR_CODE_URL = "patientapp/sendOTPByQRID.php";
    private static final String CHANGE_OLD_PASSWORD_URL = "common/changePassword.php";
	private static final String LOAD_PATIENT_LAB_REPORTS_URL = "patientapp/getMyLabReports.php";
    private static final String SEND_CHAT_FEEDBACK_URL = "patientapp/sendSubscriptionFeedback.php";
	private static final String SEND_CHAT_PACKAGE_REQUEST_URL = "patientapp/requestCustomChatPackage.php";
    private static final String DELETE_GENERIC_ATTACHMENT_URL = "common/deleteAttachment.php";

    public static final String WELVATO_KEY = "YOUR_APP_KEY";

    /**
     * Sends a blocking POST whose form body combines the caller's fields with the app-identifying
     * fields added below. It returns the Response for the caller to read and close, and network
     * failures surface as IOException.
     */
    public static Response doPostRequest(Context context, String url,
             HashMap<String, String> headers, FormEncodingBuilder builder) throws IOException
    {
        L.d("Before post url " + url);

        // Entries with a null key or value are skipped rather than passed to Headers.Builder.add,
        // which rejects nulls. A null map simply produces an empty header set.
        Headers.Builder headerBuiilder = new Headers.Builder();
        if (headers != null)
        {
            try
            {
                for (Map.Entry<String, String> entry : headers.entrySet())
                {
                    if (entry.getKey() != null && entry.getValue() != null)
                    {
                        headerBuiilder.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            catch (NullPointerException e)
            {
                // A NullPointerException raised while copying is only printed. Headers added
                // before it are kept, and the request still goes out.
                e.printStackTrace();
            }
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.headers(headerBuiilder.build());

        // A null builder is replaced so the request always has a form body carrying at least the
        // fields below.
        if (null == builder) {
            builder = new FormEncodingBuilder();
        }
        // These fields are appended to the caller's own builder object. Reusing one builder for a
        // second call therefore sends each of them twice.
        builder.add("Platform", "android");
        builder.add("AppVersion", "" + WelvaToUtils.getCurrentAppVersion(context));
        builder.add("Device", WelvaToUtils.getDeviceName());
        builder.add("AppName", "WelvaTo");
        builder.add("Package", "com.welvato.patient");

        // Username is added only when the session returns a non-empty name. For example, when no
        // user is signed in and the name is empty, the field is left out entirely.
        String username = SessionManager.getInstance(context).getActiveSessionUserName();

        if(!username.isEmpty()) {
            builder.add("Username", username);
        }

        requestBuilder.post(builder.build());
        // A new client is created for every call, so the timeouts set below apply only to this
        // request and no client state is shared between calls.
        OkHttpClient client = new OkHttpClient();

        // Connect, read and write timeouts are each 5 * 60 = 300 seconds, so a stalled server can
        // hold the calling thread for up to five minutes in each phase.
        client.setConnectTimeout(5 * 60, TimeUnit.SECONDS);
        client.setReadTimeout(5 * 60, TimeUnit.SECONDS);
        client.setWriteTimeout(5 * 60, TimeUnit.SECONDS);

        // execute() runs synchronously and blocks until headers arrive or an IOException is
        // thrown. On Android this means the method must be called off the main thread.
        Response response = client.newCall(requestBuilder.build()).execute();

        return response;
    }


    /**
     * Sends a blocking GET with the given headers and no body. It uses the same header copying and
     * 300-second timeouts as doPostRequest, but adds none of the app or user form fields.
     */
    public static Response doGetRequest(Context context, String url, HashMap<String, String> headers) throws IOException
    {
        Headers.Builder headerBuiilder = new Headers.Builder();
        if (headers != null)
        {
            try
            {
                for (Map.Entry<String, String> entry : headers.entrySet())
                {
                    if (entry.getKey() != null && entry.getValue() != null)
                    {
                        headerBuiilder.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
            }
        }

        L.d("Before get url " + url);

        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(5 * 60, TimeUnit.SECONDS);
        client.setReadTimeout(5 * 60, TimeUnit.SECONDS);
        client.setWriteTimeout(5 * 60, TimeUnit.SECONDS);

        // Like the POST path, this returns the unread Response, and the caller is responsible for
        // consuming and closing its body.
        return client.newCall(new Request.Builder().url(url).headers(headerBuiilder.build()).build()).execute();
    }


    /**
     * Sends a blocking DELETE with the copied headers. Unlike the other two request methods, it
     * sets no timeouts on its client, so OkHttpClient's default timeouts apply here.
     */
    public static Response doDeleteRequest(Context context, String url,
                                           HashMap<String, String> headers, RequestBody body) throws IOException
    {

        L.d("Before delete url "+url);
        Headers.Builder headerBuiilder = new Headers.Builder();
        if(headers != null)
        {
            try
            {
                for (Map.Entry<String,String > entry : headers.entrySet())
                {
                    if(entry.getKey() != null && entry.getValue() != null)
                    {
                        headerBuiilder.add(entry.getKey(),entry.getValue());
                    }
                }
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
            }
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.headers(headerBuiilder.build());

        // The request is built with the no-argument delete() call.
        requestBuilder.delete();

        OkHttpClient client = new OkHttpClient();
        Response response = client.newCall(requestBuilder.build()).execute();

        return response;
    }

	/**
	 * Returns a new, empty map on each call, so callers can add their own entries without
	 * affecting other requests.
	 */
	public static HashMap<String, String> getHeaders(Context context)
	{
		HashMap<String, String> header = new HashMap<String, String>();
		return header;
	}
    public static String getUrl(Context context, UrlBuilder params)
    {
        StringBuilder sbUrl = new StringBuilder();
        // The base is read from the application singleton on every call, so a change to the
        // serving URL takes effect on the next request.
        sbUrl.append(WelvaToApplication.getInstance().getServingUrl());

        // There is no default case. An unrecognised mUrlType, including the 0 left by UrlBuilder's
        // no-argument constructor, returns only the serving URL.
        switch (params.mUrlType)
        {
            case LOAD_VISIT_PATIENTS_TYPE:
            {
                sbUrl.append(LOAD_PATIENTS_URL);
                break;
            }
            case LOAD_PATIENT_DETAILS:
            {
                sbUrl.append(LOAD_PATIENT_DETAILS_URL);
                break;
            }
		    case MARK_VITALS_READ:
            {
                sbUrl.append(MARK_VITALS_READ_URL);
                break;
            }
            case SAVE_CHAT_SUBSCRIPTION:
            {
                sbUrl.append(SAVE_CHAT_SUBSCRIPTION_URL);
                break;
            }
            case CREATE_PATIENT:
            {
                sbUrl.append(CREATE_PATIENT_URL);
                break;
            }
            case REGISTER_DEVICE:
            {
                sbUrl.append(REGISTER_DEVICE_URL);
                break;
            }
            case REQUEST_OTP_USERNAME:
            {
                sbUrl.append(REQUEST_OTP_BY_USERNAME_URL);
                break;
            }
	        case CHANGE_PASSWORD:
            {
                sbUrl.append(CHANGE_PASSWORD_URL);
                break;
            }
            case GET_ACTIVE_SUBSCRIPTION:

            {
                sbUrl.append(GET_ACTIVE_SUBSCRIPTION_URL);
                break;
            }
            case REGISTER_USERNAME:
            {
                sbUrl.append(REGISTER_USERNAME_URL);
                break;
            }
            case GET_USER_BY_MOBILE_OTP:
            {
                sbUrl.append(GET_USER_BY_MOBILE_OTP_URL);
                break;
            }
            case SEND_QB_NOTIFICATION:
            {
                sbUrl.append(SEND_QB_NOTIFICATION_URL);
                break;
            }
            case GET_MY_VITALS:
            {
                sbUrl.append(GET_VITALS_URL);
                break;
            }
            case LOAD_PATIENT_VISITS:
            {
                sbUrl.append(LOAD_PATIENT_VISITS_URL);
                break;
            }
            case REQUEST_SUBSCRIPTION:
            {
                sbUrl.append(REQUEST_SUBSCRIPTION_URL);
                break;
            }
            case CREATE_PATIENT_WITH_DOC_CODE:
            {
                sbUrl.append(CREATE_PATIENT_WITH_DOC_CODE_URL);
                break;
            }
            case UPDATE_USER_PROFILE:
            {
                sbUrl.append(UPDATE_USER_PROFILE_URL);
                break;
            }
            case PUT_VITALS:
            {
                sbUrl.append(PUT_VITALS_URL);
                break;
            }
            case REQUEST_OTP_BY_MOBILE:
            {
                sbUrl.append(REQUEST_OTP_BY_MOBILE_URL);
                break;
            }
            case GET_PATIENTS_BY_MOBILE:
            {
                sbUrl.append(GET_PATIENTS_BY_MOBILE_URL);
                break;
            }
            case ADD_ATTACHMENT:
            {
                sbUrl.append(ADD_ATTACHMENT_URL);
                break;
            }
            case GET_CONFIG_FILE:
            {
                sbUrl.append(GET_CONFIG_FILE_URL);
                break;
            }
            case REPORT_ERROR:
            {
                sbUrl.append(REPORT_ERROR_URL);
                break;
            }
            case GET_USER_PROFILE:
            {
                sbUrl.append(GET_USER_PROFILE_URL);
                break;
            }
            case PAY_FOR_SUBSCRIPTION:
            {
                sbUrl.append(PAY_FOR_SUBSCRITION_URL);
                break;
            }
            case ACK_NOTIFICATION:
            {
                sbUrl.append(ACK_NOTIFICATION_URL);
                break;
            }
            case REGISTER_USER_THROUGH_OTP:
            {
                sbUrl.append(REGISTER_USER_THROUGH_OTP_URL);
                break;
            }
            case REQUEST_OTP_BY_QR_CODE:
            {
                sbUrl.append(REQUEST_OTP_BY_QR_CODE_URL);
                break;
            }
            case CHANGE_OLD_PASSWORD:
            {
                sbUrl.append(CHANGE_OLD_PASSWORD_URL);
                break;
            }
		    case LOAD_PATIENT_LAB_REPORTS:
            {
                sbUrl.append(LOAD_PATIENT_LAB_REPORTS_URL);
                break;
            }
            case SEND_CHAT_FEEDBACK:
            {
                sbUrl.append(SEND_CHAT_FEEDBACK_URL);
                break;
            }
		    case SEND_CHAT_PACKAGE_REQUEST:
		    {
			    sbUrl.append(SEND_CHAT_PACKAGE_REQUEST_URL);
			    break;
		    }
            case DELETE_GENERIC_ATTACHMENT:
            {
                sbUrl.append(DELETE_GENERIC_ATTACHMENT_URL);
                break;
            }
        }

        return sbUrl.toString();
    }
}
