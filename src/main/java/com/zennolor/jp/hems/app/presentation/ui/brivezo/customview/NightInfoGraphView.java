/*
 * A time-series graph that overlays a bordered place-name label on each row, aligned to the top of
 * the drawing area, and then scrolls to the right end. Callers fill placeNames through
 * putPlaceName before the graph is drawn, and each drawn graph adds one label per entry to the
 * container. Labels are looked up by keys 0 to size-1. With keys 0 and 2, for example, size is 2:
 * row 1 gets a null label and key 2 is never shown.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo.customview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.BorderedTextView;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.TimeSeriesGraphView;

import java.util.Date;

import app.util2.AppLog;

public class NightInfoGraphView extends TimeSeriesGraphView {
    private static final String TAG = NightInfoGraphView.class.getSimpleName();

    /**
     * Row index to label text; it is read by onGraphDrawn and emptied only by clearPlaceNames.
     */
    public SparseArray placeNames = new SparseArray();
    protected int margin;
    protected FrameLayout container;

    public NightInfoGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Date startDate, Date endDate, int graphLevel, int[] colors, int width, int height) {
        scaleCount = 60;
        minutesPerSample = 2;
        labelIntervalMinutes = 10;
        barOverlap = 5;
        extraPoints = 0;
        offsetX = 0;
        offsetY = 0;
        super.setup(startDate, endDate, graphLevel, colors, width, height);
    }

    public void clearPlaceNames() {
        placeNames.clear();
    }

    public void putPlaceName(int key, String name) {
        placeNames.put(key, name);
    }

    @Override
    public void clearGraph() {
        super.clearGraph();
        // The label container is passed to clearViews along with the base graph clearing.
        clearViews(container);
    }

    @Override
    protected void initView(Context context) {
        // layoutResId and margin are set before super.initView. container is looked up after it,
        // because findViewById can find the view only once the layout is in place.
        layoutResId = R.layout.view_bar_graph;
        Resources resources = context.getResources();
        margin = (int) resources.getDimension(R.dimen.margin_4dp);
        super.initView(context);
        container = findViewById(R.id.container);
    }

    @Override
    protected void onGraphDrawn(Context context) {
        AppLog.info(TAG, "postRepaint");
        super.onGraphDrawn(context);

        // The top of draw_area within its parent is the y origin for row 0's label.
        final int drawableHeight = findViewById(R.id.draw_area).getTop();

        int n = placeNames.size();
        for (int i = 0; i < n; ++i) {
            String placeName = (String) placeNames.get(i);
            AppLog.info(TAG, "postRepaint: placename=" + placeName + ", margin=" + margin);

            BorderedTextView textView = new BorderedTextView(context);
            textView.setText(placeName);
            textView.setBorderColor(ContextCompat.getColor(context, R.color.bar_graph_text_border));
            textView.setBorderWidth(3f);
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            FrameLayout.LayoutParams parm = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, rowHeight);
            // Each label is one row tall and stacked by row. With drawableHeight 40 and rowHeight
            // 30, the label for row 2 sits at topMargin 100.
            parm.topMargin = drawableHeight + rowHeight * i;
            parm.leftMargin = margin;
            container.addView(textView, parm);
        }
        // The scroll to the right end comes after the labels are added.
        fullScroll(View.FOCUS_RIGHT);
    }
}
