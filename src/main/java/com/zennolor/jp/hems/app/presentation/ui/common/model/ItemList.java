/*
 * Abstract contract for a list of SelectableItem entries, each with a title and an Integer id,
 * which subclasses can reorder with move and report through isOrderChanged.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.model;

import java.util.List;

public abstract class ItemList {
    public abstract List getItems();

    public abstract SelectableItem getItem(int position);

    public abstract boolean isOrderChanged();

    public abstract int getCount();

    public abstract void move(int position, int delta);

    /*
     * Inner classes
     */
    public interface SelectableItem {
        String getTitle();
        Integer getId();
    }
}
