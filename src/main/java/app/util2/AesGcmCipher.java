/*
 * Encrypts and decrypts strings with AES-GCM using a caller-supplied key. The result is one Base64
 * text holding the IV followed by the ciphertext and tag. encryptGcm produces the layout that
 * decryptGcm reads back. Both return null on any failure instead of throwing.
 */
package app.util2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

import android.util.Base64;

public abstract class AesGcmCipher {
    /**
     * GCM暗号復号
     * @param encrypt 暗号データ(iv(12byt)+crypt)
     * @return 復号データ
     */
    public static String decryptGcm(byte[] encrypt, Key secretKey) {
        // The IV is taken to be 12 bytes, so data from encryptGcm decodes only if the provider
        // chose a 12-byte IV.
        byte[] iv = new byte[12];
        byte[] aesContent = null;

        ByteArrayInputStream in = null;
        try {
            in = new ByteArrayInputStream(Base64.decode(encrypt, Base64.DEFAULT));
            // Example: 40 decoded bytes give a 12-byte IV and 28 bytes of ciphertext plus the
            // 16-byte tag, that is 12 bytes of plaintext. Fewer than 12 bytes make the size
            // negative, which throws and returns null.
            aesContent = new byte[in.available() - 12];
            in.read(iv, 0, 12);
            in.read(aesContent);
        } catch (Exception ignored) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
        }

        try {
            Cipher aesCipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The 128-bit tag length means a tampered text or a wrong key fails in doFinal and
            // yields null.
            GCMParameterSpec param = new GCMParameterSpec(128, iv);
            aesCipher.init(Cipher.DECRYPT_MODE, secretKey, param);
            byte[] byteContent = aesCipher.doFinal(aesContent);
            // Decoded with the platform default charset, while encryptGcm encodes with UTF-8.
            return new String(byteContent);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String encryptGcm(String plainText, Key secretKey) {
        byte[] plainDatas = plainText.getBytes(StandardCharsets.UTF_8);
        byte[] iv;
        try {
            Cipher aesCipher = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is passed, so the provider generates one and getIV below reads it back to
            // store in front of the ciphertext.
            aesCipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] byteCipherText = aesCipher.doFinal(plainDatas);
            iv = aesCipher.getIV();
            ByteArrayOutputStream out = null;
            try {
                out = new ByteArrayOutputStream();
                out.write(iv);
                out.write(byteCipherText);
                // DEFAULT flags insert line breaks, which Base64.decode with DEFAULT in decryptGcm
                // accepts.
                return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
            } catch(Exception ignored) {
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception ignored) {
                }
            }
        } catch(Exception ignored) {
        }
        return null;
    }
}
