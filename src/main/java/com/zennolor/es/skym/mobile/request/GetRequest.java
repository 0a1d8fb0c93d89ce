/*
 * Sends no body, because it keeps Request's getBody and getContentType, which return null; execute
 * then writes nothing and adds no Content-Type header.
 */
package com.zennolor.es.skym.mobile.request;

import app.api.AuthState;
import app.api.ServerConfig;

import com.zennolor.es.skym.mobile.callback.PushCallback;
import com.zennolor.es.skym.mobile.callback.ResponseListener;

import http.QueryMethod;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * A request without a body; its parameters go to the query string.
 */
public class GetRequest extends Request {
	public GetRequest(ExecutorService executor, ServerConfig config, AuthState authState, QueryMethod method,
			List headers, List params, String path, PushCallback callback, ResponseListener listener) {
		super(executor, config, authState, method, headers, params, path, callback, listener);
	}
}
