package adapter.concat;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder lifecycle events, each paired with the view type of the holder it concerns.
 */
public interface HolderCallbacks {

    void onHolderAttached(RecyclerView.ViewHolder holder, int viewType);

    boolean onFailedToRecycle(RecyclerView.ViewHolder holder, int viewType);

    void onHolderRecycled(RecyclerView.ViewHolder holder, int viewType);

    void onHolderDetached(RecyclerView.ViewHolder holder, int viewType);

}
