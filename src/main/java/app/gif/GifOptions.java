package app.gif;

import f0.b_2;
import f0.g_2;

public abstract class GifOptions
{

    public static final g_2 DECODE_FORMAT =
            g_2.f("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat",
                    b_2.DEFAULT);

    /**
     * Animation stays enabled unless this option is set, since the default is false.
     */
    public static final g_2 DISABLE_ANIMATION =
            g_2.f("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation",
                    false);
}
