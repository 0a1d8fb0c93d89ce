/*
 * Wraps another RecyclerView adapter and adds exactly one header row above and one footer row
 * below its items. The header is inflated from the header layout resource and the footer from the
 * item layout resource, both passed to the constructor. Binding is routed to bindHeader and
 * bindChild, which do nothing here, so a subclass overrides them to fill in those rows. The
 * wrapped adapter still creates and binds its own rows.
 */
package app.reorder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.headerfooter.AbstractHeaderFooterWrapperAdapter;

public class SectionedAdapter extends AbstractHeaderFooterWrapperAdapter {
    private int headerLayoutRes;

    private int itemLayoutRes;

    public SectionedAdapter(RecyclerView.Adapter adapter, int headerRes, int itemRes) {
        // The wrapped adapter is set first so the wrapper can place its rows between the header
        // and the footer.
        setAdapter(adapter);

        this.headerLayoutRes = headerRes;
        this.itemLayoutRes = itemRes;
    }

    @Override
    public int getFooterItemCount() {
        // A fixed count of one means a footer row is shown even when the wrapped adapter is empty.
        return 1;
    }

    @Override
    public int getHeaderItemCount() {
        return 1;
    }

    @Override
    public void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is bound through bindChild because it is created as a ChildViewHolder from
        // the item layout.
        bindChild((ChildViewHolder) holder, position);
    }

    @Override
    public void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int group) {
        bindHeader((HeaderViewHolder) holder, group);
    }

    @Override
    public ChildViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // The footer uses the item layout, not a separate footer layout, so it matches a child
        // row.
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutRes, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    public HeaderViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(headerLayoutRes, parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * Empty hook; the footer row stays as inflated unless a subclass fills it in.
     */
    public void bindChild(ChildViewHolder holder, int position) {

    }

    /**
     * Empty hook; the header row stays as inflated unless a subclass fills it in.
     */
    public void bindHeader(HeaderViewHolder holder, int position) {

    }

    static class ChildViewHolder extends RecyclerView.ViewHolder {
        public ChildViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
