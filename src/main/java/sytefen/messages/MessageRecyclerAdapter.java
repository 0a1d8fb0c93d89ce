/*
 * Shows messages in a RecyclerView in one of two modes chosen by viewType: a plain list with icons
 * and click callbacks, or an edit list whose rows can be dragged by a handle and removed. Rows,
 * counts and stable ids all come from a shared MessageSortModel. Drag callbacks from the
 * advrecyclerview library reorder it through move, and the remove button shrinks it through
 * removeItem, each followed by the matching notify call. After a removal dragEnabled stays false
 * for about 300 ms until a worker thread sets it back.
 */
package sytefen.messages;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.data.sytefen.CategoryType;
import app.util.DrawableUtils;
import app.util2.AppLog;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.model.SytefenMessageModel;

public class MessageRecyclerAdapter extends RecyclerView.Adapter implements DraggableItemAdapter {
    private static final String TAG = "e";

    /**
     * Hit test against the view's layout bounds, shifted by the view's translation X and Y rounded by
     * adding 0.5 and truncating. With left 10, width 40 and offset 2.6, the range is 13 to 53.
     */
    public static boolean containsPoint(View icon, int x, int y) {

        // With hoverMargin at 0 the box is exactly the view's size, and both comparisons are
        // inclusive, so a point on the right or bottom edge counts as inside.
        int hoverMargin = 0;

        float itemTransX = ViewCompat.getTranslationX(icon);
        float itemTransY = ViewCompat.getTranslationY(icon);

        int width = icon.getRight() - icon.getLeft();
        int height = icon.getBottom() - icon.getTop();

        int itemX = (icon.getLeft() + (int) (itemTransX + 0.5f)) - hoverMargin;
        int itemY = (icon.getTop() + (int) (itemTransY + 0.5f)) - hoverMargin;

        int itemRight = itemX + width + (2 * hoverMargin);
        int itemBottom = itemY + height + (2 * hoverMargin);

        return (((x >= itemX) && (x <= itemRight)) && ((y >= itemY) && (y <= itemBottom)));
    }

    /**
     * Receives the clicked view, the adapter position and the model's message at that position as
     * read at click time.
     */
    public static interface OnItemClickListener {
        void onItemClick(View view, int position, SytefenMessageModel message);

    }

    /**
     * Row holder for edit mode only; adds the drag handle that canStartDrag tests and the remove
     * button.
     */
    public class DragViewHolder extends MessageViewHolder {
        public View dragHandle;
        public View removeButton;

        /**
         * Drag is paused before the row is removed, so a second tap within the pause fails the
         * isDragEnabled check and is ignored.
         */
        private void handleClick(View v) {
            // removal is only possible in edit mode
            if (viewType != 1) {
                return;
            }
            if (!isDragEnabled()) {
                return;
            }

            disableDragTemporarily();

            int position = getAdapterPosition();

            // A negative adapter position is treated as no item, and the click is ignored.
            if (position < 0) {
                return;
            }

            // The model loses the row before notifyItemRemoved is called with the same position.
            model.removeItem(position);

            MessageRecyclerAdapter.this.notifyItemRemoved(position);
        }

        public DragViewHolder(View itemView) {

            super(itemView);

            dragHandle = itemView.findViewById(R.id.drag_handle);

            removeButton = itemView.findViewById(R.id.remove_button);
            removeButton.setOnClickListener(v -> DragViewHolder.this.handleClick(v));

        }
    }

    /**
     * Runs on the thread started by disableDragTemporarily; an interrupted sleep ends early, and
     * the flag is set back either way.
     */
    private void enableDragAfterDelay() {

        try {
            Thread.sleep(300);
        } catch (Exception e) {
        }

        dragEnabled = true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only MessageViewHolder or its
        // DragViewHolder subclass.
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        bindItem(messageViewHolder, position);
    }

    protected boolean isDragEnabled() {
        return dragEnabled;
    }

