/*
 * Sends its form map as a URL-encoded body, using the same encode routine that builds the query
 * string.
 */
package com.zennolor.es.skym.mobile.request;

import app.api.AuthState;
import app.api.ServerConfig;

import com.zennolor.es.skym.mobile.callback.PushCallback;
import com.zennolor.es.skym.mobile.callback.ResponseListener;
import com.zennolor.es.skym.mobile.util.SimpleEntry;

import http.BodyMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * A request whose body is a form (application/x-www-form-urlencoded).
 */
public class PostRequest extends Request {
	private final Map form;

	public PostRequest(ExecutorService executor, ServerConfig config, AuthState authState, BodyMethod method,
			List headers, List params, Map form, String path, PushCallback callback, ResponseListener listener) {
		super(executor, config, authState, method, headers, params, path, callback, listener);
		this.form = form;
	}

	@Override
	protected String getBody() {
		// Pairs are copied in the map's own iteration order and joined as key=value with &; a null
		// form gives an empty string, which is still non-null, so an empty body is written.
		List entries = new ArrayList();
		if (form != null) {
			for (Object o : form.entrySet()) {
				Map.Entry entry = (Map.Entry) o;
				entries.add(new SimpleEntry(entry.getKey(), entry.getValue()));
			}
		}
		return encode(entries);
	}

	@Override
	protected String getContentType() {
		return "application/x-www-form-urlencoded";
	}
}
