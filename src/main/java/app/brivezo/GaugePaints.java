/*
 * Builds and holds the drawing state of one circuit gauge. The constructor fixes the segment count
 * and resolves three colours once. buildSegments lays out one GaugeSegment per circuit along a
 * running position, and initPaints creates the paints sized from the scaled screen width. Segments
 * and paints stay null until their builder runs, so getSegment and any code reading the paint
 * fields need buildSegments and initPaints first.
 */
package app.brivezo;

import android.content.Context;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import app.brivezo.balloon.CircuitBalloonFragment;
import app.util.BitmapScaleSpec;
import app.util2.HemsUtils;

import com.zennolor.jp.hems.app.R;

public class GaugePaints {
    public Paint strokePaint;
    public Paint[] segmentPaints;
    public Paint[] borderPaints;
    public Paint centerPaint;
    public Paint titlePaint;
    public Paint labelPaint;
    public Paint valuePaint;
    public Paint outlinePaint;
    public Paint overlayPaint;
    public boolean highlighted;
    public boolean dirty;
    private Context context;
    // one segment per circuit, built by buildSegments
    private GaugeSegment[] segments;
    private final int fillColor;
    private final int textColor;
    private final int accentColor;

    /**
     * segments is the number of circuits buildSegments will read. The stored context is used again
     * by initPaints for the segment colours.
     */
    public GaugePaints(Context context, int segments) {
        count = segments;
        highlighted = false;
        dirty = false;
        this.context = context;
        this.fillColor = ContextCompat.getColor(context, R.color.panWhiteTwoFaintColor);
        this.textColor = ContextCompat.getColor(context, R.color.panWhiteTwoColor);
        this.accentColor = ContextCompat.getColor(context, R.color.panColor);
        this.segments = null;
    }

    /**
     * Replaces the segment array on every call and expects data.circuits to hold at least count
     * entries. A consumption of -1 counts as 0 for size and spacing, but the raw -1 is still
     * passed to GaugeSegment.
     */
    public void buildSegments(CircuitBalloonFragment.BalloonData data, float scale) {
        segments = new GaugeSegment[count];
        // vertical position of each segment, advanced by the spacing of the neighbouring segments
        float point = 23.0f;
        float size = 0.0f;
        for (int i = 0; i < count; ++i) {
            float current = (data.circuits[i].consumption == -1) ? 0 : data.circuits[i].consumption;
            size = sizeOf(current) / 2;
            // Only the first circuit skips this step, because after it point is at least 33. Each
            // later segment sits the previous spacing plus its own past the last one: consumptions
            // 0 then 200 give spacings 10 and 25, so the segments land at 23 and 23 + 10 + 25 =
            // 58.
            if (23.0f != point) {
                point += spacingOf(current);
            }

            boolean measuring = data.circuits[i].measuring;
            segments[i] = new GaugeSegment(data.circuits[i].consumption, size, scale, i, measuring, point, data.circuits[i]);
            point += spacingOf(current);
        }
    }

    /**
     * Clamps at 200 and maps 0..200 linearly onto 10.9..about 35.9. For example, 100 gives 23.4,
     * which buildSegments halves to 11.7. Values below 0 are not clamped.
     */
    public float sizeOf(float value) {
        value = (value > 200) ? 200 : value;
        value = (value / 200.0f) * 25.000002f;
        return 10.9f + value;
    }

    /**
     * Set only by the constructor, and read by buildSegments to size the segment array.
     */
    int count;

    public int getCount() {
        return count;
    }

    /**
     * Clamps at 200 and maps 0..200 onto 10..25, so 100 gives 17.5.
     */
    public float spacingOf(float value) {
        value = (value > 200) ? 200 : value;
        value = (value / 200.0f) * 15.0f;
        return 10.0f + value;
    }

    /**
     * Throws NullPointerException before buildSegments has run, and ArrayIndexOutOfBoundsException
     * for an index outside 0..count-1.
     */
    public GaugeSegment getSegment(int index) {
        return segments[index];
    }

    /**
     * One BitmapScaleSpec is reused, so widthRatio is set again right before each
     * HemsUtils.getScaledWidth call. The ratios are 0.003 for stroke widths, 0.065 for most text
     * sizes and 0.06 for the title.
     */
    public void initPaints() {
        BitmapScaleSpec p = new BitmapScaleSpec();

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setAntiAlias(true);
        p.widthRatio = 0.003f;
        strokePaint.setStrokeWidth(HemsUtils.getScaledWidth(p));
        p.widthRatio = 0.065f;
        strokePaint.setTextSize(HemsUtils.getScaledWidth(p));
        strokePaint.setColor(textColor);
        strokePaint.setAlpha(255);
        strokePaint.setTextAlign(Paint.Align.LEFT);
        strokePaint.setStyle(Paint.Style.STROKE);

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setAntiAlias(true);
        p.widthRatio = 0.003f;
        outlinePaint.setStrokeWidth(HemsUtils.getScaledWidth(p));
        p.widthRatio = 0.065f;
        outlinePaint.setTextSize(HemsUtils.getScaledWidth(p));
        outlinePaint.setColor(textColor);
        outlinePaint.setAlpha(255);
        outlinePaint.setTextAlign(Paint.Align.LEFT);
        outlinePaint.setStyle(Paint.Style.STROKE);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setAntiAlias(true);
        labelPaint.setStrokeWidth(0.0f);
        labelPaint.setColor(fillColor);
        p.widthRatio = 0.065f;
        labelPaint.setTextSize(HemsUtils.getScaledWidth(p));
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setStyle(Paint.Style.FILL);

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setAntiAlias(true);
        valuePaint.setStrokeWidth(0.0f);
        valuePaint.setColor(fillColor);
        p.widthRatio = 0.065f;
        valuePaint.setTextSize(HemsUtils.getScaledWidth(p));
        valuePaint.setTextAlign(Paint.Align.LEFT);
        valuePaint.setStyle(Paint.Style.FILL);

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.widthRatio = 0.06f;
        titlePaint.setTextSize(HemsUtils.getScaledWidth(p));
        titlePaint.setColor(accentColor);

        // Six paint pairs, the same as the largest icon count of a GaugeSegment. Segment slots 2
        // and 3 get the back colour and the others get the other progress colour. Every border
        // paint gets the highlight colour.
        segmentPaints = new Paint[6];
        borderPaints = new Paint[6];
        for (int i = 0; i < 6; i++) {
            segmentPaints[i] = new Paint();
            borderPaints[i] = new Paint();
            segmentPaints[i].setAntiAlias(true);
            borderPaints[i].setAntiAlias(true);
            if (i == 2 || i == 3)
                segmentPaints[i].setColor(ContextCompat.getColor(context, R.color.panProgressBarBackColor));
            else
                segmentPaints[i].setColor(ContextCompat.getColor(context, R.color.panProgressBarReposreColor));
            borderPaints[i].setColor(ContextCompat.getColor(context, R.color.panPressHighlightColor));
        }

        // centerPaint and overlayPaint get no colour here, so they keep Paint's default until a
        // caller sets one.
        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);

        overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);
        overlayPaint.setAlpha(255);
    }

}
