/*
 * Runs each feed request on a new background thread and then hands the same response object back
 * to the caller on the UI thread. Each method gets the UI Handler from the application, passes the
 * response object to the matching API call, and posts the listener callback to that Handler once
 * the call returns. The caller, the API call and the callback all share that one response object,
 * so the callback always receives the instance that was passed in.
 */
package com.welvato.patient.server.feed;

import android.content.Context;
import android.os.Handler;

import com.welvato.patient.WelvaToApplication;
import com.welvato.patient.response.EventResponse;
import com.welvato.patient.response.FeedResponse;
import com.welvato.patient.server.API;
import com.welvato.patient.server.IResultListener;

public class FeedUIController {

    public static void getFeed(final Context context,
                               final FeedResponse feedResponse,
                               final IResultListener<FeedResponse> listener) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The application context must be a WelvaToApplication, or the cast throws on
                // the background thread and the listener is never called.
                WelvaToApplication application = (WelvaToApplication) context.getApplicationContext();
                Handler mHandler = application.getUIHandler();

                // The callback below is posted only after this call returns, so the listener sees
                // whatever this call has left in feedResponse.
                API.getFeed(context, feedResponse, 0);

                // Posting to the application's UI handler makes onResult run on that handler's
                // thread, not on this worker thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener is allowed: the request still runs and only the callback
                        // is skipped.
                        if (listener != null) {
                            listener.onResult(feedResponse);
                        }
                    }
                });

            }
        }).start();
    }

    /**
     * Follows the same thread, handler and callback pattern as getFeed, but through API.likeFeed
     * and with an EventResponse.
     */
    public static void likeFeed(final Context context,
                                final EventResponse activityResponse,
                                final IResultListener<EventResponse> listener) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                WelvaToApplication application = (WelvaToApplication) context.getApplicationContext();
                Handler mHandler = application.getUIHandler();

                API.likeFeed(context, activityResponse, 0);

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onResult(activityResponse);
                        }
                    }
                });

            }
        }).start();
    }

}
