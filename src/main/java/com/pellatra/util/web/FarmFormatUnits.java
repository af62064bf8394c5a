package com.pellatra.util.web;

public class FarmFormatUnits {
	/**
	 * A time as a user enters it (2026-12-12 09:30) back in the 14-digit form: its first 14
	 * digits, padded with 0.
	 */
	public static String getReFormateTime14(String time) {
		// Null and empty input come back unchanged.
		if (time == null || time.isEmpty()) {
			return time;
		}
		// Non-digits are dropped, then the result is padded and cut to 14: "ab12-3" gives
		// "12300000000000".
		return (time.replaceAll("\\D", "") + "00000000000000").substring(0, 14);
	}
}
