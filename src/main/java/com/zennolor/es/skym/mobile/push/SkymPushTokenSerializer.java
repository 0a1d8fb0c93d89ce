/*
 * Writes a SkymPushToken for Gson as an object with "type" and "token" strings, the keys
 * SkymPushTokenDeserializer reads back.
 */
package com.zennolor.es.skym.mobile.push;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class SkymPushTokenSerializer implements JsonSerializer {

    /**
     * Declared with the raw JsonSerializer type, so Gson calls this overload; the cast throws
     * ClassCastException if the serializer is registered for another type.
     */
    @Override
	public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
    	return this.serialize((SkymPushToken) src, typeOfSrc, context);
	}
    
    public JsonElement serialize(SkymPushToken src, Type typeOfSrc, JsonSerializationContext context) {
    	JsonObject jsonObj = new JsonObject();
    	// The type is written with toString, which gives the constant name for an enum that does
    	// not override it, as TokenType.valueOf on the reading side needs.
    	jsonObj.add("type", new JsonPrimitive(src.getTokenType().toString()));
    	jsonObj.add("token", new JsonPrimitive(src.getToken()));
    	return jsonObj;
    }
}
