/*
 * Decrypts an app-private file written as a 16-byte IV followed by AES-CBC ciphertext with PKCS5
 * padding. It returns the plaintext bytes, or null when the file cannot be read or decrypted.
 */
package app.util2;

import android.content.Context;

import java.io.FileInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class FileCipher {
    /**
     * Fileから暗号済データ(AES/CBC)を復号
     */
    public static byte[] decryptFile(Context context, byte[] keyBytes, String fileName) {
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
        byte[] iv = new byte[16];
        byte[] sourceData = null;

        FileInputStream fis = null;
        try {
            // The name given is extended with "Source", and the file is opened from the app's
            // private files directory.
            fis = context.openFileInput(fileName + "Source");
            // Example: a 48-byte file gives a 16-byte IV and 32 bytes of ciphertext, which decrypt
            // to at most 31 bytes. A file shorter than 16 bytes throws here and returns null.
            sourceData = new byte[fis.available() - 16];
            fis.read(iv, 0, 16);
            fis.read(sourceData);
        } catch (Exception ignored) {
            return null;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception ignored) {
            }
        }

        byte[] result = null;
        try {
            Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivParam = new IvParameterSpec(iv);
            // A key that is not a valid AES length, a wrong key or bad padding throws here,
            // leaving result null.
            aesCipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParam);
            result = aesCipher.doFinal(sourceData);
        } catch (Exception ignored) {
        }
        return result;
    }
}
