package http;

/**
 * Methods whose parameters go in the request body.
 */
public enum BodyMethod implements HttpMethod {
    POST,
    PUT;

    @Override
    public boolean hasBody() {
        return true;
    }
}
