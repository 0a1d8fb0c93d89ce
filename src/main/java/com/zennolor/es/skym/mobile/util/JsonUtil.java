/*
 * Parses a JSON object string into a Map from String to Object, using a default Gson instance held
 * by each JsonUtil object. With Gson defaults, numbers come back as Double and nested objects as
 * maps.
 */
package com.zennolor.es.skym.mobile.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class JsonUtil {
	GsonBuilder builder = new GsonBuilder();
	Gson gson = builder.create();

	public Map parseMap(String json) {
		return gson.fromJson(json, new TypeToken<Map<String, Object>>(){}.getType());
	}

}
