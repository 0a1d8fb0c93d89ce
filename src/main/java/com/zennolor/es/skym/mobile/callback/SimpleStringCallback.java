/*
 * Reduces the PushCallback completion hooks to two outcomes. When HttpStatusCheck accepts the
 * status, done calls succeed with the body decoded in the platform default charset and a null
 * transformed body. Otherwise it calls failure with an HttpResponseException that carries the
 * status, headers and raw bytes. An unsent request also goes to failure.
 */
package com.zennolor.es.skym.mobile.callback;

import com.zennolor.es.skym.mobile.request.Request;
import error.ErrorCodeException;
import error.HttpResponseException;

import com.zennolor.es.skym.mobile.util.HttpStatusCheck;

import java.util.List;

public abstract class SimpleStringCallback extends PushCallback {
	public abstract void succeed(String responseBody, String transformedBody);

	public abstract void failure(ErrorCodeException e);

	@SuppressWarnings("rawtypes")
	@Override
	public void done(Request request, String url,
			List requestHeaders,
			String requestBody, Integer statusCode,
			List responseHeaders, byte[] responseBody) {
		if (HttpStatusCheck.isInRange(statusCode)) {
			String responseText = new String(responseBody);
			this.succeed(responseText, null);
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
