/*
 * Binds the report action row. Each setter stores its value, sets one bit in mDirtyFlags and
 * requests a rebind, and setVariable routes values by id to those setters. executeBindings copies
 * and clears the flags, derives the visibility of the progress bar and primaryText from the
 * subtitle and the busy flag, and writes texts and click listeners only for the bits that are set.
 * The bits are 0x1 title, 0x2 primary listener, 0x4 secondary listener, 0x8 subtitle, 0x10 busy
 * and 0x20 full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.zennolor.jp.hems.app.R;

public class ReportActionBindingImpl extends ReportActionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scene_device_name_text, 6);
        sViewsWithIds.put(R.id.left_arrow_image, 7);
        sViewsWithIds.put(R.id.scene_icon_container, 8);
        // Only these four views are found by id; slots 0 to 5 are found through binding tags,
        // which the constructor then clears.
        sViewsWithIds.put(R.id.right_icon_image, 9);
    }

    private final LinearLayout mboundView0;
    /**
     * The layouts in slots 1 and 3 are the click targets for the primary and secondary listeners.
     */
    private final RelativeLayout mboundView1;
    private final RelativeLayout mboundView3;

    private long mDirtyFlags = -1;

    public ReportActionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ReportActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // leftIcon is slot 7, secondaryText slot 6, tertiaryText slot 2 and container slot 8; the
        // casts must follow the order of the base constructor.
        super(bindingComponent, root, 0
                , (ProgressBar) bindings[5]
                , (AppCompatImageView) bindings[7]
                , (AppCompatImageView) bindings[9]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[2]
                , (FrameLayout) bindings[8]
                );
        this.progressBar.setTag(null);
        this.primaryText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.tertiaryText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 lies outside every per-value bit and is part of every mask in executeBindings,
            // so it refreshes all views.
            mDirtyFlags = 32L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so only the setters mark the binding dirty.
        return false;
    }

    /**
     * @param PrimaryClickListener The variable value to be set.
     */
    @Override
    public void setPrimaryClickListener(@androidx.annotation.Nullable View.OnClickListener PrimaryClickListener) {
        this.clickListener = PrimaryClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that the value changed; the id is the same one
        // setVariable matches for this setter.
        notifyPropertyChanged(119);
        super.requestRebind();
    }
    /**
     * @param SecondaryClickListener The variable value to be set.
     */
    @Override
    public void setSecondaryClickListener(@androidx.annotation.Nullable View.OnClickListener SecondaryClickListener) {
        this.secondaryClickListener = SecondaryClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(126);
        super.requestRebind();
    }
    /**
     * @param isBusy The variable value to be set.
     */
    @Override
    public void setBusy(boolean isBusy) {
        this.isBusy = isBusy;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }
    /**
     * @param titleText The variable value to be set.
     */
    @Override
    public void setTitle(@androidx.annotation.Nullable String titleText) {
        this.titleText = titleText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }
    /**
     * @param subtitleText The variable value to be set.
     */
    @Override
    public void setSubtitle(@androidx.annotation.Nullable String subtitleText) {
        this.subtitleText = subtitleText;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(151);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (132 == variableId) {
            // A null Boolean throws NullPointerException when it is unboxed for setBusy.
            setBusy((Boolean) variable);
        } else if (119 == variableId) {
            setPrimaryClickListener((View.OnClickListener) variable);
        } else if (126 == variableId) {
            setSecondaryClickListener((View.OnClickListener) variable);
        } else if (142 == variableId) {
            setTitle((String) variable);
        } else if (151 == variableId) {
            setSubtitle((String) variable);
        } else {
            // Unknown ids leave every value untouched and report false.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock keeps a setter call made during the view updates
        // from being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleText = this.titleText;
        android.view.View.OnClickListener clickListener = this.clickListener;
        android.view.View.OnClickListener secondaryClickListener = this.secondaryClickListener;
        java.lang.String subtitleText = this.subtitleText;
        int primaryTextVisibility = 0;
        int progressBarVisibility = 0;
        boolean showProgress = false;
        boolean noSubtitle = false;
        boolean hidePrimaryText = false;
        boolean isBusy = this.isBusy;
        boolean hasSubtitle = false;

        // 0x38 covers subtitle, busy and full invalidation, the three inputs of the visibility
        // rules. Worked cases: a null subtitle makes showProgress true whatever isBusy is. A
        // subtitle while busy makes both showProgress and hidePrimaryText true. A subtitle while
        // idle makes both false, so the progress bar is GONE and primaryText is VISIBLE.
        if ((dirtyFlags & 0x38L) != 0) {



                // read !(subtitleText == null)
                hasSubtitle = !(subtitleText == null);
                // read (subtitleText == null) ? true : false
                noSubtitle = (subtitleText == null);
            if((dirtyFlags & 0x38L) != 0) {
                if(hasSubtitle) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x38L) != 0) {
                if(noSubtitle) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }




                // read (subtitleText == null) ? true : isBusy
                showProgress = ((noSubtitle) ? (true) : isBusy);
                // read (subtitleText != null) ? isBusy : false
                hidePrimaryText = ((hasSubtitle) ? (isBusy) : false);
            if((dirtyFlags & 0x38L) != 0) {
                if(hidePrimaryText) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x38L) != 0) {
                if(showProgress) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read (hidePrimaryText) ? GONE : VISIBLE
                primaryTextVisibility = ((hidePrimaryText) ? (View.GONE) : (View.VISIBLE));
                // read (showProgress) ? VISIBLE : GONE
                progressBarVisibility = ((showProgress) ? (View.VISIBLE) : (View.GONE));

        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.progressBar.setVisibility(progressBarVisibility);
            // primaryText is hidden only while a subtitle exists and the row is busy.
            this.primaryText.setVisibility(primaryTextVisibility);
        }
        // Only a subtitle change or a full invalidation rewrites this text; a busy change leaves
        // it alone.
        if ((dirtyFlags & 0x28L) != 0) {

            // primaryText shows the subtitle, so with a null subtitle it stays visible but shows
            // no text.
            TextViewBindingAdapter.setText(this.primaryText, subtitleText);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // The primary listener goes on the layout in slot 1, which has no public field; a null
            // listener leaves it with none.
            this.mboundView1.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            this.mboundView3.setOnClickListener(secondaryClickListener);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // tertiaryText shows the title.
            TextViewBindingAdapter.setText(this.tertiaryText, titleText);
        }
    }
}
