package com.welvato.patient.server;

import android.content.Context;

import com.google.api.client.http.HttpResponseException;
import com.welvato.patient.WelvaToApplication;
import com.welvato.patient.gcm.GCMUtils;
import com.welvato.patient.model.AppConfigModel;
import com.welvato.patient.provider.dbhelper.QBDatabaseHelper;
import com.welvato.patient.provider.dbhelper.UserDatabaseHelper;
import com.welvato.patient.provider.feed.FeedDBHelper;
import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.response.EventResponse;
import com.welvato.patient.response.FeedResponse;
import com.welvato.patient.response.PatientInfoResponse;
import com.welvato.patient.response.SubscriptionResponse;
import com.welvato.patient.response.UserResponse;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.vitalprocessor.LogDBHelper;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Blocking server calls for UIController and FeedUIController, which run them on their own
 * threads. Each method runs the APIFactory call of the same purpose on the given response, and on
 * success stores what came back where the screens read it (local DB, preferences). Nothing is
 * thrown: a failure leaves success false, with responseCode (and customErrorCode for a network
 * failure) telling what went wrong, so the caller's listener always gets the response.
 */
public class API {

    /**
     * Built on first use, on the serving URL the form calls use, and kept for every later call.
     */
    private static Retrofit retrofit;

    /**
     * Retrofit for server.http.ApiInterface, whose paths ("patientapp/...", "common/...") are
     * relative to the serving URL ("https://.../rest/").
     */
    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(WelvaToApplication.getInstance().getServingUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks touch views: run them on the main thread, as Retrofit does on a device.
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }

    /**
     * Records a failed call on the response. An HTTP error status from the Endpoints client
     * becomes responseCode; a network failure is IO_EXE in both codes, a malformed reply JSON_EXE.
     */
    private static void onFailure(BasicResponse response, Exception e) {
        e.printStackTrace();
        response.success = false;
        if (e instanceof HttpResponseException) {
            response.responseCode = ((HttpResponseException) e).getStatusCode();
        } else if (e instanceof IOException) {
            response.responseCode = BasicResponse.IO_EXE;
            response.customErrorCode = BasicResponse.IO_EXE;
        } else if (e instanceof JSONException) {
            response.responseCode = BasicResponse.JSON_EXE;
        }
    }

    // ---- user and login ----

    /**
     * Login by e-mail and hashed password (mEmail, mToken). The user is stored in patient_entity,
     * from where createUserSession loads it.
     */
    public static void getUserByEmail(Context context, UserResponse response) {
        try {
            APIFactory.getUser(context, response);
            if (response.success) {
                UserDatabaseHelper.createUserOnDB(context, response);
            }
        } catch (Exception e) {
            onFailure(response, e);
        }
    }

    /**
     * Creates the patient under the doctor's code; the new patient is stored so the next screen
     * can read it by uuid.
     */
    public static void createPatientWithDoctorCode(Context context, UserResponse response, String docCode) {
        try {
            APIFactory.createPatientWithDoctorCode(context, response, docCode);
            if (response.success) {
                UserDatabaseHelper.createUserOnDB(context, response);
            }
        } catch (Exception e) {
            onFailure(response, e);
        }
    }

    /**
     * Sets e-mail and password for the patient; the returned patient replaces the stored one
     * before the caller starts the session.
     */
    public static void registerUsername(Context context, UserResponse response) {
        try {
            APIFactory.registerUsername(context, response);
            if (response.success) {
                UserDatabaseHelper.createUserOnDB(context, response);
            }
        } catch (Exception e) {
            onFailure(response, e);
        }
    }

    /**
     * Registers or logs in by QR id and OTP; the patient is stored for the session the caller
     * creates.
     */
    public static void registerAndLoginUser(Context context, UserResponse response) {
        try {
            APIFactory.registerAndLoginUser(context, response);
            if (response.success) {
                UserDatabaseHelper.createUserOnDB(context, response);
            }
        } catch (Exception e) {
            onFailure(response, e);
        }
    }

