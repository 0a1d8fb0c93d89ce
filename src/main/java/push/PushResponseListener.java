/*
 * Writes each push request's method and path, and each response's headers, to the verbose log;
 * request headers and body are not logged.
 */
package push;

import com.zennolor.es.skym.mobile.callback.ResponseListener;

import java.util.Map;

import app.util2.AppLog;

/**
 * PUSH 基盤 (ApiClient) の通信を記録するリスナ
 */
public class PushResponseListener implements ResponseListener {
    private static final String TAG = PushResponseListener.class.getSimpleName();

    @Override
    public void onRequest(String path, Map requestHeaders, String body, String method) {
        AppLog.verbose(TAG, "onRequest: " + method + " " + path);
    }

    @Override
    public void onHeaders(Map responseHeaders) {
        AppLog.verbose(TAG, "onHeaders: " + responseHeaders);
    }
}
