package app.decode;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import f0.h_2;
import f0.j_2;
import h0.v_2;
import i0.d_2;
import app.decode.n_2;
import q0.e_2;

/**
 * A {@link f0.j_2} decoder for {@code android.resource} {@link Uri}s that loads them
 * through the resource loader.
 */
public class ResourceUriDecoder implements j_2 {
    private final e_2 resourceLoader;
    private final d_2 bitmapPool;

    public ResourceUriDecoder(e_2 resourceLoader, d_2 bitmapPool) {
        this.resourceLoader = resourceLoader;
        this.bitmapPool = bitmapPool;
    }

    public v_2 decode(Uri source, int width, int height, h_2 options) {
        v_2 result = resourceLoader.c(source, width, height, options);
        // A null from the loader is passed on as null instead of raising an error.
        if (result == null) {
            return null;
        }
        Drawable drawable = (Drawable) result.get();
        // The loaded drawable is converted through n_2.a using the pool and the requested width
        // and height.
        return n_2.a(bitmapPool, drawable, width, height);
    }

    public boolean handles(Uri source, h_2 options) {
        // The scheme comparison is case-sensitive, and a null scheme yields false.
        return "android.resource".equals(source.getScheme());
    }

    @Override
    public v_2 a(Object source, int width, int height, h_2 options) {
        return decode((Uri) source, width, height, options);
    }

    @Override
    public boolean b(Object source, h_2 options) {
        return handles((Uri) source, options);
    }
}
