package com.velvirio.uninstall.utils;

import android.content.Context;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HashUtilNew {
    private static SecretKeySpec signingKey;
    private static Mac mMac;
    private static final String CONTENT_TYPE = "application/json";
    private static final String POST_DATA = "POST";

    /**
     * Signs a POST request body, date and url with the app secret.
     *
     * @return the Base64 encoded HmacSHA1 signature, or null on failure
     */
    public static synchronized String generateHash(String data, String date, String url, Context context) {
        String secret = UninstallUtility.getAppSecret(context);
        String salt = "YOUR_HASH_SALT";
        String hash = null;
        String sign_str = POST_DATA + "\n" + getMd5(data.toString()) + "\n" + CONTENT_TYPE + "\n" + date + "\n" + url;

        try {
            setKey(secret + salt);
            hash = encodeBase64(mMac.doFinal(sign_str.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hash;
    }

    private static synchronized String encodeBase64(byte[] str) {
        return Base64.encodeToString(str, Base64.NO_WRAP);
    }

    private static synchronized void setKey(String myKey) throws Exception {

        mMac = Mac.getInstance("HmacSHA1");
        byte[] key = (myKey).getBytes("UTF8");
        signingKey = new SecretKeySpec(key, "HmacSHA1");
        mMac.init(signingKey);
    }

    public static String getMd5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
        }
        return "";
    }

}
