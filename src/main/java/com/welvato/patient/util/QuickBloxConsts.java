/*
 * Holds shared constants with no behaviour: an auth key, a secret and an int id, key names for a
 * login and a user token, and names for a push event, its message extra and an intent service.
 */
package com.welvato.patient.util;

public class QuickBloxConsts {
	
	public static final String CONSTANTS_KEY = "YOUR_QUICKBLOX_AUTH_KEY";
	public static final String CONSTANTS_TOK = "YOUR_QUICKBLOX_AUTH_SECRET";
	
	public static final int CONSTANTS_ID = 0;
	
	
	public static final String QUICKBLOX_LOGIN = "quickblox_login";
	public static final String QUICKBLOX_USER_TOKEN = "quickblox_token";
	
	public static final String NEW_PUSH_EVENT = "new-push-event";
	public static final String EXTRA_MESSAGE = "message";
	
	public static final String GCM_INTENT_SERVICE = "GcmIntentService";
}
