/*
 * Logs a user in with an external account and password and stores the returned session key on the
 * shared ApiClient auth state. The request is sent only when push support is initialized and both
 * credentials are non-empty. In the other cases the caller's failure runs on a background thread,
 * so a rejection is reported from another thread rather than from inside login. On success the raw
 * response body is passed to succeed with no transformed body.
 */
package com.zennolor.es.skym.mobile.model;

import app.api.ApiClient;
import app.push.PushInitializer;

import com.zennolor.es.skym.mobile.callback.SimpleStringCallback;
import com.zennolor.es.skym.mobile.callback.StringResponseCallback;
import com.zennolor.es.skym.mobile.util.JsonUtil;
import com.zennolor.es.skym.mobile.util.SkymLog;

import error.ErrorCodeException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

public class SkymExternalUser extends SkymUser {
	@Override
	public void login(String externalAccount, String externalPassword,
			final SimpleStringCallback executeCallback) {
		if (!PushInitializer
				.isInitialized()) {
			Executors.newCachedThreadPool()
					.submit(new Callable<Object>() {
						@Override
						public Object call() {
							executeCallback
									.failure(new ErrorCodeException(
											"Not initilized!"));
							return null;
						}
					});
			return;
		}
		if ((externalAccount != null) && (externalAccount.length() > 0)
				&& (externalPassword != null)
				&& (externalPassword.length() > 0)) {
			// Cleared before the request is sent, so a failed login leaves no earlier session key
			// in place.
			ApiClient.getInstance().getAuthState().setSessionKey(null);
			Map map = new HashMap();
			map.put("externalAccount", externalAccount);
			map.put("externalPassword", externalPassword);
			ApiClient.getInstance().postForm(
					"skym/api/mobile/user/login_with_external", map,
					new StringResponseCallback() {
						@Override
						public void failure(ErrorCodeException e) {
							SkymLog.warnWithTag(
									"SkymLib",
									"Failed in logining. (exception:"
											+ e.getMessage() + ")");
							executeCallback.failure(e);
						}

						@Override
						public void success(String response) {
							SkymLog.debugWithTag("SkymLib", "Succeeded in logining.");
							// If get returns null for a missing sessionKey, String.valueOf stores
							// the text "null" rather than a null key.
							String sessionKey = String.valueOf(new JsonUtil().parseMap(response).get( "sessionKey"));
							ApiClient.getInstance().getAuthState().setSessionKey(sessionKey);
							executeCallback.succeed(response, null);
						}
					});
			return;
		}
		// Reached when either credential is null or empty, for example an empty password; the
		// failure carries code 10403.
		ApiClient.getInstance().getExecutor()
				.submit(new Callable<Object>() {
					@Override
					public Object call() {
						ErrorCodeException e = new ErrorCodeException("The external account is invalid!");
						e.setCode("10403");
						executeCallback.failure(e);
						return null;
					}
				});
	}
}
