/*
 * Routes a message to the Android info, debug or error log by an int type code; any code outside
 * 0–2 matches no case and logs nothing.
 */
package com.welvato.patient.util;

import android.util.Log;

public class PlixLogUtils {

	public static final int LOG_TYPE_INFO = 0;
	public static final int LOG_TYPE_DEBUG = 1;
	public static final int LOG_TYPE_ERROR = 2;

	public static void myLog(int logType, String tag, String msg) {
		switch (logType) {
		case LOG_TYPE_INFO:
			Log.i(tag, msg);
			break;
		case LOG_TYPE_DEBUG:
			Log.d(tag, msg);
			break;
		case LOG_TYPE_ERROR:
			Log.e(tag, msg);
			break;
		}
	}
}
