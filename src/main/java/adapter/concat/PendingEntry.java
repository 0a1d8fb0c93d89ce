/*
 * Mutable holder for an adapter, a payload and a position, where a position of -1 means unset;
 * isSet needs both an adapter and a position other than -1.
 */
package adapter.concat;

import androidx.recyclerview.widget.RecyclerView;

public class PendingEntry {
    public RecyclerView.Adapter adapter;
    public Object payload;
    public int position;

    public PendingEntry() {
        this.position = -1;
    }

    public void reset() {
        this.adapter = null;
        this.payload = null;
        this.position = -1;
    }

    public boolean isSet() {
        return (this.adapter != null) && (this.position != -1);
    }
}
