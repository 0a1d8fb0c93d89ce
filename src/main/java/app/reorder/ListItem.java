/*
 * Immutable row item that pairs an int id and a title with an arbitrary payload, exposing id and
 * title through the shared selectable-item contract used by the reorder list.
 */
package app.reorder;

import com.zennolor.jp.hems.app.presentation.ui.common.model.ItemList;

public class ListItem implements ItemList.SelectableItem {

    private int id;

    private String title;

    private Object payload;

    public ListItem(int id, String title, Object payload) {
        this.id = id;
        this.title = title;
        this.payload = payload;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public Object getPayload() {
        return payload;
    }

}
