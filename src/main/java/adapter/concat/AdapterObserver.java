/*
 * Forwards data-change events from one RecyclerView adapter to a Listener, tagging each event with
 * that adapter and a fixed payload. The listener and the adapter are both held through weak
 * references, so this observer keeps neither alive, and once either is collected the events are
 * dropped. Insertions and moves pass through with their positions. Removals and range changes both
 * collapse into a single whole-data onChanged call.
 */
package adapter.concat;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AdapterObserver extends RecyclerView.AdapterDataObserver {

    private final Object payload;
    private final WeakReference listenerRef;
    private final WeakReference adapterRef;

    public AdapterObserver(Listener listener, RecyclerView.Adapter adapter, Object payload) {
        this.listenerRef = new WeakReference(listener);
        this.adapterRef = new WeakReference(adapter);
        this.payload = payload;
    }

    @Override
    public void onChanged() {
        Listener listener = (Listener) listenerRef.get();
        RecyclerView.Adapter adapter = (RecyclerView.Adapter) adapterRef.get();
        if ((listener != null) && (adapter != null)) {
            listener.onChanged(adapter, payload);
        }
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        Listener listener = (Listener) listenerRef.get();
        RecyclerView.Adapter adapter = (RecyclerView.Adapter) adapterRef.get();
        if ((listener != null) && (adapter != null)) {
            listener.onItemRangeMoved(adapter, payload, fromPosition, toPosition, itemCount);
        }
    }

    /**
     * Removal positions are not forwarded; the listener only learns that the data changed as a
     * whole.
     */
    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    /**
     * The payload-carrying variant of range change inherits the base behaviour of calling this
     * two-argument method, so it also ends up as onChanged.
     */
    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        Listener listener = (Listener) listenerRef.get();
        RecyclerView.Adapter adapter = (RecyclerView.Adapter) adapterRef.get();
        if ((listener != null) && (adapter != null)) {
            listener.onItemRangeInserted(adapter, payload, positionStart, itemCount);
        }
    }

    public Object getPayload() {
        return payload;
    }

    public interface Listener {
        void onItemRangeMoved(RecyclerView.Adapter adapter, Object payload, int fromPosition, int toPosition,
                                int itemCount);

        void onItemRangeInserted(RecyclerView.Adapter adapter, Object payload, int positionStart, int itemCount);

        void onChanged(RecyclerView.Adapter adapter, Object payload);
    }
}
