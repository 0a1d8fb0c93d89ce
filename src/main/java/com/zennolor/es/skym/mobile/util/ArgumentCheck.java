/*
 * Checks method arguments and throws IllegalArgumentException when a check fails, using a generic
 * message when the given one is null or blank.
 */
package com.zennolor.es.skym.mobile.util;

import java.util.regex.Pattern;

public abstract class ArgumentCheck {
	private static final Pattern URI_PATTERN = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://\\S+");
	
	private static void check(boolean condition, String message) {
		if (message == null || message.trim().length() <= 0)
			message = "Received an invalid parameter";
		if (!condition) throw new IllegalArgumentException(message);
	}
	
	public static void requireNotNull(Object obj, String message) {
		check((obj != null), message);
	}
	

}
