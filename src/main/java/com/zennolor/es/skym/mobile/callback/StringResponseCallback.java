/*
 * Reduces the PushCallback hooks to a single-argument success or a failure. When HttpStatusCheck
 * accepts the status, done decodes the body in the platform default charset and passes it to
 * success. Otherwise failure receives an HttpResponseException holding the status, response
 * headers and raw bytes. Unsent errors go straight to failure.
 */
package com.zennolor.es.skym.mobile.callback;

import com.zennolor.es.skym.mobile.request.Request;
import error.ErrorCodeException;
import error.HttpResponseException;

import com.zennolor.es.skym.mobile.util.HttpStatusCheck;

import java.util.List;
import java.util.Map;

public abstract class StringResponseCallback extends PushCallback {
	public abstract void success(String responseBody);

	public abstract void failure(ErrorCodeException e);

	@Override
	public void done(Request request, String url,
			List<Map.Entry<String, String>> requestHeaders,
			String requestBody, Integer statusCode,
			List<Map.Entry<String, String>> responseHeaders, byte[] responseBody) {
		if (HttpStatusCheck.isInRange(statusCode)) {
			success(new String(responseBody));
		} else {
			this.failure(new HttpResponseException(statusCode, responseHeaders,
					responseBody));
		}
	}

	@Override
	public void unsent(ErrorCodeException e) {
		this.failure(e);
	}
}
