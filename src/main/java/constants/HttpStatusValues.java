package constants;

/**
 * HTTP status values the cloud client checks: success is RANGE_MIN <= status < RANGE_MAX.
 */
public abstract class HttpStatusValues {
    public static final Integer RANGE_MIN = 200;
    public static final Integer RANGE_MAX = 300;
    /** Not modified: the answer carries no new body. */
    public static final Integer FIXED_STATUS = 304;
}
