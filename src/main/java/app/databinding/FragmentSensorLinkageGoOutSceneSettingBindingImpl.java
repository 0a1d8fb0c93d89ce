/*
 * Implements the toggle row binding. The constructor maps ten tagged views out of the root, hands
 * nine to the base class in its parameter order, keeps the root LinearLayout itself and then
 * schedules a full bind. Setters and onFieldChange only record dirty bits and request a rebind.
 * executeBindings later takes the accumulated bits once, reads every value from the view model and
 * writes only the views whose mask matches. The switch is two-way: the model's checked value is
 * pushed onto it, and an inverse listener pushes user toggles back into the same model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.brivezo.PanelViewModel;
import app.util.ViewUtils;

/**
 * Binds a PanelViewModel and three listeners to the go-out scene notice screen: the header title
 * and its colour, the notice switch, and the selected scene with its colour. Dirty bits: 0x1 view
 * model replaced or all of it changed, 0x2 detail click, 0x4 primary click, 0x8 checked listener,
 * 0x10 title, 0x20 title colour, 0x40 subtitle, 0x80 subtitle colour, 0x100 checked, 0x200
 * highlighted, 0x400 everything.
 */
public class FragmentSensorLinkageGoOutSceneSettingBindingImpl extends FragmentSensorLinkageGoOutSceneSettingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;
    /**
     * Installed on the switch together with checkedListener on a pass with bit 0x8 or a full
     * refresh. User toggles are then written to whatever model is current at that moment; with no
     * model the new state is dropped.
     */
    private final InverseBindingListener toggleSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = toggleSwitch.isChecked();
            PanelViewModel model = FragmentSensorLinkageGoOutSceneSettingBindingImpl.this.viewModel;
            if (model != null) {
                model.setChecked(checked);
            }
        }
    };
    private final DirtyFlags dirty = new DirtyFlags();

    public FragmentSensorLinkageGoOutSceneSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 is the view count, so bindings holds indices 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentSensorLinkageGoOutSceneSettingBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 1 reserves observable slot 0, which setViewModel fills. Index mapping example:
        // bindings[5] becomes captionText and bindings[6] valueText, following the base
        // constructor's parameter order.
        super(bindingComponent, root, 1
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[6]
            , (RelativeLayout) bindings[4]
            , (AppCompatTextView) bindings[1]
            , (SwitchCompat) bindings[3]
            , (AppCompatTextView) bindings[2]
            , (RelativeLayout) bindings[8]
            , (AppCompatTextView) bindings[7]
            , (RelativeLayout) bindings[9]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // mapBindings has already located the views, so their binding tags are cleared.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.summaryText.setTag(null);
        this.toggleSwitch.setTag(null);
        this.clickableRow.setTag(null);
        this.captionText.setTag(null);
        this.valueText.setTag(null);
        this.actionText.setTag(null);
        this.footerLayout.setTag(null);
        this.rowLayout.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings binds every view even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        dirty.reset(0x400L);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty.pending();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the view model, is observed.
        if (localFieldId != 0) {
            return false;
        }
        long bit;
        // fieldId 0 means the whole model changed; each other id maps to one property bit. For
        // example, property 157 sets 0x100, so of the view masks only 0x501 matches and just the
        // switch's checked state is rebound. Returning false for an unknown id tells the library
        // the change was not handled.
        switch (fieldId) {
            case 0:
                bit = 0x1L;
                break;
            case 194:
                bit = 0x10L;
                break;
            case 195:
                bit = 0x20L;
                break;
            case 140:
                bit = 0x40L;
                break;
            case 141:
                bit = 0x80L;
                break;
            case 157:
                bit = 0x100L;
                break;
            case 135:
                bit = 0x200L;
                break;
            default:
                return false;
        }
        dirty.add(bit);
        return true;
    }

    @Override
    public void setViewModel(PanelViewModel viewModel) {
        // Moves observation from the previous model to this one, or drops it for null, so later
        // property changes of the old model no longer set bits here.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        dirty.add(0x1L);
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    @Override
    public void setDetailClickListener(View.OnClickListener detailClickListener) {
        this.detailClickListener = detailClickListener;
        dirty.add(0x2L);
        notifyPropertyChanged(124);
        super.requestRebind();
    }

    @Override
    public void setPrimaryClickListener(View.OnClickListener primaryClickListener) {
        this.primaryClickListener = primaryClickListener;
        dirty.add(0x4L);
        notifyPropertyChanged(115);
        super.requestRebind();
    }

    @Override
    public void setCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
        dirty.add(0x8L);
        notifyPropertyChanged(120);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each id matches the one its setter passes to notifyPropertyChanged. A value of the wrong
        // type throws ClassCastException, and an unknown id returns false without changing
        // anything.
        if (107 == variableId) {
            setViewModel((PanelViewModel) variable);
        } else if (124 == variableId) {
            setDetailClickListener((View.OnClickListener) variable);
        } else if (115 == variableId) {
            setPrimaryClickListener((View.OnClickListener) variable);
        } else if (120 == variableId) {
            setCheckedListener((CompoundButton.OnCheckedChangeListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = dirty.take();
        PanelViewModel model = this.viewModel;
        CharSequence title = null;
        int titleColor = 0;
        CharSequence subtitle = null;
        int subtitleColor = 0;
        boolean checked = false;
        boolean highlighted = false;
        // With a null model every value keeps its default: null text, colour 0, unchecked and not
        // highlighted. All six getters run on every pass, even one triggered only by a listener
        // bit.
        if (model != null) {
            title = model.getTitle();
            titleColor = model.getTitleColor();
            subtitle = model.getSubtitle();
            subtitleColor = model.getSubtitleColor();
            checked = model.isChecked();
            highlighted = model.isHighlighted();
        }
        if ((dirtyFlags & 0x411L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        // A colour of 0 skips the call, so the text keeps its previous colour. For example,
        // switching to a model whose title colour is 0 updates the title text but not its colour.
        if ((dirtyFlags & 0x421L) != 0 && titleColor != 0) {
            ViewUtils.setTextColorRes(this.titleText, titleColor);
        }
        if ((dirtyFlags & 0x441L) != 0) {
            TextViewBindingAdapter.setText(this.summaryText, subtitle);
        }
        if ((dirtyFlags & 0x481L) != 0 && subtitleColor != 0) {
            ViewUtils.setTextColorRes(this.summaryText, subtitleColor);
        }
        if ((dirtyFlags & 0x501L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.toggleSwitch, checked);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // Save is enabled only while there are unsaved changes.
            this.actionText.setEnabled(highlighted);
        }
        // The detail listener goes on actionText, while the primary listener goes on the whole
        // clickableRow.
        if ((dirtyFlags & 0x402L) != 0) {
            this.actionText.setOnClickListener(this.detailClickListener);
        }
        if ((dirtyFlags & 0x404L) != 0) {
            this.clickableRow.setOnClickListener(this.primaryClickListener);
        }
        if ((dirtyFlags & 0x408L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.toggleSwitch, this.checkedListener, toggleSwitchListener);
        }
    }
}
