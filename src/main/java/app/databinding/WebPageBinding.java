/*
 * Binds a web page screen to a WebFragment view model; its only bound behaviour is a click handler
 * on the text view in slot 1 that calls onNavigateBackClicked. setViewModel stores the fragment,
 * sets bit 0x1 and requests a rebind. executeBindings takes and clears the bits under the lock
 * and, when 0x1 or the full-rebind bit 0x2 is set, attaches or clears the handler. The handler is
 * one cached stub, repointed at each new non-null view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zennolor.jp.hems.app.R;
import ui.fragment.WebFragment;

public class WebPageBinding extends WebViewFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the header, title, root and web views slots 2 to 5 of the six-slot bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_layout, 2);
        sViewsWithIds.put(R.id.frame_title_text, 3);
        sViewsWithIds.put(R.id.root_layout, 4);
        sViewsWithIds.put(R.id.web_view, 5);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;

    // Handler Objects
    private WebPageBinding.WebPageClickHandler mboundView1AndroidViewViewOnClickListener;

    public WebPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 4 is a FrameLayout, 3 a title text view, 2 the header RelativeLayout and 5 the WebView,
     * passed to the base constructor in that order; slots 0 and 1 are kept in this class and have
     * their tags cleared.
     */
    private WebPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.webkit.WebView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, which the single mask 0x3 includes.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(WebFragment ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only id 100 is accepted; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (100 == variableId) {
            setViewModel((WebFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WebFragment ViewModel = mViewModel;
        WebPageBinding.WebPageClickHandler viewModelOnNavigateBackClickedAndroidViewViewOnClickListener = null;

        // Example: setViewModel(null) marks 0x1, but the stub is not touched and the local stays
        // null, so the back text view's click handler is cleared.
        if ((dirtyFlags & 0x3L) != 0) {
            if (ViewModel != null) {
                viewModelOnNavigateBackClickedAndroidViewViewOnClickListener = (((mboundView1AndroidViewViewOnClickListener) == (null)) ? (mboundView1AndroidViewViewOnClickListener = new WebPageBinding.WebPageClickHandler()) : (mboundView1AndroidViewViewOnClickListener)).setValue(ViewModel);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setOnClickListener(viewModelOnNavigateBackClickedAndroidViewViewOnClickListener);
        }
    }

    // dirty flags: 0x1 viewModel, 0x2 rebind all
        private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Shared across passes; setValue returns null for a null fragment, so the result can go
     * straight to setOnClickListener.
     */
    public static class WebPageClickHandler implements android.view.View.OnClickListener{
        private WebFragment viewModel;
        public WebPageClickHandler setValue(WebFragment viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Calls the fragment from the last setValue; the stub is attached only after a
            // non-null one.
            viewModel.onNavigateBackClicked(arg0);
        }
    }
}
