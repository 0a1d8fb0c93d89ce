/*
 * Reports to the server the receive status a device has for a notice. When push support is not
 * initialized, the callback's failure runs on a new cached thread pool and nothing is sent.
 * Otherwise the notice id, stored device UUID and status are posted as a body, and the response
 * comes back through a DelegatingCallback.
 */
package com.zennolor.es.skym.mobile.model;

import android.content.Context;

import app.push.PushInitializer;

import com.zennolor.es.skym.mobile.callback.DelegatingCallback;
import com.zennolor.es.skym.mobile.callback.StringResponseCallback;
import com.zennolor.es.skym.mobile.util.DevicePreferences;

import error.ErrorCodeException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.api.ApiClient;

public class SkymNotificationHandler {
	public static void sendResult(Context context, String noticeId,
			final String receiveStatus,
			final StringResponseCallback executeCallback) {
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
		// Read at call time, so the UUID currently in preferences is the one sent.
		final String deviceUuid = new DevicePreferences(context)
				.getDeviceUuid();
		Map map = new HashMap();
		map.put("noticeId", noticeId);
		map.put("deviceUuid", deviceUuid);
		map.put("receiveStatus", receiveStatus);
		DelegatingCallback callback = new DelegatingCallback(executeCallback);
		ApiClient.getInstance().postBody("skym/api/mobile/notice/receive", map, callback);
	}
}
