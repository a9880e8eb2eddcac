/*
 * Keeps at most one tip per logged-in user in SharedPreferences, along with a status string that
 * moves between unread, read and dismissed. createNewTip writes the article fields and resets the
 * status to unread. dismissTip and markTipAsRead change only the status. getUnreadTipForUser
 * rebuilds an AdminArticle from the stored fields while the status is unread. Every method reaches
 * the file through getTipPreferences, so each one acts on whichever user the session reports at
 * the moment of the call.
 */
package com.welvato.patient.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvato.patient.service.SessionManager;

public class TipUtils {

    public static final String TIP_PREFERENCE_PREFIX = "tip_module_";

    /**
     * Here - we use the user ID as the shared preferences file name
     * so, this returns the current user's preference file.
     * There is a pref file for each user, so a tip stored for one user
     * is not shown to another user.
     */
    private static SharedPreferences getTipPreferences(Context ctx) {
        SessionManager sessionManager = SessionManager.getInstance(ctx.getApplicationContext());
        String userUniqueID = sessionManager.getUserID();
        return ctx.getSharedPreferences(userUniqueID, Context.MODE_PRIVATE);
    }

    /*
     * Keys
     */

    public static final String TIP_MESSAGE_HEADER = "key_message_header";
    public static final String TIP_MESSAGE_BODY = "key_message_body";
    public static final String TIP_MESSAGE_IMAGE_URL = "key_message_image_url";
    public static final String TIP_MESSAGE_SOURCE = "key_message_source";
    public static final String TIP_MESSAGE_SHARE_URL = "key_message_share_url";
    /**
     * Holds one of the three status values below; an absent key reads back as an empty string,
     * which getUnreadTipForUser treats as no tip.
     */
    public static final String TIP_READ_STATUS = "key_tip_status";

    public static final String TIP_STATUS_READ = "status_read";
    public static final String TIP_STATUS_UNREAD = "status_unread";
    public static final String TIP_STATUS_DISMISSED = "status_dismissed";

    /**
     * The keys are fixed, so this overwrites every field of any earlier tip, and it marks the new
     * one unread so that getUnreadTipForUser will return it.
     */
    public static void createNewTip(Context ctx, AdminArticle article) {

        SharedPreferences prefs = getTipPreferences(ctx);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(TIP_MESSAGE_BODY, article.getBody());
        editor.putString(TIP_MESSAGE_HEADER, article.getHeader());
        editor.putString(TIP_MESSAGE_IMAGE_URL, article.getImageUrl());
        editor.putString(TIP_MESSAGE_SOURCE, article.getSource());
        editor.putString(TIP_MESSAGE_SHARE_URL, article.getShareUrl());

        editor.putString(TIP_READ_STATUS, TIP_STATUS_UNREAD);

        // commit writes synchronously, so a getUnreadTipForUser call made right after already sees
        // the new tip; its boolean result is ignored.
        editor.commit();

    }

    /**
     * Leaves the article fields in place and changes only the status, so the tip stops being
     * returned but is not deleted.
     */
    public static void dismissTip(Context ctx) {
        SharedPreferences prefs = getTipPreferences(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(TIP_READ_STATUS, TIP_STATUS_DISMISSED);
        editor.commit();
    }

    /**
     * Passing false puts a read or dismissed tip back to unread, which makes getUnreadTipForUser
     * return it again.
     */
    public static void markTipAsRead(Context ctx, boolean isRead) {
        SharedPreferences prefs = getTipPreferences(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        if (isRead)
            editor.putString(TIP_READ_STATUS, TIP_STATUS_READ);
        else
            editor.putString(TIP_READ_STATUS, TIP_STATUS_UNREAD);
        editor.commit();
    }

    /**
     * Gets the unread tip for the currently logged in user.
     *
     * @return The {@link AdminArticle} for the user if its unread. null otherwise.
     */
    public static AdminArticle getUnreadTipForUser(Context ctx) {

        AdminArticle tip = null;
        SharedPreferences prefs = getTipPreferences(ctx);

        String tipReadStatus = prefs.getString(TIP_READ_STATUS, "");

        // Any status other than unread, including read, dismissed or a missing key, leaves tip
        // null; string fields missing from the file come back as empty strings.
        if (!tipReadStatus.isEmpty() && tipReadStatus.equals(TIP_STATUS_UNREAD)) {
            tip = new AdminArticle();
            tip.setBody(prefs.getString(TIP_MESSAGE_BODY, ""));
            tip.setHeader(prefs.getString(TIP_MESSAGE_HEADER, ""));
            tip.setImageUrl(prefs.getString(TIP_MESSAGE_IMAGE_URL, ""));
            tip.setSource(prefs.getString(TIP_MESSAGE_SOURCE, ""));
            tip.setShareUrl(prefs.getString(TIP_MESSAGE_SHARE_URL, ""));
        }
        return tip;
    }
}
