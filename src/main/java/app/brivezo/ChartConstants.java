/*
 * Fixed layout tables for the circuit gauge. GaugeSegment uses the circuit index modulo 4 to pick
 * an angle from BASE_ANGLES and a row of OFFSET_TABLE and VALUE_TABLE, and reads one column per
 * shown icon, up to six.
 */
package app.brivezo;

public abstract class ChartConstants {
    /**
     * GaugeSegment copies the chosen angle into baseAngle and then uses it as the x position of
     * its text, icon and bubble.
     */
    public static final float[] BASE_ANGLES = {
            23.0f,
            77.0f,
            27.0f,
            73.0f
    };
    /**
     * Four rows of six columns, so a segment never reads past column 5. Values are multiplied by
     * 0.15 for the inner points, or by GaugeSegment.scale for the outer points.
     */
    public static final float[][] OFFSET_TABLE = {
            {0.0f, 3.125f, 59.6875f, 22.34375f, 42.8125f, 49.375f},
            {0.15625f, -5.625f, -58.125f, -30.15625f, -8.4375f, -29.0625f},
            {-2.8125f, -5.625f, 46.875f, 33.75f, 20.0f, 47.96875f},
            {0.0f, -5.625f, -55.0f, -27.03125f, -30.3125f, -55.625f}};
    /**
     * Pairs with OFFSET_TABLE cell for cell. The spread of the shown columns in a row sets
     * GaugeSegment.total.
     */
    public static final float[][] VALUE_TABLE = {
            {25.0f, -28.125f, 3.125f, 8.59375f, 22.8125f, -23.4375f},
            {24.84375f, -44.84375f, -1.71875f, 25.46875f, -19.53125f, -4.84375f},
            {33.90625f, -28.75f, 4.0625f, 25.25f, -7.5f, -20.15625f},
            {26.40625f, -27.65625f, 7.65625f, 25.625f, -8.59375f, -20.46875f}};
    /**
     * 50 steps, symmetric: five of 0.01, five of 0.015, thirty of 0.025, then five of 0.015 and
     * five of 0.01.
     */
    public static final float[]
            RADIUS_STEPS = {
            0.01f, 0.01f, 0.01f, 0.01f, 0.01f,
            0.015f, 0.015f, 0.015f, 0.015f, 0.015f,
            0.025f, 0.025f, 0.025f, 0.025f, 0.025f,
            0.025f, 0.025f, 0.025f, 0.025f, 0.025f,
            0.025f, 0.025f, 0.025f, 0.025f, 0.025f,
            0.025f, 0.025f, 0.025f, 0.025f, 0.025f,
            0.025f, 0.025f, 0.025f, 0.025f, 0.025f,
            0.025f, 0.025f, 0.025f, 0.025f, 0.025f,
            0.015f, 0.015f, 0.015f, 0.015f, 0.015f,
            0.01f, 0.01f, 0.01f, 0.01f, 0.01f};
    /**
     * 40 steps, symmetric: blocks of five at 0.002 and 0.026, twenty at 0.036 in the middle, then
     * 0.026 and 0.002 again.
     */
    public static final float[] SPACING_STEPS = {
            0.002f, 0.002f, 0.002f, 0.002f, 0.002f,
            0.026f, 0.026f, 0.026f, 0.026f, 0.026f,
            0.036f, 0.036f, 0.036f, 0.036f, 0.036f,
            0.036f, 0.036f, 0.036f, 0.036f, 0.036f,
            0.036f, 0.036f, 0.036f, 0.036f, 0.036f,
            0.036f, 0.036f, 0.036f, 0.036f, 0.036f,
            0.026f, 0.026f, 0.026f, 0.026f, 0.026f,
            0.002f, 0.002f, 0.002f, 0.002f, 0.002f};
    /**
     * Five equal weights that sum to 1.0.
     */
    public static final float[] WEIGHTS =
            {0.2f, 0.2f, 0.2f, 0.2f, 0.2f};
    public static final String[] labels =
            {"リビング",
                    "寝室1", "寝室2", "キッチン", "風呂", "物置", "オフィス", "トイレ", "給湯室", "犬小屋"};

}
