/*
 * Declares the views of a monthly report detail layout and three bindable values: a click
 * listener, a title and a MonthlyCompareViewModel item. The static inflate methods inflate that
 * layout and return its binding, so callers get an instance there rather than from a constructor.
 * The abstract setters and the view lookup are left to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.MonthlyCompareViewModel;
import androidx.databinding.DataBindingUtil;

public abstract class ReportDetailBinding extends ViewDataBinding {
    @androidx.annotation.Nullable
    @Bindable
    protected View.OnClickListener mClickListener;
    @androidx.annotation.Nullable
    @Bindable
    protected String mTitle;
    @androidx.annotation.Nullable
    @Bindable
    protected MonthlyCompareViewModel mReportDetailItem;

    /**
     * Sixteen views come in a fixed order; neighbours of the same type, such as currentIcon and
     * lastIcon, would compile if swapped but bind the wrong view.
     */
    protected ReportDetailBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        AppCompatTextView currentValueText,
        AppCompatTextView lastValueText,
        AppCompatImageView currentIcon,
        AppCompatImageView lastIcon,
        AppCompatTextView currentLabel,
        AppCompatTextView lastSummary,
        AppCompatTextView currentCaption,
        AppCompatImageView lastTrendIcon,
        AppCompatTextView lastCaption,
        AppCompatTextView lastValueCaption,
        AppCompatTextView currentTitle,
        AppCompatImageView iconImage,
        AppCompatTextView currentComparison,
        AppCompatTextView lastComparison,
        LinearLayout buttonLayout,
        AppCompatTextView lastTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.currentValueText = currentValueText;
        this.lastValueText = lastValueText;
        this.currentIcon = currentIcon;
        this.lastIcon = lastIcon;
        this.currentLabel = currentLabel;
        this.lastSummary = lastSummary;
        this.currentCaption = currentCaption;
        this.lastTrendIcon = lastTrendIcon;
        this.lastCaption = lastCaption;
        this.lastValueCaption = lastValueCaption;
        this.currentTitle = currentTitle;
        this.iconImage = iconImage;
        this.currentComparison = currentComparison;
        this.lastComparison = lastComparison;
        this.buttonLayout = buttonLayout;
        this.lastTitle = lastTitle;
    }
    public abstract void setClickListener(@androidx.annotation.Nullable View.OnClickListener ClickListener);
    public abstract void setTitle(@androidx.annotation.Nullable String Title);
    /**
     * All three setters accept null, as their annotations state.
     */
    public abstract void setReportDetailItem(@androidx.annotation.Nullable MonthlyCompareViewModel ReportDetailItem);
    public final AppCompatTextView currentValueText;
    public final AppCompatTextView lastValueText;
    public final AppCompatImageView currentIcon;
    public final AppCompatImageView lastIcon;
    public final AppCompatTextView currentLabel;
    public final AppCompatTextView lastSummary;
    public final AppCompatTextView currentCaption;
    public final AppCompatImageView lastTrendIcon;
    public final AppCompatTextView lastCaption;
    public final AppCompatTextView lastValueCaption;
    public final AppCompatTextView currentTitle;
    public final AppCompatImageView iconImage;
    public final AppCompatTextView currentComparison;
    public final AppCompatTextView lastComparison;
    public final LinearLayout buttonLayout;
    public final AppCompatTextView lastTitle;
    /**
     * With attachToRoot false, root only supplies layout parameters and the returned binding's
     * root is not added to it.
     */
    @androidx.annotation.NonNull
    public static ReportDetailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The default component is whatever DataBindingUtil.setDefaultComponent installed, and it
        // may be null.
        Object bindingComponent = DataBindingUtil.getDefaultComponent();
        // Delegates to the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, bindingComponent);
    }
    /**
     * bindingComponent may be null; it is handed to the binding for any binding adapters that need
     * it.
     */
    @androidx.annotation.NonNull
    public static ReportDetailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and returns the binding registered for it; its
        // generic return type provides the ReportDetailBinding result.
        return ViewDataBinding.inflateInternal(inflater, R.layout.sytefen_analysis_report_detail_evcharge_layout, root, attachToRoot, bindingComponent);
    }
}
