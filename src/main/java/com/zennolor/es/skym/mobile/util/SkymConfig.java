/*
 * Process-wide configuration read from the skym-lib.properties asset. getInstance returns null
 * until initialize succeeds with a Context. After the first success, later initialize calls return
 * the same instance and ignore their context. If loading fails, the error is logged, null is
 * returned, and the next call tries again.
 */
package com.zennolor.es.skym.mobile.util;

import android.content.Context;

import java.io.IOException;

public class SkymConfig extends PreferenceProperties {
	protected static SkymConfig instance = null;
	protected static String configFileName = "skym-lib.properties";
	

	// singleton
	private SkymConfig(Context context) throws IOException {
		super();
		// load configure properties
		loadFromAssets(context, configFileName);
	}

	public static SkymConfig getInstance() {
		return SkymConfig.instance;
	}

	public static SkymConfig initialize(Context context) {
		if (SkymConfig.instance == null) {
			try {
				SkymConfig.instance = new SkymConfig(context);
			} catch (Exception e) {
				SkymLog.errorWithThrowable("It failed in reading configuration file.", e);
			}
		}
		
		return SkymConfig.instance;
	}
	
}
