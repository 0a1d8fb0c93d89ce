/*
 * Holds a four-element int array a, with b, c, d and e giving the indexes 0 to 3 into it.
 */
package com.soundcloud.android.crop;

public abstract class k_2
{
    public static final int b = 0;
    public static final int c = 1;
    public static final int d = 2;
    public static final int e = 3;
    public static final int[] a = { 2130969114, 2130969528, 2130969531, 2130969535 };

}
