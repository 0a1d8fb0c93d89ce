/*
 * Three overuse levels, each bundling the balloon, meter and text resources shown for it.
 * createOverUsingLevel turns a numeric level code into one of these constants.
 */
package app.eco;

import com.zennolor.jp.hems.app.R;

public enum OverUsingLevel {

    LOW(R.drawable.eco_big_balloon_low, R.drawable.eco_balloon_low, R.string.overuse_advice_low, R.string.overuse_message_low, R.drawable.eco_meter_low),
    MIDDLE(R.drawable.eco_big_balloon_middle, R.drawable.eco_balloon_middle, R.string.overuse_advice_middle, R.string.overuse_message_middle, R.drawable.eco_meter_middle),
    HIGH(R.drawable.eco_big_balloon_high, R.drawable.eco_balloon_high, R.string.overuse_advice_high, R.string.overuse_message_high, R.drawable.eco_meter_high);

    /**
     * These must stay compile-time constants to be usable as case labels below.
     */
    private static final int USING_LEVEL_LOW = 10;
    private static final int USING_LEVEL_MIDDLE = 20;
    private static final int USING_LEVEL_HIGH = 30;

    private final int adviceStringId;
    private final int bigBalloonDrawableId;
    private final int balloonDrawableId;
    private final int messageStringId;
    private final int meterDrawableId;

    /**
     * The parameter order differs from the field order: big balloon, balloon, advice, message,
     * meter. Constants must pass their resources in this order.
     */
    OverUsingLevel(int bigBalloonDrawableId, int balloonDrawableId, int adviceStringId, int messageStringId, int meterDrawableId) {

        this.bigBalloonDrawableId = bigBalloonDrawableId;
        this.balloonDrawableId = balloonDrawableId;
        this.adviceStringId = adviceStringId;
        this.messageStringId = messageStringId;
        this.meterDrawableId = meterDrawableId;
    }

    public static OverUsingLevel createOverUsingLevel(int usingLevel) {

        // Codes match exactly, not by range. 30 gives HIGH and 20 gives MIDDLE; 10, 25, -1 or any
        // other code gives LOW.
        switch (usingLevel) {

            case USING_LEVEL_HIGH:

                return HIGH;

            case USING_LEVEL_MIDDLE:

                return MIDDLE;

            // default shares LOW's branch, so an unknown code never throws.
            default:
            case USING_LEVEL_LOW:

                return LOW;
        }
    }

    public int getAdviceStringId() {
        return adviceStringId;
    }

    public int getBalloonDrawableId() {
        return balloonDrawableId;
    }

    public int getBigBalloonDrawableId() {
        return bigBalloonDrawableId;
    }

    public int getMessageStringId() {
        return messageStringId;
    }

    public int getMeterDrawableId() {
        return meterDrawableId;
    }
}
