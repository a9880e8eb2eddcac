/*
 * Base type for the app's response objects, which carry request inputs such as email, tokens, OTP,
 * passwords and attachments alongside result fields. Callers fill responseCode and success. UI
 * code turns the code into text with getCustomErrorMessage, as PrescriptionsFragment does when a
 * visit load fails. The constants group HTTP statuses, custom service codes in the 400s, and local
 * codes from 1001.
 */
package com.welvato.patient.response;

import android.content.Context;

import com.welvato.patient.R;
import com.welvato.patient.model.DeviceModel;
import com.welvato.patient.model.emr.GenericLocalAttachment;
import com.welvato.patient.model.emr.VisitLocalAttachment;

import java.io.Serializable;

import org.json.JSONObject;

public class BasicResponse implements Serializable {

    //Network Response Codes
    public static final int OKAY = 200;
    public static final int CREATED = 201;
    public static final int ACCEPTED = 202;
    public static final int BAD_REQUEST = 400;
    public static final int UNAUTHORIZED = 401;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    public static final int REQUEST_TIMEOUT = 408;
    public static final int DUPLICATE_ENTRY = 409;
    public static final int TOKEN_EXPIRED = 412;
    /**
     * Not a standard HTTP status; getCustomErrorMessage answers it with a fixed update prompt.
     */
    public static final int API_EXPIRED = 435;
    public static final int INTERNAL_SERVER_ERROR = 500;
    public static final int THROTTLED = 503;

    //Custom code response error codes
    public static final int NO_ACTIVE_USER = 421;
    public static final int SMACK_EXCEPTION = 431;
    public static final int XMPP_EXCEPTION = 432;
    public static final int BASE_SERVICE_EXCEPTION = 433;
    public static final int QB_RESPONSE_EXCEPTION = 434;

    //local response error codes
    public static final int IO_EXE = 1001;
    public static final int JSON_EXE = 1003;
    public static final int NO_RESULTS = 1004;

    /**
     * Selects the message in getCustomErrorMessage; it may hold an HTTP status or any of the
     * custom and local codes above.
     */
    public int responseCode;
    public boolean isNetworkRetry;
    public GenericLocalAttachment img_attachment;
    public String mEmail;
    public String deviceToken;
    public DeviceModel deviceModel;
    public int customErrorCode;
    /**
     * Returned as is only when responseCode is OKAY, so the message may then be null.
     */
    public String customErrorMessage = null;
    public String mUserId;
    public String mToken;
    public String blobGeneratedURL;
    public String requestInputJson;
    public String serverResponseString;
    public JSONObject jsonDataObject;
    /**
     * PrescriptionsFragment sets this before asking UIController to load visits.
     */
    public boolean notifyDBChage;
    public int mType;
    /**
     * Read by result listeners such as PrescriptionsFragment's to decide whether to show the error
     * text.
     */
    public boolean success;
    public boolean mFlushData = false;
    public boolean mResetNotificationCount = false;
    public int apiCode;
    public int mSkip = 0;
    public String otp;
    public VisitLocalAttachment attachment;
    public boolean isBackgroundEvent;
    public boolean loadMore = false;
    public String newPassword;

    /**
     * Needs a context for string resources; without one it returns an empty string rather than
     * null.
     */
    public String getCustomErrorMessage(Context context) {
        if (context == null)
            return "";
        switch (responseCode) {
            case OKAY:
                return customErrorMessage;
            case INTERNAL_SERVER_ERROR:
                return context.getString(R.string.default_error);
            case BAD_REQUEST:
                return context.getString(R.string.bad_request);
            case UNAUTHORIZED:
                return context.getString(R.string.unauthorized);
            case TOKEN_EXPIRED:
                return context.getString(R.string.token_expired);
            case NOT_FOUND:
                // NOT_FOUND reuses the not_implemented text, and FORBIDDEN below uses
                // invalid_credentials.
                return context.getString(R.string.not_implemented);
            case FORBIDDEN:
                return context.getString(R.string.invalid_credentials);
            case THROTTLED:
                return context.getString(R.string.throttled);
            case REQUEST_TIMEOUT:
                return context.getString(R.string.io_error);
            case IO_EXE:
                return context.getString(R.string.please_check_internet_settings);
            case DUPLICATE_ENTRY:
                return context.getString(R.string.duplicate_entry);
            case NO_ACTIVE_USER:
                return context.getString(R.string.no_active_user);
            case QB_RESPONSE_EXCEPTION:
                return context.getString(R.string.qb_response_exception);
            case NO_RESULTS:
                return context.getString(R.string.no_results_found);
            case BASE_SERVICE_EXCEPTION:
                return context.getString(R.string.base_service_exception);
            case API_EXPIRED:
                // The only literal message here; it is not taken from string resources.
                return "Old app. Please update";
            default:
                // Codes without a case, such as CREATED, JSON_EXE or XMPP_EXCEPTION, land here;
                // for example, responseCode 1003 gives unknown_error.
                return context.getString(R.string.unknown_error);
        }
    }

}
