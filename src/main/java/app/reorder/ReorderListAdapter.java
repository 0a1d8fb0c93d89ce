/*
 * Shows an ItemList as one draggable row per item and lets the user reorder rows by pressing a
 * drag handle. The advanced RecyclerView drag manager calls onCheckCanStartDrag to decide whether
 * a touch starts a drag, then onMoveItem for each step, which moves the entry in the model and
 * notifies the view. Drag start and finish trigger a full rebind, so bindItem can repaint each
 * row's background from its drag state flags. The model is shared with the caller, so its order
 * changes as rows are dragged.
 */
package app.reorder;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DrawableUtils;

import app.util2.AppLog;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.model.ItemList;

public class ReorderListAdapter extends RecyclerView.Adapter implements DraggableItemAdapter {
    private static final String TAG = "a";

    private ItemList model;
    private boolean enabled = true;

    public ReorderListAdapter(ItemList model) {
        this.model = model;
        // Stable ids make the view identify rows by getItemId, so each item id must be unique and
        // non-null.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return model.getCount();
    }

    @Override
    public long getItemId(int position) {
        // The Integer id is unboxed and widened to long for the stable id.
        return model.getItem(position)
                    .getId();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // drag item row layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_edit_list_item, parent, false);
        return new DragItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseItemViewHolder) holder, position);
    }

    public void bindItem(BaseItemViewHolder holder, int position) {
        ItemList.SelectableItem item = model.getItem(position);
        holder.titleView.setText(item.getTitle());

        // Pick the row background from the view holder's state flags.
        int state = holder.getDragStateFlags();
        // The background is changed only when this top flag bit is set; otherwise the row keeps
        // whatever background it already had.
        if ((state & 0x80000000) != 0) {
            int rid;
            // Flag 2 takes priority over flag 1; for state 3 the active-dragging background is
            // used and the foreground drawable's state is cleared first.
            if ((state & 2) != 0) {
                DrawableUtils.setEmptyState(holder.container.getForeground());
                rid = R.drawable.row_bg_dragging_active;
            } else if ((state & 1) != 0) {
                rid = R.drawable.row_bg_dragging;
            } else {
                rid = R.drawable.row_bg_normal;
            }
            holder.container.setBackgroundResource(rid);
        }
    }

    public ItemDraggableRange resolveDropTargetState(BaseItemViewHolder hvh, int position) {
        // Always null here; a subclass may override this to supply a range.
        return null;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder holder, int position) {
        return resolveDropTargetState((BaseItemViewHolder) holder, position);
    }

    @Override
    public boolean onCheckCanStartDrag(RecyclerView.ViewHolder holder, int position, int segX, int segY) {
        return checkCanStartDrag((BaseItemViewHolder) holder, position, segX, segY);
    }

    public boolean checkCanStartDrag(BaseItemViewHolder holder, int position, int segX, int segY) {
        AppLog.info(TAG, "onCheckCanStartDrag");
        // Only rows built as DragItemViewHolder have a handle, so any other holder can never start
        // a drag.
        if (!(holder instanceof DragItemViewHolder)) {
            return false;
        }
        DragItemViewHolder dvh = (DragItemViewHolder) holder;
        View v = dvh.container;
        // Adding 0.5 before the int cast rounds non-negative translations to the nearest pixel,
        // e.g. 2.6 becomes 3.
        int viewX = (int) (ViewCompat.getTranslationX(v) + 0.5f);
        int viewY = (int) (ViewCompat.getTranslationY(v) + 0.5f);
        // The touch point is shifted into the container's own coordinates before testing the
        // handle; e.g. segX 120 with container left 10 and no translation gives 110, inside a
        // handle spanning 80 to 130.
        return isPointInView(dvh.dragHandle, segX - (v.getLeft() + viewX), segY - (v.getTop() + viewY));
    }

    public static boolean isPointInView(View view, int x, int y) {
        int translationX = (int) (ViewCompat.getTranslationX(view) + 0.5f);
        int translationY = (int) (ViewCompat.getTranslationY(view) + 0.5f);
        int left = view.getLeft() + translationX;
        int right = view.getRight() + translationX;
        int top = view.getTop() + translationY;
        int bottom = view.getBottom() + translationY;
        // All four edges count as inside, so a point exactly on the right or bottom edge still
        // hits.
        return (x >= left && x <= right && y >= top && y <= bottom);
    }

    @Override
    public void onItemDragStarted(int position) {
        // A full rebind lets every visible row repaint its background for the new drag state.
        notifyDataSetChanged();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        AppLog.verbose(TAG, "onMoveItem(fromPosition = " + fromPosition + ", toPosition = " + toPosition + ")");
        if (fromPosition == toPosition) {
            return;
        }
        // The model is moved before notifying so the view reads the reordered data when it
        // rebinds.
        model.move(fromPosition, toPosition);

        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean success) {
        // Rebinding all rows after the drop restores the normal backgrounds regardless of success.
        notifyDataSetChanged();
    }

    @Override
    public boolean onCheckCanDrop(int fromPosition, int toPosition) {
        // Every row is the same kind of item, so a drop is allowed at any position.
        return true;
    }

    /**
     * Looks up the container and title views once per row so binding does not search the layout
     * again.
     */
    public static abstract class BaseItemViewHolder extends AbstractDraggableItemViewHolder {

        public FrameLayout container;
        public TextView titleView;

        public BaseItemViewHolder(View itemView) {
            super(itemView);
            container = (FrameLayout) itemView.findViewById(R.id.container);
            titleView = (TextView) itemView.findViewById(R.id.title);
        }
    }

    public static class DragItemViewHolder extends BaseItemViewHolder {
        public View dragHandle;

        public DragItemViewHolder(View itemView) {
            super(itemView);
            dragHandle = itemView.findViewById(R.id.drag_handle);
        }
    }
}
