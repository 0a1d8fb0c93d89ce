/*
 * Holds, in two final fields, a RecyclerView adapter and the payload object passed with it.
 */
package adapter.concat;

import androidx.recyclerview.widget.RecyclerView;

public class AdapterEntry {

    public final RecyclerView.Adapter adapter;
    public final Object payload;

    public AdapterEntry(RecyclerView.Adapter adapter, Object payload) {
        this.adapter = adapter;
        this.payload = payload;
    }

}