    public class MessageViewHolder extends AbstractDraggableItemViewHolder {

        public FrameLayout container;
        public ImageView icon;
        public TextView categoryText;
        public TextView titleText;
        public TextView descriptionText;
        public TextView dateText;

        /**
         * With no listener set, clicks are dropped; the position is read when the click happens,
         * so it follows earlier moves and removals.
         */
        private void handleClick(View v) {

            AppLog.debug(TAG, "onClick");

            if (clickListener != null) {

                int position = getAdapterPosition();

                // A negative adapter position is treated as no item, and the click is ignored.
                if (position < 0) {
                    return;
                }

                clickListener.onItemClick(v, position, model.getItem(position));
            }
        }

        public MessageViewHolder(View itemView) {

            super(itemView);

            container = (FrameLayout) itemView.findViewById(R.id.cell_container);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            categoryText = (TextView) itemView.findViewById(R.id.category);
            titleText = (TextView) itemView.findViewById(R.id.title);
            descriptionText = (TextView) itemView.findViewById(R.id.description);
            dateText = (TextView) itemView.findViewById(R.id.date_text);

            container.setOnClickListener(v -> MessageViewHolder.this.handleClick(v));
        }
    }

    // 0: normal list, 1: edit list with drag handle and remove button
    private int viewType = 0;
    /**
     * volatile because the worker thread writes it while the UI thread reads it in handleClick.
     */
    private volatile boolean dragEnabled = true;

    /**
     * Shared with the holders, which read and remove items through it; replace it through setModel
     * so rows are rebound.
     */
    private MessageSortModel model;

    public MessageRecyclerAdapter(MessageSortModel model) {
        super();

        this.model = model;

        // Stable ids come from getItemId, that is from message ids, so each message in the list
        // needs its own id.
        setHasStableIds(true);
    }

    /**
     * Every row changes mode at once; because getItemViewType returns this field, the full rebind
     * makes the RecyclerView ask for holders of the new type.
     */
    public void setViewType(int viewType) {

        this.viewType = viewType;

        notifyDataSetChanged();
    }

    /**
     * Texts are filled in both modes; the icon is set only in normal mode, and in edit mode the
     * background changes only when the drag flags were updated.
     */
    public void bindItem(MessageViewHolder holder, int position) {

        SytefenMessageModel message = model.getItem(position);

        holder.categoryText.setText(message.getCategoryName(""));

        holder.titleText.setText(message.getTitle(""));

        // Only Guide messages show the description. For other categories the description is cleared.
        if (CategoryType.Guide.equals(message.getCategory())) {
            holder.descriptionText.setText(message.getDescription());
        } else {
            holder.descriptionText.setText("");
        }

        holder.dateText.setText(message.getPublishDateDayString());

        if (viewType == 0) {

            holder.icon.setImageResource(message.getIconId());

        } else {

            // drag state bit flags of the holder
            int flags = holder.getDragStateFlags();

            // Backgrounds change only when the flags were updated. Active wins over dragging, and
            // with neither set item_bg_other is used.
            if ((flags & DraggableItemConstants.STATE_FLAG_IS_UPDATED) != 0) {

                int backgroundId = 0;
                if ((flags & DraggableItemConstants.STATE_FLAG_IS_ACTIVE) != 0) {
                    backgroundId = R.drawable.item_bg_shadow;
                    Drawable foreground = holder.container.getForeground();
                    DrawableUtils.setEmptyState(foreground);
                } else if ((flags & DraggableItemConstants.STATE_FLAG_DRAGGING) != 0) {
                    backgroundId = R.drawable.item_bg_drag;
                } else {
                    backgroundId = R.drawable.item_bg_other;
                }

                holder.container.setBackgroundResource(backgroundId);
            }
        }
    }