    public static void requestOTPForMobile(Context context, PatientInfoResponse response) {
        try {
            APIFactory.requestOTPForMobile(context, response);
        } catch (Exception e) {
            onFailure(response, e);
        }
    }

    public static void requestOTPByQRKey(Context context, PatientInfoResponse response) {
        try {
            APIFactory.requestOTPByQRKey(context, response);
        } catch (Exception e) {
            onFailure(response, e);
        }
    }

    /**
     * The patients already registered on the mobile number are stored, since the list screen
     * loads them from patient_entity by mobile.
     */
    public static void getUserByMobileAndOTP(Context context, PatientInfoResponse response) {
        try {
            APIFactory.getUserByMobileAndOTP(context, response);
            if (response.success && response.mobileInUse) {
                JSONArray persons = response.jsonDataObject.getJSONArray("persons");
                for (int i = 0; i < response.patientList.size(); i++) {
                    UserResponse person = new UserResponse();
                    person.localPatientModel = response.patientList.get(i);
                    person.jsonDataObject = persons.getJSONObject(i);
                    UserDatabaseHelper.createUserOnDB(context, person);
                }
            }
        } catch (Exception e) {
            onFailure(response, e);
        }
    }

    public static void changePasswordWithOTP(Context context, BasicResponse response) {
        try {
            APIFactory.changePasswordWithOTP(context, response);
        } catch (Exception e) {
            onFailure(response, e);
        }
    }

    /**
     * Changes the session user's password (oldPassword to newPassword, both hashed); the new one
     * is then stored for the user.
     *
     * @param flag the callers' fixed 0; nothing in the code gives it a use on this path
     */
    public static void updatePassword(Context context, UserResponse response, int flag) {
        try {
            APIFactory.updatePassword(context, response);
            if (response.success) {
                response.mUserId = SessionManager.getUserName();
                UserDatabaseHelper.updateUserPassword(context, response);
            }
        } catch (Exception e) {
            onFailure(response, e);
        }
    }

    /**
     * Saves the profile through the Endpoints client; the returned profile is stored and the
     * session user takes its name and mobile.
     *
     * @param flag handed to updateProfileData as its flag
     */
    public static void updateProfile(Context context, UserResponse response, int flag) {
        try {
            APIFactory.updateProfile(context, response);
            if (response.success) {
                UserDatabaseHelper.updateProfileData(context, response, String.valueOf(flag));
            }
        } catch (Exception e) {
            onFailure(response, e);
        }
    }

    /**
     * Saves the profile through the form call (updateMyDetails); the returned patient replaces the
     * session user's row, which onUserUpdated then reloads.
     */
    public static void updateUserProfile(Context context, UserResponse response) {
        try {
            APIFactory.updateUser(context, response);
            if (response.success) {
                UserDatabaseHelper.updateUserOnDB(context, response);
            }
        } catch (Exception e) {
            onFailure(response, e);
        }
    }

    /**
     * Registers the FCM token (deviceToken) for the session user; once the server has it, it is
     * saved as the registered token.
     */
    public static void registerGCMDevice(Context context, BasicResponse response) {
        try {
            APIFactory.createGCMDevice(context, response);
            if (response.success) {
                GCMUtils.storeRegistrationId(context, response.deviceToken);
            }
        } catch (Exception e) {
            onFailure(response, e);
        }
    }

    /**
     * Server-wide settings (base URL, latest version and its criticality) go to the global
     * preferences.
     */
    public static void getConfigFile(Context context, BasicResponse response) {
        try {
            APIFactory.getConfigFile(context, response);
            if (response.success) {
                AppConfigModel.saveAppConfigInfo(context, response.jsonDataObject);
            }
        } catch (Exception e) {
            onFailure(response, e);
        }
    }

    // ---- subscriptions and chat ----

    public static void enableDoctorSubscription(Context context, SubscriptionResponse response) {
        try {
            APIFactory.enableDoctorSubscription(context, response);
        } catch (Exception e) {
            onFailure(response, e);
        }
    }

