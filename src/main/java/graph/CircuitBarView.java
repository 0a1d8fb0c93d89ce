package graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zennolor.jp.hems.app.R;

/**
 * One window of a circuit row of the house circuit history: each value is drawn as a bar of one
 * cell, its height the share of the common maximum. The cell width is the view width divided by
 * the number of values less one, so neighbouring windows that overlap by a cell line up.
 */
public class CircuitBarView extends View {

    private double[] values = new double[0];
    private double maxValue;
    private int rowIndex;
    private int barKind;
    private final Paint barPaint = new Paint();
    private final Paint linePaint = new Paint();

    public CircuitBarView(Context context) {
        super(context);
    }

    /**
     * @param values   the window's values
     * @param maxValue the maximum shared by every row (0 draws no bars)
     * @param rowIndex the row, whose parity picks the background
     * @param barKind  1 draws the half-hour bars; any other kind leaves only the background
     * @return this view, set up to draw the window
     */
    public View createView(Context context, double[] values, int maxValue, int rowIndex, int barKind) {
        this.values = values != null ? values : new double[0];
        this.maxValue = maxValue;
        this.rowIndex = rowIndex;
        this.barKind = barKind;
        barPaint.setColor(ContextCompat.getColor(context, R.color.eco_circuit_bar));
        barPaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(ContextCompat.getColor(context, R.color.eco_circuit_bar_line));
        setBackgroundColor(ContextCompat.getColor(context, rowIndex % 2 == 0 ? R.color.eco_circuit_row_even : R.color.eco_circuit_row_odd));
        return this;
    }

    public double[] getValues() {
        return values;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawLine(0, height - 1, width, height - 1, linePaint);
        if (barKind != 1 || values.length < 2 || maxValue <= 0) {
            return;
        }
        float cell = (float) width / (values.length - 1);
        float barWidth = cell * 0.6f;
        for (int i = 0; i < values.length; i++) {
            double value = Math.max(0.0, Math.min(values[i], maxValue));
            float top = height - (float) (value / maxValue * height * 0.9);
            float left = i * cell + (cell - barWidth) / 2;
            canvas.drawRect(left, top, left + barWidth, height - 1, barPaint);
        }
    }
}
