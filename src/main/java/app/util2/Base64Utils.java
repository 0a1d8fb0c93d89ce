/*
 * Thin wrappers over Android Base64 with DEFAULT flags, so encoded output carries line breaks and
 * decoding accepts them.
 */
package app.util2;

import android.util.Base64;

public abstract class Base64Utils {
    public static byte[] decodeBase64(String encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }

    public static String encodeBase64(byte[] src) {
        return Base64.encodeToString(src, Base64.DEFAULT);
    }
}
