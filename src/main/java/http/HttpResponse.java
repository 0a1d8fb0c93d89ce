package http;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An HTTP answer as the app reads it: status code and body text (read once from the OkHttp
 * response, so it can be handed to the main thread).
 */
public class HttpResponse {
    private final int statusCode;
    private final String body;

    public HttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    /**
     * Reads the status and the whole body; a body that cannot be read gives null.
     */
    public static HttpResponse of(Response response) {
        String text = null;
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            try {
                text = responseBody.string();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                responseBody.close();
            }
        }
        return new HttpResponse(response.code(), text);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
