/*
 * Holds one fixed integer id, menuMain, as a compile-time constant.
 */
package app.resources.menu;

public abstract class MenuIds {

    public static final int menuMain = 2131298041;
}
