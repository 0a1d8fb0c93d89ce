/*
 * Shows a URL in a WebView with JavaScript and zoom enabled, a progress bar during page loads and
 * long presses disabled. Arguments carry the URL and a back-key flag in a Bundle built by the
 * factory methods. An activity that implements WebEventListener receives load start, finish and
 * failure events, plus registration results signalled by navigations to a custom scheme, which are
 * intercepted instead of loaded. The client holds that listener only through a weak reference.
 */
package com.zennolor.jp.hems.app.presentation.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import com.zennolor.jp.hems.app.R;

import app.util2.AppLog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class WebViewFragment extends BaseFragment{

    private static final String TAG = "J";

    public WebViewFragment() {
        AppLog.verbose(TAG, "create " + TAG);
    }

    public interface WebEventListener {
        void onWebEvent(LoadEvent type, Bundle data);
    }

    /**
     * Argument keys are the constant names themselves, so URL is stored under "URL".
     */
    private enum ArgKey {
        URL,
        BACK_KEY_ENABLED;

        public String getKey() {
            return name();
        }
    }

    public enum LoadEvent {
        LOAD_START, LOAD_FINISH, LOAD_FAILED,
        /**
         * The two registration events come from the enemaneregist scheme, not from page loading.
         */
        ENEMANE_REGISTERED_SUCCESS,
        ENEMANE_REGISTERED_FAILED,
    }

    private enum RegistScheme {
        ENEMANE_REGIST("enemaneregist");

        private final String mSchemeName;
        RegistScheme(String schemeName) {
            mSchemeName = schemeName;
        }
        public String getSchemeName() {
            return mSchemeName;
        }
    }

    /**
     * Hosts of the registration scheme; a disagreement is reported the same way as a failure.
     */
    private enum ResultHost {
        SUCCESS("success"),
        FAILURE("failure"),
        DISAGREEMENT("disagreement");

        private final String mHostName;
        ResultHost(String hostName) {
            mHostName = hostName;
        }
        public String getHostName() {
            return mHostName;
        }
    }

    /**
     * Null when the context does not implement WebEventListener; events are then dropped.
     */
    private WebEventListener callback;

    /**
     * Webサイト表示(WebView)
     *
     * @param url 表示URL
     */
    public static WebViewFragment newInstance(String url) {
        return newInstanceWithBackKey(url, true);
    }

    /**
     * Webサイト表示(WebView)
     *
     * @param url 表示URL
     */
    public static WebViewFragment newInstanceWithBackKey(String url, boolean enabled) {
        WebViewFragment result = new WebViewFragment();

        // Values go into the arguments Bundle so they survive the fragment being re-created.
        Bundle args = new Bundle();
        args.putString(ArgKey.URL.getKey(), url);
        args.putBoolean(ArgKey.BACK_KEY_ENABLED.getKey(), enabled);
        result.setArguments(args);

        return result;
    }



    @Override
    public int getLayoutResId() {
        return 0;
    }
    public void loadUrl(String url) {
        // The new URL is also written to the arguments, so a re-created view loads it rather than
        // the first one; the view must already exist.
        getArguments().putString(ArgKey.URL.getKey(), url);
        ((WebView)getView().findViewById(R.id.webview)).loadUrl(url);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A context without the interface is only logged; the page still loads, but no events are
        // sent.
        try {
            this.callback = (WebEventListener) context;
        } catch (ClassCastException e) {
            AppLog.verbose(TAG, "呼び出し元でIF未実装");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set here so it is in place before onCreateView runs.
        this.layoutResId = R.layout.fragment_webview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view; the WebView and the progress bar are found inside it by
        // id.
        View result = super.onCreateView(inflater, container, savedInstanceState);

        final Bundle args = getArguments();
        String url = args.getString(ArgKey.URL.getKey());

        result.setFocusableInTouchMode(true);

        // Webビュー
        WebView webView = (WebView)result.findViewById(R.id.webview);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        // 画面の縮小表示対応
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);

        // 画面の縮小表示対応(ズーム機能あり)
        setting.setBuiltInZoomControls(true);
        // Webページ表示時のズームコントローラー表示(BuiltInZoomControlsの有効時のみ)
        setting.setDisplayZoomControls(false);


        // プログレス
        ProgressBar progress = (ProgressBar)result.findViewById(R.id.web_progress);
        // The listener passed in is whatever onAttach found, so the client gets null when the
        // activity lacks the interface.
        webView.setWebViewClient(new CustomWebViewClient(callback, progress));
        webView.loadUrl(url);

        return result;
    }

    public static class CustomWebViewClient extends WebViewClient {
        private static final String TAG = "J$c";

        /**
         * Weak so the client, which the WebView keeps, does not keep the activity alive; events
         * stop once the listener is collected.
         */
        private WeakReference callbackRef;
        private ProgressBar progressBar;

        CustomWebViewClient(WebEventListener callback, ProgressBar progress) {
            this.callbackRef = new WeakReference(callback);
            this.progressBar = progress;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);

            // Shown on every page start and hidden only in onPageFinished; the error callbacks do
            // not hide it.
            this.progressBar.setVisibility(View.VISIBLE);

            // 長押しを消費して無効化する
            webView.setOnLongClickListener(v -> consumeLongClick(v));
            webView.setLongClickable(false);
            notifyLoadEvent(LoadEvent.LOAD_START);
            AppLog.verbose(TAG, "loading started.(url=" + url + ")");
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);

            progressBar.setVisibility(View.GONE);
            notifyLoadEvent(LoadEvent.LOAD_FINISH);
            AppLog.verbose(TAG, "loading finished.(url=" + url + ")");
        }

        /**
         * @deprecated
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This older callback reports every error as a load failure; the newer one below
            // reports only main-frame errors.
            AppLog.verbose(TAG, "[Deprecated] loading error: "
                    + "code=" + errorCode
                    + " description=" + description
                    + " failingUrl: " + failingUrl);
            notifyLoadEvent(LoadEvent.LOAD_FAILED);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Failures of sub-resources such as images are only logged, so one broken asset does
            // not mark the page as failed.
            if (request.isForMainFrame()) {
                AppLog.verbose(TAG, "loading error isForMainFrame: "
                        + "code=" + error.getErrorCode()
                        + " description=" + error.getDescription());
                notifyLoadEvent(LoadEvent.LOAD_FAILED);
            }

            AppLog.verbose(TAG, "loading error: "
                    + "code=" + error.getErrorCode()
                    + " description=" + error.getDescription()
                    + " failingUrl: " + request.getUrl());
        }


        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // Both overloads share handleEventUri; returning true stops the WebView from loading
            // the URL.
            return handleEventUri(Uri.parse(url));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleEventUri(request.getUrl());
        }


        /**
         * URLに応じてイベントを発火する
         */
        private boolean handleEventUri(Uri url) {
            String scheme = url.getScheme();
            String host = url.getHost();
            AppLog.verbose(TAG, "eventHandle(scheme=" + scheme + " host=" + host + ")");

            if (TextUtils.equals(scheme, RegistScheme.ENEMANE_REGIST.getSchemeName())) {
                if (TextUtils.equals(host, ResultHost.SUCCESS.getHostName())) {
                    notifyLoadEvent(LoadEvent.ENEMANE_REGISTERED_SUCCESS);
                    return true;
                } else if (TextUtils.equals(host, ResultHost.FAILURE.getHostName())
                        || TextUtils.equals(host, ResultHost.DISAGREEMENT.getHostName())) {
                    notifyLoadEvent(LoadEvent.ENEMANE_REGISTERED_FAILED);
                    return true;
                }
                AppLog.verbose(TAG, "non handle host.");
            } else {
                AppLog.verbose(TAG, "non handle scheme.");
            }
            return false;
        }


        /**
         * イベントを発火する(ActivityのIF経由でFragmentにDispatch)
         */
        private void notifyLoadEvent(LoadEvent event) {
            Reference ref = this.callbackRef;
            // A missing or collected listener drops the event silently; the Bundle sent is always
            // empty.
            WebEventListener callback =  ref != null ? (WebEventListener)ref.get() : null;
            if (callback != null) {
                callback.onWebEvent(event, new Bundle());
            }
        }

        /**
         * Returning true marks the long press as handled, so the WebView's own long-press action,
         * such as text selection, does not run.
         */
        private static boolean consumeLongClick(View v) {
            return true;
        }
    }
}
