package com.zennolor.jp.hems.app.data.network;

import B0.e_2;

import C0.b_2;

import com.zennolor.jp.hems.HemsApplication;

import app.util2.AppLog2;
import app.util2.MainThreadHandler;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import l4.B_2;
import l4.x_2;
import l4.y_2;
import l4.z_2;

public class DigestAuth {
    private static final String TAG = "f";
    private MainThreadHandler mainHandler = new MainThreadHandler();
    private static void dispatch(l.a_2 next, B_2 response) {
        next.apply(response);
    }

    public void digestAuthentication(String hostName, String userName, String password, l.a_2 success, l.a_2 failure) {
        x_2.a_2 builder = new x_2.a_2();

        // A fresh cache is built on every call, so nothing is shared between calls.
        final ConcurrentHashMap authCache = new ConcurrentHashMap<>();

        final b_2 credential = new b_2(userName, password);
        final ResponseWrapper authenticator = new ResponseWrapper(credential);

        final e_2 headerBuilder = (new e_2.b_2())
                .b("digest", authenticator)
                .a();
        final x_2 okHttpClient = builder
                .b(new B0.b_2(headerBuilder, authCache))
                .c();

        z_2 request = new z_2.a_2().g(hostName)
                .b()
                .a();
        // In test mode a fixed 200 response is built and no request is sent.
        if (HemsApplication.isTestMode()) {
            B_2 response = new B_2.a_2().r(request)
                    .p(y_2.HTTP_1_1)
                    .g(200)
                    .m("Always success because of mock response.")
                    .c();
            // Callbacks are posted to the main thread rather than run on the calling thread.
            mainHandler.post(() -> dispatch(success, response));
        } else {
            okHttpClient.u(request).f(new l4.f_2() {

                private void dispatchSuccess(l.a_2 next, B_2 response) {
                    next.apply(response);
                }

                private void dispatchFailure(l.a_2 next, B_2 response) {
                    next.apply(response);
                }

                private void dispatchException(l.a_2 next, IOException exception) {
                    next.apply(exception);
                }

                @Override
                public void b(l4.e_2 call, B_2 response) {
                    // Only status 200 counts as success. Any other status goes to failure with the
                    // response, and an IOException goes to failure with the exception, so failure
                    // can receive either type.
                    if (response.k() == 200) {
                        mainHandler.post(() -> dispatchSuccess(success, response));
                    } else {
                        AppLog2.warn(TAG, "digestAuthentication error code :" + response.k());
                        mainHandler.post(() -> dispatchFailure(failure, response));
                    }
                }

                @Override
                public void a(l4.e_2 call, IOException e) {
                    mainHandler.post(() -> dispatchException(failure, e));
                }
            });
        }
    }
}
