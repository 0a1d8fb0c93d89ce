/*
 * Hashes a password with a salt using a named MessageDigest algorithm and returns the digest as
 * lowercase hex. It returns null when an argument is null or the algorithm is unknown.
 */
package com.zennolor.es.skym.mobile.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class HashUtil {

	public static String digestHex(String password, String salt, String algorithm) {
		if (password == null || salt == null || algorithm == null) return null;

		MessageDigest md = null;
		byte[] saltBytes = null;

		try {
			md = MessageDigest.getInstance(algorithm);
			saltBytes = salt.getBytes("UTF-8");
		} catch (NoSuchAlgorithmException e) {
			md = null;
		} catch (UnsupportedEncodingException e) {
			saltBytes = null;
		}
		if (md == null || saltBytes == null) return null;

		md.reset();
		md.update(saltBytes);
		// The salt is fed in first and then the password in the default charset, so the digest
		// covers the salt followed by the password.
		byte[] digestBytes = md.digest(password.getBytes());

		StringBuffer hexDigest = new StringBuffer();
		for (byte b : digestBytes) {
			// Each byte becomes two hex digits, high nibble first; the 0xf mask stops negative
			// bytes from sign-extending, so -1 gives "ff".
			hexDigest.append(Integer.toHexString(b >> 4 & 0xf));
			hexDigest.append(Integer.toHexString(b & 0xf));
		}

		return hexDigest.toString();
	}
}
