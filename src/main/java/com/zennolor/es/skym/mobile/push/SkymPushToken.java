package com.zennolor.es.skym.mobile.push;

/**
 * A push token of this device and the push service that issued it.
 */
public class SkymPushToken {
	public enum TokenType {
		FCM
	}

	private final String token;
	private final TokenType tokenType;

	/** A token from Firebase Cloud Messaging. */
	public SkymPushToken(String token) {
		this(token, TokenType.FCM);
	}

	public SkymPushToken(String token, TokenType tokenType) {
		this.token = token;
		this.tokenType = tokenType;
	}

	public String getToken() {
		return token;
	}

	public TokenType getTokenType() {
		return tokenType;
	}
}
