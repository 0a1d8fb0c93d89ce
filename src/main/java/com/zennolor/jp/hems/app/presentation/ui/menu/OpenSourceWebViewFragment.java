/*
 * Shows a web page, whose address comes from a string resource, in a WebView with a title. The
 * back control hands closing to the parent fragment. onCreateView binds the views, sets the title
 * and installs a client that intercepts link loads. onActivityCreated runs later: it replaces that
 * client with a plain one, loads the page and sets the viewport options. onDestroyView releases
 * the bindings.
 */
package com.zennolor.jp.hems.app.presentation.ui.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;

import app.util2.AppLog;

public class OpenSourceWebViewFragment extends BaseFragment {

    private static final String TAG = OpenSourceWebViewFragment.class.getSimpleName();

    @BindView(R.id.frame_text_title)
    TextView mTitleTextView;

    @BindView(R.id.open_source_web_view)
    WebView mWebView;

    private Unbinder unbinder;

    public OpenSourceWebViewFragment() {
        layoutResId = R.layout.fragment_opensource_web_view;
        screenId = "DISP_0260";
    }

    /**
     * With parentCallback set it returns true, so the WebView does not load the link itself;
     * otherwise it warns and returns false so the WebView loads it. This client is replaced in
     * onActivityCreated, so it only applies until then.
     */
    private void setupWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                AppLog.info(TAG, "shouldOverrideUrlLoading: " + url);

                if (parentCallback == null) {
                    AppLog.warn(TAG, "tabFragment is null");
                    return false;
                }
                return true;
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String url = getString(R.string.fragment_opensource_web_view_url);

        // Overrides only onPageFinished, and only passes it to the base class.
        WebViewClient wvc = new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }
        };

        mWebView.setWebViewClient(wvc);
        mWebView.loadUrl(url);
        // Overview mode with a wide viewport lays the page out at its own viewport width and zooms
        // out to fit the screen.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
    }

    /**
     * Bound to right_button; without a parent fragment the click does nothing.
     */
    @OnClick(R.id.right_button)
    public void onClickLeftArrowButton()
    {
        if (parentFragment != null) {
            parentFragment.onChildClosed(this);
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        mTitleTextView.setText(R.string.opensource_title);

        setupWebViewClient();

        return view;
    }


    @Override
    public void onDestroyView() {
        // The bindings are released after the base class has torn down the view.
        super.onDestroyView();
        unbinder.unbind();
    }

}
