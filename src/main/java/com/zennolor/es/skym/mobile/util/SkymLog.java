/*
 * Wraps android.util.Log so that each call first asks Log.isLoggable about its tag and level, and
 * writes only when that level is enabled. Methods without a tag argument use "SkymLib". Each
 * method returns Log's result, or 0 when nothing is written. By default Android enables only INFO
 * and above for a tag, so debug and verbose calls write nothing unless the tag's level is raised.
 */
package com.zennolor.es.skym.mobile.util;

import android.util.Log;

public abstract class SkymLog {
	public static int debug(String msg) {
		return debugWithTag("SkymLib", msg);
	}
	public static int debugWithTag(String tag, String msg) {
		return isLoggable(tag, Log.DEBUG) ? Log.d(tag, msg) : 0;
	}
	public static int error(String msg) {
		return errorWithTag("SkymLib", msg);
	}
	public static int errorWithTag(String tag, String msg) {
		return isLoggable(tag, Log.ERROR) ? Log.e(tag ,msg) : 0;
	}
	public static int errorWithTagAndThrowable(String tag, String msg, Throwable tr) {
		return isLoggable(tag, Log.ERROR) ? Log.e(tag, msg, tr) : 0;
	}
	public static int errorWithThrowable(String msg, Throwable tr) {
		return errorWithTagAndThrowable("SkymLib", msg, tr);
	}
	/**
	 * If the native logging code cannot be linked, the error is swallowed and the level counts as
	 * disabled, so logging does nothing instead of crashing.
	 */
	private static boolean isLoggable(String tag, int level) {
		boolean result = false;
		try {
			result = Log.isLoggable(tag, level);
		} catch (java.lang.UnsatisfiedLinkError Orz) {
		}
		return result;
	}
	public static int verbose(String msg) {
		return verboseWithTag("SkymLib", msg);
	}
	public static int verboseWithTag(String tag, String msg) {
		return isLoggable(tag, Log.VERBOSE) ? Log.v(tag, msg) : 0;
	}
	public static int warn(String msg) {
		return warnWithTag("SkymLib", msg);
	}
	public static int warnWithTag(String tag, String msg) {
		return isLoggable(tag, Log.WARN) ? Log.w(tag, msg) : 0;
	}
}
