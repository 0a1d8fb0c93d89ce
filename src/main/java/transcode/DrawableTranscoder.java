/*
 * Transcodes a decoded Drawable resource by checking its runtime type. A BitmapDrawable's bitmap
 * is wrapped as a pool-backed BitmapResource and passed to the bitmap transcoder. A GifDrawable
 * resource is passed as it is to the drawable transcoder. Any other drawable gives null.
 */
package transcode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;


/**
 * An {@link ResourceTranscoder} that transcodes {@link BitmapDrawable}s with the given bitmap
 * transcoder and {@link GifDrawable}s with the given drawable transcoder.
 *
 * <p>Any other drawable yields {@code null}.
 */
public final class DrawableTranscoder implements ResourceTranscoder {
  private final BitmapPool bitmapPool;
  private final ResourceTranscoder bitmapTranscoder;
  private final ResourceTranscoder drawableTranscoder;

  public DrawableTranscoder(BitmapPool bitmapPool, ResourceTranscoder bitmapTranscoder,
                            ResourceTranscoder drawableTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.drawableTranscoder = drawableTranscoder;
  }

  private static Resource identity(Resource resource) {
    return resource;
  }

  @Override
  public Resource transcode(Resource toTranscode, Options options) {
    Drawable drawable = (Drawable) toTranscode.get();
    if (drawable instanceof BitmapDrawable) {
      // The new wrapper ties the bitmap to the pool; the incoming drawable resource is not
      // recycled here.
      return bitmapTranscoder.transcode(
          BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
    } else if (drawable instanceof GifDrawable) {
      // identity returns its argument unchanged, so the GIF transcoder gets the original resource.
      return drawableTranscoder.transcode(identity(toTranscode), options);
    } else {
      // Callers must handle a null result for unsupported drawable types.
      return null;
    }
  }
}
