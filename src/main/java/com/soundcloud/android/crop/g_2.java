/*
 * Holds a single fixed integer constant, a.
 */
package com.soundcloud.android.crop;

public abstract class g_2
{
    public static final int a = 2130968923;
}
