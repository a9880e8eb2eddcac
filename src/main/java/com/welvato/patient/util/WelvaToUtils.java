package com.welvato.patient.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.content.res.AppCompatResources;
import android.widget.ImageView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WelvaToUtils {

    /** Default QuickBlox ids, used until the user's config brings the real ones; 0 means none. */
    public static final int SUPPORT_QID = 0;
    public static final int DIETICIAN_QID = 0;

    /** Prefs file and key that WelvaToApplication reads to pick the testing server. */
    private static final String APP_INFO_PREFS = "app_info";
    private static final String KEY_TESTER_MODE = "tester_mode";

    private static Context applicationContext;

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    /** Lowercase hex MD5 of the UTF-8 bytes of the text. */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's versionCode, or 0 when the package cannot be read. */
    public static int getCurrentAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getCurrentVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Flips the tester mode flag (which makes the app use the testing server) and returns the new
     * value.
     */
    public static boolean toggleTesterAccount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(APP_INFO_PREFS, 0);
        boolean testerMode = !preferences.getBoolean(KEY_TESTER_MODE, false);
        preferences.edit().putBoolean(KEY_TESTER_MODE, testerMode).commit();
        return testerMode;
    }

    public static void setVectorBackground(Context context, ImageView imageView, int drawableRes) {
        imageView.setBackground(AppCompatResources.getDrawable(context, drawableRes));
    }

    /** Whole feet of a height stored in centimetres. */
    public static int getHeightInFeet(Long heightInCm) {
        return (int) (Math.round(heightInCm / 2.54) / 12);
    }

    /** The inches left over after the whole feet of a height stored in centimetres. */
    public static int getHeightInInch(Long heightInCm) {
        return (int) (Math.round(heightInCm / 2.54) % 12);
    }

    /** Upper-cases the first letter of every word and lower-cases the rest: "jOHN doe" gives "John Doe". */
    public static String camelCapitalise(String text) {
        StringBuilder result = new StringBuilder(text.length());
        boolean startOfWord = true;
        for (char c : text.toCharArray()) {
            if (Character.isWhitespace(c)) {
                startOfWord = true;
                result.append(c);
            } else {
                result.append(startOfWord ? Character.toUpperCase(c) : Character.toLowerCase(c));
                startOfWord = false;
            }
        }
        return result.toString();
    }
}
