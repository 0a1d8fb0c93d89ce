package transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;


/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap}s
 * into byte arrays using {@link Bitmap#compress(Bitmap.CompressFormat, int, OutputStream)} with
 * the provided quality and {@link CompressFormat}.
 */
public class BitmapToBytesTranscoder implements ResourceTranscoder {
  private final Bitmap.CompressFormat format;
  private final int quality;

  public BitmapToBytesTranscoder() {
    // Defaults to JPEG at quality 100, the top of the 0 to 100 range that Bitmap.compress accepts.
    this(Bitmap.CompressFormat.JPEG, 100);
  }

  public BitmapToBytesTranscoder(Bitmap.CompressFormat format, int quality) {
    this.format = format;
    this.quality = quality;
  }

  @Override
  public Resource transcode(Resource resource, Options options) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    ((Bitmap) resource.get()).compress(format, quality, os);
    // This runs only after compress has written the whole bitmap to the stream, so the input is
    // never read after this call.
    resource.recycle();
    return new BytesResource(os.toByteArray());
  }
}
