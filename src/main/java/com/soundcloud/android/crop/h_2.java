package com.soundcloud.android.crop;

public abstract class h_2
{
    /**
     * Same values as R.id.cancel, R.id.done and R.id.main_crop_image.
     */
    public static final int a = R.id.cancel;
    public static final int b = R.id.done;
    public static final int c = R.id.main_crop_image;
}
