package app.decode;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

import f0.h_2;
import f0.j_2;
import h0.v_2;
import i0.b_2;
import app.decode.m_2;
import app.decode.w_2;
import z0.i_2;

/**
 * A wrapper class that adds the ability to decode {@link Bitmap}s from {@link InputStream}s
 * to a downsampler.
 */
public class StreamBitmapDecoder implements j_2 {
    private final m_2 downsampler;
    private final b_2 byteArrayPool;

    public StreamBitmapDecoder(m_2 downsampler, b_2 byteArrayPool) {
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
    public v_2 decode(InputStream source, int width, int height, h_2 options)
            throws IOException {
        // A w_2 that is passed in belongs to the caller and is not released here. A w_2 created
        // here is released in the finally block.
        w_2 invalidatingStream;
        boolean ownsInputStream;
        if (source instanceof w_2) {
            invalidatingStream = (w_2) source;
            ownsInputStream = false;
        } else {
            invalidatingStream = new w_2(source, byteArrayPool);
            ownsInputStream = true;
        }
        z0.d_2 exceptionStream =
                z0.d_2.c(invalidatingStream);
        // Streams nest as i_2 over z0.d_2 over w_2. The callback can then read any IOException
        // recorded by the middle layer after the downsampler has swallowed it.
        i_2 markEnforcingInputStream = new i_2(exceptionStream);
        m_2.b_2 wrappedCallback = new StreamDecodeCallback(invalidatingStream, exceptionStream);
        try {
            return downsampler.e(markEnforcingInputStream, width, height, options, wrappedCallback);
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
    public boolean handles(InputStream source, h_2 options) {
        return downsampler.p(source);
    }

    @Override
    public v_2 a(Object source, int width, int height, h_2 options)
            throws IOException {
        return decode((InputStream) source, width, height, options);
    }

    @Override
    public boolean b(Object source, h_2 options) {
        return handles((InputStream) source, options);
    }

    static class StreamDecodeCallback implements m_2.b_2 {
        private final w_2 stream;
        private final z0.d_2 exceptionStream;

        StreamDecodeCallback(w_2 stream,
                             z0.d_2 exceptionStream) {
            this.stream = stream;
            this.exceptionStream = exceptionStream;
        }

        @Override
        public void b() {
            stream.c();
        }

        // Returns the bitmap to the pool and rethrows if the stream recorded an IOException.
        @Override
        public void a(i0.d_2 bitmapPool, Bitmap downsampled) {
            IOException e = exceptionStream.b();
            if (e != null) {
                // When an IOException was recorded, the bitmap goes back to the pool instead of
                // reaching the caller.
                if (downsampled != null) {
                    bitmapPool.d(downsampled);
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
