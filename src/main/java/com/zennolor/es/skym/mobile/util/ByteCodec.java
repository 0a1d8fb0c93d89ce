package com.zennolor.es.skym.mobile.util;

import android.util.Base64;

/**
 * Base64 text form of binary data (cipher text with its IV), as app.util2.Base64Utils writes it.
 */
public abstract class ByteCodec {

    public static byte[] decode(byte[] encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }

    public static String encode(byte[] src) {
        return Base64.encodeToString(src, Base64.DEFAULT);
    }

    public static String encodeToString(byte[] src) {
        return encode(src);
    }
}
