package http;

/**
 * An HTTP method of the cloud client: BodyMethod sends a body, QueryMethod sends query parameters.
 */
public interface HttpMethod {
    /** The method name as sent on the request line ("GET", "POST", ...). */
    String name();

    /** true when the request carries a body. */
    boolean hasBody();
}
