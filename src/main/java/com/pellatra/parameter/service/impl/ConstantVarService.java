/*
 * Keeps a process-wide key-value store in a static concurrent map. Registering the same key again
 * replaces the old value, and an unknown key gives null.
 */
package com.pellatra.parameter.service.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Constants registered while the application runs.
 */
public class ConstantVarService {
	private static final Map<String, String> constants = new ConcurrentHashMap<String, String>();

	public static void registConstant(String key, String value) {
		constants.put(key, value);
	}

	public static String getValue(String key) {
		return constants.get(key);
	}
}
