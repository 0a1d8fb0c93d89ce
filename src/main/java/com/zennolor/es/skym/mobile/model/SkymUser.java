/*
 * Represents a user in the SkyM model layer and runs session refresh and passcode login against
 * the host through the shared ApiClient. Login checks the passcode against a salted SHA-256 digest
 * kept in DevicePreferences. It then needs a stored encrypted trust key whose update date is still
 * inside the configured valid period, and decrypts that key with a key derived from the passcode
 * and the session's handshake key. If no handshake key is held yet, the settings endpoint is
 * fetched first and the whole login is rerun. A successful login stores the returned session key,
 * saves the new trust key re-encrypted and reports whether the passcode itself has expired.
 */
package com.zennolor.es.skym.mobile.model;

import android.content.Context;

import app.api.ApiClient;
import app.push.PushInitializer;

import com.zennolor.es.skym.mobile.callback.SimpleStringCallback;
import com.zennolor.es.skym.mobile.callback.StringResponseCallback;
import com.zennolor.es.skym.mobile.util.AesGcmCipher;
import com.zennolor.es.skym.mobile.util.DateUtil;
import com.zennolor.es.skym.mobile.util.DevicePreferences;
import com.zennolor.es.skym.mobile.util.HashUtil;
import com.zennolor.es.skym.mobile.util.JsonUtil;
import com.zennolor.es.skym.mobile.util.SkymLog;

import constants.SdkConstants;

import error.ErrorCodeException;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/**
 * SkyM user model.
 */
public class SkymUser extends SkymModel {
	/**
	 * Password passed in through the protected constructor; the public constructor leaves it null.
	 */
	String password;

	/**
	 * Registers SkymUser.class as the model type with SkymModel; no ID or password is set.
	 */
	public SkymUser() {
		super(SkymUser.class);
	}

	/**
	 * Lets subclasses register their own model class while setting the ID that getUserId later
	 * returns.
	 */
	protected SkymUser(Class<? extends SkymUser> model, String userId, String password) {
		super(model);
		setID(userId);
		this.password = password;
	}

	/**
	 * Refresh the current session.
	 *
	 * @param executeCallback The callback executed after receiving the response of the host.
	 */
	public static void refreshSession(final StringResponseCallback executeCallback) {
		// Without push initialization no request is sent, and the failure reaches the callback
		// from a background task rather than on the caller's stack.
		if (!PushInitializer.isInitialized()) {
			Executors.newCachedThreadPool().submit(new Callable<Object>() {
				@Override
				public Object call() {
					executeCallback.failure(new ErrorCodeException("Not initilized!"));
					return null;
				}
			});
			return;
		}

		// The body map stays empty, so the request carries no parameters of its own.
		Map<String, Object> params = new HashMap<String, Object>();
		ApiClient.getInstance().postBody("skym/api/mobile/session/updater_expiredate", params, new StringResponseCallback() {
			@Override
			public void failure(ErrorCodeException e) {
				SkymLog.warnWithTag("SkymLib", "Failed in refreshing the session. (exception:" + e.getMessage() + ")");

				executeCallback.failure(e);
			}

			@Override
			public void success(String result) {
				SkymLog.debugWithTag("SkymLib", "Succeeded in refreshing the session. (response:" + result + ")");

				executeCallback.success(result);
			}
		});
	}

	@Override
	public String getIDFieldName() {
		return "userId";
	}

	public String getUserId() {
		return getID();
	}

