/*
 * Manages one AES key under a fixed alias in the Android keystore. loadKeyStore opens the store,
 * generateKey creates the key inside it, loadSecretKey fetches it back, and deleteKey removes it.
 * Each method catches its own failures and reports them by returning null or false instead of
 * throwing.
 */
package app.util;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import java.security.KeyStore;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public abstract class KeyStoreHelper {
    private static final String TAG = "KeyStoreHelper";

    /**
     * Returns true only when deleteEntry completes without throwing, and false for a null store.
     */
    public static boolean deleteKey(KeyStore keyStore) {
        if (keyStore == null) {
            return false;
        }
        try {
            keyStore.deleteEntry("hemsKeyAlias");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Creates a 128-bit AES/GCM/NoPadding key for encrypting and decrypting under the alias in
     * AndroidKeyStore. Returns null on any failure.
     */
    public static SecretKey generateKey() {
        SecretKey secretKey = null;
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            keyGenerator.init(new KeyGenParameterSpec.Builder("hemsKeyAlias", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(new String[]{KeyProperties.BLOCK_MODE_GCM}).setEncryptionPaddings(new String[]{KeyProperties.ENCRYPTION_PADDING_NONE}).setKeySize(128).build());
            // The key is created inside the keystore under the alias, which is the entry
            // loadSecretKey later reads.
            return keyGenerator.generateKey();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return secretKey;
        }
    }

    public static KeyStore loadKeyStore() {
        KeyStore keyStore = null;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // A KeyStore must be loaded before use, and the Android keystore takes a null
            // parameter here. If getting or loading the store fails, null is returned.
            keyStore.load(null);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return keyStore;
    }

    public static SecretKey loadSecretKey(KeyStore keyStore) {
        SecretKey secretKey = null;
        if (keyStore != null) {
            try {
                // Yields null when the alias is absent, or when the entry is not a secret key
                // entry, because the failed cast is caught.
                if (keyStore.containsAlias("hemsKeyAlias")) {
                    Log.d("KeyStoreHelper", "keyStore found");
                    secretKey = ((KeyStore.SecretKeyEntry) keyStore.getEntry("hemsKeyAlias", null)).getSecretKey();
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
        return secretKey;
    }
}
