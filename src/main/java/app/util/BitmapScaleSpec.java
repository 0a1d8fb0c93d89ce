package app.util;

/**
 * Size of a drawn element as fractions of the display width (HemsUtils.getScaledWidth,
 * loadScaledBitmap), with the drawable to decode and the scaling filter. One instance is reused for
 * several elements; release() puts it back to its defaults.
 */
public class BitmapScaleSpec {
    public float widthRatio;
    public float heightRatio;
    public int resId;
    public boolean filter = true;

    public void release() {
        widthRatio = 0f;
        heightRatio = 0f;
        resId = 0;
        filter = true;
    }
}
