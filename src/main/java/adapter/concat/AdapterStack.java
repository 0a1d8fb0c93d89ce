/*
 * Keeps an ordered list of adapter entries, appending at the end and returning itself so the add
 * calls can be chained. addPending copies a pending entry's adapter and payload into a new entry
 * and drops its position.
 */
package adapter.concat;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AdapterStack {

    private final List entries = new ArrayList<>();

    public AdapterStack add(AdapterEntry entry) {
        entries.add(entry);
        return this;
    }

    public AdapterStack addPending(PendingEntry entry) {
        return addAdapter(entry.adapter, entry.payload);
    }

    public AdapterStack addAdapter(RecyclerView.Adapter adapter, Object payload) {
        return add(new AdapterEntry(adapter, payload));
    }

    public AdapterStack clear() {
        entries.clear();
        return this;
    }

    /**
     * Returns null for an empty stack rather than throwing.
     */
    public AdapterEntry getLast() {
        AdapterEntry entry = null;
        if (!entries.isEmpty()) {
            entry = (AdapterEntry) entries.get(entries.size() - 1);
        }
        return entry;
    }

    public List getEntries() {
        return entries;
    }
}
