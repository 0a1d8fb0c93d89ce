package scroll;

/**
 * Scroll position change of a scroll view, with the id of the view that scrolled.
 */
public interface ScrollCallback {
    void onScroll(int scrollId, int l, int t, int oldl, int oldt);
}
