/*
 * Binds one settings screen built from 48 mapped view slots and 39 included child bindings: it
 * fills the children with fixed string resources and enabled or checked states, and routes six
 * click targets to methods of a NotifySettingFragment. The constructor maps the slots, registers
 * every included binding as contained, then calls invalidateAll, which sets bit 34 of mDirtyFlags
 * and requests the first executeBindings pass. setViewModel, or setVariable with id 52, stores the
 * fragment and sets bit 33; the next pass binds the six cached listener objects to it and attaches
 * them. A change reported by an observed child reaches onFieldChange, which sets the bit equal to
 * that child's local field id (0 to 32) and asks for another pass. Each pass snapshots and clears
 * mDirtyFlags under the object's lock, then runs the pending bindings of all 39 children.
 */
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
 * Most view and child-binding fields used here (mPanel, mHeader, mFooterText, mItem1 and the rest)
 * are not declared in this class; they are inherited and filled by the superclass constructor from
 * the casts passed in the super call.
 */
public class NotifySettingsBinding extends ReportSummaryBinding {
	/**
	 * Tells mapBindings which of the 48 slots are included layouts, which parent slot holds each,
	 * and which layout resource each one inflates; filled once in the static block.
	 */
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	/**
	 * Maps the two plain views that have ids, main_body and ivBackButton, to slots 46 and 47 so
	 * mapBindings can place them in the bindings array.
	 */
	private static final SparseIntArray sViewsWithIds;
	private final RelativeLayout rootLayout;
	/**
	 * Holds slot 3, the parent that the static block gives the includes at slots 7 to 10.
	 */
	private final LinearLayout mboundView4;
	/**
	 * These six section-header bindings are kept by this class rather than the superclass; each is
	 * a TextValueBaseBinding and only receives text, set when bit 34 is dirty.
	 */
	private final TextValueBaseBinding includeHeader;
	private final TextValueBaseBinding includeSwitchTime;
	private final TextValueBaseBinding includeSwitchA;
	private final TextValueBaseBinding includeSwitchB;
	private final TextValueBaseBinding includeSwitchC;
	private final TextValueBaseBinding includeSectionHeader;
	/**
	 * Bits 0 to 32 record which observed child reported a change, bit 33 records a new view model
	 * and bit 34 a full invalidation. The starting value of all ones is replaced with bit 34 alone
	 * when the constructor calls invalidateAll.
	 */
	private long mDirtyFlags = -1L;

