/*
 * Fixes a push request as a POST with empty headers and params, the push object as its body, and
 * the callbacks passed through to BaseRequest.
 */
package com.zennolor.es.skym.mobile.push;

import app.api.AuthState;
import app.api.ServerConfig;
import http.BodyMethod;

import com.zennolor.es.skym.mobile.callback.PushCallback;
import com.zennolor.es.skym.mobile.callback.ResponseListener;
import com.zennolor.es.skym.mobile.request.BaseRequest;
import com.zennolor.es.skym.mobile.request.RequestDefaults;

import java.util.concurrent.ExecutorService;

public class SkymPushRequest extends BaseRequest {
	
	public SkymPushRequest(ExecutorService executor, ServerConfig config, AuthState session, Object pushBody, String url, PushCallback pushCallback, ResponseListener redirectedCallback){
		// The url argument is the API path; SkymPush supplies the base URL afterwards through
		// setUrlFormat.
		super(executor, config, session, BodyMethod.POST, RequestDefaults.EmptyHeaders, RequestDefaults.EmptyParams, pushBody, url, pushCallback, redirectedCallback);
	}

}
