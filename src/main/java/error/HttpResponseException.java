/*
 * Exception for a failed HTTP call whose message lists the status, the headers joined by ", " and
 * the body decoded with the platform charset; code and body must be non-null.
 */
package error;

import com.zennolor.es.skym.mobile.util.ListJoiner;

import java.util.List;

public class HttpResponseException extends ErrorCodeException {
    private Integer statusCode;
    private List headers;
    private byte[] body;

    public HttpResponseException(Integer code, List headers, byte[] body) {
        super(String.format("call failed with Http response code %s,"
                        + " headers %s, body %s", code.toString(),
                ListJoiner.join(headers, ", "), new String(body)));
        statusCode = code;
        this.headers = headers;
        this.body = body;
        // Replaces the "999" default set by the super constructor, e.g. 503 gives "10503" and 200
        // gives "30999".
        mapCode(String.valueOf(code));
    }
}
