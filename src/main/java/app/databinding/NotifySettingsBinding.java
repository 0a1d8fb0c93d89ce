package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;
import app.notify.NotifySettingFragment;

/**
 * Binding for the notify settings screen. In mDirtyFlags, bits 0 to 32 belong to the 33 observed
 * child bindings (local field id n sets 1L << n). Bit 33 (0x200000000) belongs to the view model
 * and bit 34 (0x400000000) to a full invalidation. Any new bit must stay below 64, since the flags
 * are one long.
 */
public class NotifySettingsBinding extends NotifySettingsBindingBase {
	/**
	 * Include table for mapBindings. Its size of 48 must equal the count passed in the public
	 * constructor.
	 */
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	/**
	 * Maps the two views found by id to slots 46 and 47 of the bindings array.
	 */
	private static final SparseIntArray sViewsWithIds;
	private final RelativeLayout rootLayout;
	private final LinearLayout mboundView4;
	private final NotifySettingSectionHeaderBinding includeHeader;
	private final NotifySettingSectionHeaderBinding includeSwitchTime;
	private final NotifySettingSectionHeaderBinding includeSwitchA;
	private final NotifySettingSectionHeaderBinding includeSwitchB;
	private final NotifySettingSectionHeaderBinding includeSwitchC;
	private final NotifySettingSectionHeaderBinding includeSectionHeader;
	/**
	 * Starts with every bit set. The constructor's invalidateAll replaces this with bit 34 alone.
	 */
	private long mDirtyFlags = -1L;

