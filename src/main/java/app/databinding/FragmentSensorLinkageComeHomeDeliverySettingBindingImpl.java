/*
 * Binds a settings row whose switch, title, action row and clickable views follow a PanelViewModel
 * item and three listeners. setItem registers the item as observed field 0, so each property
 * change arrives through onFieldChange and sets its own dirty bit, while each listener setter sets
 * another bit. executeBindings then calls only the item getters whose bits are set and updates
 * only the matching views. Listeners reach the views through reusable delegate objects, and
 * toggleCallback writes the switch state back into the item, which makes checked a two-way
 * binding. Setters, change callbacks and executeBindings share mDirtyFlags under the object's
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.brivezo.PanelViewModel;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util.ViewUtils;
import com.zennolor.jp.hems.app.R;

public class FragmentSensorLinkageComeHomeDeliverySettingBindingImpl extends FragmentSensorLinkageComeHomeDeliverySettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 7, 8 and 9 are found by view id; the other views carry binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.R.id.widget_tag_root, 7);
        sViewsWithIds.put(app.R.id.primary_text_view, 8);
        sViewsWithIds.put(app.R.id.secondary_text_view, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout containerLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView titleText;
    // listener delegates, created on first use
    private ClickDelegate firstClickDelegate;
    private ClickDelegateSecond secondClickDelegate;
    private CheckedChangeDelegate checkedChangeDelegate;
    // listeners
    private InverseBindingListener toggleCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.checked
            //         is item.setChecked((boolean) callbackArg_0)
            boolean checked = FragmentSensorLinkageComeHomeDeliverySettingBindingImpl.this.switchView.isChecked();
            // item
            PanelViewModel item = FragmentSensorLinkageComeHomeDeliverySettingBindingImpl.this.item;
            // item != null
            boolean itemJavaLangObjectNull = false;

            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {

                item.setChecked(((boolean) (checked)));
            }
        }
    };
    // pending binding flags
    private long mDirtyFlags = -1L;

    public FragmentSensorLinkageComeHomeDeliverySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 to 6 are tagged views and 7 to 9 the id-mapped ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentSensorLinkageComeHomeDeliverySettingBindingImpl(DataBindingComponent bindingComponent, View root
        , Object[] bindings) {
        // The 1 reserves the single observed field that setItem registers; slots 1, 2, 4, 8, 5, 9
        // and 7 become the superclass's views in that order.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[3];
        this.containerLayout.setTag(null);
        this.titleText = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.titleText.setTag(null);
        this.badgeView.setTag(null);
        this.subtitleView.setTag(null);
        this.switchView.setTag(null);
        this.actionLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    // maps property changes of the item to dirty flags
    private boolean onChangeItem(PanelViewModel item, int fieldId) {
        // fieldId 0 marks the whole item dirty with 0x1, which matches every item mask in
        // executeBindings; each named property sets only its own bit, e.g. fieldId 157 sets 0x20
        // so only the checked block runs.
        if (fieldId == 0) {
            // any property
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 135) {
            // item.highlighted
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 157) {
            // item.checked
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 3) {
            // item.visible
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 193) {
            // item.activated
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 194) {
            // item.title
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 195) {
            // item.titleColor
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // An unknown fieldId returns false, so ViewDataBinding requests no rebind for it.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, registered by setItem, is observed.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeItem((PanelViewModel) object, fieldId);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is the invalidate-all bit and is part of every mask in executeBindings, so
                // the next pass reads all getters and rewrites every view and listener.
                mDirtyFlags = 0x400L;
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
    public void setItem(@Nullable PanelViewModel Item) {
        // Registering before storing moves observation from the old item to the new one, and a
        // null Item just unregisters; bit 0x1 then makes every item-derived view refresh.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 107 is the id setVariable routes to setItem; the other setters follow the same pairing
        // of id and setter.
        notifyPropertyChanged(107);
        super.requestRebind();
    }
    @Override
    public void setRowClickListener(@Nullable android.view.View.OnClickListener RowClickListener) {
        this.rowClickListener = RowClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(115);
        super.requestRebind();
    }
    @Override
    public void setCheckedListener(@Nullable android.widget.CompoundButton.OnCheckedChangeListener CheckedListener) {
        this.checkedListener = CheckedListener;
        synchronized(this) {
            // The checked listener owns 0x8 and the action listener 0x4; masks 0x408 and 0x404 in
            // executeBindings depend on this pairing.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(120);
        super.requestRebind();
    }
    @Override
    public void setActionClickListener(@Nullable android.view.View.OnClickListener ActionClickListener) {
        this.actionClickListener = ActionClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(124);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (107 == variableId) {
            setItem((PanelViewModel) variable);
        } else if (115 == variableId) {
            setRowClickListener((android.view.View.OnClickListener) variable);
        } else if (120 == variableId) {
            setCheckedListener((android.widget.CompoundButton.OnCheckedChangeListener) variable);
        } else if (124 == variableId) {
            setActionClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so changes arriving mid-pass set bits for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies give the pass one consistent reference each, even if a setter replaces a
        // field meanwhile.
        PanelViewModel item = this.item;
        android.view.View.OnClickListener rowClickListener = this.rowClickListener;
        android.view.View.OnClickListener actionClickListener = this.actionClickListener;
        android.widget.CompoundButton.OnCheckedChangeListener checkedListener = this.checkedListener;

        // Defaults used when item is null: no title, unchecked, color 0, not highlighted, not
        // activated and not visible, so the switch becomes INVISIBLE.
        java.lang.CharSequence itemTitle = null;
        boolean itemChecked = false;
        int itemTitleColor = 0;
        boolean itemHighlighted = false;
        boolean itemActivated = false;
        int itemVisibleViewInvisible = 0;
        boolean itemVisible = false;
        ClickDelegate rowClickDelegate = null;
        ClickDelegateSecond actionClickDelegate = null;
        CheckedChangeDelegate checkedDelegate = null;

            // 0x7f1 combines 0x1, every item property bit and 0x400; if none of them is set the
            // item is not read at all.
            if ((dirtyFlags & 0x7f1L) != 0) {
            // Example: a titleColor change sets 0x200, and 0x200 & 0x601 is nonzero, so only
            // getTitleColor is called; a whole-item change (0x1) matches all six blocks.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (item != null) {

                        itemTitleColor = item.getTitleColor();
                    }
            }
            if ((dirtyFlags & 0x421L) != 0) {

                    if (item != null) {

                        itemChecked = item.isChecked();
                    }
            }
            if ((dirtyFlags & 0x481L) != 0) {

                    if (item != null) {

                        itemActivated = item.isActivated();
                    }
            }
            if ((dirtyFlags & 0x441L) != 0) {

                    if (item != null) {

                        itemVisible = item.isVisible();
                    }
                if((dirtyFlags & 0x441L) != 0) {
                    if(itemVisible) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read item.visible ? View.VISIBLE : View.INVISIBLE
                    itemVisibleViewInvisible = itemVisible ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }
            if ((dirtyFlags & 0x501L) != 0) {

                    if (item != null) {

                        itemTitle = item.getTitle();
                    }
            }
            if ((dirtyFlags & 0x411L) != 0) {

                    if (item != null) {

                        itemHighlighted = item.isHighlighted();
                    }
            }
        }
        // Listener blocks sit outside the item check, so a listener change alone, such as 0x2,
        // rebinds without reading the item.
        if ((dirtyFlags & 0x402L) != 0) {

                if (rowClickListener != null) {
                    // When rowClickListener is null the delegate stays null and the row's click
                    // listener is cleared further down.
                    rowClickDelegate = ((firstClickDelegate == null) ? (firstClickDelegate = new ClickDelegate()) : firstClickDelegate).setValue(rowClickListener);
                }
        }
        if ((dirtyFlags & 0x404L) != 0) {

                if (actionClickListener != null) {
                    actionClickDelegate = ((secondClickDelegate == null) ? (secondClickDelegate = new ClickDelegateSecond()) : secondClickDelegate).setValue(actionClickListener);
                }
        }
        if ((dirtyFlags & 0x408L) != 0) {

                if (checkedListener != null) {
                    checkedDelegate = ((checkedChangeDelegate == null) ? (checkedChangeDelegate = new CheckedChangeDelegate()) : checkedChangeDelegate).setValue(checkedListener);
                }
        }
        if ((dirtyFlags & 0x501L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, itemTitle);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // itemTitleColor stays 0 when no item is bound, and that 0 is passed on unchanged.
            ViewUtils.setTextColorRes(this.titleText, itemTitleColor);
        }
        if ((dirtyFlags & 0x404L) != 0) {

            // One delegate serves both badgeView and subtitleView, so both forward to the same
            // action listener.
            this.badgeView.setOnClickListener(actionClickDelegate);
            this.subtitleView.setOnClickListener(actionClickDelegate);
        }
        if ((dirtyFlags & 0x411L) != 0) {

            // Enabled state follows item.highlighted, which is false when no item is bound.
            this.subtitleView.setEnabled(itemHighlighted);
        }
        if ((dirtyFlags & 0x421L) != 0) {

            // CompoundButtonBindingAdapter.setChecked calls setChecked on the switch only when the
            // value differs from its current state.
            CompoundButtonBindingAdapter.setChecked(this.switchView, itemChecked);
        }
        if ((dirtyFlags & 0x441L) != 0) {

            // INVISIBLE keeps the switch's space in the row when hidden, unlike GONE.
            this.switchView.setVisibility(itemVisibleViewInvisible);
        }
        if ((dirtyFlags & 0x408L) != 0) {

            // Installs one listener that calls checkedDelegate and then toggleCallback;
            // toggleCallback is passed even when checkedDelegate is null, so the write-back of
            // checked works without a user listener.
            CompoundButtonBindingAdapter.setListeners(this.switchView, checkedDelegate, toggleCallback);
        }
        if ((dirtyFlags & 0x402L) != 0) {

            this.actionLayout.setOnClickListener(rowClickDelegate);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            View actionRow = this.actionLayout;
            // Passes item.activated, two dimensions read from the same view's resources and 0.0f
            // to ViewUtils.
            ViewUtils.setVisibleOrGoneWithParams(actionRow, itemActivated, actionRow.getResources().getDimension(R.dimen.row_action_top_margin), this.actionLayout.getResources().getDimension(R.dimen.row_arrow_size_small), 0.0f);
        }
    }
    // Listener Stub Implementations
    public static class ClickDelegate implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener value;
        public ClickDelegate setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    /**
     * Same forwarding as ClickDelegate, kept as a separate class and instance for the action click
     * listener.
     */
    public static class ClickDelegateSecond implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener value;
        public ClickDelegateSecond setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    /**
     * Same forwarding for the switch's checked-change listener; setListeners calls it before
     * toggleCallback.
     */
    public static class CheckedChangeDelegate implements android.widget.CompoundButton.OnCheckedChangeListener {
        private android.widget.CompoundButton.OnCheckedChangeListener value;
        public CheckedChangeDelegate setValue(android.widget.CompoundButton.OnCheckedChangeListener value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0,boolean arg1) {
            this.value.onCheckedChanged(arg0, arg1);
        }

    }
}
