package app.databinding;

/**
 * Dirty bits of a hand-written binding, kept under one lock: set in full by invalidateAll, added
 * to by setters and field changes, and taken (and cleared) by executeBindings.
 */
final class DirtyFlags {

    private long flags = -1L;

    synchronized void reset(long all) {
        flags = all;
    }

    synchronized void add(long bits) {
        flags |= bits;
    }

    synchronized boolean pending() {
        return flags != 0;
    }

    synchronized long take() {
        long taken = flags;
        flags = 0;
        return taken;
    }
}
