package com.zennolor.es.skym.mobile.util;

import android.util.Log;

public abstract class SkymLog {
	public static int debug(String str) {
		return debugWithTag("SkymLib", str);
	}
	public static int debugWithTag(String tag, String str) {
		return isLoggable(tag, Log.DEBUG) ? Log.d(tag, str) : 0;
	}
	public static int error(String str) {
		return errorWithTag("SkymLib", str);
	}
	public static int errorWithTag(String tag, String str) {
		return isLoggable(tag, Log.ERROR) ? Log.e(tag ,str) : 0;
	}
	public static int errorWithTagAndThrowable(String tag, String msg, Throwable tr) {
		return isLoggable(tag, Log.ERROR) ? Log.e(tag, msg, tr) : 0;
	}
	public static int errorWithThrowable(String str, Throwable tr) {
		return errorWithTagAndThrowable("SkymLib", str, tr);
	}
	private static boolean isLoggable(String tag, int level) {
		boolean result = false;
		try {
			result = Log.isLoggable(tag, level);
		} catch (java.lang.UnsatisfiedLinkError Orz) {
		}
		return result;
	}
	public static int verbose(String str) {
		return verboseWithTag("SkymLib", str);
	}
	public static int verboseWithTag(String tag, String str) {
		return isLoggable(tag, Log.VERBOSE) ? Log.v(tag, str) : 0;
	}
	public static int warn(String str) {
		return warnWithTag("SkymLib", str);
	}
	public static int warnWithTag(String tag, String str) {
		return isLoggable(tag, Log.WARN) ? Log.w(tag, str) : 0;
	}
}
