/*
 * Sizes a ListView to the total height of all its rows, so every row is shown at once, and marks
 * the list with a view tag while measuring.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import com.zennolor.jp.hems.R;

public abstract class ListViewUtils {
    private static void setMeasuring(ListView vListView, boolean bMeasuring) {
        vListView.setTag(R.id.list_view_is_measuring, Boolean.valueOf(bMeasuring));
    }

    /**
     * Does nothing without an adapter. Every row is built fresh, with no recycled view, and
     * measured without constraints. The height is padding plus all rows plus one divider between
     * each pair: padding 8+8, three 40 px rows and 1 px dividers give 138.
     */
    public static void fixListViewHeight(ListView vListView) {
        Adapter vAdapter = vListView.getAdapter();
        if (vAdapter != null) {
            setMeasuring(vListView, true);
            int nAllHeight = vListView.getPaddingTop() + vListView.getPaddingBottom();
            for (int nCount = 0; nCount < vAdapter.getCount(); nCount++) {
                View vItem = vAdapter.getView(nCount, null, vListView);
                ViewGroup.LayoutParams vLayoutParams = vItem.getLayoutParams();
                // Each row must already have layout params, or this throws.
                vLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                vLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // measure(0, 0) passes UNSPECIFIED specs of size 0, so each row takes the size it
                // asks for.
                vItem.measure(0, 0);
                nAllHeight += vItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams vListLayoutParams = vListView.getLayoutParams();
            vListLayoutParams.height = nAllHeight + (vListView.getDividerHeight() * (vAdapter.getCount() - 1));
            vListView.setLayoutParams(vListLayoutParams);
            setMeasuring(vListView, false);
        }
    }
}
