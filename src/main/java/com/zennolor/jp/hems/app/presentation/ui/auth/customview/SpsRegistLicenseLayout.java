/*
 * Shows a license page in a WebView, with agree and disagree buttons that forward to the
 * LicenseListener. initView inflates and binds the views, then loadLicensePage hides the bottom
 * area and separator and loads the page; SpsRegistStateViewClient shows them again 100 ms after a
 * page finishes loading. Each button is ignored while isReady is false and otherwise calls
 * disableTemporarily before the listener.
 */
package com.zennolor.jp.hems.app.presentation.ui.auth.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;
import app.util2.MainThreadHandler;

public class SpsRegistLicenseLayout extends BaseApiLayout {

    private LicenseListener licenseListener;
    private Context context;

    @BindView(R.id.license_webView)
    protected WebView mWebView;

    @BindView(R.id.image_button_occurrence)
    protected AppCompatButton mAgreeButton;

    @BindView(R.id.cancellatin_button)
    protected AppCompatButton mDisagreeButton;

    @BindView(R.id.separator_on_end)
    protected View mEndSeparator;

    @BindView(R.id.layout_end_frame_area)
    protected LinearLayout mEndFrameArea;

    public SpsRegistLicenseLayout(Context context, LicenseListener licenseListener) {
        super(context);
        this.initView(context, licenseListener);
    }

    private void loadLicensePage() {
        // The URL is built from a format string resource, filled with a host string and the
        // default latest-date string.
        String licensePageUrl = this.context.getString(R.string.license_page_url, "contents.example", this.context.getString(R.string.default_latest_date));
        SpsRegistStateViewClient stateViewClient = new SpsRegistStateViewClient();
        // These are hidden before the client and URL are set, so the buttons stay out of sight
        // until onPageFinished shows them again.
        this.mEndFrameArea.setVisibility(View.INVISIBLE);
        this.mEndSeparator.setVisibility(View.INVISIBLE);
        this.mWebView.setWebViewClient(((WebViewClient)stateViewClient));
        this.mWebView.loadUrl(licensePageUrl);
    }

    // Shows the bottom buttons shortly after the license page has loaded
    class SpsRegistStateViewClient extends WebViewClient {
        /**
         * onPageFinished can be called more than once for a load, for example on redirects;
         * setting VISIBLE again then changes nothing.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
                new MainThreadHandler().postDelayed(() -> {
                    mEndFrameArea.setVisibility(View.VISIBLE);
                    mEndSeparator.setVisibility(View.VISIBLE);
            }, 100);
        }
    }

    public interface LicenseListener {
        void onAgree();

        void onDisagree();
    }

    protected void initView(Context context, LicenseListener licenseListener) {
        this.context = context;
        this.screenId = "DISP_0392";

        this.licenseListener = licenseListener;
        LayoutInflater.from(context).inflate(R.layout.activity_sample_spentry_3, this, true);
        // Must run before loadLicensePage, which uses the bound WebView and bottom views.
        ButterKnife.bind(this);
        this.loadLicensePage();
    }

    @OnClick(R.id.image_button_occurrence)
    public void onClickAgreeButton() {
        if(! isReady) {
            return;
        }
        disableTemporarily();
        this.licenseListener.onAgree();
    }

    @OnClick(R.id.cancellatin_button)
    public void onClickDisagreeButton() {
        if(! isReady) {
            return;
        }
        disableTemporarily();
        this.licenseListener.onDisagree();
    }
}