	/**
	 * Login with the ID and the password. Not supported.
	 *
	 * @param userID The user ID.
	 * @param password The password.
	 * @param executeCallback The callback executed after receiving the response of the host.
	 * @throws UnsupportedOperationException always
	 */
	public void login(String userID, String password, final SimpleStringCallback executeCallback) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Login with the DevicePasscode.
	 *
	 * @param context The context used to read the saved device information.
	 * @param passcode The passcode.
	 * @param aplSeqVersion The application sequence version, sent when not empty.
	 * @param executeCallback The callback executed after receiving the response of the host.
	 */
	public void loginWithPasscode(Context context, String passcode, String aplSeqVersion, final SimpleStringCallback executeCallback) {
		// Every early failure below is reported from a submitted task, so the callback never runs
		// before this method returns.
		if (!PushInitializer.isInitialized()) {
			Executors.newCachedThreadPool().submit(new Callable<Object>() {
				@Override
				public Object call() {
					executeCallback.failure(new ErrorCodeException("Not initilized!"));
					return null;
				}
			});
			return;
		}

		// A null or empty passcode fails with code 10403 before any stored data is read.
		if (passcode == null || passcode.length() <= 0) {
			ApiClient.getInstance().getExecutor().submit(new Callable<Object>() {
				@Override
				public Object call() {
					ErrorCodeException exception = new ErrorCodeException("The passcode is invalid!");
					exception.setCode("10403");

					executeCallback.failure(exception);
					return null;
				}
			});
			return;
		}

		Context appContext = context;
		DevicePreferences preferences = new DevicePreferences(appContext);

		String passcodeRegistered = preferences.getPasscode();
		// The stored value is the SHA-256 hex digest of the passcode salted with a fixed literal,
		// so the raw passcode is compared only through that digest; a missing registration and a
		// wrong passcode both give code 10403.
		if (passcodeRegistered == null || passcodeRegistered.length() <= 0 || !passcodeRegistered.equals(HashUtil.digestHex(passcode, "saltPasscode", "SHA-256"))) {
			ApiClient.getInstance().getExecutor().submit(new Callable<Object>() {
				@Override
				public Object call() {
					ErrorCodeException exception = new ErrorCodeException("The passcode is invalid!");
					exception.setCode("10403");

					executeCallback.failure(exception);
					return null;
				}
			});
			return;
		}

		// The trust key is kept encrypted; if it is absent the failure carries no error code.
		String trustKeyEncrypted = preferences.getTrustKey();
		if (trustKeyEncrypted == null || trustKeyEncrypted.length() <= 0) {
			String errorMessage = "The trust key not found!";

			ApiClient.getInstance().getExecutor().submit(new Callable<Object>() {
				@Override
				public Object call() {
					executeCallback.failure(new ErrorCodeException(errorMessage));
					return null;
				}
			});
			return;
		}

		String updateDateString = preferences.getTrustKeyUpdateDate();
		if (updateDateString == null || updateDateString.length() <= 0) {
			String errorMessage = "The update date of the trust key not found!";

			ApiClient.getInstance().getExecutor().submit(new Callable<Object>() {
				@Override
				public Object call() {
					executeCallback.failure(new ErrorCodeException(errorMessage));
					return null;
				}
			});
			return;
		}

		Date updateDate = DateUtil.parse(updateDateString);
		// The configured period is a numeric string parsed with Integer.parseInt, which throws
		// NumberFormatException if it is not a valid integer. A trust key whose update date falls
		// outside that window fails with code 30002.
		int validPeriod = Integer.parseInt(ApiClient.getInstance().getConfig().getTrustKeyValidPeriod());
		if (!DateUtil.isBeforeWithinSeconds(new Date(), updateDate, validPeriod)) {
			String errorMessage = "The trust key has expired!";

			ApiClient.getInstance().getExecutor().submit(new Callable<Object>() {
				@Override
				public Object call() {
					ErrorCodeException exception = new ErrorCodeException(errorMessage);
					exception.setCode("30002");

					executeCallback.failure(exception);
					return null;
				}
			});
			return;
		}

		String trustKey = null;
		if (trustKeyEncrypted.length() > 0) {
			// The handshake key is half of the decryption key, so without it the trust key cannot
			// be read yet.
			String handshakeKey = ApiClient.getInstance().getAuthState().getHandshakeKey();
			if (handshakeKey == null || handshakeKey.length() <= 0) {
				ApiClient.getInstance().get("skym/api/mobile/settings", new StringResponseCallback() {
					@Override
					public void success(String result) {
						SkymLog.debugWithTag("SkymLib", "Succeeded in getting the service settings. (response:" + result + ")");

						// Set the settings to the current session.
						JsonUtil parser = new JsonUtil();
						Map<String, ?> resultMap = parser.parseMap(result);
						// A missing "hs" entry turns into the non-empty text "null" through
						// String.valueOf, so the rerun below does not fetch the settings again.
						String handshakeKey = String.valueOf(resultMap.get("hs"));
						ApiClient.getInstance().getAuthState().setHandshakeKey(handshakeKey);

						// Reruns the whole login with the same arguments, so every check above
						// runs again with the handshake key now set.
						SkymUser.this.loginWithPasscode(context, passcode, aplSeqVersion, executeCallback);
					}

					@Override
					public void failure(ErrorCodeException e) {
						SkymLog.warnWithTag("SkymLib", "Failed in getting the service settings. (exception:" + e.getMessage() + ")");

						executeCallback.failure(e);
					}
				});
				return;
			}

			// The decryption key is the SHA-256 hex digest of the passcode salted with the
			// handshake key; a null result leaves trustKey null and leads to the 10403 failure
			// below.
			byte[] decrypted = AesGcmCipher.decrypt(trustKeyEncrypted.getBytes(), HashUtil.digestHex(passcode, handshakeKey, "SHA-256"));
			if (decrypted != null) {
				trustKey = new String(decrypted);
			}
		}

		if (trustKey == null || trustKey.length() <= 0) {
			ApiClient.getInstance().getExecutor().submit(new Callable<Object>() {
				@Override
				public Object call() {
					ErrorCodeException exception = new ErrorCodeException("Failed in decrypting the trust key!");
					exception.setCode("10403");

					executeCallback.failure(exception);
					return null;
				}
			});
			return;
		}

		// The last characters of the passcode
		String userPasswordHash = passcode.substring(passcode.length() - SdkConstants.passcodeTailLength.intValue());
		userPasswordHash = HashUtil.digestHex(userPasswordHash, "saltUserAuthKey", "SHA-256");

		// Remove the current session key.
		ApiClient.getInstance().getAuthState().setSessionKey(null);

		// Request parameters.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("trustkey", trustKey);
		params.put("ph", userPasswordHash);
		// aplSeqVersion is sent only when it is non-empty; otherwise the key is left out of the
		// form entirely.
		if (aplSeqVersion != null && aplSeqVersion.length() > 0) {
			params.put("aplSeqVersion", aplSeqVersion);
		}

		ApiClient.getInstance().postForm("skym/api/mobile/trustkey/login", params, new StringResponseCallback() {
			@Override
			public void success(String result) {
				// The response holds the session key and the trust key, so it is not logged.
				SkymLog.debugWithTag("SkymLib", "Succeeded in logining.");

				JsonUtil parser = new JsonUtil();
				Map<String, ?> resultMap = parser.parseMap(result);
				// Missing keys become the text "null" through String.valueOf rather than null.
				String sessionKey = String.valueOf(resultMap.get("sessionKey"));

				String trustKey = String.valueOf(resultMap.get("trustkey"));
				ApiClient.getInstance().getAuthState().setSessionKey(sessionKey);

				// Get the handshake key of the current session.
				String handshakeKey = ApiClient.getInstance().getAuthState().getHandshakeKey();

				DevicePreferences preferences = null;
				String trustKeyEncrypted = null;

				// The new trust key is encrypted with the same passcode and handshake-key
				// derivation used for decryption, so the next login can read it. If encryption
				// returns null, null is what gets stored.
				byte[] encrypted = AesGcmCipher.encrypt(trustKey.getBytes(), HashUtil.digestHex(passcode, handshakeKey, "SHA-256"));
				if (encrypted != null) {
					trustKeyEncrypted = new String(encrypted);
				}

				preferences = new DevicePreferences(context);
				preferences.setTrustKey(trustKeyEncrypted);
				// Saving the current date restarts the trust key's validity window.
				preferences.setTrustKeyUpdateDate(DateUtil.format(new Date()));

				// Confirm the update date of the DevicePasscode.
				Date date = DateUtil.parse(preferences.getPasscodeUpdateDate());
				int validPeriod = Integer.parseInt(ApiClient.getInstance().getConfig().getPasscodeValidPeriod());
				String errorCode = null;
				// An expired passcode still counts as a successful login; the callback gets code
				// 30001, and null otherwise.
				if (!DateUtil.isBeforeWithinSeconds(new Date(), date, validPeriod)) {
					errorCode = "30001";// expired
				}

				executeCallback.succeed(result, errorCode);
			}

			@Override
			public void failure(ErrorCodeException e) {
				SkymLog.warnWithTag("SkymLib", "Failed in logining. (exception:" + e.getMessage() + ")");

				executeCallback.failure(e);
			}
		});
	}
}
