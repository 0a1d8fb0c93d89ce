/*
 * Sends push notifications and device-token registrations to the host through requests built on
 * the shared ApiClient state. The constructor captures the client's executor, configuration, auth
 * state and redirect callback, and the first instance created becomes the static shared instance
 * unless setPush replaces it. Each public method wraps its arguments in a map or a small
 * registration object and passes it to postPush. postPush builds a SkymPushRequest with that body
 * and path, sets the base URL and sends it.
 */
package com.zennolor.es.skym.mobile.push;

import app.api.ApiClient;
import app.api.AuthState;
import app.api.ServerConfig;

import com.zennolor.es.skym.mobile.callback.PushCallback;
import com.zennolor.es.skym.mobile.callback.ResponseListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class SkymPush {
	
	private ExecutorService executor;
	private ServerConfig configurations;
	private AuthState session;
	
	/**
	 * Shared instance returned by getPush; it is set by the first constructor call or by setPush.
	 */
	private static SkymPush push;
	private ResponseListener redirectedCallback;

	public SkymPush(ApiClient client){
		this.executor = client.getExecutor();
		this.configurations = client.getConfig();
		this.session = client.getAuthState();
		this.redirectedCallback = client.getCallback();

		// Only the first construction registers itself; later instances are usable but do not
		// replace the shared one.
		if (push == null) {
			push = this;
		}
	}
	
	public static SkymPush getPush(){
		return push;
	}
	
	/**
	 * A new request object is made for every call, so no request state is carried between sends.
	 */
	private void postPush(String apiPath, Object pushModel, PushCallback pushCallback){
		SkymPushRequest push = new SkymPushRequest(executor, configurations, session, pushModel, apiPath, pushCallback, redirectedCallback);
		
		String format = configurations.getBaseUrl();

		push.setUrlFormat(format).sendRequest();
	}

	/**
	 * Overrides the shared instance; setting null lets the next constructor register itself again.
	 */
	public static void setPush(SkymPush push) {
		SkymPush.push = push;
	}

	/**
	 * The pushTo methods differ only in the target key they add beside "payload" and in the
	 * endpoint path.
	 */
	public void pushToSessionKeys(Map<String, String> payload, List<String> sessionKeys, PushCallback pushCallback){
		Map<String,Object> push = new HashMap<String,Object>();
		push.put("payload", payload);
		push.put("sessionKeys", sessionKeys);

		postPush("skym/api/mobile/notice/push_session_keys", push, pushCallback);
	}

	public void pushToTags(Map<String, String> payload, List<String> tags, PushCallback pushCallback){
		Map<String,Object> push = new HashMap<String,Object>();
		push.put("payload", payload);
		push.put("tags", tags);

		postPush("skym/api/mobile/notice/push_tags", push, pushCallback);
	}

	public void pushToTagsAndUsers(Map<String, String> payload, List<String> tags, List<String> users, PushCallback pushCallback){
		Map<String,Object> push = new HashMap<String,Object>();
		push.put("payload", payload);
		push.put("tags", tags);
		push.put("users", users);

		postPush("skym/api/mobile/notice/push_tags_users", push, pushCallback);
	}

	public void pushToUsers(Map<String, String> payload, List<String> users, PushCallback pushCallback) {
		Map<String,Object> push = new HashMap<String,Object>();
		push.put("payload", payload);
		push.put("users", users);

		postPush("skym/api/mobile/notice/push_users", push, pushCallback);
	}

	/**
	 * Registers the token alone with the device name, at a different endpoint from the tag and
	 * user registrations.
	 */
	public void registerForPushWithSession(SkymPushToken token, String deviceName, PushCallback pushCallback) {
		RegistrationIDAndSession regID = new RegistrationIDAndSession(token, deviceName);

		postPush("skym/api/mobile/device/register_token_with_external", regID , pushCallback);
	}

	public void registerForPushWithTag(SkymPushToken registrationID, String tag, String deviceName, PushCallback callback) {
		RegistrationIDAndTag regID = new RegistrationIDAndTag(registrationID, tag, deviceName);

		postPush("skym/api/mobile/device/register_token", regID , callback);
	}

	public void registerForPushWithTagAndUser(SkymPushToken token, String tag, String userName, String deviceName, PushCallback pushCallback) {
		RegistrationIDAndTagAndUser registrationIDAndTag = new RegistrationIDAndTagAndUser(token, tag, userName, deviceName);

		postPush("skym/api/mobile/device/register_token", registrationIDAndTag , pushCallback);
	}

	/**
	 * The device name is always null here because the two-argument constructor is used.
	 */
	public void registerForPushWithUser(SkymPushToken registrationID, String userName, PushCallback callback) {
		RegistrationIDAndUser regIDAndUser = new RegistrationIDAndUser(registrationID, userName);

		postPush("skym/api/mobile/device/register_token", regIDAndUser , callback);
	}

	public void removePushToken(SkymPushToken token, PushCallback pushCallback) {
		Map<String, String> tokenModel = new HashMap<String, String>();
		// Sends the same token and type pair that the registration objects build.
		tokenModel.put("token", token.getToken());
		tokenModel.put("type", token.getTokenType().toString());

		postPush("skym/api/mobile/device/remove_token", tokenModel, pushCallback);
	}

	/**
	 * The token is flattened into a "token"/"type" map, the same shape SkymPushTokenSerializer
	 * writes.
	 */
	private static class RegistrationIDAndSession {

		public Map<String, String> token;
		public String deviceName;

		public RegistrationIDAndSession(SkymPushToken token) {
			this(token, null);
		}

        public RegistrationIDAndSession(SkymPushToken token, String deviceName) {
            this.token = new HashMap<String, String>();
			this.deviceName = deviceName;

			this.token.put("token", token.getToken());
			this.token.put("type", token.getTokenType().toString());
		}
	}

	private static class RegistrationIDAndTag {

		public Map<String, String> token;
		public String tag;
		/**
		 * Always null in this class, because both callers of the four-argument constructor pass
		 * null.
		 */
		public String parent;
		public String deviceName;

		public RegistrationIDAndTag(SkymPushToken token, String tag) {
			this(token, tag, null, null);
		}

		public RegistrationIDAndTag(SkymPushToken token, String tag, String deviceName) {
			this(token, tag, null, deviceName);
		}

		public RegistrationIDAndTag(SkymPushToken token, String tag, String parent, String deviceName) {
			this.token = new HashMap<String, String>();
			this.tag = tag;
			this.parent = parent;
			this.deviceName = deviceName;

			this.token.put("token", token.getToken());
			this.token.put("type", token.getTokenType().toString());
		}
	}

	private static class RegistrationIDAndTagAndUser {

		public Map<String, String> token;
		public String tag;
		public String userName;
		public String deviceName;

		public RegistrationIDAndTagAndUser(SkymPushToken token, String tag, String userName) {
			this(token, tag, userName, null);
		}

        public RegistrationIDAndTagAndUser(SkymPushToken token, String tag, String userName, String deviceName) {
			this.token = new HashMap<String, String>();
			this.tag = tag;
			this.userName = userName;
			this.deviceName = deviceName;

			this.token.put("token", token.getToken());
			this.token.put("type", token.getTokenType().toString());
		}
	}

	private static class RegistrationIDAndUser {

		public Map<String, String> token;
		public String userName;
		public String deviceName;

		public RegistrationIDAndUser(SkymPushToken token, String userName) {
			this(token, userName, null);
		}

		public RegistrationIDAndUser(SkymPushToken token, String userName, String deviceName) {
			this.token = new HashMap<String, String>();
			this.userName = userName;
			this.deviceName = deviceName;

			this.token.put("token", token.getToken());
			this.token.put("type", token.getTokenType().toString());
		}
	}
}
