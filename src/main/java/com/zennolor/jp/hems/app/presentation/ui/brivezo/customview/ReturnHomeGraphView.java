/*
 * A time-series graph that overlays a bordered place-name label on each row, aligned to the top of
 * the drawing area. Its settings and layout match the other row-labelled graphs, but it does not
 * scroll after drawing. Callers fill placeNames through putPlaceName, and each drawn graph adds
 * one label per key from 0 to size-1 to the container, so a gap in the keys yields a null label.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo.customview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.BorderedTextView;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.TimeSeriesGraphView;

import java.util.Date;

import app.util2.AppLog;

public class ReturnHomeGraphView extends TimeSeriesGraphView {
    private static final String TAG = ReturnHomeGraphView.class.getSimpleName();

    /**
     * Row index to label text; it is emptied only by clearPlaceNames, so labels persist across
     * redraws until cleared.
     */
    public SparseArray placeNames = new SparseArray();
    protected int margin;
    protected FrameLayout container;

    public ReturnHomeGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Date startDate, Date endDate, int graphLevel, int[] colors, int width, int height) {
        // Assigned before super.setup so setup uses these values: 60 scale steps, 2-minute
        // samples, labels every 10 minutes, a bar overlap of 5 and zero offsets.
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
        layoutResId = R.layout.view_bar_graph;
        Resources resources = context.getResources();
        margin = (int) resources.getDimension(R.dimen.margin_4dp);
        super.initView(context);
        // Looked up only after super.initView, once the bar-graph layout is in place.
        container = findViewById(R.id.container);
    }

    @Override
    protected void onGraphDrawn(Context context) {
        AppLog.info(TAG, "postRepaint");
        super.onGraphDrawn(context);

        // The top of draw_area gives the y origin for the row-0 label.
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
            // Row i's label starts rowHeight * i below that origin. With an origin of 20 and
            // rowHeight 50, row 1 starts at 70.
            parm.topMargin = drawableHeight + rowHeight * i;
            parm.leftMargin = margin;
            container.addView(textView, parm);
        }
    }
}
