/*
 * Holds fixed integer ids for three views as compile-time constants.
 */
package app.resources;

public abstract class ViewIds {

    public static final int viewFirst = 2131361794;
    public static final int viewSecond = 2131361835;
    public static final int viewThird = 2131361847;
}