    /**
     * The active chat subscription is stored (one row per doctor and patient); the chat screens
     * follow that table.
     */
    public static void getActiveDoctorSubscriptionDetails(Context context, SubscriptionResponse response) {
        try {
            APIFactory.getActiveDoctorSubscriptionDetails(context, response);
            if (response.success) {
                UserDatabaseHelper.storeDoctorSubscriptionDetails(context, response);
            }
        } catch (Exception e) {
            onFailure(response, e);
        }
    }

    public static void requestDoctorSubscription(Context context, SubscriptionResponse response) {
        try {
            APIFactory.requestDoctorSubscription(context, response);
        } catch (Exception e) {
            onFailure(response, e);
        }
    }

    public static void sendChatFeedback(Context context, SubscriptionResponse response) {
        try {
            APIFactory.sendChatFeedback(context, response);
        } catch (Exception e) {
            onFailure(response, e);
        }
    }

    public static void sendChatPackageRequest(Context context, SubscriptionResponse response) {
        try {
            APIFactory.sendChatPackageRequest(context, response);
        } catch (Exception e) {
            onFailure(response, e);
        }
    }

    // ---- health records ----

    /**
     * Every vital log and attachment the server holds for the patient is written to the local
     * tables.
     */
    public static void getAllUserVitals(Context context, PatientInfoResponse response) {
        try {
            APIFactory.getAllUserVitals(context, response);
            if (response.success) {
                LogDBHelper.saveAllLogs(context, response);
            }
        } catch (Exception e) {
            onFailure(response, e);
        }
    }

    /**
     * The patient's visits replace the stored ones (matched by the session patient's uuid unless
     * the caller names one).
     */
    public static void loadPatientVisits(Context context, PatientInfoResponse response) {
        try {
            APIFactory.loadPatientVisits(context, response);
            if (response.success) {
                if (response.uuid == null) {
                    response.uuid = SessionManager.getUserName();
                }
                QBDatabaseHelper.loadPatientVisitsIntoDB(context, response);
            }
        } catch (Exception e) {
            onFailure(response, e);
        }
    }

    public static void loadPatientLabReports(Context context, PatientInfoResponse response) {
        try {
            APIFactory.loadPatientLabReports(context, response);
            if (response.success) {
                QBDatabaseHelper.loadPatientLabReportsIntoDB(context, response);
            }
        } catch (Exception e) {
            onFailure(response, e);
        }
    }

    public static void loadPatientCaseSummary(Context context, PatientInfoResponse response) {
        try {
            APIFactory.loadPatientCaseSummary(context, response);
            if (response.success) {
                QBDatabaseHelper.loadPatientCaseSummary(context, response);
            }
        } catch (Exception e) {
            onFailure(response, e);
        }
    }

    /**
     * Deletes the attachment (genericAttachmentID) on the server, then its local row.
     */
    public static void deleteGenericAttachment(Context context, PatientInfoResponse response) {
        try {
            APIFactory.deleteGenericAttachment(context, response);
            if (response.success) {
                QBDatabaseHelper.deleteGenericAttachment(context, response);
            }
        } catch (Exception e) {
            onFailure(response, e);
        }
    }

    // ---- feed ----

    /**
     * The page of feeds (from mSkip) goes into the feeds table; an empty page leaves
     * customErrorCode 1004.
     *
     * @param flag the callers' fixed 0; nothing in the code gives it a use on this path
     */
    public static void getFeed(Context context, FeedResponse response, int flag) {
        try {
            APIFactory.getFeed(context, response);
            if (response.success) {
                FeedDBHelper.readFeedDataFromResponse(context, response);
            }
        } catch (Exception e) {
            onFailure(response, e);
        }
    }

    /**
     * @param flag the callers' fixed 0; nothing in the code gives it a use on this path
     */
    public static void likeFeed(Context context, EventResponse response, int flag) {
        try {
            APIFactory.likeFeed(context, response);
            if (response.success) {
                FeedDBHelper.likeFeed(context, response);
            }
        } catch (Exception e) {
            onFailure(response, e);
        }
    }
}
