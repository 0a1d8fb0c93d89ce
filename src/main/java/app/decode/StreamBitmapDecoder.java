package app.decode;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.MarkEnforcingInputStream;

/**
 * A wrapper class that adds the ability to decode {@link Bitmap}s from {@link InputStream}s
 * to a downsampler.
 */
public class StreamBitmapDecoder implements ResourceDecoder {
    private final Downsampler downsampler;
    private final ArrayPool byteArrayPool;

    public StreamBitmapDecoder(Downsampler downsampler, ArrayPool byteArrayPool) {
        this.downsampler = downsampler;
        this.byteArrayPool = byteArrayPool;
    }

    /**
     * Decodes the given {@link InputStream} with the downsampler, using the given width,
     * height and options. A stream that is not already buffered is wrapped, and that wrapper
     * is released once decoding finishes.
     *
     * @param source  An {@link InputStream} containing image data.
     * @param width   The desired width in pixels.
     * @param height  The desired height in pixels.
     * @param options A set of options to control decoding.
     */
    public Resource decode(InputStream source, int width, int height, Options options)
            throws IOException {
        // A RecyclableBufferedInputStream that is passed in belongs to the caller and is not
        // released here. One created here is released in the finally block.
        RecyclableBufferedInputStream invalidatingStream;
        boolean ownsInputStream;
        if (source instanceof RecyclableBufferedInputStream) {
            invalidatingStream = (RecyclableBufferedInputStream) source;
            ownsInputStream = false;
        } else {
            invalidatingStream = new RecyclableBufferedInputStream(source, byteArrayPool);
            ownsInputStream = true;
        }
        com.bumptech.glide.util.ExceptionCatchingInputStream exceptionStream =
                com.bumptech.glide.util.ExceptionCatchingInputStream.obtain(invalidatingStream);
        // Streams nest as MarkEnforcingInputStream over ExceptionCatchingInputStream over
        // RecyclableBufferedInputStream. The callback can then read any IOException
        // recorded by the middle layer after the downsampler has swallowed it.
        MarkEnforcingInputStream markEnforcingInputStream = new MarkEnforcingInputStream(exceptionStream);
        Downsampler.DecodeCallbacks wrappedCallback = new StreamDecodeCallback(invalidatingStream, exceptionStream);
        try {
            return downsampler.decode(markEnforcingInputStream, width, height, options, wrappedCallback);
        } finally {
            exceptionStream.release();
            if (ownsInputStream) {
                invalidatingStream.release();
            }
        }
    }

    /**
     * Returns {@code true} if the downsampler can handle the given {@link InputStream}.
     *
     * @param source Inputstream containing image data in any format.
     */
    public boolean handles(InputStream source, Options options) {
        return downsampler.handles(source);
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options)
            throws IOException {
        return decode((InputStream) source, width, height, options);
    }

    @Override
    public boolean handles(Object source, Options options) {
        return handles((InputStream) source, options);
    }

    static class StreamDecodeCallback implements Downsampler.DecodeCallbacks {
        private final RecyclableBufferedInputStream stream;
        private final com.bumptech.glide.util.ExceptionCatchingInputStream exceptionStream;

        StreamDecodeCallback(RecyclableBufferedInputStream stream,
                             com.bumptech.glide.util.ExceptionCatchingInputStream exceptionStream) {
            this.stream = stream;
            this.exceptionStream = exceptionStream;
        }

        @Override
        public void onObtainBounds() {
            stream.fixMarkLimit();
        }

        // Returns the bitmap to the pool and rethrows if the stream recorded an IOException.
        @Override
        public void onDecodeComplete(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, Bitmap downsampled) {
            IOException e = exceptionStream.getException();
            if (e != null) {
                // When an IOException was recorded, the bitmap goes back to the pool instead of
                // reaching the caller.
                if (downsampled != null) {
                    bitmapPool.put(downsampled);
                }

                // The callback declares no checked exceptions, so the IOException is rethrown unchanged.
                throw sneakyThrow(e);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast is erased and so never checks at runtime. The original checked exception
            // propagates unchanged, and the RuntimeException return type only lets callers write
            // "throw".
            throw (T) thrown;
        }
    }
}
