/*
 * Holds two fixed integer constants, a and b, side by side.
 */
package com.soundcloud.android.crop;

public abstract class j_2
{
    public static final int a = 2131820786;
    public static final int b = 2131820787;
}
