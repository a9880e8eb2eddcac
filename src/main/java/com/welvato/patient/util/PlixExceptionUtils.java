/*
 * Holds fixed user-facing message texts for authentication failures, server error codes, network
 * loss and loading; the loading text is typed as CharSequence rather than String.
 */
package com.welvato.patient.util;

public class PlixExceptionUtils {

	public static final String EXCEPTION_MSG_AUTH_WRONG_PASS = "Wrong Password";
	public static final String EXCEPTION_MSG_AUTH_USER_ALREADY_EXISTS = "User already exists";
	public static final String EXCEPTION_MSG_SERVER_ERROR_CODE = "Error Code from server:";
	public static final String EXCEPTION_MSG_NETWORK_UNAVAILABLE = "Please check your network!";
	public static final CharSequence EXCEPTION_MSG_PLEASE_WAIT = "Loading, please wait...";
}
