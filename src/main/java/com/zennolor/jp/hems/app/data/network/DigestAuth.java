/*
 * Sends one GET to a host using HTTP digest authentication and reports the outcome on the main
 * thread. Each call builds its own OkHttp client, with a digest authenticator wrapped in a caching
 * decorator backed by a fresh map. In test mode no request is made, and a synthetic 200 response
 * is posted to the success function instead.
 */
package com.zennolor.jp.hems.app.data.network;

import com.burgstaller.okhttp.CachingAuthenticatorDecorator;
import com.burgstaller.okhttp.DispatchingAuthenticator;
import com.burgstaller.okhttp.digest.CachingAuthenticator;
import com.burgstaller.okhttp.digest.Credentials;
import com.zennolor.jp.hems.HemsApplication;

import app.util2.AppLog;
import app.util2.MainThreadHandler;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import http.HttpResponse;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class DigestAuth {
    private static final String TAG = "f";
    private MainThreadHandler mainHandler = new MainThreadHandler();
    /**
     * Wraps the raw response and passes it on. The returned Void is ignored.
     */
    private static void dispatch(Function<HttpResponse, Void> next, Response response) {
        next.apply(HttpResponse.of(response));
    }

    public void digestAuthentication(String hostName, String userName, String password, Function<HttpResponse, Void> success, Function<Throwable, Void> failure) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Created per call, so cached digest challenges are not shared between calls.
        final ConcurrentHashMap<String, CachingAuthenticator> authCache = new ConcurrentHashMap<>();

        final Credentials credential = new Credentials(userName, password);
        final ResponseWrapper authenticator = new ResponseWrapper(credential);

        // Registers the credential-holding authenticator under the "digest" scheme, so only digest
        // challenges get answered.
        final DispatchingAuthenticator headerBuilder = (new DispatchingAuthenticator.Builder())
                .with("digest", authenticator)
                .build();
        final OkHttpClient okHttpClient = builder
                .authenticator(new CachingAuthenticatorDecorator(headerBuilder, authCache))
                .build();

        Request request = new Request.Builder().url(hostName)
                .get()
                .build();
        // The synthetic response has no network behind it, so success always sees code 200 in test
        // mode.
        if (HemsApplication.isTestMode()) {
            Response response = new Response.Builder().request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("Always success because of mock response.")
                    .build();
            // Posted rather than called directly, so success runs on the main thread in both
            // modes.
            mainHandler.post(() -> dispatch(success, response));
        } else {
            okHttpClient.newCall(request).enqueue(new Callback() {

                private void dispatchSuccess(Function<HttpResponse, Void> next, HttpResponse response) {
                    next.apply(response);
                }

                private void dispatchException(Function<Throwable, Void> next, IOException exception) {
                    next.apply(exception);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Every answer goes to success, which reads the status: 200 continues, 401
                    // is a wrong password. An IOException goes to failure. The body is read here,
                    // off the main thread.
                    if (response.code() != 200) {
                        // Non-200 codes are only logged here. The decision is left to the success
                        // function.
                        AppLog.warn(TAG, "digestAuthentication error code :" + response.code());
                    }
                    HttpResponse answer = HttpResponse.of(response);
                    mainHandler.post(() -> dispatchSuccess(success, answer));
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // Network errors go to failure, also delivered on the main thread.
                    mainHandler.post(() -> dispatchException(failure, e));
                }
            });
        }
    }
}
