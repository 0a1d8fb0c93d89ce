package com.zennolor.es.skym.mobile.callback;

import com.zennolor.es.skym.mobile.request.Request;

import error.ErrorCodeException;

import java.util.List;
import java.util.Map;

/**
 * Receives the outcome of a cloud request: done with the raw answer when the server answered,
 * unsent when the request could not be sent or no answer came.
 */
public abstract class PushCallback {
	public abstract void done(Request request, String url,
			List<Map.Entry<String, String>> requestHeaders,
			String requestBody, Integer statusCode,
			List<Map.Entry<String, String>> responseHeaders, byte[] responseBody);

	public abstract void unsent(ErrorCodeException e);
}
