/*
 * Listener with two hooks, one to clear and one to refresh.
 */
package app.util;

public interface Callbacks {
    void onClear();

    void onRefresh();
}
