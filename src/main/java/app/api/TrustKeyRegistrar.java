/*
 * Registers a passcode with the server to get a trust key, then stores on the device the encrypted
 * key, the passcode and their update dates. Validation failures reach the caller's callback on a
 * pool thread. The server reply arrives through the callback given to putBody.
 */
package app.api;

import android.content.Context;

import app.push.PushInitializer;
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

public abstract class TrustKeyRegistrar {
	
	public static void register(Context context, final String passcode, final StringResponseCallback callback) {

		// Check whether push is initialized.
		if (!PushInitializer.isInitialized()) {
			// Uses a new cached pool rather than ApiClient's executor; every later step calls
			// ApiClient.getInstance() and needs it to be non-null.
			Executors.newCachedThreadPool().submit(new Callable<Void>() {
				@Override
				public Void call() {
					callback.failure(new ErrorCodeException("Not initilized!"));
					return null;
				}
			});
			return;
		}

		// Null and empty passcodes fail with code 10400, as do passcodes shorter than
		// SdkConstants.minPasscodeLength below.
		if (passcode == null || passcode.length() <= 0) {
			ApiClient.getInstance().getExecutor().submit(new Callable<Void>() {
				@Override
				public Void call() {
					ErrorCodeException skymEx = new ErrorCodeException("The passcode not found!");
					skymEx.setCode("10400");
					callback.failure(skymEx);
					return null;
				}
			});
			return;
		}

		if (passcode.length() < SdkConstants.minPasscodeLength) {
			ApiClient.getInstance().getExecutor().submit(new Callable<Void>() {
				@Override
				public Void call() {
					ErrorCodeException skymEx = new ErrorCodeException("The passcode is invalid!");
					skymEx.setCode("10400");
					callback.failure(skymEx);
					return null;
				}
			});
			return;
		}

		// Hashes only the last SdkConstants.passcodeTailLength characters with SHA-256. With a
		// tail length of 4, the passcode 12345678 hashes 5678. substring throws if the tail length
		// is longer than the passcode.
		String saltedPasscode = HashUtil.digestHex(passcode.substring(
				passcode.length() - SdkConstants.passcodeTailLength), "saltUserAuthKey", "SHA-256");

		Map body = new HashMap();
		body.put("ph", saltedPasscode);

		// Under any auth type other than UAAuth, putBody sends nothing and neither callback method
		// runs.
		ApiClient.getInstance().putBody("skym/api/mobile/trustkey/register", body,
				new StringResponseCallback() {
					@Override
					public void success(String rs) {
						SkymLog.debugWithTag("SkymLib", "Succeeded in registering the passcode.");

						Map rsObj = new JsonUtil().parseMap(rs);

						// String.valueOf turns a missing key into the text null.
						String trustKey = String.valueOf(rsObj.get("trustkey"));
						String clientHsVal = String.valueOf(rsObj.get("hs"));

						// The handshake key is kept in the shared AuthState and also salts the
						// passcode hash that keys the trust-key encryption; a null encrypt result
						// stores a null trust key.
						ApiClient.getInstance().getAuthState().setHandshakeKey(clientHsVal);

						byte[] encrypted = AesGcmCipher.encrypt(trustKey.getBytes(),
								HashUtil.digestHex(passcode, clientHsVal, "SHA-256"));

						String encryptedTrustKey = (encrypted != null ? new String(encrypted) : null);

						DevicePreferences preferences = new DevicePreferences(context);
						preferences.setTrustKey(encryptedTrustKey);
						preferences.setTrustKeyUpdateDate(DateUtil.format(new Date()));
						preferences.setPasscode(passcode);
						preferences.setPasscodeUpdateDate(DateUtil.format(new Date()));

						// Runs only after all the preference writes, so the caller finds the new
						// values already stored.
						callback.success(rs);
					}
					@Override
					public void failure(ErrorCodeException skymEx) {
						SkymLog.warnWithTag("SkymLib", "Failed in registering the passcode. (exception:"
								+ skymEx.getMessage() + ")");
						callback.failure(skymEx);
					}
				});
	}

}
