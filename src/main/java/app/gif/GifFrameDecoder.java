package app.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/** Wraps the frame produced by a GIF source in a bitmap resource. */
public final class GifFrameDecoder implements ResourceDecoder
{

    private final BitmapPool bitmapPool;

    public GifFrameDecoder(BitmapPool bitmapPool)
    {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) {
        // A source that is not a GifDecoder throws ClassCastException.
        return decode((GifDecoder) source, width, height, options);
    }

    @Override
    public boolean handles(Object source, Options options) {
        return handles((GifDecoder) source, options);
    }

    /**
     * Width, height and options are not used; the frame comes from the source as is and is wrapped
     * with the bitmap pool.
     */
    public Resource decode(GifDecoder source, int width, int height, Options options) {
        Bitmap bitmap = source.getNextFrame();
        return BitmapResource.obtain(bitmap, bitmapPool);
    }

    /**
     * Always true, so every GifDecoder source passed in is accepted.
     */
    public boolean handles(GifDecoder source, Options options) {
        return true;
    }

}
