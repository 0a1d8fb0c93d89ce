/*
 * Binds an observable EcoItemState and an optional click listener to a transaction row made of
 * text fields, two frames with controlled visibility, a status text, a close button and four
 * included mini icon layouts. Setters and model property callbacks OR bits into mDirtyFlags and
 * request a rebind. executeBindings snapshots the bits, reads only the getters whose own bit or
 * the model bit 1 is set, and writes just those views. Bit 16384 from invalidateAll refreshes
 * everything, including icon text sizes that are set only then, and the four included bindings are
 * invalidated, checked and executed together with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.eco.graph2.EcoItemState;
import com.zennolor.jp.hems.app.R;

public class TransactionItemBinding extends SettingMenuBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Cached wrapper around clickListener, created on the first bind that has a listener and
     * re-pointed after that.
     */
    private ClickListener clickListener2;
    /**
     * Pending-change bitmask guarded by synchronized(this): 1 model, 2 click listener, 4 to 8192
     * single model properties, 16384 full refresh.
     */
    private long mDirtyFlags;
    private final FrameLayout firstIncomeFrame;
    private final RelativeLayout firstLine;
    private final FrameLayout secondIncomeFrame;
    private final FloatBaseBinding firstOutgoIcon;
    private final ValueBinding firstIncomeIcon;
    private final FloatBaseBinding secondOutgoIcon;
    private final ValueBinding secondIncomeIcon;

    /**
     * Forwards clicks to the current delegate, so one instance can stay attached while the
     * delegate changes.
     */
    public static class ClickListener implements View.OnClickListener {
        private View.OnClickListener delegate;

        public ClickListener setDelegate(View.OnClickListener listener) {
            this.delegate = listener;
            // Returns null for a null delegate so closeButton gets no listener at all.
            return listener == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.delegate.onClick(view);
        }
    }

    static {
        // Size 33 matches the bindings array. Each setIncludes call names the parent slot (2, 3,
        // 6, 7), the layout name, the slot the included binding fills (16 to 19) and its layout
        // resource; outgo and income layouts alternate, the first pair in slots 2 and 3 and the
        // second in 6 and 7.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(33);
        sIncludes = includes;
        includes.setIncludes(2, new String[]{"icon_outgo_mini"}, new int[]{16}, new int[]{R.layout.icon_outgo_mini});
        sIncludes.setIncludes(3, new String[]{"icon_income_mini"}, new int[]{17}, new int[]{R.layout.icon_income_mini});
        sIncludes.setIncludes(6, new String[]{"icon_outgo_mini"}, new int[]{18}, new int[]{R.layout.icon_outgo_mini});
        sIncludes.setIncludes(7, new String[]{"icon_income_mini"}, new int[]{19}, new int[]{R.layout.icon_income_mini});
        SparseIntArray sparseIntArray = new SparseIntArray();
        // Views in slots 20 to 32 are located by id instead of by binding tag.
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.fifth_item_layout, 20);
        sparseIntArray.put(R.id.seventh_item_text, 21);
        sparseIntArray.put(R.id.detail_text_2, 22);
        sparseIntArray.put(R.id.first_item_layout, 23);
        sparseIntArray.put(R.id.icon_image_2, 24);
        sparseIntArray.put(R.id.ninth_item_text, 25);
        sparseIntArray.put(R.id.first_item_text, 26);
        sparseIntArray.put(R.id.fourth_item_layout, 27);
        sparseIntArray.put(R.id.third_item_image, 28);
        sparseIntArray.put(R.id.footer_text_two, 29);
        sparseIntArray.put(R.id.fourth_item_text, 30);
        sparseIntArray.put(R.id.footer_layout, 31);
        sparseIntArray.put(R.id.bottom_relative, 32);
    }

    public TransactionItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }

    private TransactionItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one local observable field, index 0, under which setViewData registers the
        // model; the other arguments are positional casts of the mapped slots.
        super(bindingComponent, root, 1, (AppCompatTextView) bindings[10], (AppCompatImageView) bindings[24], (LinearLayout) bindings[23], (AppCompatTextView) bindings[26], (AppCompatTextView) bindings[1], (FrameLayout) bindings[2], (AppCompatTextView) bindings[5], (FrameLayout) bindings[6], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[22], (AppCompatTextView) bindings[12], (AppCompatImageView) bindings[28], (LinearLayout) bindings[27], (AppCompatTextView) bindings[30], (RelativeLayout) bindings[20], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[21], (AppCompatTextView) bindings[25], (AppCompatTextView) bindings[9], (AppCompatImageButton) bindings[14], (RelativeLayout) bindings[32], (AppCompatTextView) bindings[15], (LinearLayout) bindings[31], (AppCompatTextView) bindings[13], (AppCompatTextView) bindings[29], (AppCompatTextView) bindings[11]);
        this.mDirtyFlags = -1;
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        this.firstFrame.setTag(null);
        this.labelText.setTag(null);
        this.secondFrame.setTag(null);
        this.switchText.setTag(null);
        this.hintText.setTag(null);
        this.optionText.setTag(null);
        this.stateText.setTag(null);
        this.closeButton.setTag(null);
        this.actionText.setTag(null);
        // Slot 0 is the layout root.
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        this.firstLine = relativeLayout;
        relativeLayout.setTag(null);
        this.firstOutgoIcon = (FloatBaseBinding) bindings[16];
        // Marks each included binding as contained in this one, so its rebind requests are routed
        // through this binding.
        setContainedBinding(this.firstOutgoIcon);
        this.firstIncomeFrame = (FrameLayout) bindings[3];
        this.firstIncomeFrame.setTag(null);
        this.firstIncomeIcon = (ValueBinding) bindings[17];
        setContainedBinding(this.firstIncomeIcon);
        this.secondOutgoIcon = (FloatBaseBinding) bindings[18];
        setContainedBinding(this.secondOutgoIcon);
        this.secondIncomeFrame = (FrameLayout) bindings[7];
        this.secondIncomeFrame.setTag(null);
        this.secondIncomeIcon = (ValueBinding) bindings[19];
        setContainedBinding(this.secondIncomeIcon);
        this.extraText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Maps a model property id to its own dirty bit. Id 0 sets bit 1, which every model mask in
     * executeBindings includes, so it rereads all getters. The others: 40 primary title (4), 67
     * expanded (8), 179 unit (16), 84 time text (32), 86 highlighted (64), 92 price (128), 18
     * value A (256), 17 value B (512), 155 detail B (1024), 154 second line (2048), 153 detail C
     * (4096), 162 selected index (8192). Any other id returns false.
     */
    private boolean onModelFieldChanged(EcoItemState model, int propertyId) {
        if (propertyId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (propertyId == 40) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (propertyId == 67) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (propertyId == 179) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else if (propertyId == 84) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        } else if (propertyId == 86) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        } else if (propertyId == 92) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        } else if (propertyId == 18) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        } else if (propertyId == 17) {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }
            return true;
        } else if (propertyId == 155) {
            synchronized (this) {
                this.mDirtyFlags |= 1024;
            }
            return true;
        } else if (propertyId == 154) {
            synchronized (this) {
                this.mDirtyFlags |= 2048;
            }
            return true;
        } else if (propertyId == 153) {
            synchronized (this) {
                this.mDirtyFlags |= 4096;
            }
            return true;
        } else if (propertyId != 162) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 8192;
            }
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the registered EcoItemState, is observed.
        if (localFieldId != 0) {
            return false;
        }
        return onModelFieldChanged((EcoItemState) object, fieldId);
    }

    @Override
    public void setClickListener(View.OnClickListener Listener) {
        // Bit 2 drives only closeButton's listener; 100 is also the id setVariable accepts for
        // this listener.
        this.clickListener = Listener;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    public void setViewData(EcoItemState ViewData) {
        // Moves observation from the previous model to this one under local field 0.
        updateRegistration(0, ViewData);
        this.viewData = ViewData;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts id 100 for the listener and 189 for the model; other ids return false, and a
        // value of the wrong type fails its cast.
        boolean variableSet = true;
        if (100 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (189 == variableId) {
            setViewData((EcoItemState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so updates arriving mid-bind set bits for another
        // pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener clickDelegate = this.clickListener;
        EcoItemState model = this.viewData;
        ClickListener listener;
        // 16386 is the listener bit or full refresh. A null delegate leaves listener null, which
        // detaches closeButton's click handler below.
        if ((dirtyFlags & 16386) != 0 && clickDelegate != null) {
            ClickListener clickListenerImpl = this.clickListener2;
            if (clickListenerImpl == null) {
                clickListenerImpl = new ClickListener();
                this.clickListener2 = clickListenerImpl;
            }
            listener = clickListenerImpl.setDelegate(clickDelegate);
        } else {
            listener = null;
        }
        int highlightVisibility = 0;
        int statusVisibility;
        String valueA;
        String unit;
        String detailC;
        int expandedVisibility;
        String detailB;
        String timeValue;
        String secondLine;
        String valueB;
        String primaryTitle;
        String priceText;
        // each value is only read again when its own dirty bit or the model itself changed
        if ((32765 & dirtyFlags) != 0) {
            // 32765 is every bit except 2. Example: only property 162 fired, flags = 8192; 8192 &
            // 24577 matches, so only getSelectedIndex is read and only actionText's visibility is
            // written below.
            if ((dirtyFlags & 16641) != 0 && model != null) {
                valueA = model.getValueA();
            } else {
                valueA = null;
            }
            if ((dirtyFlags & 20481) != 0 && model != null) {
                detailC = model.getDetailC();
            } else {
                detailC = null;
            }
            if ((dirtyFlags & 16389) != 0 && model != null) {
                primaryTitle = model.getPrimaryTitle();
            } else {
                primaryTitle = null;
            }
            if ((dirtyFlags & 16393) != 0) {
                boolean expanded = model != null ? model.isExpanded() : false;
                if ((dirtyFlags & 16393) != 0) {
                    dirtyFlags |= expanded ? 65536 : 32768;
                }
                // A null model counts as not expanded,
                // so firstFrame keeps its space but hides.
                expandedVisibility = expanded ? View.VISIBLE : View.INVISIBLE;
            } else {
                expandedVisibility = 0;
            }
            // Same rule as the other getters: null when its bit is clear or the model is null.
            priceText = (dirtyFlags & 16513) != 0 && model != null ? model.getPriceText() : null;
            if ((dirtyFlags & 17409) != 0 && model != null) {
                detailB = model.getDetailB();
            } else {
                detailB = null;
            }
            if ((dirtyFlags & 24577) != 0) {
                int selected = model != null ? model.getSelectedIndex() : 0;
                // Only index 2 shows statusText. Any other value, including 0 from a null model,
                // gives View.GONE and removes it from layout.
                boolean secondSelected = selected == 2;
                if ((dirtyFlags & 24577) != 0) {
                    dirtyFlags |= secondSelected ? 1048576 : 524288;
                }
                statusVisibility = secondSelected ? View.VISIBLE : View.GONE;
            } else {
                statusVisibility = 0;
            }
            if ((dirtyFlags & 16897) != 0 && model != null) {
                valueB = model.getValueB();
            } else {
                valueB = null;
            }
            if ((dirtyFlags & 16401) != 0 && model != null) {
                unit = model.getUnit();
            } else {
                unit = null;
            }
            if ((dirtyFlags & 16417) != 0 && model != null) {
                timeValue = model.getTimeText();
            } else {
                timeValue = null;
            }
            if ((dirtyFlags & 16449) != 0) {
                boolean highlighted = model != null ? model.isHighlighted() : false;
                if ((dirtyFlags & 16449) != 0) {
                    dirtyFlags |= highlighted ? 262144 : 131072;
                }
                // highlightVisibility keeps its initial 0 (View.VISIBLE) when highlighted;
                // otherwise, including with a null model, it is INVISIBLE, so secondIncomeFrame
                // keeps its space.
                if (!highlighted) {
                    highlightVisibility = View.INVISIBLE;
                }
            }
            if ((dirtyFlags & 18433) != 0 && model != null) {
                secondLine = model.getSecondLine();
            } else {
                secondLine = null;
            }
        } else {
            // No model or full-refresh bit is set, so these defaults are never written: every view
            // update below that uses them needs one of those bits.
            statusVisibility = 0;
            expandedVisibility = 0;
            highlightVisibility = 0;
            primaryTitle = null;
            timeValue = null;
            priceText = null;
            secondLine = null;
            valueB = null;
            unit = null;
            valueA = null;
            detailC = null;
            detailB = null;
        }
        // Values cross over to views: titleText shows getValueB, valueText getPrimaryTitle,
        // labelText getTimeText, switchText getPriceText, hintText getSecondLine, optionText
        // getUnit and stateText getValueA. A null model writes null into each one whose bit is
        // set.
        if ((dirtyFlags & 16897) != 0) {
            TextViewBindingAdapter.setText(this.titleText, valueB);
        }
        if ((dirtyFlags & 16389) != 0) {
            TextViewBindingAdapter.setText(this.valueText, primaryTitle);
        }
        if ((dirtyFlags & 16417) != 0) {
            TextViewBindingAdapter.setText(this.labelText, timeValue);
        }
        if ((dirtyFlags & 16513) != 0) {
            TextViewBindingAdapter.setText(this.switchText, priceText);
        }
        if ((18433 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.hintText, secondLine);
        }
        if ((dirtyFlags & 16401) != 0) {
            TextViewBindingAdapter.setText(this.optionText, unit);
        }
        if ((dirtyFlags & 16641) != 0) {
            TextViewBindingAdapter.setText(this.stateText, valueA);
        }
        if ((16386 & dirtyFlags) != 0) {
            this.closeButton.setOnClickListener(listener);
        }
        if ((dirtyFlags & 24577) != 0) {
            // actionText takes the visibility derived from the selected index above.
            this.actionText.setVisibility(statusVisibility);
        }
        // Icon text sizes come from dimension resources, so they are set only on a full refresh:
        // the first pair of icons uses the _first dimension and the second pair the _second one.
        if ((16384 & dirtyFlags) != 0) {
            this.firstOutgoIcon.setValue(getRoot().getResources().getDimension(R.dimen.eco_itemize_icon_text_size_first));
            this.firstIncomeIcon.setValue(getRoot().getResources().getDimension(R.dimen.eco_itemize_icon_text_size_first));
            this.secondOutgoIcon.setValue(getRoot().getResources().getDimension(R.dimen.eco_itemize_icon_text_size_second));
            this.secondIncomeIcon.setValue(getRoot().getResources().getDimension(R.dimen.eco_itemize_icon_text_size_second));
        }
        if ((dirtyFlags & 16393) != 0) {
            // firstIncomeFrame takes the visibility derived from isExpanded.
            this.firstIncomeFrame.setVisibility(expandedVisibility);
        }
        if ((16449 & dirtyFlags) != 0) {
            this.secondIncomeFrame.setVisibility(highlightVisibility);
        }
        if ((dirtyFlags & 20481) != 0) {
            TextViewBindingAdapter.setText(this.extraText, detailC);
        }
        if ((dirtyFlags & 17409) != 0) {
            TextViewBindingAdapter.setText(this.footerText, detailB);
        }
        // Runs the included bindings' pending updates in this same pass, after the setValue calls
        // above.
        ViewDataBinding.executeBindingsOn(this.firstOutgoIcon);
        ViewDataBinding.executeBindingsOn(this.firstIncomeIcon);
        ViewDataBinding.executeBindingsOn(this.secondOutgoIcon);
        ViewDataBinding.executeBindingsOn(this.secondIncomeIcon);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work counts if this binding or any of the four included bindings has something
        // to apply.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.firstOutgoIcon.hasPendingBindings()) {
            return true;
        }
        if (this.firstIncomeIcon.hasPendingBindings()) {
            return true;
        }
        if (this.secondOutgoIcon.hasPendingBindings()) {
            return true;
        }
        if (this.secondIncomeIcon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits with 16384, which every mask in executeBindings includes, then
            // invalidates each included binding so they all refresh together.
            this.mDirtyFlags = 16384;
        }
        this.firstOutgoIcon.invalidateAll();
        this.firstIncomeIcon.invalidateAll();
        this.secondOutgoIcon.invalidateAll();
        this.secondIncomeIcon.invalidateAll();
        requestRebind();
    }
}
