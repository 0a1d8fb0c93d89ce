package app.eco;

public enum OverUsingLevel {

    /**
     * Constructor order differs from field order: big balloon, balloon, advice, message, meter.
     */
    LOW(2131231381, 2131230890, 2131820981, 2131820979, 2131231493),
    MIDDLE(2131231400, 2131230896, 2131820982, 2131820986, 2131231495),
    HIGH(2131231399, 2131230893, 2131820980, 2131820985, 2131231494);

    private static final int USING_LEVEL_LOW = 10;
    private static final int USING_LEVEL_MIDDLE = 20;
    private static final int USING_LEVEL_HIGH = 30;

    private final int adviceStringId;
    private final int bigBalloonDrawableId;
    private final int balloonDrawableId;
    private final int messageStringId;
    private final int meterDrawableId;

    OverUsingLevel(int bigBalloonDrawableId, int balloonDrawableId, int adviceStringId, int messageStringId, int meterDrawableId) {

        this.bigBalloonDrawableId = bigBalloonDrawableId;
        this.balloonDrawableId = balloonDrawableId;
        this.adviceStringId = adviceStringId;
        this.messageStringId = messageStringId;
        this.meterDrawableId = meterDrawableId;
    }

    /**
     * Only the exact values 20 and 30 give MIDDLE and HIGH; any other value, such as 25 or -1,
     * gives LOW.
     */
    public static OverUsingLevel createOverUsingLevel(int usingLevel) {

        switch (usingLevel) {

            case USING_LEVEL_HIGH:

                return HIGH;

            case USING_LEVEL_MIDDLE:

                return MIDDLE;

            // default shares the LOW branch, so unknown levels map to LOW rather than failing.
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
