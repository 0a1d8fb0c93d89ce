/*
 * Sends its body object as JSON made by Gson, with content type application/json; the executor,
 * headers, parameters, path and callbacks pass unchanged to Request.
 */
package com.zennolor.es.skym.mobile.request;

import app.api.AuthState;
import app.api.ServerConfig;

import com.google.gson.Gson;
import com.zennolor.es.skym.mobile.callback.PushCallback;
import com.zennolor.es.skym.mobile.callback.ResponseListener;

import http.BodyMethod;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * A request whose body is an object sent as JSON.
 */
public class BaseRequest extends Request {
	private final Object body;

	public BaseRequest(ExecutorService executor, ServerConfig config, AuthState authState, BodyMethod method,
			List headers, List params, Object body, String path, PushCallback callback, ResponseListener listener) {
		super(executor, config, authState, method, headers, params, path, callback, listener);
		this.body = body;
	}

	@Override
	protected String getBody() {
		// A new Gson is built for each call, and a null body becomes the text null, so this
		// request always writes a body.
		return new Gson().toJson(body);
	}

	@Override
	protected String getContentType() {
		return "application/json";
	}
}
