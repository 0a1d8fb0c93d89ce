/*
 * Keeps distinct long ids in a list in insertion order; add ignores duplicates, and every
 * operation scans the list linearly.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model;

import java.util.ArrayList;
import java.util.List;

public class LongIdSet {
    protected List<Long> ids = new ArrayList<>();
    public void add(long id) {
        if (!contains(id)) {
            ids.add(id);
        }
    }

    public void remove(long id) {
        if (contains(id)) {
            // Boxing to Long makes this remove by value, not by index.
            ids.remove(Long.valueOf(id));
        }
    }
    public boolean contains(long id) {
        return ids.contains(id);
    }
}
