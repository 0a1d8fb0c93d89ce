/*
 * Abstract binding that only holds a web view and a progress bar, assigned once by a subclass
 * through the constructor; it declares no variables.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

/** Databinding 레이아웃 클래스 */
public abstract class WebProgressBinding extends ViewDataBinding {

    /** 레이아웃 컴포넌트 뷰 */
    public final WebView webView;
    public final ProgressBar progressBar;

    /** 뷰바인딩 생성자 */
    protected WebProgressBinding(Object component, View root, int localFieldCount, WebView webView, ProgressBar progressBar) {
        super(component, root, localFieldCount);

        // 레이아웃 컴포넌트 뷰
        this.webView = webView;
        this.progressBar = progressBar;
    }
}
