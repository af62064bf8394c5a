package com.pellatra.util.validate;

public class ValidUtils {
	/**
	 * True for null or blank.
	 */
	public static boolean isEmptyString(String str) {
		// trim drops only characters up to U+0020, so a full-width space counts as content.
		return str == null || str.trim().isEmpty();
	}
}
