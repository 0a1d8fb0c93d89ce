package transcode;

import load.Options;

import engine.Resource;

import java.nio.ByteBuffer;

import bytes.BytesResource;

import app.gif.GifDrawable;

import util.ByteBufferUtil;

/**
 * An {@link ResourceTranscoder} that converts {@link
 * GifDrawable} into bytes by obtaining the original bytes of the GIF from the
 * {@link GifDrawable}.
 */
public class GifDrawableBytesTranscoder implements ResourceTranscoder {
  @Override
  public Resource transcode(Resource toTranscode, Options options) {
    GifDrawable gifData = (GifDrawable) toTranscode.get();
    // Unlike BitmapToBytesTranscoder, this leaves the input resource as it is. The bytes go into a
    // new BytesResource.
    ByteBuffer byteBuffer = gifData.c();
    return new BytesResource(ByteBufferUtil.e(byteBuffer));
  }
}
