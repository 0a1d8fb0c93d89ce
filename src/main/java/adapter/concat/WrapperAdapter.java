/*
 * Wraps one RecyclerView adapter and presents its items one-for-one, with the same positions, view
 * types and ids. An observer registered in the constructor relays the wrapped adapter's data
 * events through the final Listener methods into protected onWrapped hooks, which by default
 * re-notify this adapter's own observers. Holder lifecycle events go through the HolderCallbacks
 * methods before reaching the wrapped adapter. release() unregisters the observer and drops the
 * wrapped adapter; afterwards the item count is zero and the guarded forwards do nothing.
 */
package adapter.concat;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import com.h6ah4i.android.widget.advrecyclerview.utils.WrappedAdapterUtils;

public abstract class WrapperAdapter extends RecyclerView.Adapter implements WrapperCallbacks,
        AdapterObserver.Listener {

    /**
     * Shared immutable empty list used as the payload argument for plain binds, so no list is
     * allocated for each bind.
     */
    protected static final List emptyPayloads = Collections.emptyList();
    private RecyclerView.Adapter adapter;
    private AdapterObserver observer;

    public WrapperAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;

        // The payload is null because, with a single wrapped adapter, the Listener methods below
        // ignore both the adapter and the payload.
        this.observer = new AdapterObserver(this, this.adapter, null);
        this.adapter.registerAdapterDataObserver(this.observer);
        // Calls super directly, so the flag is copied from the wrapped adapter without being
        // pushed back into it by the override below.
        super.setHasStableIds(this.adapter.hasStableIds());
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Keeps the wrapped adapter's flag in step with the one this adapter advertises.
        super.setHasStableIds(hasStableIds);
        if (this.hasAdapter()) {
            this.adapter.setHasStableIds(hasStableIds);
        }
    }

    @Override
    public int getItemCount() {
        return (this.hasAdapter()) ? this.adapter.getItemCount() : 0;
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return this.adapter;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (this.hasAdapter()) {
            this.adapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (this.hasAdapter()) {
            this.adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.onBindViewHolder(holder, position, emptyPayloads);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (this.hasAdapter()) {
            this.adapter.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * These holder events go through the HolderCallbacks methods, with holder.getItemViewType() as
     * the viewType argument, so subclasses can override them there.
     */
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return this.onFailedToRecycle(holder, holder.getItemViewType());
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        this.onHolderAttached(holder, holder.getItemViewType());
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        this.onHolderDetached(holder, holder.getItemViewType());
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        this.onHolderRecycled(holder, holder.getItemViewType());
    }

    @Override
    public void release() {
        // The hook runs first, while the wrapped adapter is still reachable.
        this.onReleased();
        // These null checks make a second release() a no-op.
        if ((this.adapter != null) && (this.observer != null)) {
            this.adapter.unregisterAdapterDataObserver(this.observer);
        }
        this.adapter = null;
        this.observer = null;
    }

    @Override
    public long getItemId(int position) {
        return this.adapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return this.adapter.getItemViewType(position);
    }

    public boolean hasAdapter() {
        return this.adapter != null;
    }

    protected void onWrappedRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // notifyItemMoved reports exactly one item, so a multi-item move cannot be expressed and
        // is rejected.
        if (itemCount != 1) {
            throw new IllegalStateException(
                    "itemCount should be always 1  (actual: " + itemCount + ")");
        }
        this.notifyItemMoved(fromPosition, toPosition);
    }

    protected void onWrappedRangeInserted(int positionStart, int itemCount) {
        this.notifyItemRangeInserted(positionStart, itemCount);
    }

    protected void onWrappedChanged() {
        this.notifyDataSetChanged();
    }

    protected void onReleased() {
    }

    @Override
    public void onHolderAttached(RecyclerView.ViewHolder holder, int viewType) {
        if (this.hasAdapter()) {
            WrappedAdapterUtils.invokeOnViewAttachedToWindow(this.adapter, holder, viewType);
        }
    }

    @Override
    public void fillEntry(PendingEntry result, int position) {
        // Only the adapter and position are written; the payload is left as it was, so a reused
        // entry keeps its earlier payload unless it has been reset.
        result.adapter = this.getWrappedAdapter();
        result.position = position;
    }

    @Override
    public boolean onFailedToRecycle(RecyclerView.ViewHolder holder, int viewType) {
        // Asks the wrapped adapter first; if it declines or is gone, the base RecyclerView.Adapter
        // answer is used, which by default is false, so after release() the result is false.
        boolean result = this.hasAdapter() && WrappedAdapterUtils.invokeOnFailedToRecycleView(this.adapter, holder, viewType);
        if (!result) {
            result = super.onFailedToRecycleView(holder);
        }

        return result;
    }

    @Override
    public int localPosition(AdapterEntry entry, int position) {
        // Positions map one-to-one, so a matching entry keeps its position, while any other
        // adapter gets -1, the same unset mark that PendingEntry uses.
        return (entry.adapter == this.getWrappedAdapter()) ? position : -1;
    }

    @Override
    public void onHolderDetached(RecyclerView.ViewHolder holder, int viewType) {
        if (this.hasAdapter()) {
            WrappedAdapterUtils.invokeOnViewDetachedFromWindow(this.adapter, holder, viewType);
        }
    }

    /**
     * Final, so every data event takes a fixed path; subclasses react by overriding the onWrapped
     * hooks instead. The adapter and payload arguments are ignored.
     */
    @Override
    public final void onChanged(RecyclerView.Adapter adapter, Object payload) {
        this.onWrappedChanged();
    }

    @Override
    public void collectAdapters(List adapters) {
        if (this.adapter != null) {
            adapters.add(this.adapter);
        }
    }

    @Override
    public final void onItemRangeMoved(RecyclerView.Adapter adapter, Object payload, int fromPosition, int toPosition, int itemCount) {
        this.onWrappedRangeMoved(fromPosition, toPosition, itemCount);
    }

    @Override
    public final void onItemRangeInserted(RecyclerView.Adapter adapter, Object payload, int positionStart, int itemCount) {
        this.onWrappedRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onHolderRecycled(RecyclerView.ViewHolder holder, int viewType) {
        if (this.hasAdapter()) {
            WrappedAdapterUtils.invokeOnViewRecycled(this.adapter, holder, viewType);
        }
    }
}
