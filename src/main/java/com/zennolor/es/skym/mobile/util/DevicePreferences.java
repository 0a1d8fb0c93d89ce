/*
 * Stores device credentials as strings in a private SharedPreferences file named "SkymLib": a
 * trust key, a passcode, a device UUID, and the update dates of the trust key and passcode.
 * Getters return null for keys that were never written. Each setter ignores null, so a value
 * cannot be cleared through it, and writes synchronously with commit. The passcode is stored only
 * as a salted SHA-256 hex digest, so getPasscode returns that digest, and comparing an entered
 * passcode requires hashing it the same way.
 */
package com.zennolor.es.skym.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;

public class DevicePreferences {
	private SharedPreferences preferences = null;
	private Context context = null;

	public DevicePreferences(Context context) {
		super();
		this.context = context;
		// Every instance opens the same file, so each one sees the others' writes.
		this.preferences = context.getSharedPreferences("SkymLib", Context.MODE_PRIVATE);
	}

	public String getTrustKey() {
		return preferences.getString("trustKey", null);
	}
	public String getPasscode() {
		return preferences.getString("passcode", null);
	}
	public String getDeviceUuid() {
		return preferences.getString("deviceUuid", null);
	}
	public String getPasscodeUpdateDate() {
		return preferences.getString("passcodeUpdateDate", null);
	}
	public String getTrustKeyUpdateDate() {
		return preferences.getString("trustKeyUpdateDate", null);
	}
	
	
	// setter
	public void setTrustKey(String trustKey) {
		if (trustKey == null) return;
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putString("trustKey", trustKey);
		// commit blocks until the data is written, and its boolean result is ignored.
		editor.commit();
		return;
	}
	
	public void setPasscode(String passcode) {
		if (passcode == null) return;
		// The salt and algorithm are fixed, so the same passcode always gives the same stored
		// digest.
		String hashedPasscode = HashUtil.digestHex(passcode, "saltPasscode", "SHA-256");
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putString("passcode", hashedPasscode);
		editor.commit();
		return;
	}
	
	public void setDeviceUuid(String deviceUuid) {
		if (deviceUuid == null) return;
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putString("deviceUuid", deviceUuid);
		editor.commit();
		return;
	}
	
	/**
	 * Stored exactly as given; the date format is not checked here.
	 */
	public void setPasscodeUpdateDate(String value) {
		if (value == null) return;
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putString("passcodeUpdateDate", value);
		editor.commit();
		return;
	}
	public void setTrustKeyUpdateDate(String value) {
		if (value == null) return;
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putString("trustKeyUpdateDate", value);
		editor.commit();
		return;
	}
}
