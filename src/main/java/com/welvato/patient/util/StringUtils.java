package com.welvato.patient.util;

public class StringUtils {
	/**
	 * Null gives "". All-whitespace input leaves i at -1 and gives an empty subsequence. Example:
	 * "ab  " becomes "ab".
	 */
	public static CharSequence trimTrailingWhitespace(CharSequence source) {

		if (source == null) {
			return "";
		}

		int i = source.length();

		// loop back to the first non-whitespace character
		while (--i >= 0 && Character.isWhitespace(source.charAt(i))) {
		}

		return source.subSequence(0, i + 1);
	}
}
