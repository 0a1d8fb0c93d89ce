/*
 * Robolectric tests that assemble a reorder list in a real RecyclerView inside an Activity and
 * drive it with synthetic touch events. setUp wraps the list adapter in the drag-drop manager and
 * then in SectionedAdapter, so adapter position 0 is a header and model index k sits at position k
 * + 1. After every touch and every layout the main looper is stepped a bounded number of tasks,
 * and the view is measured and laid out by hand so rows exist and carry real coordinates. Drag
 * results are checked on the model, which shares its state with the adapter.
 */
package app.reorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.zennolor.jp.hems.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the reorder list as GeneralOrderEditFragment builds it: ReorderableItemList, then
 * ReorderListAdapter, wrapped by the drag-drop manager, then SectionedAdapter with its header and
 * divider rows, in a vertical RecyclerView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReorderListTest {
    private Activity activity;
    private RecyclerView recyclerView;
    private RecyclerViewDragDropManager manager;
    private ReorderableItemList model;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        activity.setContentView(recyclerView);
        List<ListItem> items = new ArrayList<>();
        items.add(new ListItem(1, "Living", null));
        items.add(new ListItem(2, "Kitchen", null));
        items.add(new ListItem(3, "Bedroom", null));
        items.add(new ListItem(4, "Garage", null));
        model = new ReorderableItemList(items);
        manager = new RecyclerViewDragDropManager();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DraggableItemAnimator());
        RecyclerView.Adapter wrapped = manager.createWrappedAdapter(new ReorderListAdapter(model));
        recyclerView.setAdapter(new SectionedAdapter(wrapped, R.layout.section_header, R.layout.section_divider));
        manager.attachRecyclerView(recyclerView);
        // Rows only exist after a measure and layout pass, and both tests look them up right away
        // with findViewByPosition.
        layout();
    }

    /**
     * The drag manager reposts its scroll check on every frame while a row is held, so the main
     * looper is stepped a few tasks at a time instead of run until idle.
     */
    private void step() {
        // At most eight tasks per call; stopping early once the looper is idle keeps short queues
        // from wasting steps.
        for (int i = 0; i < 8 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    private void layout() {
        step();
        // Exact 480 by 800 specs give every test the same fixed size, so the same rows are laid
        // out and findViewByPosition finds them.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
    }

    private String titleAt(int adapterPosition) {
        // Positions count the header row, so model index 0 is at position 1; the row must be laid
        // out, or findViewByPosition returns null and this throws.
        View row = recyclerView.getLayoutManager().findViewByPosition(adapterPosition);
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    private void touch(int action, float x, float y, long downTime) {
        // Every event of one gesture must carry the same downTime, which the caller passes in from
        // its ACTION_DOWN.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        recyclerView.dispatchTouchEvent(event);
        event.recycle();
        step();
    }

    @Test
    public void showsHeaderRowsAndDividerInModelOrder() {
        // Header, four rows, divider.
        assertEquals(6, recyclerView.getAdapter().getItemCount());
        assertEquals("Living", titleAt(1));
        assertEquals("Garage", titleAt(4));
        assertFalse(model.isOrderChanged());
    }

    @Test
    public void draggingTheHandleMovesTheRowAndMarksTheListChanged() {
        View first = recyclerView.getLayoutManager().findViewByPosition(1);
        View handle = first.findViewById(R.id.drag_handle);
        View container = first.findViewById(R.id.container);
        // Child offsets are added up to turn the handle's centre into RecyclerView coordinates;
        // this relies on the handle sitting directly inside the container and the container
        // directly inside the row.
        float x = first.getLeft() + container.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        float rowHeight = first.getHeight();
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, down);
        // Drag the first row down past the third one, in small steps as a finger moves.
        float target = first.getTop() + rowHeight * 2.5f;
        for (int step = 1; step <= 10; step++) {
            // Ten equal moves, for example step 5 is half way from y to the target, so the manager
            // sees a gradual drag rather than a jump.
            touch(MotionEvent.ACTION_MOVE, x, y + (target - y) * step / 10f, down);
            layout();
        }
        touch(MotionEvent.ACTION_UP, x, target, down);
        layout();

        assertTrue(model.isOrderChanged());
        // The dragged item, id 1, now sits at model index 2, which the header puts at adapter
        // position 3.
        assertEquals(1, (int) model.getItem(2).getId());
        assertEquals("Living", titleAt(3));
    }
}