	/**
	 * Cached click listeners, created once and rebound to the current view model on each pass that
	 * touches bit 33 or 34. Each field is named after the fragment method its listener forwards
	 * to, not after the listener class.
	 */
	private EditListener mViewModelOnClickWatchTempHumidAndroidViewViewOnClickListener;
	private ToggleListener mViewModelOnClickWeatherWarningTimeAndroidViewViewOnClickListener;
	private SaveListener mViewModelOnClickPeakAlarmTimeAndroidViewViewOnClickListener;
	private CancelListener mViewModelOnClickEditEcoTimeAndroidViewViewOnClickListener;
	private ShowListener mViewModelOnClickSaveButtonAndroidViewViewOnClickListener;
	private BackListener mViewModelOnClickCancelAndroidViewViewOnClickListener;
	public NotifySettingsBinding(final DataBindingComponent bindingComponent, final View root) {
		// mapBindings walks the root once and fills a 48-slot array, indices 0 to 47, which the
		// casts below index into.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
	}
	private NotifySettingsBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
		// 33 is the number of observed local fields, matching ids 0 to 32 in onFieldChange. Each
		// cast follows the layout included at that slot in the static block. notify_setting_switch
		// slots are SwitchBindingBase, notify_setting_switch_time slots RowViewBinding,
		// notify_setting_switch_subtitle slots SwitchTextBindingBase, and the notify_setting_text
		// slot ToggleRowBinding. Changing an include without its cast throws ClassCastException
		// here.
		super(bindingComponent, root, 33, (LinearLayout) bindings[5], (AppCompatTextView) bindings[47],(LinearLayout) bindings[4], (LinearLayout) bindings[6], (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2], (SwitchBindingBase) bindings[35], (SwitchBindingBase) bindings[37], (SwitchBindingBase) bindings[24], (SwitchBindingBase) bindings[25], (SwitchBindingBase) bindings[23], (SwitchBindingBase) bindings[45], (SwitchBindingBase) bindings[31], (SwitchTextBindingBase) bindings[39], (SwitchTextBindingBase) bindings[38], (SwitchBindingBase) bindings[19],(SwitchBindingBase) bindings[21], (SwitchBindingBase) bindings[27], (SwitchBindingBase) bindings[41], (SwitchBindingBase) bindings[30], (SwitchBindingBase) bindings[26],(SwitchBindingBase) bindings[28], (SwitchBindingBase) bindings[29], (SwitchBindingBase) bindings[34], (SwitchBindingBase) bindings[17], (ToggleRowBinding) bindings[8],(SwitchBindingBase) bindings[13], (SwitchBindingBase) bindings[20], (RowViewBinding) bindings[12], (RowViewBinding) bindings[14], (SwitchBindingBase) bindings[15],(SwitchBindingBase) bindings[40], (SwitchBindingBase) bindings[43], (SwitchBindingBase) bindings[36], (SwitchBindingBase) bindings[9], (SwitchBindingBase) bindings[32],(SwitchBindingBase) bindings[10], (RowViewBinding) bindings[22], (RowViewBinding) bindings[44], (RelativeLayout) bindings[46]);
		// mapBindings located these views through their tags. Clearing the tag afterwards leaves
		// it free for other uses.
		this.headerLayout.setTag(null);
		this.titleLabel.setTag(null);
		this.rowLayoutC.setTag(null);
		// Slot 0 is always the root passed to mapBindings.
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.mboundView4 = (LinearLayout) bindings[3];
		this.mboundView4.setTag(null);
		// Slots 7, 11, 16, 42, 18 and 33 are all notify_setting_section_header includes in the
		// static block. Each is registered as contained so its changes reach this binding.
		this.includeHeader = (NotifySettingSectionHeaderBinding) bindings[7];
		this.setContainedBinding(this.includeHeader);
		this.includeSwitchTime = (NotifySettingSectionHeaderBinding) bindings[11];
		this.setContainedBinding(this.includeSwitchTime);
		this.includeSwitchA = (NotifySettingSectionHeaderBinding) bindings[16];
		this.setContainedBinding(this.includeSwitchA);
		this.includeSwitchB = (NotifySettingSectionHeaderBinding) bindings[42];
		this.setContainedBinding(this.includeSwitchB);
		this.includeSwitchC = (NotifySettingSectionHeaderBinding) bindings[18];
		this.setContainedBinding(this.includeSwitchC);
		this.includeSectionHeader = (NotifySettingSectionHeaderBinding) bindings[33];
		this.setContainedBinding(this.includeSectionHeader);
		this.rowLabelD.setTag(null);
		this.rowLabelE.setTag(null);
		// The 33 children handed to the base constructor are registered the same way. Each then
		// follows this binding's lifecycle owner and reports its changes through onFieldChange.
		this.setContainedBinding(this.itemOne);
		this.setContainedBinding(this.itemTwo);
		this.setContainedBinding(this.itemThree);
		this.setContainedBinding(this.itemFour);
		this.setContainedBinding(this.itemFive);
		this.setContainedBinding(this.itemSix);
		this.setContainedBinding(this.itemSeven);
		this.setContainedBinding(this.itemEight);
		this.setContainedBinding(this.itemNine);
		this.setContainedBinding(this.itemTen);
		this.setContainedBinding(this.itemEleven);
		this.setContainedBinding(this.itemTwelve);
		this.setContainedBinding(this.itemThirteen);
		this.setContainedBinding(this.itemFourteen);
		this.setContainedBinding(this.itemFifteen);
		this.setContainedBinding(this.itemSixteen);
		this.setContainedBinding(this.itemSeventeen);
		this.setContainedBinding(this.itemEighteen);
		this.setContainedBinding(this.itemNineteen);
		this.setContainedBinding(this.itemTwenty);
		this.setContainedBinding(this.itemTwentyOne);
		this.setContainedBinding(this.itemTwentyTwo);
		this.setContainedBinding(this.itemTwentyThree);
		this.setContainedBinding(this.itemTwentyFour);
		this.setContainedBinding(this.itemTwentyFive);
		this.setContainedBinding(this.itemTwentySix);
		this.setContainedBinding(this.itemTwentySeven);
		this.setContainedBinding(this.itemTwentyEight);
		this.setContainedBinding(this.itemTwentyNine);
		this.setContainedBinding(this.itemThirty);
		this.setContainedBinding(this.itemThirtyOne);
		this.setContainedBinding(this.itemThirtyTwo);
		this.setContainedBinding(this.itemThirtyThree);
		// Stores this binding on the root view so it can be looked up from that view later.
		this.setRootTag(root);
		// Sets bit 34 so the first pass writes the static titles, the enabled states and the
		// listeners.
		this.invalidateAll();
	}

	// Marks the dirty bit of an observed child binding when it reports a change.
	private boolean onChangeItemOne(final SwitchBindingBase binding, final int branch) {
		// Only branch 0 is tracked; any other branch returns false and schedules nothing. The same
		// holds for every onChangeItem method, each setting the bit equal to its field id.
		if (branch == 0) {
			// The lock guards mDirtyFlags against the snapshot and clear in executeBindings.
			synchronized (this) {
				this.mDirtyFlags |= 0x100L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemTwo(final SwitchBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x1000000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemThree(final SwitchBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x40000000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemFour(final SwitchBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x40L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemFive(final SwitchBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x4000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemSix(final SwitchBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x800000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemSeven(final SwitchBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x200000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemEight(final SwitchTextBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x200L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemNine(final SwitchTextBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x20000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemTen(final SwitchBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x4000000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemEleven(final SwitchBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 4L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemTwelve(final SwitchBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x2000000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemThirteen(final SwitchBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x400000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemFourteen(final SwitchBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x10000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemFifteen(final SwitchBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x800L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemSixteen(final SwitchBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 2L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemSeventeen(final SwitchBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x8000000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemEighteen(final SwitchBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x10000000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemNineteen(final SwitchBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x20000000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemTwenty(final ToggleRowBinding binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x40000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemTwentyOne(final SwitchBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x80000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemTwentyTwo(final SwitchBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x2000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemTwentyThree(final RowViewBinding binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x100000000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemTwentyFour(final RowViewBinding binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemTwentyFive(final SwitchBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x8000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemTwentySix(final SwitchBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x100000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemTwentySeven(final SwitchBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x20L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemTwentyEight(final SwitchBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemTwentyNine(final SwitchBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 8L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemThirty(final SwitchBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x80L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemThirtyOne(final SwitchBindingBase binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x1000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemThirtyTwo(final RowViewBinding binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x80000000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemThirtyThree(final RowViewBinding binding, final int branch) {
		if (branch == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x400L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Routes a change of observed field n to the handler that sets bit 1L << n. For example, id 8
	 * reaches onChangeItemOne and sets 0x100, and id 32 reaches onChangeItemTwentyThree and sets
	 * 0x100000000. The cast in each case must match the child type registered under that id.
	 */
	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object, final int branch) {
		switch (localFieldId) {
			case 0:
				return this.onChangeItemTwentyEight((SwitchBindingBase) object, branch);
			case 1:
				return this.onChangeItemSixteen((SwitchBindingBase) object, branch);
			case 2:
				return this.onChangeItemEleven((SwitchBindingBase) object, branch);
			case 3:
				return this.onChangeItemTwentyNine((SwitchBindingBase) object, branch);
			case 4:
				return this.onChangeItemTwentyFour((RowViewBinding) object, branch);
			case 5:
				return this.onChangeItemTwentySeven((SwitchBindingBase) object, branch);
			case 6:
				return this.onChangeItemFour((SwitchBindingBase) object, branch);
			case 7:
				return this.onChangeItemThirty((SwitchBindingBase) object, branch);
			case 8:
				return this.onChangeItemOne((SwitchBindingBase) object, branch);
			case 9:
				return this.onChangeItemEight((SwitchTextBindingBase) object, branch);
			case 10:
				return this.onChangeItemThirtyThree((RowViewBinding) object, branch);
			case 11:
				return this.onChangeItemFifteen((SwitchBindingBase) object, branch);
			case 12:
				return this.onChangeItemThirtyOne((SwitchBindingBase) object, branch);
			case 13:
				return this.onChangeItemTwentyTwo((SwitchBindingBase) object, branch);
			case 14:
				return this.onChangeItemFive((SwitchBindingBase) object, branch);
			case 15:
				return this.onChangeItemTwentyFive((SwitchBindingBase) object, branch);
			case 16:
				return this.onChangeItemFourteen((SwitchBindingBase) object, branch);
			case 17:
				return this.onChangeItemNine((SwitchTextBindingBase) object, branch);
			case 18:
				return this.onChangeItemTwenty((ToggleRowBinding) object, branch);
			case 19:
				return this.onChangeItemTwentyOne((SwitchBindingBase) object, branch);
			case 20:
				return this.onChangeItemTwentySix((SwitchBindingBase) object, branch);
			case 21:
				return this.onChangeItemSeven((SwitchBindingBase) object, branch);
			case 22:
				return this.onChangeItemThirteen((SwitchBindingBase) object, branch);
			case 23:
				return this.onChangeItemSix((SwitchBindingBase) object, branch);
			case 24:
				return this.onChangeItemTwo((SwitchBindingBase) object, branch);
			case 25:
				return this.onChangeItemTwelve((SwitchBindingBase) object, branch);
			case 26:
				return this.onChangeItemTen((SwitchBindingBase) object, branch);
			case 27:
				return this.onChangeItemSeventeen((SwitchBindingBase) object, branch);
			case 28:
				return this.onChangeItemEighteen((SwitchBindingBase) object, branch);
			case 29:
				return this.onChangeItemNineteen((SwitchBindingBase) object, branch);
			case 30:
				return this.onChangeItemThree((SwitchBindingBase) object, branch);
			case 31:
				return this.onChangeItemThirtyTwo((RowViewBinding) object, branch);
			case 32:
				return this.onChangeItemTwentyThree((RowViewBinding) object, branch);
			// Ids outside 0 to 32 are not observed and trigger nothing.
			default:
				return false;
		}
	}

	@Override
	public void setViewModel(final NotifySettingFragment viewModel) {
		this.mViewModel = viewModel;
		// Bit 33 makes the next pass rebind all six click listeners to this view model.
		synchronized (this) {
			this.mDirtyFlags |= 0x200000000L;
		}
		notifyPropertyChanged(52);
		// Schedules executeBindings instead of running it now, so several setters in a row cost
		// one pass.
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0L;
		// The flags are snapshotted and cleared under the lock, so a change arriving during this
		// pass sets fresh bits and gets its own pass instead of being lost.
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
		// Bits 0 to 32 are never tested in this method. They only keep the binding pending, and
		// the children are executed below on every pass.
		NotifySettingFragment viewModel = this.mViewModel;
		// flags touched by the view model
		long viewModelFlags = dirtyFlags & 0x600000000L;
		SaveListener saveListener = null;
		CancelListener cancelListener = null;
		ShowListener showListener = null;
		BackListener backListener = null;
		EditListener editListener = null;
		ToggleListener toggleListener = null;
		// With a null view model all six listeners stay null, and the listener block below then
		// detaches every click target.
		if (viewModelFlags != 0L && viewModel != null) {
			SaveListener saveCache = this.mViewModelOnClickPeakAlarmTimeAndroidViewViewOnClickListener;
			// Listener objects are created once per binding and reused; bind only swaps the
			// fragment they forward to.
			if (saveCache == null) {
				saveCache = new SaveListener();
				this.mViewModelOnClickPeakAlarmTimeAndroidViewViewOnClickListener = saveCache;
			}
			saveListener = saveCache.bind(viewModel);

			CancelListener cancelCache = this.mViewModelOnClickEditEcoTimeAndroidViewViewOnClickListener;
			if (cancelCache == null) {
				cancelCache = new CancelListener();
				this.mViewModelOnClickEditEcoTimeAndroidViewViewOnClickListener = cancelCache;
			}
			cancelListener = cancelCache.bind(viewModel);

			ShowListener showCache = this.mViewModelOnClickSaveButtonAndroidViewViewOnClickListener;
			if (showCache == null) {
				showCache = new ShowListener();
				this.mViewModelOnClickSaveButtonAndroidViewViewOnClickListener = showCache;
			}
			showListener = showCache.bind(viewModel);

			BackListener backCache = this.mViewModelOnClickCancelAndroidViewViewOnClickListener;
			if (backCache == null) {
				backCache = new BackListener();
				this.mViewModelOnClickCancelAndroidViewViewOnClickListener = backCache;
			}
			backListener = backCache.bind(viewModel);

			EditListener editCache = this.mViewModelOnClickWatchTempHumidAndroidViewViewOnClickListener;
			if (editCache == null) {
				editCache = new EditListener();
				this.mViewModelOnClickWatchTempHumidAndroidViewViewOnClickListener = editCache;
			}
			editListener = editCache.bind(viewModel);

			ToggleListener toggleCache = this.mViewModelOnClickWeatherWarningTimeAndroidViewViewOnClickListener;
			if (toggleCache == null) {
				toggleCache = new ToggleListener();
				this.mViewModelOnClickWeatherWarningTimeAndroidViewViewOnClickListener = toggleCache;
			}
			toggleListener = toggleCache.bind(viewModel);
		}
		// Bit 34 is set only by invalidateAll. Titles and fixed states are therefore written on
		// the first pass and after a full invalidation, not when only the view model changes.
		if ((dirtyFlags & 0x400000000L) != 0L) {
			// Titles are read from the root view's resources, so they follow its current
			// configuration.
			this.includeHeader.setTitle(this.getRoot().getResources().getString(2131821856));
			this.includeSwitchTime.setTitle(this.getRoot().getResources().getString(2131821769));
			this.includeSwitchA.setTitle(this.getRoot().getResources().getString(2131821806));
			this.includeSwitchB.setTitle(this.getRoot().getResources().getString(2131821795));
			this.includeSwitchC.setTitle(this.getRoot().getResources().getString(2131821735));
			this.includeSectionHeader.setTitle(this.getRoot().getResources().getString(2131821857));
			this.itemOne.setTitle(this.getRoot().getResources().getString(2131821740));
			this.itemOne.setEnabled(true);
			this.itemTwo.setTitle(this.getRoot().getResources().getString(2131821741));
			this.itemTwo.setEnabled(true);
			this.itemThree.setTitle(this.getRoot().getResources().getString(2131821745));
			this.itemThree.setEnabled(true);
			this.itemFour.setTitle(this.getRoot().getResources().getString(2131821746));
			this.itemFour.setEnabled(true);
			this.itemFive.setTitle(this.getRoot().getResources().getString(2131821753));
			this.itemFive.setEnabled(true);
			this.itemSix.setTitle(this.getRoot().getResources().getString(2131821761));
			this.itemSix.setEnabled(true);
			this.itemSeven.setTitle(this.getRoot().getResources().getString(2131821763));
			this.itemSeven.setEnabled(true);
			this.itemEight.setTitle(this.getRoot().getResources().getString(2131821765));
			this.itemEight.setDescription(this.getRoot().getResources().getString(2131821764));
			// Rows eight and nine are set checked on every full invalidation, overwriting any
			// check state they held.
			this.itemEight.setChecked(true);
			this.itemNine.setTitle(this.getRoot().getResources().getString(2131821767));
			this.itemNine.setDescription(this.getRoot().getResources().getString(2131821766));
			this.itemNine.setChecked(true);
			this.itemTen.setTitle(this.getRoot().getResources().getString(2131821734));
			this.itemTen.setEnabled(true);
			this.itemEleven.setTitle(this.getRoot().getResources().getString(2131821773));
			this.itemEleven.setEnabled(true);
			this.itemTwelve.setTitle(this.getRoot().getResources().getString(2131821775));
			this.itemTwelve.setEnabled(true);
			this.itemThirteen.setTitle(this.getRoot().getResources().getString(2131821776));
			this.itemThirteen.setEnabled(true);
			this.itemFourteen.setTitle(this.getRoot().getResources().getString(2131821777));
			this.itemFourteen.setEnabled(true);
			this.itemFifteen.setTitle(this.getRoot().getResources().getString(2131821791));
			// itemFifteen is the only row set disabled here.
			this.itemFifteen.setEnabled(false);
			this.itemSixteen.setTitle(this.getRoot().getResources().getString(2131821792));
			this.itemSixteen.setEnabled(true);
			this.itemSeventeen.setTitle(this.getRoot().getResources().getString(2131821793));
			this.itemSeventeen.setEnabled(true);
			this.itemEighteen.setTitle(this.getRoot().getResources().getString(2131821801));
			this.itemEighteen.setEnabled(true);
			this.itemNineteen.setTitle(this.getRoot().getResources().getString(2131821807));
			this.itemNineteen.setEnabled(true);
			// itemTwenty gets visibility and a description but no title.
			this.itemTwenty.setVisible(true);
			this.itemTwenty.setDescription(this.getRoot().getResources().getString(2131821809));
			this.itemTwentyOne.setTitle(this.getRoot().getResources().getString(2131821814));
			this.itemTwentyOne.setEnabled(true);
			this.itemTwentyTwo.setTitle(this.getRoot().getResources().getString(2131821736));
			this.itemTwentyTwo.setEnabled(true);
			this.itemTwentyThree.setTitle(this.getRoot().getResources().getString(2131821768));
			this.itemTwentyFour.setTitle(this.getRoot().getResources().getString(2131821817));
			this.itemTwentyFive.setTitle(this.getRoot().getResources().getString(2131821818));
			this.itemTwentyFive.setEnabled(true);
			this.itemTwentySix.setTitle(this.getRoot().getResources().getString(2131821830));
			this.itemTwentySix.setEnabled(true);
			this.itemTwentySeven.setTitle(this.getRoot().getResources().getString(2131821852));
			this.itemTwentySeven.setEnabled(true);
			this.itemTwentyEight.setTitle(this.getRoot().getResources().getString(2131821853));
			this.itemTwentyEight.setEnabled(true);
			this.itemTwentyNine.setTitle(this.getRoot().getResources().getString(2131821855));
			this.itemThirty.setTitle(this.getRoot().getResources().getString(2131821867));
			this.itemThirty.setEnabled(true);
			this.itemThirtyOne.setTitle(this.getRoot().getResources().getString(2131821869));
			this.itemThirtyTwo.setTitle(this.getRoot().getResources().getString(2131821870));
			this.itemThirtyThree.setTitle(this.getRoot().getResources().getString(2131821871));
		}
		// Runs on bit 33 or 34, so a full invalidation also reattaches listeners. Each target gets
		// the listener whose onClick names the fragment method: rowLabelD calls onClickSaveButton
		// and rowLabelE calls onClickPeakAlarmTime.
		if (viewModelFlags != 0L) {
			this.rowLabelD.setOnClickListener(showListener);
			this.rowLabelE.setOnClickListener(saveListener);
			this.itemTwentyThree.setClickListener(toggleListener);
			this.itemTwentyFour.setClickListener(editListener);
			this.itemThirtyTwo.setClickListener(cancelListener);
			this.itemThirtyThree.setClickListener(backListener);
		}
		// Children run after their variables were set above, so new titles and listeners apply in
		// this same pass. A new child must appear here, in hasPendingBindings, in invalidateAll
		// and in the constructor's setContainedBinding calls.
		executeBindingsOn( this.includeHeader );
		executeBindingsOn( this.itemTwenty );
		executeBindingsOn( this.itemTwentyNine );
		executeBindingsOn( this.itemThirtyOne );
		executeBindingsOn( this.includeSwitchTime );
		executeBindingsOn( this.itemTwentyThree );
		executeBindingsOn( this.itemTwentyOne );
		executeBindingsOn( this.itemTwentyFour );
		executeBindingsOn( this.itemTwentyFive );
		executeBindingsOn( this.includeSwitchA );
		executeBindingsOn( this.itemNineteen );
		executeBindingsOn( this.includeSwitchC );
		executeBindingsOn( this.itemTen );
		executeBindingsOn( this.itemTwentyTwo );
		executeBindingsOn( this.itemEleven );
		executeBindingsOn( this.itemThirtyTwo );
		executeBindingsOn( this.itemFive );
		executeBindingsOn( this.itemThree );
		executeBindingsOn( this.itemFour );
		executeBindingsOn( this.itemFifteen );
		executeBindingsOn( this.itemTwelve );
		executeBindingsOn( this.itemSixteen );
		executeBindingsOn( this.itemSeventeen );
		executeBindingsOn( this.itemFourteen );
		executeBindingsOn( this.itemSeven );
		executeBindingsOn( this.itemThirty );
		executeBindingsOn( this.includeSectionHeader );
		executeBindingsOn( this.itemEighteen );
		executeBindingsOn( this.itemOne );
		executeBindingsOn( this.itemTwentyEight );
		executeBindingsOn( this.itemTwo );
		executeBindingsOn( this.itemNine );
		executeBindingsOn( this.itemEight );
		executeBindingsOn( this.itemTwentySix );
		executeBindingsOn( this.itemThirteen );
		executeBindingsOn( this.includeSwitchB );
		executeBindingsOn( this.itemTwentySeven );
		executeBindingsOn( this.itemThirtyThree );
		executeBindingsOn( this.itemSix );
	}

	@Override
	public boolean hasPendingBindings() {
		// Own flags are checked first under the lock. After that, any child with pending work
		// makes this binding pending too.
		synchronized (this) {
			if (this.mDirtyFlags != 0L) {
				return true;
			}
		}
		if (this.includeHeader.hasPendingBindings()) {
			return true;
		}
		if (this.itemTwenty.hasPendingBindings()) {
			return true;
		}
		if (this.itemTwentyNine.hasPendingBindings()) {
			return true;
		}
		if (this.itemThirtyOne.hasPendingBindings()) {
			return true;
		}
		if (this.includeSwitchTime.hasPendingBindings()) {
			return true;
		}
		if (this.itemTwentyThree.hasPendingBindings()) {
			return true;
		}
		if (this.itemTwentyOne.hasPendingBindings()) {
			return true;
		}
		if (this.itemTwentyFour.hasPendingBindings()) {
			return true;
		}
		if (this.itemTwentyFive.hasPendingBindings()) {
			return true;
		}
		if (this.includeSwitchA.hasPendingBindings()) {
			return true;
		}
		if (this.itemNineteen.hasPendingBindings()) {
			return true;
		}
		if (this.includeSwitchC.hasPendingBindings()) {
			return true;
		}
		if (this.itemTen.hasPendingBindings()) {
			return true;
		}
		if (this.itemTwentyTwo.hasPendingBindings()) {
			return true;
		}
		if (this.itemEleven.hasPendingBindings()) {
			return true;
		}
		if (this.itemThirtyTwo.hasPendingBindings()) {
			return true;
		}
		if (this.itemFive.hasPendingBindings()) {
			return true;
		}
		if (this.itemThree.hasPendingBindings()) {
			return true;
		}
		if (this.itemFour.hasPendingBindings()) {
			return true;
		}
		if (this.itemFifteen.hasPendingBindings()) {
			return true;
		}
		if (this.itemTwelve.hasPendingBindings()) {
			return true;
		}
		if (this.itemSixteen.hasPendingBindings()) {
			return true;
		}
		if (this.itemSeventeen.hasPendingBindings()) {
			return true;
		}
		if (this.itemFourteen.hasPendingBindings()) {
			return true;
		}
		if (this.itemSeven.hasPendingBindings()) {
			return true;
		}
		if (this.itemThirty.hasPendingBindings()) {
			return true;
		}
		if (this.includeSectionHeader.hasPendingBindings()) {
			return true;
		}
		if (this.itemEighteen.hasPendingBindings()) {
			return true;
		}
		if (this.itemOne.hasPendingBindings()) {
			return true;
		}
		if (this.itemTwentyEight.hasPendingBindings()) {
			return true;
		}
		if (this.itemTwo.hasPendingBindings()) {
			return true;
		}
		if (this.itemNine.hasPendingBindings()) {
			return true;
		}
		if (this.itemEight.hasPendingBindings()) {
			return true;
		}
		if (this.itemTwentySix.hasPendingBindings()) {
			return true;
		}
		if (this.itemThirteen.hasPendingBindings()) {
			return true;
		}
		if (this.includeSwitchB.hasPendingBindings()) {
			return true;
		}
		if (this.itemTwentySeven.hasPendingBindings()) {
			return true;
		}
		if (this.itemThirtyThree.hasPendingBindings()) {
			return true;
		}
		if (this.itemSix.hasPendingBindings()) {
			return true;
		}
		return false;
	}
	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 17179869184 is 0x400000000, bit 34 alone, so every child bit and the view model bit
			// are cleared. The listener block still runs, because its mask 0x600000000 covers bit
			// 34 as well as bit 33.
			this.mDirtyFlags = 17179869184L;
		}
		// Children are invalidated as well, so their own variables are rewritten on the next pass.
		this.includeHeader.invalidateAll();
		this.itemTwenty.invalidateAll();
		this.itemTwentyNine.invalidateAll();
		this.itemThirtyOne.invalidateAll();
		this.includeSwitchTime.invalidateAll();
		this.itemTwentyThree.invalidateAll();
		this.itemTwentyOne.invalidateAll();
		this.itemTwentyFour.invalidateAll();
		this.itemTwentyFive.invalidateAll();
		this.includeSwitchA.invalidateAll();
		this.itemNineteen.invalidateAll();
		this.includeSwitchC.invalidateAll();
		this.itemTen.invalidateAll();
		this.itemTwentyTwo.invalidateAll();
		this.itemEleven.invalidateAll();
		this.itemThirtyTwo.invalidateAll();
		this.itemFive.invalidateAll();
		this.itemThree.invalidateAll();
		this.itemFour.invalidateAll();
		this.itemFifteen.invalidateAll();
		this.itemTwelve.invalidateAll();
		this.itemSixteen.invalidateAll();
		this.itemSeventeen.invalidateAll();
		this.itemFourteen.invalidateAll();
		this.itemSeven.invalidateAll();
		this.itemThirty.invalidateAll();
		this.includeSectionHeader.invalidateAll();
		this.itemEighteen.invalidateAll();
		this.itemOne.invalidateAll();
		this.itemTwentyEight.invalidateAll();
		this.itemTwo.invalidateAll();
		this.itemNine.invalidateAll();
		this.itemEight.invalidateAll();
		this.itemTwentySix.invalidateAll();
		this.itemThirteen.invalidateAll();
		this.includeSwitchB.invalidateAll();
		this.itemTwentySeven.invalidateAll();
		this.itemThirtyThree.invalidateAll();
		this.itemSix.invalidateAll();
		this.requestRebind();
	}

	/**
	 * Forwards a click to onClickPeakAlarmTime on the fragment last bound; it is attached to
	 * rowLabelE.
	 */
	public static class SaveListener implements View.OnClickListener {
		private NotifySettingFragment viewModel;

		public SaveListener bind(final NotifySettingFragment notifysetingViewModel) {
			this.viewModel = notifysetingViewModel;
			// Returns null for a null fragment, so no listener gets attached that would call
			// through a null reference.
			return ( notifysetingViewModel == null ) ? null : this;
		}

		@Override
		public void onClick(final View view) {
			// No null check here: bind hands out this instance only for a non-null fragment.
			this.viewModel.onClickPeakAlarmTime(view);
		}
	}

	/**
	 * Forwards to onClickEditEcoTime; attached to itemThirtyTwo.
	 */
	public static class CancelListener implements View.OnClickListener {
		private NotifySettingFragment viewModel;

		public CancelListener bind(final NotifySettingFragment notifysetingViewModel) {
			this.viewModel = notifysetingViewModel;
			return ( notifysetingViewModel == null ) ? null : this;
		}

		@Override
		public void onClick(final View view) {
			this.viewModel.onClickEditEcoTime(view);
		}
	}

	/**
	 * Forwards to onClickSaveButton; attached to rowLabelD.
	 */
	public static class ShowListener implements View.OnClickListener {
		private NotifySettingFragment viewModel;

		public ShowListener bind(final NotifySettingFragment notifysetingViewModel) {
			this.viewModel = notifysetingViewModel;
			return ( notifysetingViewModel == null ) ? null : this;
		}

		@Override
		public void onClick(final View view) {
			this.viewModel.onClickSaveButton(view);
		}
	}

	/**
	 * Forwards to onClickCancel; attached to itemThirtyThree.
	 */
	public static class BackListener implements View.OnClickListener {
		private NotifySettingFragment viewModel;

		public BackListener bind(final NotifySettingFragment notifysetingViewModel) {
			this.viewModel = notifysetingViewModel;
			return ( notifysetingViewModel == null ) ? null : this;
		}

		@Override
		public void onClick(final View view) {
			this.viewModel.onClickCancel(view);
		}
	}

	/**
	 * Forwards to onClickWatchTempHumid; attached to itemTwentyFour.
	 */
	public static class EditListener implements View.OnClickListener {
		private NotifySettingFragment viewModel;

		public EditListener bind(final NotifySettingFragment notifysetingViewModel) {
			this.viewModel = notifysetingViewModel;
			return ( notifysetingViewModel == null ) ? null : this;
		}

		@Override
		public void onClick(final View view) {
			this.viewModel.onClickWatchTempHumid(view);
		}
	}

	/**
	 * Forwards to onClickWeatherWarningTime; attached to itemTwentyThree.
	 */
	public static class ToggleListener implements View.OnClickListener {
		private NotifySettingFragment viewModel;

		public ToggleListener bind(final NotifySettingFragment notifysetingViewModel) {
			this.viewModel = notifysetingViewModel;
			return ( notifysetingViewModel == null ) ? null : this;
		}

		@Override
		public void onClick(final View view) {
			this.viewModel.onClickWeatherWarningTime(view);
		}
	}
	static {
		// Size must stay 48, the same slot count used by mapBindings.
		sIncludes = new ViewDataBinding.IncludedLayouts(48);
		// The three arrays are parallel: for each include inside slot 3 they give its layout name,
		// its slot in the bindings array and its layout resource id. They must keep equal length
		// and matching order.
		sIncludes.setIncludes(3, new String[] { "notify_setting_section_header", "notify_setting_text", "notify_setting_switch",
				"notify_setting_switch" }, new int[] { 7, 8, 9, 10 },
				new int[] { 2131493271, 2131493275, 2131493272, 2131493272 });
		// Includes inside slot 4. Slots 42 to 45 belong here even though they are numbered after
		// the slot 6 group.
		sIncludes.setIncludes(4, new String[] { "notify_setting_section_header", "notify_setting_switch_time", "notify_setting_switch",
				"notify_setting_switch_time", "notify_setting_switch", "notify_setting_section_header",
				"notify_setting_switch", "notify_setting_section_header", "notify_setting_switch",
				"notify_setting_switch_time", "notify_setting_switch" },
				new int[] { 11, 12, 13, 14, 15, 16, 17, 42, 43, 44, 45 },
				new int[] { 2131493271, 2131493274, 2131493272, 2131493274, 2131493272, 2131493271, 2131493272,
				2131493271, 2131493272, 2131493274, 2131493272 });
		// Slot 5 holds fifteen includes, slots 18 to 32 in order.
		sIncludes.setIncludes(5, new String[] { "notify_setting_section_header", "notify_setting_switch", "notify_setting_switch",
				"notify_setting_switch", "notify_setting_switch_time", "notify_setting_switch", "notify_setting_switch",
				"notify_setting_switch", "notify_setting_switch", "notify_setting_switch", "notify_setting_switch",
				"notify_setting_switch", "notify_setting_switch", "notify_setting_switch", "notify_setting_switch" },
				new int[] { 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32 },
				new int[] { 2131493271, 2131493272, 2131493272, 2131493272, 2131493274, 2131493272, 2131493272,
				2131493272, 2131493272, 2131493272, 2131493272, 2131493272, 2131493272, 2131493272, 2131493272 });
		// Slot 6 holds slots 33 to 41. Slots 38 and 39 are the subtitle rows cast to
		// SwitchTextBindingBase.
		sIncludes.setIncludes(6, new String[] { "notify_setting_section_header", "notify_setting_switch", "notify_setting_switch",
				"notify_setting_switch", "notify_setting_switch", "notify_setting_switch_subtitle",
				"notify_setting_switch_subtitle", "notify_setting_switch", "notify_setting_switch" },
				new int[] { 33, 34, 35, 36, 37, 38, 39, 40, 41 },
				new int[] { 2131493271, 2131493272, 2131493272, 2131493272, 2131493272, 2131493273, 2131493273,
				2131493272, 2131493272 });
		(sViewsWithIds = new SparseIntArray()).put(R.id.main_body, 46);
		// Slots 46 (main_body) and 47 (ivBackButton) are found by id, not by tag, and close the
		// 48-slot range.
		NotifySettingsBinding.sViewsWithIds.put(R.id.ivBackButton, 47);
	}
}
