/*
 * Moves blocking API calls off the UI thread for the patient screens, with one static method per
 * server request. The caller sets request fields on a response object and passes it in. That
 * object goes from the calling thread to a new worker thread and then to the UI handler, and the
 * caller reads the results from it when the listener fires. Nothing is queued or ordered, so two
 * calls started together may report back in either order, and a response should not be read or
 * changed while its thread runs. getConfigFile and acknowledgeNotification run without any
 * callback.
 */
package com.welvato.patient.server;

import android.content.Context;
import android.os.Handler;

import com.welvato.patient.WelvaToApplication;
import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.response.PatientInfoResponse;
import com.welvato.patient.response.SubscriptionResponse;
import com.welvato.patient.response.UserResponse;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.AppNotificationService;
import com.welvato.patient.util.L;

/**
 * Each call runs one API request on a new thread. The request fills the given response object in
 * place, and then the listener gets that same object on the application's UI handler. The
 * context's application must be WelvaToApplication, or the cast throws on the worker thread. A
 * null listener is allowed and skips the callback. If the API call throws, the thread ends and the
 * listener is never called. Only getAllUserVitals catches the error.
 */
public class UIController {
    /**
     * Because the catch swallows failures, the listener is called even when the request failed and
     * must cope with an empty or partly filled response; the error reaches only the log.
     */
    public static void getAllUserVitals(final Context context, final PatientInfoResponse response, final IResultListener<PatientInfoResponse> iResultListener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The cast runs before the request, so a context whose application is not
                // WelvaToApplication fails without sending anything.
                final Handler handler = ((WelvaToApplication) (context.getApplicationContext())).getUIHandler();
                try {
                    API.getAllUserVitals(context, response);
                } catch (Exception e) {
                    L.e("Extracting exception!");
                    e.printStackTrace();
                    L.e(e.getMessage());
                }
                // The post is made only after the API call has returned or been caught, so
                // onResult does not see the response while the request is still writing to it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        L.e("posting status on main thread!");
                        if (iResultListener != null) iResultListener.onResult(response);
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Five methods share SubscriptionResponse: this one, getActiveDoctorSubscriptionDetails,
     * requestDoctorSubscription, sendChatFeedback and sendChatPackageRequest. Give each concurrent
     * call its own instance, since both threads would write into a shared one.
     */
    public static void enableDoctorSubscription(final Context context, final SubscriptionResponse response, final IResultListener<SubscriptionResponse> iResultListener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = ((WelvaToApplication) (context.getApplicationContext())).getUIHandler();
                API.enableDoctorSubscription(context, response);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iResultListener != null) iResultListener.onResult(response);
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Runs on its own thread with no ordering against enableDoctorSubscription, so to read the
     * state after enabling, start this from that method's listener.
     */
    public static void getActiveDoctorSubscriptionDetails(final Context context, final SubscriptionResponse response, final IResultListener<SubscriptionResponse> iResultListener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = ((WelvaToApplication) (context.getApplicationContext())).getUIHandler();
                API.getActiveDoctorSubscriptionDetails(context, response);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iResultListener != null) iResultListener.onResult(response);
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Passes response through API.requestDoctorSubscription, which reads and fills it; the
     * listener then gets that same instance.
     */
    public static void requestDoctorSubscription(final Context context, final SubscriptionResponse response, final IResultListener<SubscriptionResponse> iResultListener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = ((WelvaToApplication) (context.getApplicationContext())).getUIHandler();
                API.requestDoctorSubscription(context, response);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iResultListener != null) iResultListener.onResult(response);
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Passes the application context to the API as well as using it for the handler;
     * changePasswordWithOTP, requestOTPByQRKey, registerOrLoginUser and sendChatFeedback do the
     * same, while the other methods pass the caller's context through.
     */
    public static void registerGCMDevice(final Context context, final BasicResponse response, final IResultListener<BasicResponse> iResultListener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = ((WelvaToApplication) (context.getApplicationContext())).getUIHandler();
                API.registerGCMDevice(context.getApplicationContext(), response);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iResultListener != null) iResultListener.onResult(response);
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * PatientInfoResponse is also used by the vitals, visits, lab report, OTP and attachment
     * calls, so each call running at the same time needs its own instance.
     */
    public static void loadPatientCaseSummary(final Context context, final PatientInfoResponse response, final IResultListener<PatientInfoResponse> iResultListener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = ((WelvaToApplication) (context.getApplicationContext())).getUIHandler();
                API.loadPatientCaseSummary(context, response);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iResultListener != null) iResultListener.onResult(response);
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Looks up the user with whatever fields the caller set on response;
     * syncUserProfileInBackground runs the same API request with those fields taken from the
     * session.
     */
    public static void getUserByEmail(final Context context, final UserResponse response, final IResultListener<UserResponse> iResultListener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = ((WelvaToApplication)(context.getApplicationContext())).getUIHandler();
                API.getUserByEmail(context, response);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iResultListener != null) iResultListener.onResult(response);
                    }
                });
            }
        });
        thread.start();
    }

    public static void syncUserProfileInBackground(final Context context, final UserResponse response, final IResultListener<UserResponse> iResultListener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = ((WelvaToApplication)(context.getApplicationContext())).getUIHandler();
                // Overwrites any caller-set mEmail and mToken on the worker thread with the
                // session user's email and getPassword value. SessionManager.mUserInfo must be
                // non-null by then, or the thread throws before the request and no callback
                // follows.
                response.mEmail = SessionManager.mUserInfo.getEmail();
                response.mToken = SessionManager.mUserInfo.getPassword();
                API.getUserByEmail(context, response);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iResultListener != null) iResultListener.onResult(response);
                    }
                });
            }
        });
        thread.start();
    }

    public static void updatePassword(final Context context, final UserResponse response, final IResultListener<UserResponse> iResultListener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = ((WelvaToApplication)(context.getApplicationContext())).getUIHandler();
                API.updatePassword(context, response, 0);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iResultListener != null) iResultListener.onResult(response);
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Goes through API.updateProfile with 0 as an extra argument, as updatePassword does;
     * udateUserProfile below calls the separate API.updateUserProfile, which takes no such
     * argument.
     */
    public static void updateProfile(final Context context, final UserResponse response, final IResultListener<UserResponse> iResultListener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = ((WelvaToApplication)(context.getApplicationContext())).getUIHandler();
                API.updateProfile(context, response, 0);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iResultListener != null) iResultListener.onResult(response);
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Calls API.updateUserProfile, a different request from the one updateProfile sends, even
     * though both take a UserResponse.
     */
    public static void udateUserProfile(final Context context, final UserResponse response, final IResultListener<UserResponse> iResultListener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = ((WelvaToApplication)(context.getApplicationContext())).getUIHandler();
                API.updateUserProfile(context, response);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iResultListener != null) iResultListener.onResult(response);
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * requestOTPForMobile and getUserByMobileAndOTP run on unrelated threads, so a caller that
     * needs the second after the first must start it from the first one's listener.
     */
    public static void requestOTPForMobile(final Context context, final PatientInfoResponse response, final IResultListener<PatientInfoResponse> iResultListener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = ((WelvaToApplication)(context.getApplicationContext())).getUIHandler();
                API.requestOTPForMobile(context, response);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iResultListener != null) iResultListener.onResult(response);
                    }
                });
            }
        });
        thread.start();
    }

    public static void getUserByMobileAndOTP(final Context context, final PatientInfoResponse response, final IResultListener<PatientInfoResponse> iResultListener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = ((WelvaToApplication)(context.getApplicationContext())).getUIHandler();
                API.getUserByMobileAndOTP(context, response);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iResultListener != null) iResultListener.onResult(response);
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * docCode goes to the API as a separate argument rather than through response; the listener
     * still receives response.
     */
    public static void createPatientWithDoctorCode(final Context context, final UserResponse response, final String docCode, final IResultListener<UserResponse> iResultListener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = ((WelvaToApplication)(context.getApplicationContext())).getUIHandler();
                API.createPatientWithDoctorCode(context, response, docCode);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iResultListener != null) iResultListener.onResult(response);
                    }
                });
            }
        });
        thread.start();
    }

    public static void registerUsername(final Context context, final UserResponse response, final IResultListener<UserResponse> iResultListener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = ((WelvaToApplication)(context.getApplicationContext())).getUIHandler();
                API.registerUsername(context, response);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iResultListener != null) iResultListener.onResult(response);
                    }
                });
            }
        });
        thread.start();
    }

    public static void changePasswordWithOTP(final Context context, final BasicResponse response, final IResultListener<BasicResponse> iResultListener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = ((WelvaToApplication)(context.getApplicationContext())).getUIHandler();
                API.changePasswordWithOTP(context.getApplicationContext(), response);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iResultListener != null) iResultListener.onResult(response);
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Has no handler and no listener, so the caller cannot tell when response is filled or whether
     * the request failed; since no handler is fetched, this method does not depend on
     * WelvaToApplication.
     */
    public static void getConfigFile(final Context context, final BasicResponse response) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                API.getConfigFile(context, response);
            }
        });
        thread.start();
    }

    /**
     * Uses APIFactory instead of API and takes only the message id; with no response object or
     * callback, a failed acknowledgement is not reported to the caller.
     */
    public static void acknowledgeNotification(final Context context, final String messageID) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                APIFactory.acknowledgeNotification(context, messageID);
            }
        });
        thread.start();
    }

    public static void requestOTPByQRKey(final Context context, final PatientInfoResponse response, final IResultListener<PatientInfoResponse> iResultListener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = ((WelvaToApplication)(context.getApplicationContext())).getUIHandler();
                API.requestOTPByQRKey(context.getApplicationContext(), response);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iResultListener != null) iResultListener.onResult(response);
                    }
                });
            }
        });
        thread.start();
    }

    public static void registerOrLoginUser(final Context context, final UserResponse response, final IResultListener<UserResponse> iResultListener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = ((WelvaToApplication)(context.getApplicationContext())).getUIHandler();
                API.registerAndLoginUser(context.getApplicationContext(), response);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iResultListener != null) iResultListener.onResult(response);
                    }
                });
            }
        });
        thread.start();
    }

    public static void sendChatFeedback(final Context context, final SubscriptionResponse response, final IResultListener<SubscriptionResponse> iResultListener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = ((WelvaToApplication)(context.getApplicationContext())).getUIHandler();
                API.sendChatFeedback(context.getApplicationContext(), response);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iResultListener != null) iResultListener.onResult(response);
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * mContext is not declared final; the anonymous Runnables can capture it only because it is
     * never reassigned, so assigning to it in this method would stop compilation.
     * deleteGenericAttachment has the same constraint.
     */
    public static void sendChatPackageRequest(Context mContext, final SubscriptionResponse response, final IResultListener<SubscriptionResponse> iResultListener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = ((WelvaToApplication)(mContext.getApplicationContext())).getUIHandler();
                API.sendChatPackageRequest(mContext, response);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iResultListener != null) iResultListener.onResult(response);
                    }
                });
            }
        });
        thread.start();
    }

    public static void deleteGenericAttachment(Context mContext, final PatientInfoResponse response, final IResultListener<PatientInfoResponse> iResultListener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The attachment's notification is cancelled before the cast and the delete
                // request, so it disappears even if the delete later throws; the caller must set
                // response.genericAttachmentID beforehand.
                AppNotificationService.cancelAttachmentNotification(mContext, response.genericAttachmentID);
                final Handler handler = ((WelvaToApplication) (mContext.getApplicationContext())).getUIHandler();
                API.deleteGenericAttachment(mContext, response);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iResultListener != null) iResultListener.onResult(response);
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Loads the patient's visits into response; loadPatientLabReports follows the same pattern
     * with its own API call.
     */
    public static void loadPatientVisits(final Context context, final PatientInfoResponse response, final IResultListener<PatientInfoResponse> iResultListener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = ((WelvaToApplication)(context.getApplicationContext())).getUIHandler();
                API.loadPatientVisits(context, response);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iResultListener != null) iResultListener.onResult(response);
                    }
                });
            }
        });
        thread.start();
    }

    public static void loadPatientLabReports(final Context context, final PatientInfoResponse response, final IResultListener<PatientInfoResponse> iResultListener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = ((WelvaToApplication)(context.getApplicationContext())).getUIHandler();
                API.loadPatientLabReports(context, response);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iResultListener != null) iResultListener.onResult(response);
                    }
                });
            }
        });
        // start() returns at once, so the method returns before any data is loaded; the caller
        // must wait for onResult before reading response.
        thread.start();
    }
}
