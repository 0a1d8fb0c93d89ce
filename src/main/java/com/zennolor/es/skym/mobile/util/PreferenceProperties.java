/*
 * Properties loaded from an asset file, whose values can be overridden through a SharedPreferences
 * file named "skym." plus the asset path. loadFromAssets must run first, because it sets prefs,
 * which both getProperty and setProperty use. Reads check the preferences before the loaded
 * values. setProperty writes to both, so an override persists across launches while the asset
 * stays unchanged.
 */
package com.zennolor.es.skym.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public abstract class PreferenceProperties extends Properties {
	/**
	 * Marked transient so the preferences handle stays out of Java serialization of this
	 * Properties.
	 */
	protected transient SharedPreferences prefs = null;
	

	public String getProperty(String key, String defaultValue) {
		// Goes through the one-argument getProperty, so the default applies only when neither
		// source has the key.
		String value = this.getProperty(key);
		return (value != null) ? value : defaultValue;
	}

	public String getProperty(String key) {
		// A key present in the preferences wins, even if the asset file never defines it.
		if (prefs.contains(key)) return prefs.getString(key, null);
		return super.getProperty(key);
	}
	
	public String prefixKey(String name) {
		StringBuilder builder = new StringBuilder();
		builder.append("skym.");
		builder.append(name);
		return builder.toString();
	}
	
	public boolean loadFromAssets(Context context, String path) throws IOException {
		// debug
		SkymLog.verbose("The method:" + Thread.currentThread().getStackTrace()[0].getMethodName() + " started. (path:" + path + ")");

		// initialize prefs.
		prefs = context.getSharedPreferences(prefixKey(path), Context.MODE_PRIVATE);
	    // Clears in-memory entries from any earlier load so a reload keeps no stale keys; stored
	    // preference overrides stay in place.
	    clear();
	    
		// open property file
		BufferedInputStream is = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			is = new BufferedInputStream(context.getAssets().open(path));
			isr = new InputStreamReader(is, "UTF-8");
			br = new BufferedReader(isr);
			// Parsed through a UTF-8 Reader; Properties.load with an InputStream would read
			// ISO-8859-1 instead.
			super.load(br);
		} finally {
			// The finally block closes the streams even when parsing throws, and the IOException
			// still reaches the caller.
			if (br != null) br.close();
			if (isr != null) isr.close();
			if (is != null) is.close();
		}
		
		// debug
		SkymLog.verbose("The method:" + Thread.currentThread().getStackTrace()[0].getMethodName() + " finished.");
		return true;
	}
	
	public Object setProperty(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
		// Returns the previous in-memory value, which may differ from the overridden value that
		// getProperty reported.
		return super.setProperty(key, value);
	}
}
