/*
 * Encrypts and decrypts byte arrays with AES in GCM mode, keyed by a secret string. encrypt lets
 * the cipher pick the IV, puts it in front of the ciphertext and Base64-encodes the pair; decrypt
 * reverses that layout, taking the first 12 decoded bytes as the IV. Each public method returns
 * null instead of throwing when an argument is null or any step fails.
 */
package com.zennolor.es.skym.mobile.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesGcmCipher {
	/**
	 * Returns null when the secret is null or shorter than 32 characters; otherwise the first 32
	 * bytes of secret.getBytes() become a 256-bit AES key, and anything after them is ignored. A
	 * null key makes cipher.init throw, and both callers turn that into a null result.
	 */
	private static Key deriveKey(String secret) {
		Key secretKey = null;
		
		if (secret == null) return null;

		if (secret.length() < 32) return secretKey;
		secretKey = new SecretKeySpec(secret.getBytes(), 0, 32, "AES");
		
		return secretKey;
	}

	public static byte[] decrypt(byte[] encoded, String secret) {
		Key secretKey = deriveKey(secret);
		ByteArrayInputStream bais = null;
		byte[] input = null, iv = new byte[12], output = null;

		if (encoded == null || secret == null) return output;
		
		try {
			bais = new ByteArrayInputStream(Base64.decode(encoded, Base64.DEFAULT));

			// The decoded payload is the IV followed by ciphertext plus the 128-bit tag; for a
			// 40-byte payload, 12 bytes go to iv and 28 to input. A payload shorter than 12 bytes
			// gives a negative array size, which is caught and returns null.
			input = new byte[bais.available() - 12];
			bais.read(iv, 0, 12);
			bais.read(input);
			
		} catch (Exception e) {
			return output;
		} finally {
			try {
				if (bais != null) bais.close();
			} catch (Exception e) {
				// Through it
			}
		}

		try {
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			// The 128-bit tag length must match what encrypt produced; a wrong key or altered
			// bytes fail authentication in doFinal and yield null.
			cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, iv));
			output = cipher.doFinal(input);
		} catch (Exception e) {
			output = null;
		}
		
		return output;
	}
	
	public static byte[] encrypt(byte[] from, String secret)  {
		Key secretKey = deriveKey(secret);
		ByteArrayOutputStream baos = null;

		byte[] output = null;

		if (from == null || secret == null) return output;
		
		try {
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			byte[] ciphertext = cipher.doFinal(from);
			// Read after doFinal because init without parameters lets the cipher generate its own
			// random IV; decrypt expects it to be 12 bytes long.
			byte[] iv = cipher.getIV();

			try {
				baos = new ByteArrayOutputStream();
				baos.write(iv);
				baos.write(ciphertext);
				output = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT).getBytes();
			} catch (Exception e) {
				output = null;
			} finally {
				try {
					if (baos != null) baos.close();
				} catch (Exception e) {
					// Through it
				}
			}
		} catch (Exception e) {

		}
		
		return output;
	}
}
