/*
 * Holds the views of a layout that contains a WebView, plus a WebFragment view model set through
 * an abstract setter; the static inflate methods build the concrete binding from that layout
 * resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zennolor.jp.hems.app.R;
import ui.fragment.WebFragment;

public abstract class WebViewFragmentBinding extends ViewDataBinding {
    // views
    public final FrameLayout rootLayout;
    public final AppCompatTextView label;
    public final RelativeLayout container;
    public final WebView webView;
    // variables
    protected WebFragment mViewModel;

    protected WebViewFragmentBinding(Object bindingComponent, View root, int localFieldCount
        , FrameLayout rootLayout
        , AppCompatTextView label
        , RelativeLayout container
        , WebView webView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.label = label;
        this.container = container;
        this.webView = webView;
    }
    public abstract void setViewModel(WebFragment ViewModel);

    /**
     * Inflates with the default binding component.
     */
    public static WebViewFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component set on DataBindingUtil, which is null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static WebViewFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates the layout and creates its binding; the cast fails with
        // ClassCastException if that binding is not of this type. attachToRoot follows
        // LayoutInflater semantics.
        return (WebViewFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.firm_update_show_detail_webview_fragment, root, attachToRoot, bindingComponent);
    }
}
