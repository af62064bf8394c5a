/*
 * Formats the current time in the JVM's default zone as 14 digits, e.g. 20261214093000.
 */
package com.pellatra.core.time;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeTool {
	/**
	 * 当前时间，yyyyMMddHHmmss
	 */
	public static String getTimeDate14() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}
