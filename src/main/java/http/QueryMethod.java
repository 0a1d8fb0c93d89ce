package http;

/**
 * Methods whose parameters go in the query string.
 */
public enum QueryMethod implements HttpMethod {
    GET,
    DELETE;

    @Override
    public boolean hasBody() {
        return false;
    }
}