    /**
     * x and y are made relative to the container by subtracting its left or top plus its rounded
     * translation, then hit-tested against the drag handle. Example: container left 0 with no
     * translation and handle left 10, width 40: x 30 may start a drag, x 60 may not. Normal-mode
     * holders always return false.
     */
    public boolean canStartDrag(MessageViewHolder holder, int position, int x, int y) {
        AppLog.debug(TAG, "onCheckCanStartDrag");

        boolean canStart = false;

        if (holder instanceof DragViewHolder) {
            DragViewHolder dragHolder = (DragViewHolder) holder;

            View container = dragHolder.container;
            int transX = (int) (ViewCompat.getTranslationX(container) + 0.5f);
            int transY = (int) (ViewCompat.getTranslationY(container) + 0.5f);

            int touchTransX = x - (container.getLeft() + transX);
            int touchTransY = y - (container.getTop() + transY);

            canStart = MessageRecyclerAdapter.containsPoint(dragHolder.dragHandle, touchTransX, touchTransY);
        }
        return canStart;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MessageViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The layout follows the adapter-wide field, not the viewType argument. getItemViewType returns that
        // same field, so both always agree.
        if (this.viewType == 0) {
            View itemView = inflater.inflate(R.layout.sytefen_message_cell, parent, false);
            holder = new MessageViewHolder(itemView);

        } else {
            View itemView = inflater.inflate(R.layout.sytefen_message_drag_cell, parent, false);

            DragViewHolder dragHolder = new DragViewHolder(itemView);

            holder = dragHolder;
        }

        return holder;
    }

    /**
     * Returns null for every holder; onGetItemDraggableRange passes that result on unchanged.
     */
    public ItemDraggableRange getDragState(MessageViewHolder holder, int position) {
        return null;
    }

    /**
     * Replaces the model and rebinds all rows; holders see the new model because they read the
     * field at click time.
     */
    public void setModel(MessageSortModel model) {
        this.model = model;

        notifyDataSetChanged();
    }

    /**
     * Passing null turns click reporting off.
     */
    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public OnItemClickListener clickListener;

    /**
     * Each call starts its own thread, so quick repeated calls each set the flag back after their
     * own delay.
     */
    protected void disableDragTemporarily() {
        dragEnabled = false;

        new Thread(
                () -> MessageRecyclerAdapter.this.enableDragAfterDelay()
        ).start();
    }

    /**
     * Full rebind after a drop so bindItem recalculates every background from the final drag
     * flags.
     */
    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean pinned) {
        notifyDataSetChanged();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        AppLog.verbose(TAG, "onMoveItem(fromPosition = " + fromPosition + ", toPosition = " + toPosition + ")");

        if (fromPosition == toPosition) {
            return;
        }

        // The model is reordered before notifyItemMoved is called, so the list order and the rows match.
        model.move(fromPosition, toPosition);

        notifyItemMoved(fromPosition, toPosition);
    }

    // a drop is allowed only between positions of the same parity
    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Example: a row dragged from position 3 may drop at 1 or 5 but not at 2 or 4.
        return (draggingPosition % 2) == (dropPosition % 2);
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder holder, int position) {
        return getDragState((MessageViewHolder) holder, position);
    }

    @Override
    public boolean onCheckCanStartDrag(RecyclerView.ViewHolder holder, int position, int x, int y) {
        return canStartDrag((MessageViewHolder) holder, position, x, y);
    }

    @Override
    public void onItemDragStarted(int position) {
        // Full rebind at drag start so each row redraws its background for the new drag state.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row count is the model's; a model holding a null list gives 0.
        return model.getCount();
    }

    @Override
    public long getItemId(int position) {
        // Uses the message id narrowed to int and widened to long; a position outside the model
        // makes getItem throw IndexOutOfBoundsException.
        return model.getItem(position).getId().intValue();
    }

    @Override
    public int getItemViewType(int position) {
        // The same type for every row, so the list holds only one kind of holder at a time.
        return viewType;
    }
}
