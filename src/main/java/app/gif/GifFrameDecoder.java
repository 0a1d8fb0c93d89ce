package app.gif;

import android.graphics.Bitmap;

import e0.a_2;
import f0.h_2;
import f0.j_2;
import h0.v_2;
import i0.d_2;
import app.decode.e_2;

/** Wraps the frame produced by a GIF source in a bitmap resource. */
public final class GifFrameDecoder implements j_2
{

    private final d_2 bitmapPool;

    public GifFrameDecoder(d_2 bitmapPool)
    {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public v_2 a(Object source, int width, int height, h_2 options) {
        // A source that is not an a_2 throws ClassCastException.
        return decodeBuffer((a_2) source, width, height, options);
    }

    @Override
    public boolean b(Object source, h_2 options) {
        return isDecodable((a_2) source, options);
    }

    /**
     * Width, height and options are not used; the frame comes from the source as is and is wrapped
     * with the bitmap pool.
     */
    public v_2 decodeBuffer(a_2 source, int width, int height, h_2 options) {
        Bitmap bitmap = source.b();
        return e_2.f(bitmap, bitmapPool);
    }

    /**
     * Always true, so every a_2 source passed in is accepted.
     */
    public boolean isDecodable(a_2 source, h_2 options) {
        return true;
    }

}
