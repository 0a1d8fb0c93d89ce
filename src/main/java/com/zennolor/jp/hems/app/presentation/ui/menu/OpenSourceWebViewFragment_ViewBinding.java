/*
 * Binds the open-source page fragment's title text, WebView and a debounced right_button click
 * that calls onClickLeftArrowButton. unbind clears both fields and the listener, and throws
 * IllegalStateException if it is called a second time.
 */
package com.zennolor.jp.hems.app.presentation.ui.menu;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class OpenSourceWebViewFragment_ViewBinding implements Unbinder {
    private OpenSourceWebViewFragment target;

    /**
     * Kept only so that unbind can remove its click listener.
     */
    private View leftArrowButton;

    @UiThread
    public OpenSourceWebViewFragment_ViewBinding(OpenSourceWebViewFragment target, View source) {
        this.target = target;

        View view;
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.frame_text_title, "field 'mTitleTextView'", TextView.class);
        // findRequiredViewAsType fails if the view is missing or is not a WebView.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.open_source_web_view, "field 'mWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.right_button, "method 'onClickLeftArrowButton'");
        leftArrowButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickLeftArrowButton();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        OpenSourceWebViewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTextView = null;
        target.mWebView = null;

        // Removing the listener drops the view's reference back to the fragment.
        leftArrowButton.setOnClickListener(null);
        leftArrowButton = null;
    }
}
