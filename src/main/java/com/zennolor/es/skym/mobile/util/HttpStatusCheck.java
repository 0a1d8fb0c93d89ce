/*
 * Classifies HTTP status codes against bounds and a fixed status taken from HttpStatusValues. It
 * also recognizes the Retry-After header name regardless of case.
 */
package com.zennolor.es.skym.mobile.util;

import constants.HttpStatusValues;

public abstract class HttpStatusCheck {
	public final static Integer rangeMin = HttpStatusValues.RANGE_MIN;
	public final static Integer rangeMax = HttpStatusValues.RANGE_MAX;
	public final static Integer fixedStatus = HttpStatusValues.FIXED_STATUS;

	public static boolean isRetryAfterHeader(String headerName) {
		if (headerName == null) return false;
		return headerName.toLowerCase().equals("retry-after") ? true : false;
	}

	public static boolean isInRange(Integer status) {
		// The range is half-open: rangeMin is included and rangeMax is excluded.
		return (status < rangeMax && status >= rangeMin) ? true : false;
	}

	public static boolean isFixedStatus(Integer status) {
		// equals compares Integer values, not references, so boxed statuses outside the Integer
		// cache still match.
		return (status != null && status.equals(fixedStatus)) ? true : false;
	}
}
