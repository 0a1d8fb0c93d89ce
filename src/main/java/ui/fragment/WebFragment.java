/*
 * Shows a fixed detail page, whose address comes from a string resource, in a WebView inside a
 * child screen. The WebView is set up in onCreateView with JavaScript on and a wide viewport
 * zoomed out to fit, and it loads its page in onActivityCreated, once the view exists. The back
 * action hands control to the parent screen.
 */
package ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;

import app.util2.AppLog;

import app.databinding.WebViewFragmentBinding;

public class WebFragment extends BaseFragment {

    private static final String TAG = "g";
    private WebViewFragmentBinding binding;
    public WebFragment() {
        screenId = "DISP_0015";
    }

    public static WebFragment newInstance() {
        Bundle bundle = new Bundle();

        WebFragment fragment = new WebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    private void configureWebView() {
        // Together with the wide viewport setting, this lays the page out at its own width and
        // then zooms it out to fit the screen.
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setJavaScriptEnabled(true);

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppLog.debug(TAG, "shouldOverrideUrlLoading: " + url);

                if (parentCallback == null) {
                    AppLog.warn(TAG, "tabFragment is null");
                    return false;
                } else {
                    return true;
                }
            }
        });

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        };
        binding.webView.setWebViewClient(webViewClient);
    }
    @Override
    public int getLayoutResId() {
        return 0;
    }


    /**
     * With no parent set the click does nothing; otherwise the parent is told that this screen has
     * closed.
     */
    public void onNavigateBackClicked(View view) {
        // 親画面に遷移依頼
        if (parentFragment != null) {
            parentFragment.onChildClosed(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until here, after onCreateView has built and configured the binding.
        String url = getString(R.string.url_firm_update_detail);
        // WebViewのにURLを渡す
        binding.webView.loadUrl(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = WebViewFragmentBinding.inflate(inflater, container, false);
        binding.setViewModel(this);
        configureWebView();
        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        // The WebView is destroyed and the binding dropped before super, so neither outlives the
        // view.
        binding.webView.destroy();
        binding = null;
        super.onDestroyView();
    }

}
