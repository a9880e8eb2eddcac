/*
 * Reads a typed value from a JSONObject, or returns false, "" or 0 when the key is absent or the
 * value cannot be read as that type. Errors are printed and swallowed, so a missing key and a
 * stored default look the same to callers.
 */
package com.welvato.patient.util;

import org.json.JSONException;
import org.json.JSONObject;

public class WelvaToJSONUtils {


    public static boolean getJsonBool(JSONObject object,String key){

        boolean jsonBool = false;

        // Checking has first skips the throw for absent keys; type mismatches still reach the
        // catch.
        if(object.has(key)){

            try {
                jsonBool = object.getBoolean(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonBool;

    }


    public static String getJsonString(JSONObject object,String key){

        String jsonStr="";

        if(object.has(key)){

            try {
                jsonStr = object.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonStr;

    }

    public static int getJsonInt(JSONObject object,String key){

        int jsonInt = 0;

        if(object.has(key)){

            try {
                jsonInt = object.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonInt;

    }


}