	/**
	 * One listener object per click target is created lazily in executeBindings and kept here, so
	 * later passes rebind the same instance to the current fragment instead of allocating a new
	 * one.
	 */
	private EditListener mViewModelOnClickWatchTempHumidAndroidViewViewOnClickListener;
	private ToggleListener mViewModelOnClickWeatherWarningTimeAndroidViewViewOnClickListener;
	private SaveListener mViewModelOnClickPeakAlarmTimeAndroidViewViewOnClickListener;
	private CancelListener mViewModelOnClickEditEcoTimeAndroidViewViewOnClickListener;
	private ShowListener mViewModelOnClickSaveButtonAndroidViewViewOnClickListener;
	private BackListener mViewModelOnClickCancelAndroidViewViewOnClickListener;
	public NotifySettingsBinding(final DataBindingComponent bindingComponent, final View root) {
		// 48 is the size of the bindings array, slots 0 to 47; it must match the count given to
		// IncludedLayouts in the static block, since the constructor reads slots up to 47.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
	}
	private NotifySettingsBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
		// 33 is the number of observed local fields, matching ids 0 to 32 in onFieldChange. Each
		// cast follows the layout included at that slot in the static block. notify_setting_switch
		// slots are SwitchOptionBaseBinding, notify_setting_switch_time slots RowViewBinding,
		// notify_setting_switch_subtitle slots SwitchTextBindingBase, and the notify_setting_text
		// slot ToggleRowBinding. Changing an include without its cast throws ClassCastException
		// here.
		super(bindingComponent, root, 33, (LinearLayout) bindings[5], (AppCompatTextView) bindings[47],(LinearLayout) bindings[4], (LinearLayout) bindings[6], (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2], (SwitchOptionBaseBinding) bindings[35], (SwitchOptionBaseBinding) bindings[37], (SwitchOptionBaseBinding) bindings[24], (SwitchOptionBaseBinding) bindings[25], (SwitchOptionBaseBinding) bindings[23], (SwitchOptionBaseBinding) bindings[45], (SwitchOptionBaseBinding) bindings[31], (SwitchTextBindingBase) bindings[39], (SwitchTextBindingBase) bindings[38], (SwitchOptionBaseBinding) bindings[19],(SwitchOptionBaseBinding) bindings[21], (SwitchOptionBaseBinding) bindings[27], (SwitchOptionBaseBinding) bindings[41], (SwitchOptionBaseBinding) bindings[30], (SwitchOptionBaseBinding) bindings[26],(SwitchOptionBaseBinding) bindings[28], (SwitchOptionBaseBinding) bindings[29], (SwitchOptionBaseBinding) bindings[34], (SwitchOptionBaseBinding) bindings[17], (ToggleRowBinding) bindings[8],(SwitchOptionBaseBinding) bindings[13], (SwitchOptionBaseBinding) bindings[20], (RowViewBinding) bindings[12], (RowViewBinding) bindings[14], (SwitchOptionBaseBinding) bindings[15],(SwitchOptionBaseBinding) bindings[40], (SwitchOptionBaseBinding) bindings[43], (SwitchOptionBaseBinding) bindings[36], (SwitchOptionBaseBinding) bindings[9], (SwitchOptionBaseBinding) bindings[32],(SwitchOptionBaseBinding) bindings[10], (RowViewBinding) bindings[22], (RowViewBinding) bindings[44], (RelativeLayout) bindings[46]);
		// Each view that was located through a binding tag has its tag reset once mapped, leaving
		// the tag free for other use.
		this.mPanel.setTag(null);
		this.mTopPanel.setTag(null);
		this.mBottomPanel.setTag(null);
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.mboundView4 = (LinearLayout) bindings[3];
		this.mboundView4.setTag(null);
		// Slots 7, 11, 16, 42, 18 and 33 are the six notify_setting_section_header includes, which
		// is why each is cast to TextValueBaseBinding.
		this.includeHeader = (TextValueBaseBinding) bindings[7];
		this.setContainedBinding(this.includeHeader);
		this.includeSwitchTime = (TextValueBaseBinding) bindings[11];
		this.setContainedBinding(this.includeSwitchTime);
		this.includeSwitchA = (TextValueBaseBinding) bindings[16];
		this.setContainedBinding(this.includeSwitchA);
		this.includeSwitchB = (TextValueBaseBinding) bindings[42];
		this.setContainedBinding(this.includeSwitchB);
		this.includeSwitchC = (TextValueBaseBinding) bindings[18];
		this.setContainedBinding(this.includeSwitchC);
		this.includeSectionHeader = (TextValueBaseBinding) bindings[33];
		this.setContainedBinding(this.includeSectionHeader);
		this.mHeader.setTag(null);
		this.mFooterText.setTag(null);
		// Registering each child as contained makes a rebind request raised by that child go
		// through this binding, so its pass and this one stay in step.
		this.setContainedBinding(this.mItem1);
		this.setContainedBinding(this.mItem2);
		this.setContainedBinding(this.mItem3);
		this.setContainedBinding(this.mItem4);
		this.setContainedBinding(this.mItem5);
		this.setContainedBinding(this.mItem6);
		this.setContainedBinding(this.mItem7);
		this.setContainedBinding(this.mSummaryA);
		this.setContainedBinding(this.mSummaryB);
		this.setContainedBinding(this.mItem8);
		this.setContainedBinding(this.mItem9);
		this.setContainedBinding(this.mItem10);
		this.setContainedBinding(this.mItem11);
		this.setContainedBinding(this.mItem12);
		this.setContainedBinding(this.mItem13);
		this.setContainedBinding(this.mItem14);
		this.setContainedBinding(this.mItem15);
		this.setContainedBinding(this.mItem16);
		this.setContainedBinding(this.mItem17);
		this.setContainedBinding(this.mChart);
		this.setContainedBinding(this.mItem18);
		this.setContainedBinding(this.mItem19);
		this.setContainedBinding(this.mGraphA);
		this.setContainedBinding(this.mGraphB);
		this.setContainedBinding(this.mItem20);
		this.setContainedBinding(this.mItem21);
		this.setContainedBinding(this.mItem22);
		this.setContainedBinding(this.mItem23);
		this.setContainedBinding(this.mItem24);
		this.setContainedBinding(this.mItem25);
		this.setContainedBinding(this.mItem26);
		this.setContainedBinding(this.mGraphC);
		this.setContainedBinding(this.mGraphD);
		// Ties the root view to this binding, so the binding can later be found from the root
		// view.
		this.setRootTag(root);
		// Sets bit 34 and requests the first pass; without it no text, state or listener would be
		// applied until something else dirtied the binding.
		this.invalidateAll();
	}

	// Marks the dirty bit of an observed child binding when it reports a change.
	private boolean onChangeItemOne(final SwitchOptionBaseBinding binding, final int fieldId) {
		// Only fieldId 0 is tracked; any other fieldId returns false and schedules nothing. The same
		// holds for every onChangeItem method, each setting the bit equal to its local field id.
		if (fieldId == 0) {
			// The lock is the same one executeBindings holds while it reads and clears the flags,
			// so a bit set here cannot fall between that read and the reset and be lost.
			synchronized (this) {
				this.mDirtyFlags |= 0x100L;
			}
			// Returning true tells the framework this change matters, so it requests a rebind;
			// false leaves the binding untouched.
			return true;
		}
		return false;
	}
	private boolean onChangeItemTwo(final SwitchOptionBaseBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x1000000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemThree(final SwitchOptionBaseBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x40000000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemFour(final SwitchOptionBaseBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x40L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemFive(final SwitchOptionBaseBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x4000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemSix(final SwitchOptionBaseBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x800000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemSeven(final SwitchOptionBaseBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x200000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemEight(final SwitchTextBindingBase binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x200L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemNine(final SwitchTextBindingBase binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x20000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemTen(final SwitchOptionBaseBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x4000000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemEleven(final SwitchOptionBaseBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 4L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemTwelve(final SwitchOptionBaseBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x2000000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemThirteen(final SwitchOptionBaseBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x400000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemFourteen(final SwitchOptionBaseBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x10000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemFifteen(final SwitchOptionBaseBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x800L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemSixteen(final SwitchOptionBaseBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 2L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemSeventeen(final SwitchOptionBaseBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x8000000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemEighteen(final SwitchOptionBaseBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x10000000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemNineteen(final SwitchOptionBaseBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x20000000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemTwenty(final ToggleRowBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x40000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemTwentyOne(final SwitchOptionBaseBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x80000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemTwentyTwo(final SwitchOptionBaseBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x2000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemTwentyThree(final RowViewBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				// 0x100000000L is bit 32, the one local-field bit that lies above the int range,
				// so the long literal is required here.
				this.mDirtyFlags |= 0x100000000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemTwentyFour(final RowViewBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemTwentyFive(final SwitchOptionBaseBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x8000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemTwentySix(final SwitchOptionBaseBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x100000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemTwentySeven(final SwitchOptionBaseBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x20L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemTwentyEight(final SwitchOptionBaseBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemTwentyNine(final SwitchOptionBaseBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 8L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemThirty(final SwitchOptionBaseBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x80L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemThirtyOne(final SwitchOptionBaseBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x1000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemThirtyTwo(final RowViewBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				// Bit 31 written as a long literal stays a positive single bit; as an int it would
				// be negative and widen to set every upper bit too, including bits 33 and 34.
				this.mDirtyFlags |= 0x80000000L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemThirtyThree(final RowViewBinding binding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x400L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		// The local id chooses both the cast and the handler, and each handler sets the bit equal
		// to the id: for example id 4 casts to RowViewBinding and sets 0x10, which is bit 4.
		switch (localFieldId) {
			case 0:
				return this.onChangeItemTwentyEight((SwitchOptionBaseBinding) object, fieldId);
			case 1:
				return this.onChangeItemSixteen((SwitchOptionBaseBinding) object, fieldId);
			case 2:
				return this.onChangeItemEleven((SwitchOptionBaseBinding) object, fieldId);
			case 3:
				return this.onChangeItemTwentyNine((SwitchOptionBaseBinding) object, fieldId);
			case 4:
				return this.onChangeItemTwentyFour((RowViewBinding) object, fieldId);
			case 5:
				return this.onChangeItemTwentySeven((SwitchOptionBaseBinding) object, fieldId);
			case 6:
				return this.onChangeItemFour((SwitchOptionBaseBinding) object, fieldId);
			case 7:
				return this.onChangeItemThirty((SwitchOptionBaseBinding) object, fieldId);
			case 8:
				return this.onChangeItemOne((SwitchOptionBaseBinding) object, fieldId);
			case 9:
				// Ids 9 and 17 are the two SwitchTextBindingBase children, id 18 the single
				// ToggleRowBinding, and ids 4, 10, 31 and 32 the RowViewBinding children; every
				// other id is a SwitchOptionBaseBinding, and a mismatch throws ClassCastException.
				return this.onChangeItemEight((SwitchTextBindingBase) object, fieldId);
			case 10:
				return this.onChangeItemThirtyThree((RowViewBinding) object, fieldId);
			case 11:
				return this.onChangeItemFifteen((SwitchOptionBaseBinding) object, fieldId);
			case 12:
				return this.onChangeItemThirtyOne((SwitchOptionBaseBinding) object, fieldId);
			case 13:
				return this.onChangeItemTwentyTwo((SwitchOptionBaseBinding) object, fieldId);
			case 14:
				return this.onChangeItemFive((SwitchOptionBaseBinding) object, fieldId);
			case 15:
				return this.onChangeItemTwentyFive((SwitchOptionBaseBinding) object, fieldId);
			case 16:
				return this.onChangeItemFourteen((SwitchOptionBaseBinding) object, fieldId);
			case 17:
				return this.onChangeItemNine((SwitchTextBindingBase) object, fieldId);
			case 18:
				return this.onChangeItemTwenty((ToggleRowBinding) object, fieldId);
			case 19:
				return this.onChangeItemTwentyOne((SwitchOptionBaseBinding) object, fieldId);
			case 20:
				return this.onChangeItemTwentySix((SwitchOptionBaseBinding) object, fieldId);
			case 21:
				return this.onChangeItemSeven((SwitchOptionBaseBinding) object, fieldId);
			case 22:
				return this.onChangeItemThirteen((SwitchOptionBaseBinding) object, fieldId);
			case 23:
				return this.onChangeItemSix((SwitchOptionBaseBinding) object, fieldId);
			case 24:
				return this.onChangeItemTwo((SwitchOptionBaseBinding) object, fieldId);
			case 25:
				return this.onChangeItemTwelve((SwitchOptionBaseBinding) object, fieldId);
			case 26:
				return this.onChangeItemTen((SwitchOptionBaseBinding) object, fieldId);
			case 27:
				return this.onChangeItemSeventeen((SwitchOptionBaseBinding) object, fieldId);
			case 28:
				return this.onChangeItemEighteen((SwitchOptionBaseBinding) object, fieldId);
			case 29:
				return this.onChangeItemNineteen((SwitchOptionBaseBinding) object, fieldId);
			case 30:
				return this.onChangeItemThree((SwitchOptionBaseBinding) object, fieldId);
			case 31:
				return this.onChangeItemThirtyTwo((RowViewBinding) object, fieldId);
			case 32:
				return this.onChangeItemTwentyThree((RowViewBinding) object, fieldId);
			// Ids above 32 are not observed here, so the change is ignored and no pass is
			// requested.
			default:
				return false;
		}
	}

	@Override
	public void setViewModel(final NotifySettingFragment viewModel) {
		// The field is written before the lock is taken; the next pass reads it without a lock, so
		// it sees whatever fragment was set last.
		this.mViewModel = viewModel;
		synchronized (this) {
			// Bit 33 (0x200000000) marks only the view model as changed, so the next pass rebinds
			// and reattaches the listeners but skips the string-resource block guarded by bit 34.
			this.mDirtyFlags |= 0x200000000L;
		}
		// Raises a change for variable id 52, the same id setVariable accepts, so observers of
		// this binding see the new fragment.
		notifyPropertyChanged(52);
		// Schedules executeBindings instead of running it now, so several setter calls in a row
		// are folded into one pass.
		super.requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Only id 52 is accepted; a value for that id that is not a NotifySettingFragment throws
		// ClassCastException in the cast below.
		if (52 == variableId) {
			setViewModel((NotifySettingFragment) variable);
		} else {
			// Any other id is reported as not handled and leaves the flags unchanged.
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0L;
		synchronized (this) {
			// Copying and clearing the flags under the lock lets a change that arrives during this
			// pass set a fresh bit and trigger another pass instead of being wiped.
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
		NotifySettingFragment viewModel = this.mViewModel;
		// flags touched by the view model
		long viewModelFlags = dirtyFlags & 0x600000000L;
		SaveListener saveListener = null;
		CancelListener cancelListener = null;
		ShowListener showListener = null;
		BackListener backListener = null;
		EditListener editListener = null;
		ToggleListener toggleListener = null;
		// With a null fragment all six listener locals stay null, so the attach step below clears
		// the click handlers of the six targets instead of keeping stale ones.
		if (viewModelFlags != 0L && viewModel != null) {
			SaveListener saveCache = this.mViewModelOnClickPeakAlarmTimeAndroidViewViewOnClickListener;
			// The cached instance is reused once it exists; bind only replaces the fragment it
			// holds and returns the same object.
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
		// Only bit 34, set by invalidateAll, reapplies the fixed texts and states; a new view
		// model alone does not reload them.
		if ((dirtyFlags & 0x400000000L) != 0L) {
			// Each string is looked up through the root view's resources, so it follows that
			// view's current configuration.
			this.includeHeader.setText(this.getRoot().getResources().getString(R.string.notify_setting_header_text));
			this.includeSwitchTime.setText(this.getRoot().getResources().getString(R.string.notify_setting_switch_time_text));
			this.includeSwitchA.setText(this.getRoot().getResources().getString(R.string.notify_setting_switch_a_text));
			this.includeSwitchB.setText(this.getRoot().getResources().getString(R.string.notify_setting_switch_b_text));
			this.includeSwitchC.setText(this.getRoot().getResources().getString(R.string.notify_setting_switch_c_text));
			this.includeSectionHeader.setText(this.getRoot().getResources().getString(R.string.notify_setting_section_header_text));
			// Most rows receive a title and are set enabled; mItem24 and mItem26 receive only a
			// title, so their enabled state is left as it was.
			this.mItem1.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_item1_title));
			this.mItem1.setEnabled(true);
			this.mItem2.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_item2_title));
			this.mItem2.setEnabled(true);
			this.mItem3.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_item3_title));
			this.mItem3.setEnabled(true);
			this.mItem4.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_item4_title));
			this.mItem4.setEnabled(true);
			this.mItem5.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_item5_title));
			this.mItem5.setEnabled(true);
			this.mItem6.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_item6_title));
			this.mItem6.setEnabled(true);
			this.mItem7.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_item7_title));
			this.mItem7.setEnabled(true);
			this.mSummaryA.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_summary_a_title));
			this.mSummaryA.setDescription(this.getRoot().getResources().getString(R.string.notify_setting_summary_a_description));
			// Both summary rows get a title, a description and a checked state of true on every
			// full invalidation, overwriting any checked state they had.
			this.mSummaryA.setChecked(true);
			this.mSummaryB.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_summary_b_title));
			this.mSummaryB.setDescription(this.getRoot().getResources().getString(R.string.notify_setting_summary_b_description));
			this.mSummaryB.setChecked(true);
			this.mItem8.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_item8_title));
			this.mItem8.setEnabled(true);
			this.mItem9.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_item9_title));
			this.mItem9.setEnabled(true);
			this.mItem10.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_item10_title));
			this.mItem10.setEnabled(true);
			this.mItem11.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_item11_title));
			this.mItem11.setEnabled(true);
			this.mItem12.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_item12_title));
			this.mItem12.setEnabled(true);
			this.mItem13.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_item13_title));
			// mItem13 is the only row set disabled here.
			this.mItem13.setEnabled(false);
			this.mItem14.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_item14_title));
			this.mItem14.setEnabled(true);
			this.mItem15.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_item15_title));
			this.mItem15.setEnabled(true);
			this.mItem16.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_item16_title));
			this.mItem16.setEnabled(true);
			this.mItem17.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_item17_title));
			this.mItem17.setEnabled(true);
			// mChart gets visibility and a description but no title.
			this.mChart.setVisible(true);
			this.mChart.setText(this.getRoot().getResources().getString(R.string.notify_setting_chart_text));
			this.mItem18.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_item18_title));
			this.mItem18.setEnabled(true);
			this.mItem19.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_item19_title));
			this.mItem19.setEnabled(true);
			// The four graph rows only receive titles here; what makes them respond to taps is the
			// click listener attached below.
			this.mGraphA.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_graph_a_title));
			this.mGraphB.setTitle(this.getRoot().getResources().getString(R.string.notify_peak_alarm_caption));
			this.mItem20.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_item20_title));
			this.mItem20.setEnabled(true);
			this.mItem21.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_item21_title));
			this.mItem21.setEnabled(true);
			this.mItem22.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_item22_title));
			this.mItem22.setEnabled(true);
			this.mItem23.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_item23_title));
			this.mItem23.setEnabled(true);
			this.mItem24.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_item24_title));
			this.mItem25.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_item25_title));
			this.mItem25.setEnabled(true);
			this.mItem26.setTitle(this.getRoot().getResources().getString(R.string.notify_setting_item26_title));
			this.mGraphC.setTitle(this.getRoot().getResources().getString(R.string.notify_temperature_humidity_caption));
			this.mGraphD.setTitle(this.getRoot().getResources().getString(R.string.notify_weather_warning_caption));
		}
		// Runs on bit 33 or 34, so a full invalidation also reattaches listeners. Each target gets
		// the listener whose onClick names the fragment method: rowLabelD calls onClickSaveButton
		// and rowLabelE onClickCancel; each time row opens the picker of the notice it shows.
		if (viewModelFlags != 0L) {
			// ShowListener (onClickSaveButton) goes to mHeader and BackListener (onClickCancel) to
			// mFooterText; on the four graph rows CancelListener (onClickEditEcoTime) goes to
			// mGraphA, SaveListener (onClickPeakAlarmTime) to mGraphB, EditListener
			// (onClickWatchTempHumid) to mGraphC and ToggleListener (onClickWeatherWarningTime) to
			// mGraphD.
			this.mHeader.setOnClickListener(showListener);
			this.mFooterText.setOnClickListener(backListener);
			this.mGraphA.setClickListener(cancelListener);
			this.mGraphB.setClickListener(saveListener);
			this.mGraphC.setClickListener(editListener);
			this.mGraphD.setClickListener(toggleListener);
		}
		// Each of the 39 children runs its own pending bindings on every pass, whatever bits were
		// dirty, so text set above takes effect before this pass returns.
		executeBindingsOn( this.includeHeader );
		executeBindingsOn( this.mChart );
		executeBindingsOn( this.mItem24 );
		executeBindingsOn( this.mItem26 );
		executeBindingsOn( this.includeSwitchTime );
		executeBindingsOn( this.mGraphA );
		executeBindingsOn( this.mItem18 );
		executeBindingsOn( this.mGraphB );
		executeBindingsOn( this.mItem20 );
		executeBindingsOn( this.includeSwitchA );
		executeBindingsOn( this.mItem17 );
		executeBindingsOn( this.includeSwitchC );
		executeBindingsOn( this.mItem8 );
		executeBindingsOn( this.mItem19 );
		executeBindingsOn( this.mItem9 );
		executeBindingsOn( this.mGraphC );
		executeBindingsOn( this.mItem5 );
		executeBindingsOn( this.mItem3 );
		executeBindingsOn( this.mItem4 );
		executeBindingsOn( this.mItem13 );
		executeBindingsOn( this.mItem10 );
		executeBindingsOn( this.mItem14 );
		executeBindingsOn( this.mItem15 );
		executeBindingsOn( this.mItem12 );
		executeBindingsOn( this.mItem7 );
		executeBindingsOn( this.mItem25 );
		executeBindingsOn( this.includeSectionHeader );
		executeBindingsOn( this.mItem16 );
		executeBindingsOn( this.mItem1 );
		executeBindingsOn( this.mItem23 );
		executeBindingsOn( this.mItem2 );
		executeBindingsOn( this.mSummaryB );
		executeBindingsOn( this.mSummaryA );
		executeBindingsOn( this.mItem21 );
		executeBindingsOn( this.mItem11 );
		executeBindingsOn( this.includeSwitchB );
		executeBindingsOn( this.mItem22 );
		executeBindingsOn( this.mGraphD );
		executeBindingsOn( this.mItem6 );
	}

	@Override
	public boolean hasPendingBindings() {
		// Own dirty bits are checked first under the lock; if none are set, the children are asked
		// in the same order as in executeBindings.
		synchronized (this) {
			if (this.mDirtyFlags != 0L) {
				return true;
			}
		}
		// The first child reporting pending work ends the scan with true; false means neither this
		// binding nor any of its 39 children has work waiting.
		if (this.includeHeader.hasPendingBindings()) {
			return true;
		}
		if (this.mChart.hasPendingBindings()) {
			return true;
		}
		if (this.mItem24.hasPendingBindings()) {
			return true;
		}
		if (this.mItem26.hasPendingBindings()) {
			return true;
		}
		if (this.includeSwitchTime.hasPendingBindings()) {
			return true;
		}
		if (this.mGraphA.hasPendingBindings()) {
			return true;
		}
		if (this.mItem18.hasPendingBindings()) {
			return true;
		}
		if (this.mGraphB.hasPendingBindings()) {
			return true;
		}
		if (this.mItem20.hasPendingBindings()) {
			return true;
		}
		if (this.includeSwitchA.hasPendingBindings()) {
			return true;
		}
		if (this.mItem17.hasPendingBindings()) {
			return true;
		}
		if (this.includeSwitchC.hasPendingBindings()) {
			return true;
		}
		if (this.mItem8.hasPendingBindings()) {
			return true;
		}
		if (this.mItem19.hasPendingBindings()) {
			return true;
		}
		if (this.mItem9.hasPendingBindings()) {
			return true;
		}
		if (this.mGraphC.hasPendingBindings()) {
			return true;
		}
		if (this.mItem5.hasPendingBindings()) {
			return true;
		}
		if (this.mItem3.hasPendingBindings()) {
			return true;
		}
		if (this.mItem4.hasPendingBindings()) {
			return true;
		}
		if (this.mItem13.hasPendingBindings()) {
			return true;
		}
		if (this.mItem10.hasPendingBindings()) {
			return true;
		}
		if (this.mItem14.hasPendingBindings()) {
			return true;
		}
		if (this.mItem15.hasPendingBindings()) {
			return true;
		}
		if (this.mItem12.hasPendingBindings()) {
			return true;
		}
		if (this.mItem7.hasPendingBindings()) {
			return true;
		}
		if (this.mItem25.hasPendingBindings()) {
			return true;
		}
		if (this.includeSectionHeader.hasPendingBindings()) {
			return true;
		}
		if (this.mItem16.hasPendingBindings()) {
			return true;
		}
		if (this.mItem1.hasPendingBindings()) {
			return true;
		}
		if (this.mItem23.hasPendingBindings()) {
			return true;
		}
		if (this.mItem2.hasPendingBindings()) {
			return true;
		}
		if (this.mSummaryB.hasPendingBindings()) {
			return true;
		}
		if (this.mSummaryA.hasPendingBindings()) {
			return true;
		}
		if (this.mItem21.hasPendingBindings()) {
			return true;
		}
		if (this.mItem11.hasPendingBindings()) {
			return true;
		}
		if (this.includeSwitchB.hasPendingBindings()) {
			return true;
		}
		if (this.mItem22.hasPendingBindings()) {
			return true;
		}
		if (this.mGraphD.hasPendingBindings()) {
			return true;
		}
		if (this.mItem6.hasPendingBindings()) {
			return true;
		}
		return false;
	}
	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 17179869184 is 2 to the 34th, bit 34 alone; assigning rather than OR-ing drops any
			// pending bit 33, which is harmless because bit 34 is also in the mask that reattaches
			// listeners.
			this.mDirtyFlags = 17179869184L;
		}
		// Every child is invalidated too, so each rebinds its own content on the coming pass
		// rather than only the values this class sets.
		this.includeHeader.invalidateAll();
		this.mChart.invalidateAll();
		this.mItem24.invalidateAll();
		this.mItem26.invalidateAll();
		this.includeSwitchTime.invalidateAll();
		this.mGraphA.invalidateAll();
		this.mItem18.invalidateAll();
		this.mGraphB.invalidateAll();
		this.mItem20.invalidateAll();
		this.includeSwitchA.invalidateAll();
		this.mItem17.invalidateAll();
		this.includeSwitchC.invalidateAll();
		this.mItem8.invalidateAll();
		this.mItem19.invalidateAll();
		this.mItem9.invalidateAll();
		this.mGraphC.invalidateAll();
		this.mItem5.invalidateAll();
		this.mItem3.invalidateAll();
		this.mItem4.invalidateAll();
		this.mItem13.invalidateAll();
		this.mItem10.invalidateAll();
		this.mItem14.invalidateAll();
		this.mItem15.invalidateAll();
		this.mItem12.invalidateAll();
		this.mItem7.invalidateAll();
		this.mItem25.invalidateAll();
		this.includeSectionHeader.invalidateAll();
		this.mItem16.invalidateAll();
		this.mItem1.invalidateAll();
		this.mItem23.invalidateAll();
		this.mItem2.invalidateAll();
		this.mSummaryB.invalidateAll();
		this.mSummaryA.invalidateAll();
		this.mItem21.invalidateAll();
		this.mItem11.invalidateAll();
		this.includeSwitchB.invalidateAll();
		this.mItem22.invalidateAll();
		this.mGraphD.invalidateAll();
		this.mItem6.invalidateAll();
		// A single rebind request covers this binding and all the children invalidated above.
		this.requestRebind();
	}

	public static class SaveListener implements View.OnClickListener {
		/**
		 * Holds the fragment from the latest bind call; onClick uses it at click time, so
		 * rebinding changes the target of an already attached listener.
		 */
		private NotifySettingFragment viewModel;

		public SaveListener bind(final NotifySettingFragment notifysetingViewModel) {
			this.viewModel = notifysetingViewModel;
			// Returning null for a null fragment lets executeBindings hand null to the view, which
			// removes the click handler rather than attaching one with nothing to call.
			return ( notifysetingViewModel == null ) ? null : this;
		}

		@Override
		public void onClick(final View view) {
			// Passes the clicked view straight through to the fragment's handler.
			this.viewModel.onClickPeakAlarmTime(view);
		}
	}

	/**
	 * Forwards to onClickEditEcoTime; attached to mGraphC.
	 */
	public static class CancelListener implements View.OnClickListener {
		/**
		 * This instance is attached to mGraphA in executeBindings; bind returns null for a null
		 * fragment, which clears that row's listener.
		 */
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

	public static class ShowListener implements View.OnClickListener {
		private NotifySettingFragment viewModel;

		/**
		 * Attached to mHeader through setOnClickListener; onClick passes the clicked view to the
		 * fragment.
		 */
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
	 * Forwards to onClickCancel; attached to mGraphD.
	 */
	public static class BackListener implements View.OnClickListener {
		/**
		 * This instance is attached to mFooterText in executeBindings, through setOnClickListener.
		 */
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
	 * Forwards to onClickWatchTempHumid; attached to mGraphB.
	 */
	public static class EditListener implements View.OnClickListener {
		/**
		 * This instance is attached to mGraphC in executeBindings; it forwards the clicked view
		 * unchanged.
		 */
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
	 * Forwards to onClickWeatherWarningTime; attached to mGraphA.
	 */
	public static class ToggleListener implements View.OnClickListener {
		/**
		 * This instance is attached to mGraphD in executeBindings; it forwards the clicked view
		 * unchanged.
		 */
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
		// The count 48 must equal the slot count passed to mapBindings in the public constructor.
		sIncludes = new ViewDataBinding.IncludedLayouts(48);
		// Parent slot 3 holds the includes at slots 7 to 10: one section header, the
		// notify_setting_text row cast to ToggleRowBinding, and two switches. Names, slots and
		// layout ids are matched by position across the three arrays.
		sIncludes.setIncludes(3, new String[] { "notify_setting_section_header", "notify_setting_text", "notify_setting_switch",
				"notify_setting_switch" }, new int[] { 7, 8, 9, 10 },
				new int[] { R.layout.notify_setting_section_header, R.layout.notify_setting_text, R.layout.notify_setting_switch, R.layout.notify_setting_switch });
		// Parent slot 4 owns slots 11 to 17 and also 42 to 45, so slot numbers do not follow
		// parent order; slots 12, 14 and 44 are the switch_time rows cast to RowViewBinding.
		sIncludes.setIncludes(4, new String[] { "notify_setting_section_header", "notify_setting_switch_time", "notify_setting_switch",
				"notify_setting_switch_time", "notify_setting_switch", "notify_setting_section_header",
				"notify_setting_switch", "notify_setting_section_header", "notify_setting_switch",
				"notify_setting_switch_time", "notify_setting_switch" },
				new int[] { 11, 12, 13, 14, 15, 16, 17, 42, 43, 44, 45 },
				new int[] { R.layout.notify_setting_section_header, R.layout.notify_setting_switch_time, R.layout.notify_setting_switch, R.layout.notify_setting_switch_time, R.layout.notify_setting_switch, R.layout.notify_setting_section_header, R.layout.notify_setting_switch,
				R.layout.notify_setting_section_header, R.layout.notify_setting_switch, R.layout.notify_setting_switch_time, R.layout.notify_setting_switch });
		// Parent slot 5 holds slots 18 to 32: a section header at 18, one switch_time row at 22
		// and switch rows in every other slot.
		sIncludes.setIncludes(5, new String[] { "notify_setting_section_header", "notify_setting_switch", "notify_setting_switch",
				"notify_setting_switch", "notify_setting_switch_time", "notify_setting_switch", "notify_setting_switch",
				"notify_setting_switch", "notify_setting_switch", "notify_setting_switch", "notify_setting_switch",
				"notify_setting_switch", "notify_setting_switch", "notify_setting_switch", "notify_setting_switch" },
				new int[] { 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32 },
				new int[] { R.layout.notify_setting_section_header, R.layout.notify_setting_switch, R.layout.notify_setting_switch, R.layout.notify_setting_switch, R.layout.notify_setting_switch_time, R.layout.notify_setting_switch, R.layout.notify_setting_switch,
				R.layout.notify_setting_switch, R.layout.notify_setting_switch, R.layout.notify_setting_switch, R.layout.notify_setting_switch, R.layout.notify_setting_switch, R.layout.notify_setting_switch, R.layout.notify_setting_switch, R.layout.notify_setting_switch });
		// Parent slot 6 holds slots 33 to 41; slots 38 and 39 are the switch_subtitle rows that
		// the constructor casts to SwitchTextBindingBase.
		sIncludes.setIncludes(6, new String[] { "notify_setting_section_header", "notify_setting_switch", "notify_setting_switch",
				"notify_setting_switch", "notify_setting_switch", "notify_setting_switch_subtitle",
				"notify_setting_switch_subtitle", "notify_setting_switch", "notify_setting_switch" },
				new int[] { 33, 34, 35, 36, 37, 38, 39, 40, 41 },
				new int[] { R.layout.notify_setting_section_header, R.layout.notify_setting_switch, R.layout.notify_setting_switch, R.layout.notify_setting_switch, R.layout.notify_setting_switch, R.layout.notify_setting_switch_subtitle, R.layout.notify_setting_switch_subtitle,
				R.layout.notify_setting_switch, R.layout.notify_setting_switch });
		(sViewsWithIds = new SparseIntArray()).put(R.id.main_body, 46);
		// Slot 47 is read as an AppCompatTextView and slot 46 as a RelativeLayout in the super
		// call, so these ids must keep those view types.
		NotifySettingsBinding.sViewsWithIds.put(R.id.ivBackButton, 47);
	}
}
