package com.welvato.patient.util;

import android.util.Log;

/**
 * Short logging calls: the one-argument forms log under the app's tag.
 */
public class L {

	private static final String TAG = "WelvaTo";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
