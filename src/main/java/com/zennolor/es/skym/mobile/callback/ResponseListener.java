/*
 * Listener for a request's path, headers, body and method, and for response headers.
 */
package com.zennolor.es.skym.mobile.callback;

import java.util.Map;

public interface ResponseListener {
	public void onRequest(String path, Map requestHeaders, String body, String method);
	public void onHeaders(Map responseHeaders);
}
