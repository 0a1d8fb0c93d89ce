package app.reorder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.sectioned.BaseSectionedAdapter;

public class SectionedAdapter extends BaseSectionedAdapter {
    private int headerLayoutRes;

    private int itemLayoutRes;

    public SectionedAdapter(RecyclerView.Adapter adapter, int headerRes, int itemRes) {
        // The wrapped adapter is set before the layout fields.
        setWrappedAdapter(adapter);

        this.headerLayoutRes = headerRes;
        this.itemLayoutRes = itemRes;
    }

    @Override
    public int getChildCount() {
        // Returns 1 whatever the group, and there is one group, so the list is a single header and
        // a single child.
        return 1;
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder must come from createChildViewHolder, or the cast throws.
        bindChild((ChildViewHolder) holder, position);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int group) {
        bindHeader((HeaderViewHolder) holder, group);
    }

    @Override
    public ChildViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutRes, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(headerLayoutRes, parent, false);
        return new HeaderViewHolder(view);
    }

    public void bindChild(ChildViewHolder holder, int position) {

    }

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
