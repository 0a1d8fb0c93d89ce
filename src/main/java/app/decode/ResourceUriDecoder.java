/*
 * Decodes android.resource URIs into bitmap resources. The typed decode asks the
 * ResourceDrawableDecoder for a drawable, then converts it to a bitmap through the shared
 * BitmapPool at the requested size. The Object overloads cast their source to Uri and delegate to
 * the typed methods.
 */
package app.decode;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.DrawableToBitmapConverter;
import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder;

/**
 * A {@link ResourceDecoder} decoder for {@code android.resource} {@link Uri}s that loads them
 * through the resource loader.
 */
public class ResourceUriDecoder implements ResourceDecoder {
    private final ResourceDrawableDecoder resourceLoader;
    private final BitmapPool bitmapPool;

    public ResourceUriDecoder(ResourceDrawableDecoder resourceLoader, BitmapPool bitmapPool) {
        this.resourceLoader = resourceLoader;
        this.bitmapPool = bitmapPool;
    }

    public Resource decode(Uri source, int width, int height, Options options) {
        Resource result = resourceLoader.decode(source, width, height, options);
        // When the loader yields no resource, null is returned without touching the pool.
        if (result == null) {
            return null;
        }
        Drawable drawable = (Drawable) result.get();
        // The loaded drawable is converted through DrawableToBitmapConverter.convert using the pool and the requested width
        // and height.
        return DrawableToBitmapConverter.convert(bitmapPool, drawable, width, height);
    }

    public boolean handles(Uri source, Options options) {
        return "android.resource".equals(source.getScheme());
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) {
        return decode((Uri) source, width, height, options);
    }

    @Override
    public boolean handles(Object source, Options options) {
        return handles((Uri) source, options);
    }
}
