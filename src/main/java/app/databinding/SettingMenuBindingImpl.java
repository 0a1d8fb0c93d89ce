/*
 * Binds the settings menu screen: a root PercentFrameLayout whose content LinearLayout holds 21
 * included header and item layouts, plus a scroll view, a footer layout and a version text. Two
 * variables feed it: a SettingMenuFragment.SettingMenuState handler, observed as local field 21,
 * and a click listener. The setters and onFieldChange only record changes as bits in dirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits, reads only the handler
 * getters whose bits are set, and pushes enabled, checked, title and listener values into the
 * includes and the version text. It then runs each include's own pass. invalidateAll seeds the one
 * bit that every view-update condition contains, which forces a full first pass from the
 * constructor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentFrameLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.menu.SettingMenuFragment;

public class SettingMenuBindingImpl extends SettingMenuFragmentBinding  {

    /**
     * Describes the layouts included inside slot 1 for mapBindings; 27 is the length of the
     * bindings array, slots 0 to 26.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIndexMap;

    /**
     * Pending-change bits: 0x1 to 0x100000 mirror local fields 0 to 20 (the includes), 0x200000
     * the whole handler, and 0x400000 the click listener. 0x800000 to 0x100000000 are single
     * handler properties, and 0x200000000 is a full invalidation. Starting at -1 marks every bit
     * dirty until the constructor's invalidateAll replaces the value.
     */
    private long dirtyFlags = -1L;
    /**
     * Outermost view from slot 0; the super call is not given that slot, so the reference is kept
     * here.
     */
    private final PercentFrameLayout rootLayout;

    static {
        // section header and item layouts included into the menu container
        includes = new ViewDataBinding.IncludedLayouts(27);
        // The 21 includes all sit in the view at slot 1 and fill slots 3 to 23 in order. The three
        // arrays are parallel: entry i of the tag names, the slots and the layout ids describes
        // one include, so changing one array without the others misplaces views.
        includes.setIncludes(
            1
            , new String[] {"setting_menu_section_item", "setting_menu_section_header", "setting_menu_section_item", "setting_menu_section_item", "setting_menu_section_item", "setting_menu_section_item", "setting_menu_section_header", "setting_menu_section_item", "setting_menu_section_item", "setting_menu_section_header", "setting_menu_section_item", "setting_menu_section_item", "setting_menu_section_item", "setting_menu_section_item", "setting_menu_section_header", "setting_menu_section_item", "setting_menu_section_item", "setting_menu_section_item", "setting_menu_section_item", "setting_menu_section_item", "setting_menu_section_item"}
            , new int[] {3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23}
            , new int[] {R.layout.setting_menu_section_item, R.layout.setting_menu_section_header, R.layout.setting_menu_section_item, R.layout.setting_menu_section_item, R.layout.setting_menu_section_item, R.layout.setting_menu_section_item, R.layout.setting_menu_section_header, R.layout.setting_menu_section_item, R.layout.setting_menu_section_item, R.layout.setting_menu_section_header, R.layout.setting_menu_section_item, R.layout.setting_menu_section_item, R.layout.setting_menu_section_item, R.layout.setting_menu_section_item, R.layout.setting_menu_section_header, R.layout.setting_menu_section_item, R.layout.setting_menu_section_item, R.layout.setting_menu_section_item, R.layout.setting_menu_section_item, R.layout.setting_menu_section_item, R.layout.setting_menu_section_item});
        // Views located by id take the slots after the includes, 24 to 26, which the private
        // constructor casts to ScrollView, LinearLayout and AppCompatTextView.
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.scroll_view, 24);
        viewIndexMap.put(R.id.footer_layout_3, 25);
        viewIndexMap.put(R.id.version_text, 26);
    }

    /**
     * mapBindings walks the inflated tree once and returns the 27-slot array that the private
     * constructor unpacks. The array is built as an argument expression, so the super call can
     * receive the views before this object exists.
     */
    public SettingMenuBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, includes, viewIndexMap));
    }
    private SettingMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 22 is the count of observable local fields, ids 0 to 21, matching the cases in
        // onFieldChange. Each slot cast must agree with what the static block placed there, or a
        // ClassCastException is thrown here.
        super(bindingComponent, root, 22
            , (ValueItemBinding) bindings[12]
            , (ValueItemBinding) bindings[9]
            , (ValueItemBinding) bindings[17]
            , (ScrollView) bindings[24]
            , (RowBadgeBinding) bindings[3]
            , (RowBadgeBinding) bindings[11]
            , (RowBadgeBinding) bindings[10]
            , (RowBadgeBinding) bindings[6]
            , (RowBadgeBinding) bindings[13]
            , (RowBadgeBinding) bindings[15]
            , (RowBadgeBinding) bindings[23]
            , (RowBadgeBinding) bindings[18]
            , (RowBadgeBinding) bindings[22]
            , (LinearLayout) bindings[1]
            , (RowBadgeBinding) bindings[5]
            , (RowBadgeBinding) bindings[21]
            , (RowBadgeBinding) bindings[14]
            , (RowBadgeBinding) bindings[19]
            , (RowBadgeBinding) bindings[8]
            , (RowBadgeBinding) bindings[7]
            , (RowBadgeBinding) bindings[20]
            , (RowBadgeBinding) bindings[16]
            , (AppCompatTextView) bindings[26]
            , (AppCompatTextView) bindings[2]
            , (LinearLayout) bindings[25]
            , (ValueItemBinding) bindings[4]
            );
        // Registers each included binding as a child of this binding.
        this.setContainedBinding(firstMenuItem);
        this.setContainedBinding(secondMenuItem);
        this.rootLayout = (PercentFrameLayout) bindings[0];
        // Clears the tag on the views this class keeps, once mapBindings has used it to find them.
        this.rootLayout.setTag(null);
        this.setContainedBinding(thirdMenuItem);
        this.setContainedBinding(menuItemOne);
        this.setContainedBinding(menuItemTwo);
        this.setContainedBinding(menuItemThree);
        this.setContainedBinding(menuItemFour);
        this.setContainedBinding(menuItemFive);
        this.setContainedBinding(menuItemSix);
        this.setContainedBinding(menuItemSeven);
        this.setContainedBinding(menuItemEight);
        this.setContainedBinding(menuItemNine);
        this.contentLayout.setTag(null);
        this.setContainedBinding(menuItemTen);
        this.setContainedBinding(menuItemEleven);
        this.setContainedBinding(menuItemTwelve);
        this.setContainedBinding(menuItemThirteen);
        this.setContainedBinding(menuItemFourteen);
        this.setContainedBinding(menuItemFifteen);
        this.setContainedBinding(menuItemSixteen);
        this.setContainedBinding(menuItemSeventeen);
        this.versionText.setTag(null);
        this.setContainedBinding(logoutItem);
        // setRootTag stores this binding on the root view so the library can find it from that
        // view. invalidateAll then marks everything dirty and schedules the first executeBindings
        // pass.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are read under the lock because the setters and onFieldChange write them under
        // it. Any nonzero bit counts as pending, including one that only marks a child.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Otherwise the screen is pending if any of the 21 included bindings is, checked one by
        // one with an early return.
        if (menuItemOne.hasPendingBindings()) {
            return true;
        }
        if (logoutItem.hasPendingBindings()) {
            return true;
        }
        if (menuItemTen.hasPendingBindings()) {
            return true;
        }
        if (menuItemFour.hasPendingBindings()) {
            return true;
        }
        if (menuItemFifteen.hasPendingBindings()) {
            return true;
        }
        if (menuItemFourteen.hasPendingBindings()) {
            return true;
        }
        if (secondMenuItem.hasPendingBindings()) {
            return true;
        }
        if (menuItemThree.hasPendingBindings()) {
            return true;
        }
        if (menuItemTwo.hasPendingBindings()) {
            return true;
        }
        if (firstMenuItem.hasPendingBindings()) {
            return true;
        }
        if (menuItemFive.hasPendingBindings()) {
            return true;
        }
        if (menuItemTwelve.hasPendingBindings()) {
            return true;
        }
        if (menuItemSix.hasPendingBindings()) {
            return true;
        }
        if (menuItemSeventeen.hasPendingBindings()) {
            return true;
        }
        if (thirdMenuItem.hasPendingBindings()) {
            return true;
        }
        if (menuItemEight.hasPendingBindings()) {
            return true;
        }
        if (menuItemThirteen.hasPendingBindings()) {
            return true;
        }
        if (menuItemSixteen.hasPendingBindings()) {
            return true;
        }
        if (menuItemEleven.hasPendingBindings()) {
            return true;
        }
        if (menuItemNine.hasPendingBindings()) {
            return true;
        }
        if (menuItemSeven.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Replaces rather than ORs the bits. 0x200000000 alone is enough because every view-update
        // condition in executeBindings includes it, so the next pass recomputes all values.
        synchronized(this) {
                dirtyFlags = 0x200000000L;
        }
        // The children are invalidated too, so their own passes also redo everything before
        // requestRebind schedules this one.
        menuItemOne.invalidateAll();
        logoutItem.invalidateAll();
        menuItemTen.invalidateAll();
        menuItemFour.invalidateAll();
        menuItemFifteen.invalidateAll();
        menuItemFourteen.invalidateAll();
        secondMenuItem.invalidateAll();
        menuItemThree.invalidateAll();
        menuItemTwo.invalidateAll();
        firstMenuItem.invalidateAll();
        menuItemFive.invalidateAll();
        menuItemTwelve.invalidateAll();
        menuItemSix.invalidateAll();
        menuItemSeventeen.invalidateAll();
        thirdMenuItem.invalidateAll();
        menuItemEight.invalidateAll();
        menuItemThirteen.invalidateAll();
        menuItemSixteen.invalidateAll();
        menuItemEleven.invalidateAll();
        menuItemNine.invalidateAll();
        menuItemSeven.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local field id: 0 to 20 are the included bindings, each cast to the
        // type its slot holds, and 21 is the handler. Any other id reports no change.
        switch (localFieldId) {
        case 0 :
            return onChangeRowZero((RowBadgeBinding) object, fieldId);
        case 1 :
            return onChangeRowOne((RowBadgeBinding) object, fieldId);
        case 2 :
            return onChangeRowTwo((RowBadgeBinding) object, fieldId);
        case 3 :
            return onChangeRowThree((RowBadgeBinding) object, fieldId);
        case 4 :
            return onChangeRowFour((RowBadgeBinding) object, fieldId);
        case 5 :
            return onChangeHeaderTitle((ValueItemBinding) object, fieldId);
        case 6 :
            return onChangeRowSix((RowBadgeBinding) object, fieldId);
        case 7 :
            return onChangeHeaderValue((ValueItemBinding) object, fieldId);
        case 8 :
            return onChangeRowEight((RowBadgeBinding) object, fieldId);
        case 9 :
            return onChangeRowNine((RowBadgeBinding) object, fieldId);
        case 10 :
            return onChangeRowTen((RowBadgeBinding) object, fieldId);
        case 11 :
            return onChangeRowEleven((RowBadgeBinding) object, fieldId);
        case 12 :
            return onChangeRowTwelve((RowBadgeBinding) object, fieldId);
        case 13 :
            return onChangeRowThirteen((RowBadgeBinding) object, fieldId);
        case 14 :
            return onChangeRowFourteen((RowBadgeBinding) object, fieldId);
        case 15 :
            return onChangeRowFifteen((RowBadgeBinding) object, fieldId);
        case 16 :
            return onChangeRowSixteen((RowBadgeBinding) object, fieldId);
        case 17 :
            return onChangeHeaderEnabled((ValueItemBinding) object, fieldId);
        case 18 :
            return onChangeRowEighteen((RowBadgeBinding) object, fieldId);
        case 19 :
            return onChangeRowNineteen((RowBadgeBinding) object, fieldId);
        case 20 :
            return onChangeFooterTitle((ValueItemBinding) object, fieldId);
        case 21 :
            return onChangeViewModel((SettingMenuFragment.SettingMenuState) object, fieldId);
        }
        return false;
    }
    /**
     * Every include handler follows one rule: only field id 0 counts. It sets bit 1 <<
     * localFieldId, here 0x1 for id 0, then returns true so the library schedules a rebind. No
     * view-update condition in executeBindings tests bits 0x1 to 0x100000, so such a pass changes
     * nothing here and only refreshes the children through executeBindingsOn.
     */
    private boolean onChangeRowZero(RowBadgeBinding RowZero, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRowOne(RowBadgeBinding RowOne, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRowTwo(RowBadgeBinding RowTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRowThree(RowBadgeBinding RowThree, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRowFour(RowBadgeBinding RowFour, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * A ValueItemBinding include uses the same rule; local field 5 gives bit 0x20.
     */
    private boolean onChangeHeaderTitle(ValueItemBinding HeaderTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRowSix(RowBadgeBinding RowSix, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderValue(ValueItemBinding HeaderValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRowEight(RowBadgeBinding RowEight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRowNine(RowBadgeBinding RowNine, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRowTen(RowBadgeBinding RowTen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRowEleven(RowBadgeBinding RowEleven, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRowTwelve(RowBadgeBinding RowTwelve, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRowThirteen(RowBadgeBinding RowThirteen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRowFourteen(RowBadgeBinding RowFourteen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRowFifteen(RowBadgeBinding RowFifteen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRowSixteen(RowBadgeBinding RowSixteen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderEnabled(ValueItemBinding HeaderEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRowEighteen(RowBadgeBinding RowEighteen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRowNineteen(RowBadgeBinding RowNineteen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFooterTitle(ValueItemBinding FooterTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps each handler property id to its own bit, so executeBindings re-reads only the getters
     * that depend on it. For example, a change to property 188 sets 0x80000000, which the
     * 0x280200000 mask turns into a fresh getVersion call. Unlisted ids return false and cause no
     * rebind.
     */
    private boolean onChangeViewModel(SettingMenuFragment.SettingMenuState ViewModel, int fieldId) {
        // Field id 0 sets the same bit 0x200000 as the setter, and all the handler masks contain
        // that bit, so every handler getter is read again.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                dirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                dirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                dirtyFlags |= 0x2000000L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                dirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized(this) {
                dirtyFlags |= 0x8000000L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                dirtyFlags |= 0x10000000L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized(this) {
                dirtyFlags |= 0x20000000L;
            }
            return true;
        }
        else if (fieldId == 59) {
            synchronized(this) {
                dirtyFlags |= 0x40000000L;
            }
            return true;
        }
        else if (fieldId == 188) {
            synchronized(this) {
                dirtyFlags |= 0x80000000L;
            }
            return true;
        }
        else if (fieldId == 57) {
            synchronized(this) {
                dirtyFlags |= 0x100000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSettingMenuHandler(SettingMenuFragment.SettingMenuState SettingMenuHandler) {
        // Registers the new handler as observable local field 21, so its property changes arrive
        // at onFieldChange case 21 and then at onChangeViewModel.
        updateRegistration(21, SettingMenuHandler);
        this.settingMenuHandler = SettingMenuHandler;
        synchronized(this) {
            // 0x200000 makes the next pass re-read every handler getter.
            dirtyFlags |= 0x200000L;
        }
        // 189 is the variable id that setVariable routes to this setter.
        notifyPropertyChanged(189);
        super.requestRebind();
    }
    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        // The listener is a plain field with no observation, so only this setter marks it dirty.
        // Its bit 0x400000 appears only in the mask that hands it to menuItemOne through
        // menuItemSeventeen.
        this.clickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than 189 and 106, telling the caller the variable does
        // not belong to this layout. A value of the wrong type for a known id throws
        // ClassCastException.
        boolean variableSet = true;
        if (189 == variableId) {
            setSettingMenuHandler((SettingMenuFragment.SettingMenuState) variable);
        } else if (106 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // The local copy shadows the field. It is taken, and the field zeroed, under the lock, so
        // a change arriving while views update sets fresh bits for another pass. The extra bits
        // ORed in below live only in this copy.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        View.OnClickListener clickListener = this.clickListener;
        SettingMenuFragment.SettingMenuState settingMenuHandler = this.settingMenuHandler;
        // Defaults used when no bit asks for a value; a null handler also yields false, or null
        // for the version, for every getter-derived value.
        boolean secondMenuItemEnabled = false;
        String version = null;
        boolean menuItemSevenEnabled;
        boolean menuItemTwelveEnabled;
        boolean menuItemOneEnabled;
        boolean menuItemTwoEnabled;
        boolean menuItemSeventeenEnabled;
        boolean menuItemThreeEnabled;
        boolean menuItemFiveEnabled;
        boolean menuItemFourteenEnabled;
        boolean menuItemSixEnabled;

        // Handler reads happen only if the handler, one of its property bits or the
        // full-invalidation bit is dirty. The click listener bit 0x400000 and the include bits are
        // left out of 0x3ffa00000.
        if ((dirtyFlags & 0x3ffa00000L) != 0L) {
            // Each value is read only when its mask is dirty. 0x300200000 is property 57 plus the
            // handler and full-invalidation bits, so isReloadPending runs after a change to
            // property 57 but not after one to property 188.
            menuItemSevenEnabled = (dirtyFlags & 0x300200000L) != 0L && settingMenuHandler != null ? settingMenuHandler.isReloadPending() : false;
            if ((dirtyFlags & 0x280200000L) != 0L && settingMenuHandler != null) {
                version = settingMenuHandler.getVersion();
            }
            menuItemTwelveEnabled = (dirtyFlags & 0x210200000L) != 0L && settingMenuHandler != null ? settingMenuHandler.isOutdoorTemperatureNotifyEnabled() : false;
            // isAiSegExists serves both menuItemOne and menuItemTwo, which takes its negation. A
            // handler returning true leaves menuItemOne checked and menuItemTwo unchecked; a null
            // handler gives false and therefore true.
            if ((dirtyFlags & 0x200a00000L) != 0L) {
                if (settingMenuHandler != null) {
                    menuItemOneEnabled = settingMenuHandler.isAiSegExists();
                } else {
                    menuItemOneEnabled = false;
                }
                menuItemTwoEnabled = !menuItemOneEnabled;
            } else {
                menuItemOneEnabled = false;
                menuItemTwoEnabled = false;
            }
            menuItemSeventeenEnabled = (dirtyFlags & 0x240200000L) != 0L && settingMenuHandler != null ? settingMenuHandler.isAiSegType2Enabled() : false;
            // Mask 0x202a00000 covers properties 54 and 5, because secondMenuItem's enabled state
            // below combines isUserRegistered with isAiSegExists.
            long menuItemThreeFlags = dirtyFlags & 0x202a00000L;
            if (menuItemThreeFlags != 0L) {
                if (settingMenuHandler != null) {
                    menuItemThreeEnabled = settingMenuHandler.isUserRegistered();
                } else {
                    menuItemThreeEnabled = false;
                }
                if (menuItemThreeFlags != 0L) {
                    // The outcome is recorded as a bit in the local copy only. The false bit
                    // 0x1000000000L makes a later step fetch isAiSegExists even when property 5
                    // did not change.
                    if (menuItemThreeEnabled) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }
            } else {
                menuItemThreeEnabled = false;
            }
            menuItemFiveEnabled = (dirtyFlags & 0x208200000L) != 0L && settingMenuHandler != null ? settingMenuHandler.isEcoModeNotifyEnabled() : false;
            // Mask 0x205200000 covers properties 6 and 4, because firstMenuItem's enabled state
            // below combines isEnefarmNode with isAiSegType2.
            long menuItemFourteenFlags = dirtyFlags & 0x205200000L;
            if (menuItemFourteenFlags != 0L) {
                if (settingMenuHandler != null) {
                    menuItemFourteenEnabled = settingMenuHandler.isEnefarmNode();
                } else {
                    menuItemFourteenEnabled = false;
                }
                if (menuItemFourteenFlags != 0L) {
                    // When isEnefarmNode is false, the local bit 0x400000000L asks for
                    // isAiSegType2 as the fallback.
                    if (menuItemFourteenEnabled) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }
            } else {
                menuItemFourteenEnabled = false;
            }
            menuItemSixEnabled = (dirtyFlags & 0x220200000L) != 0L && settingMenuHandler != null ? settingMenuHandler.isEnefarm2018Node() : false;
        } else {
            menuItemSevenEnabled = false;
            menuItemTwelveEnabled = false;
            menuItemOneEnabled = false;
            menuItemTwoEnabled = false;
            menuItemSeventeenEnabled = false;
            menuItemFiveEnabled = false;
            menuItemThreeEnabled = false;
            menuItemSixEnabled = false;
            menuItemFourteenEnabled = false;
        }
        // isAiSegType2 is read only when isEnefarmNode was false in this pass, so it is skipped
        // when the node check already enables firstMenuItem.
        boolean firstMenuItemEnabled = (dirtyFlags & 0x400000000L) != 0L && settingMenuHandler != null ? settingMenuHandler.isAiSegType2() : false;
        // When isUserRegistered is false, secondMenuItem depends on menuItemTwoEnabled, which
        // stays false if only property 54 changed; recomputing it here gives the real value.
        // Example: with only 54 dirty, not registered and isAiSegExists false, menuItemTwoEnabled
        // becomes true and secondMenuItem is enabled.
        if ((dirtyFlags & 0x1000000000L) != 0L) {
            if (settingMenuHandler != null) {
                menuItemOneEnabled = settingMenuHandler.isAiSegExists();
            }
            menuItemTwoEnabled = !menuItemOneEnabled;
        }
        // firstMenuItem ends enabled when isEnefarmNode or isAiSegType2 is true. With the node
        // false and type 2 true, bit 0x400000000 led to reading true above, and that value is
        // kept; with the node true, it is forced true here.
        long firstMenuItemFlags = dirtyFlags & 0x205200000L;
        if (firstMenuItemFlags != 0L) {
            if (menuItemFourteenEnabled) {
                    firstMenuItemEnabled = true;
            }
        } else {
            firstMenuItemEnabled = false;
        }
        // secondMenuItem is enabled when the user is registered, or otherwise when isAiSegExists
        // is false.
        long secondMenuItemFlags = dirtyFlags & 0x202a00000L;
        if (secondMenuItemFlags != 0L) {
            secondMenuItemEnabled = menuItemThreeEnabled ? true : menuItemTwoEnabled;
        }

        // Each view update below runs only when its own mask is dirty, so a change to an unrelated
        // property leaves that view's binding untouched.
        if (firstMenuItemFlags != 0L) {
            this.firstMenuItem.setEnabled(firstMenuItemEnabled);
        }
        // 0x200000000L is set by invalidateAll(): texts and ids that never change
        if ((dirtyFlags & 0x200000000L) != 0L) {
            // Titles are read from resources through the root view each time this block runs.
            this.firstMenuItem.setTitleValue(getRoot().getResources().getString(R.string.setting_menu_section_notice));
            this.secondMenuItem.setTitleValue(getRoot().getResources().getString(R.string.setting_menu_section_home));
            this.thirdMenuItem.setTitleValue(getRoot().getResources().getString(R.string.setting_menu_section_other));
            this.menuItemOne.setBadgeCount(R.id.btn_setting_ai_seg);
            this.menuItemOne.setTitle(getRoot().getResources().getString(R.string.setting_menu_setting_ai_seg_title));
            this.menuItemTwo.setBadgeCount(R.id.btn_setting_ai_seg2);
            this.menuItemTwo.setTitle(getRoot().getResources().getString(R.string.setting_menu_setting_ai_seg2_title));
            this.menuItemThree.setBadgeCount(R.id.btn_circuit_select);
            this.menuItemThree.setTitle(getRoot().getResources().getString(R.string.setting_menu_circuit_select_title));
            this.menuItemFour.setBadgeCount(R.id.btn_device_setting);
            this.menuItemFour.setTitle(getRoot().getResources().getString(R.string.setting_menu_device_setting_title));
            this.menuItemFive.setBadgeCount(R.id.btn_eco_mode_notify_setting);
            this.menuItemFive.setTitle(getRoot().getResources().getString(R.string.setting_menu_eco_mode_notify_setting_title));
            this.menuItemSix.setBadgeCount(R.id.btn_ene_farm_setting);
            this.menuItemSix.setTitle(getRoot().getResources().getString(R.string.setting_menu_ene_farm_setting_title));
            this.menuItemSeven.setBadgeCount(R.id.btn_device_delete);
            this.menuItemSeven.setTitle(getRoot().getResources().getString(R.string.setting_menu_device_delete_title));
            this.menuItemEight.setBadgeCount(R.id.btn_help);
            // Items with no handler-driven checked state get a fixed Boolean.TRUE.
            this.menuItemEight.setChecked(Boolean.TRUE);
            this.menuItemEight.setTitle(getRoot().getResources().getString(R.string.setting_menu_help_title));
            this.menuItemNine.setBadgeCount(R.id.btn_logout);
            this.menuItemNine.setChecked(Boolean.TRUE);
            this.menuItemNine.setTitle(getRoot().getResources().getString(R.string.setting_menu_logout_title));
            this.menuItemTen.setBadgeCount(R.id.btn_notify_setting);
            this.menuItemTen.setChecked(Boolean.TRUE);
            this.menuItemTen.setTitle(getRoot().getResources().getString(R.string.setting_menu_notify_setting_title));
            this.menuItemEleven.setBadgeCount(R.id.btn_open_source_setting);
            this.menuItemEleven.setChecked(Boolean.TRUE);
            this.menuItemEleven.setTitle(getRoot().getResources().getString(R.string.setting_menu_open_source_setting_title));
            this.menuItemTwelve.setBadgeCount(R.id.btn_outdoor_temperature_notify_setting);
            this.menuItemTwelve.setTitle(getRoot().getResources().getString(R.string.setting_menu_outdoor_temperature_notify_setting_title));
            this.menuItemThirteen.setBadgeCount(R.id.btn_privacy_policy);
            this.menuItemThirteen.setChecked(Boolean.TRUE);
            this.menuItemThirteen.setTitle(getRoot().getResources().getString(R.string.setting_menu_privacy_policy_title));
            this.menuItemFourteen.setBadgeCount(R.id.btn_removal_code_setting);
            this.menuItemFourteen.setTitle(getRoot().getResources().getString(R.string.setting_menu_removal_code_setting_title));
            this.menuItemFifteen.setBadgeCount(R.id.btn_setting_sps_regist);
            this.menuItemFifteen.setChecked(Boolean.TRUE);
            this.menuItemFifteen.setTitle(getRoot().getResources().getString(R.string.setting_menu_setting_sps_regist_title));
            this.menuItemSixteen.setBadgeCount(R.id.btn_rule);
            this.menuItemSixteen.setChecked(Boolean.TRUE);
            this.menuItemSixteen.setTitle(getRoot().getResources().getString(R.string.setting_menu_rule_title));
            this.menuItemSeventeen.setBadgeCount(R.id.btn_thermal_adjust_comfortable_control);
            this.menuItemSeventeen.setTitle(getRoot().getResources().getString(R.string.setting_menu_thermal_adjust_comfortable_control_title));
            this.logoutItem.setTitleValue(getRoot().getResources().getString(R.string.setting_menu_section_app));
        }
        if (secondMenuItemFlags != 0L) {
            this.secondMenuItem.setEnabled(secondMenuItemEnabled);
        }
        // menuItemFour is checked from the same isAiSegExists value as menuItemOne.
        if ((dirtyFlags & 0x200a00000L) != 0L) {
            this.menuItemOne.setChecked(menuItemOneEnabled);
            this.menuItemTwo.setChecked(menuItemTwoEnabled);
            this.menuItemFour.setChecked(menuItemOneEnabled);
        }
        // The listener goes to menuItemOne through menuItemSeventeen only; firstMenuItem,
        // secondMenuItem, thirdMenuItem and logoutItem receive none.
        if ((dirtyFlags & 0x200400000L) != 0L) {
            this.menuItemOne.setClickListener(clickListener);
            this.menuItemTwo.setClickListener(clickListener);
            this.menuItemThree.setClickListener(clickListener);
            this.menuItemFour.setClickListener(clickListener);
            this.menuItemFive.setClickListener(clickListener);
            this.menuItemSix.setClickListener(clickListener);
            this.menuItemSeven.setClickListener(clickListener);
            this.menuItemEight.setClickListener(clickListener);
            this.menuItemNine.setClickListener(clickListener);
            this.menuItemTen.setClickListener(clickListener);
            this.menuItemEleven.setClickListener(clickListener);
            this.menuItemTwelve.setClickListener(clickListener);
            this.menuItemThirteen.setClickListener(clickListener);
            this.menuItemFourteen.setClickListener(clickListener);
            this.menuItemFifteen.setClickListener(clickListener);
            this.menuItemSixteen.setClickListener(clickListener);
            this.menuItemSeventeen.setClickListener(clickListener);
        }
        // menuItemThree uses only property 54 of the wider read mask 0x202a00000. A property 5
        // change therefore re-reads isUserRegistered for secondMenuItem without rebinding
        // menuItemThree's checked state.
        if ((dirtyFlags & 0x202200000L) != 0L) {
            this.menuItemThree.setChecked(menuItemThreeEnabled);
        }
        if ((dirtyFlags & 0x208200000L) != 0L) {
            this.menuItemFive.setChecked(menuItemFiveEnabled);
        }
        if ((dirtyFlags & 0x220200000L) != 0L) {
            this.menuItemSix.setChecked(menuItemSixEnabled);
        }
        if ((dirtyFlags & 0x300200000L) != 0L) {
            this.menuItemSeven.setChecked(menuItemSevenEnabled);
        }
        if ((dirtyFlags & 0x210200000L) != 0L) {
            this.menuItemTwelve.setChecked(menuItemTwelveEnabled);
        }
        // Likewise, property 4 alone drives menuItemFourteen, while property 6 affects only
        // firstMenuItem through the wider 0x205200000 mask.
        if ((dirtyFlags & 0x201200000L) != 0L) {
            this.menuItemFourteen.setChecked(menuItemFourteenEnabled);
        }
        if ((dirtyFlags & 0x240200000L) != 0L) {
            this.menuItemSeventeen.setChecked(menuItemSeventeenEnabled);
        }
        // version is null when the handler is null, and it is passed to the text adapter as is.
        if ((dirtyFlags & 0x280200000L) != 0L) {
            TextViewBindingAdapter.setText(this.versionText, version);
        }
        // The children run after this binding has pushed their values, so each included layout
        // renders the enabled, checked, title and listener values set above in this same pass.
        executeBindingsOn(menuItemOne);
        executeBindingsOn(logoutItem);
        executeBindingsOn(menuItemTen);
        executeBindingsOn(menuItemFour);
        executeBindingsOn(menuItemFifteen);
        executeBindingsOn(menuItemFourteen);
        executeBindingsOn(secondMenuItem);
        executeBindingsOn(menuItemThree);
        executeBindingsOn(menuItemTwo);
        executeBindingsOn(firstMenuItem);
        executeBindingsOn(menuItemFive);
        executeBindingsOn(menuItemTwelve);
        executeBindingsOn(menuItemSix);
        executeBindingsOn(menuItemSeventeen);
        executeBindingsOn(thirdMenuItem);
        executeBindingsOn(menuItemEight);
        executeBindingsOn(menuItemThirteen);
        executeBindingsOn(menuItemSixteen);
        executeBindingsOn(menuItemEleven);
        executeBindingsOn(menuItemNine);
        executeBindingsOn(menuItemSeven);
    }
}
