/*
 * Rebuilds a SkymPushToken for Gson from an object that has "token" and "type" string members.
 */
package com.zennolor.es.skym.mobile.push;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class SkymPushTokenDeserializer implements JsonDeserializer<SkymPushToken> {

    @Override
    public SkymPushToken deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    	JsonObject jObject = json.getAsJsonObject();
        String token = jObject.get("token").getAsString();
        // valueOf needs the exact enum constant name and throws IllegalArgumentException
        // otherwise; a missing member makes get return null and the call fail.
        SkymPushToken.TokenType tokenType = SkymPushToken.TokenType.valueOf(jObject.get("type").getAsString());
        return new SkymPushToken(token, tokenType);
    }
}
