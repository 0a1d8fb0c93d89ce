/*
 * Computes one circuit's segment layout once, in the constructor. It places the label, icon and
 * bubble around the base angle and radius, fills inner and outer point arrays from one row of the
 * ChartConstants tables, and picks an icon per point. Outer points grow with consumption through
 * scale, while inner points use a fixed 0.15 factor. Results land in public fields for the drawing
 * code, and the class has no method that recomputes them.
 */
package app.brivezo;

import android.graphics.Bitmap;

import app.brivezo.balloon.CircuitBalloonFragment;

import com.zennolor.jp.hems.app.R;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class GaugeSegment {
    public Bitmap[] bitmaps;
    public int[] iconIds;
    public float[] valuesTop;
    public float[] valuesBottom;
    public float[] innerX;
    public float[] innerY;
    public float[] outerX;
    public float[] outerY;
    public int value;
    public int kind;
    public float bubbleX;
    public float bubbleY;
    public float textX;
    public float textY;
    public float iconX;
    public float iconY;
    public float progress;

    public float bounceOffset;
    public float total;
    // circuit name split into a first part of up to 6 characters and the rest (up to 12 in total)
    public String labelHead;
    public String labelTail;
    public String label;
    public float baseRadius;
    public float radius;
    public float baseAngle;
    // number of icons shown: the base icon plus up to 5 appliances
    public int count;
    public float dx;
    public float dy;
    // indices of the smallest and largest table values among the shown icons
    public int minIndex;
    public int maxIndex;
    public int minValueIndex;
    public int maxValueIndex;
    public int zeroCount;
    public boolean active;
    public boolean selected;
    public float offset;

    /**
     * index % 4 picks the angle and table row, so the layout repeats every fourth circuit. Picked
     * appliances are removed from the caller's appliances list.
     */
    GaugeSegment(
            int consumption,
            float size,
            float scale,
            int index,
            boolean measuring,
            float position,
            CircuitBalloonFragment.CircuitItem circuit
    ) {
        // getInstanceStrong throws NoSuchAlgorithmException when the platform names no strong
        // algorithm, and the default SecureRandom is used instead. The generator only decides
        // which appliance icons are shown.
        SecureRandom random;
        try {
            random = SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException e) {
            random = new SecureRandom();
        }

        // For example, circuit index 5 uses row 1 and angle 77.
        int baseIndex = index % 4;
        baseAngle = ChartConstants.BASE_ANGLES[baseIndex];
        baseRadius = position;
        offset = size;
        count = 1;
        // Without an appliance list only the fixed first icon is shown. With one, count is its
        // size plus one, capped at 6, so at most five appliances are taken.
        if (null != circuit.appliances) {
            this.count = circuit.appliances.size() + 1;
        }
        if (this.count > 6) {
            this.count = 6;
        }
        active = measuring;

        label = circuit.circuitNo;
        labelHead = "";
        labelTail = circuit.circuitName;
        // circuitName must be non-null. A 15-character name keeps characters 0-5 as head and 6-11
        // as tail, and drops the last three.
        if (6 < circuit.circuitName.length()) {
            labelHead = circuit.circuitName.substring(0, 6);
            labelTail = circuit.circuitName.substring(6, (circuit.circuitName.length() > 12) ? 12 : circuit.circuitName.length());
        }

        // Text, icon and bubble share x = baseAngle and are spread along y around baseRadius.
        textX = baseAngle + 0.0f;
        textY = baseRadius - 11.5f;
        iconX = baseAngle + 0.0f;
        iconY = baseRadius - 4.5f;
        value = consumption;
        bubbleX = baseAngle + 0.0f;
        bubbleY = baseRadius + 5.0f;
        valuesTop = null;
        valuesBottom = null;
        valuesTop = new float[count];
        valuesBottom = new float[count];
        innerX = new float[count];
        innerY = new float[count];
        outerX = new float[count];
        outerY = new float[count];
        // radius keeps the scale argument unchanged, while offset keeps the half-size passed in
        // from GaugePaints.buildSegments.
        radius = scale;

        iconIds = new int[count];
        bitmaps = new Bitmap[count];

        minIndex = -1;
        maxIndex = -1;
        minValueIndex = -1;
        maxValueIndex = -1;
        float max = 0;
        float min = 0;
        float maxValue = 0;
        float minValue = 0;

        // Walks the shown columns from last to first. Extremes start at 0 and use strict
        // comparisons, so an index is only recorded once a value crosses 0. On a tie the higher
        // column, which is seen first, is kept.
        for (int i = count - 1; i >= 0; --i) {
            final float val = ChartConstants.VALUE_TABLE[baseIndex][i];
            // minIndex ends on the most negative VALUE_TABLE entry and maxIndex on the most
            // positive. Below, minValueIndex ends on the most positive OFFSET_TABLE entry and
            // maxValueIndex on the most negative.
            if (max > val) {
                minIndex = i;
                max = val;
            }
            if (min < val) {
                maxIndex = i;
                min = val;
            }

            final float x = ChartConstants.OFFSET_TABLE[baseIndex][i];
            if (maxValue < x) {
                minValueIndex = i;
                maxValue = x;
            }
            if (minValue > x) {
                maxValueIndex = i;
                minValue = x;
            }

            zeroCount = 0;

            // valuesTop and valuesBottom receive the same numbers as innerX and innerY.
            valuesTop[i] = ChartConstants.OFFSET_TABLE[baseIndex][i] * 0.15f;
            valuesBottom[i] = ChartConstants.VALUE_TABLE[baseIndex][i] * 0.15f;

            // the first icon is fixed, the others are drawn at random from the appliance list
            if (0 != i) {
                // nextInt draws from the list as it shrinks. count is at most the list size plus
                // one, so the list never runs empty before the loop ends. With no list, count is 1
                // and this branch never runs.
                int pick = random.nextInt(circuit.appliances.size());
                iconIds[i] = (Integer) circuit.appliances.get(pick);
                circuit.appliances.remove(pick);
            } else {
                iconIds[i] = R.drawable.icon_life_detail_refrigerator;
            }
            innerX[i] = ChartConstants.OFFSET_TABLE[baseIndex][i] * 0.15f;
            innerY[i] = ChartConstants.VALUE_TABLE[baseIndex][i] * 0.15f;

            // With more than one icon, outer points scale from 0.5x at consumption 0 to 1.0x at
            // 200 and above. The row 0, column 0 value of 25 therefore ends between 12.5 and 25. A
            // lone icon keeps the inner 0.15 factor.
            if (1 != count) {
                outerX[i] = ChartConstants.OFFSET_TABLE[baseIndex][i] * scale((this.value == -1) ? 0 : this.value);
                outerY[i] = ChartConstants.VALUE_TABLE[baseIndex][i] * scale((this.value == -1) ? 0 : this.value);
            } else {
                outerX[i] = ChartConstants.OFFSET_TABLE[baseIndex][i] * 0.15f;
                outerY[i] = ChartConstants.VALUE_TABLE[baseIndex][i] * 0.15f;
            }
        }

        // total is the span of the shown VALUE_TABLE entries times 0.15. For row 0 with six icons
        // it is 0.15 × (25 − (−28.125)) = 7.96875. A side with no entry beyond 0 adds nothing.
        total = 0;
        if (-1 != minIndex) {
            total += -innerY[minIndex];
        }

        if (-1 != maxIndex) {
            total += valuesBottom[maxIndex];
        }
    }

    /**
     * Maps consumption, clamped at 200, onto 0.5..1.0, so 100 gives 0.75.
     */
    private float scale(int value) {
        value = (value > 200) ? 200 : value;
        return (value / 200.0f) * 0.5f + 0.5f;
    }

}
