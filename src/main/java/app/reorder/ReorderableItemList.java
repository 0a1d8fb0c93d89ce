/*
 * Holds the list the reorder screen edits and records each item's id at construction, so
 * isOrderChanged can later tell whether dragging changed the order. move edits the given list in
 * place and getItems returns that same list, so callers see the new order directly.
 */
package app.reorder;

import java.util.Objects;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import com.zennolor.jp.hems.app.presentation.ui.common.model.ItemList;

public class ReorderableItemList extends ItemList {

    private final List snapshot;

    private List items;

    public ReorderableItemList(List items) {
        this.items = items;
        // Built once from the initial order and never rebuilt, so it is the baseline for every
        // later comparison.
        this.snapshot = buildSnapshot();
    }

    @Override
    public int getCount() {

        if (items != null) {
            return items.size();
        }
        return 0;

    }

    @Override
    public SelectableItem getItem(int index) {
        // Indexes outside 0 to count-1 are rejected, including every index when the list is null.
        if (index < 0 || index >= getCount()) {
            throw new IndexOutOfBoundsException("index = " + index);
        }

        return (SelectableItem) items.get(index);

    }

    @Override
    public List getItems() {
        return items;
    }

    @Override
    public boolean isOrderChanged() {
        List s = buildSnapshot();

        // true once any item id sits at a different position than at construction
        for (int idx = 0; idx < snapshot.size(); idx++) {
            Pair sp = (Pair) snapshot.get(idx);
            Pair np = (Pair)  s.get(idx);
            if (!Objects.equals(sp.first, np.first))
                return true;
        }

        return false;
    }

    @Override
    public void move(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }

        // Removing first then inserting gives the final slot; e.g. [A,B,C] with move(0,2) becomes
        // [B,C] and then [B,C,A].
        SelectableItem item = (SelectableItem) items.remove(fromPosition);
        items.add(toPosition, item);
    }

    public List buildSnapshot() {
        List result = new ArrayList();

        if (items != null) {
            for (int idx = 0; idx < items.size(); idx++) {
                SelectableItem item = (SelectableItem) items.get(idx);
                // Null entries are skipped, so later pairs shift up and no longer match list
                // indexes.
                if (item != null) {
                    // Each pair holds the item id and its 1-based position; isOrderChanged reads
                    // only the id.
                    result.add(new Pair(item.getId(), idx + 1));
                }
            }
        }

        return result;
    }
}
