package com.soundcloud.android.crop;

public abstract class h_2
{
    /**
     * Same values as R.id.btn_cancel, R.id.btn_done and R.id.crop_image.
     */
    public static final int a = R.id.btn_cancel;
    public static final int b = R.id.btn_done;
    public static final int c = R.id.crop_image;
}
