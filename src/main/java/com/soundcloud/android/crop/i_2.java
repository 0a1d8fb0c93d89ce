/*
 * Holds one fixed integer constant, a, for use inside this package.
 */
package com.soundcloud.android.crop;

public abstract class i_2
{
    public static final int a = 2131492951;
}
