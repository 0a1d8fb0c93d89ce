/*
 * Re-exposes the btn_cancel, btn_done and crop_image view ids from R.id as constants of this
 * class.
 */
package com.soundcloud.android.crop;

public abstract class h_2
{
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int btn_done = R.id.btn_done;
    public static final int crop_image = R.id.crop_image;
}
