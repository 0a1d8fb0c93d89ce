package adapter.concat;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder lifecycle events, each paired with the position of the holder it concerns.
 */
public interface HolderCallbacks {

    void onBindHolder(RecyclerView.ViewHolder holder, int position);

    boolean onFailedToRecycle(RecyclerView.ViewHolder holder, int position);

    void onHolderRecycled(RecyclerView.ViewHolder holder, int position);

    void onHolderAttached(RecyclerView.ViewHolder holder, int position);

}
