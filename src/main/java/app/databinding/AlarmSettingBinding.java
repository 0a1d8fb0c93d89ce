/*
 * Binds a notification time-setting layout to a NotifySettingViewModel and a
 * NotifyTimeSettingFragment, and drives two included time-item bindings as children. Setters and
 * observed property changes only OR bits into dirtyFlags and request a rebind. executeBindings
 * later takes a snapshot of those bits, calls only the view model getters that the pending bits
 * need, writes the results into the views, and then runs the child bindings. The all-day switch
 * works both ways: the model's all-day value sets its checked state, and checkedListener writes
 * user toggles back through setAllDay. Click listeners reach fragment methods through four handler
 * objects that are reused across passes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;
import app.notify.NotifyTimeSettingFragment;
import app.util.ViewUtils;
import viewmodel.NotifySettingViewModel;

public class AlarmSettingBinding extends SettingOnOffBinding {
    /**
     * Slot table for mapBindings, with 13 entries to match the count passed in the constructor;
     * the static block records which parent views contain included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(13);
    /**
     * Views that have an id but no binding expressions, mapped to slots 11 and 12 so that
     * mapBindings still returns them for the parent constructor.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Each handler is created on the first pass that has a fragment and then reused, so later
     * passes only change the fragment it forwards to.
     */
    private AlarmSettingBinding.FirstClickHandler firstClickHandler;
    private AlarmSettingBinding.SecondClickHandler secondClickHandler;
    private AlarmSettingBinding.ThirdClickHandler thirdClickHandler;
    private AlarmSettingBinding.FourthClickHandler fourthClickHandler;

    // Writes the switch state back into the view model.
    private InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the switch itself rather than the model, and drops the value when no view
            // model is bound yet.
            boolean checked = AlarmSettingBinding.this.alarmSwitch.isChecked();
            NotifySettingViewModel model = AlarmSettingBinding.this.viewModel;
            if (model != null) {
                // Nothing here marks bits dirty, so the switch and the time rows are redrawn only
                // if the model then reports a change that maps to bit 128.
                model.setAllDay(checked);
            }

        }
    };
    /**
     * Bits 1 and 2 record changes of the included bindings, 4 the view model as a whole, 8 the
     * fragment, 16 to 1024 single view model properties (see onModelChange), and 2048 a full
     * refresh. The -1 start value is replaced by 2048 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout9;
    private final SwitchCompat alarmSwitch;
    private final FrameLayout startFrame;
    private final FrameLayout endFrame;
    /**
     * Visible only when the view model's kind is PEAK_ALARM, and gone otherwise.
     */
    private final AppCompatTextView titleText4;

    static {
        // The include inside the view in slot 6 (startFrame) is bound into slot 9, and the include
        // inside slot 7 (endFrame) into slot 10; both use the same time item layout.
        sIncludes.setIncludes(6, new String[]{"setting_time_item_layout"}, new int[]{9}, new int[]{R.layout.setting_time_item_layout});
        sIncludes.setIncludes(7, new String[]{"setting_time_item_layout"}, new int[]{10}, new int[]{R.layout.setting_time_item_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_layout, 11);
        sViewsWithIds.put(R.id.root_layout_2, 12);
    }

    public AlarmSettingBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated hierarchy once and fills a 13-element array indexed by
        // slot, which the private constructor then casts into typed fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private AlarmSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields: the two included bindings (ids 0 and 1)
        // and the view model (id 2), which match the cases in onFieldChange.
        super(bindingComponent, root, 3, (LinearLayout)bindings[12], (AppCompatTextView)bindings[1], (TextPairBinding)bindings[10], (TextPairBinding)bindings[9], (AppCompatTextView)bindings[2], (AppCompatTextView)bindings[4], (AppCompatTextView)bindings[3], (RelativeLayout)bindings[11]);

        // Registers both included bindings as children of this one, so that hasPendingBindings,
        // invalidateAll and executeBindings can delegate to them below.
        this.setContainedBinding(this.firstSwitch);
        this.setContainedBinding(this.secondSwitch);
        // Tags are cleared once each bound view is held in a field.
        this.descriptionText.setTag(null);
        this.valueText.setTag(null);
        this.rootLayout9 = (RelativeLayout)bindings[0];
        this.rootLayout9.setTag(null);
        this.alarmSwitch = (SwitchCompat)bindings[5];
        this.alarmSwitch.setTag(null);
        this.startFrame = (FrameLayout)bindings[6];
        this.startFrame.setTag(null);
        this.endFrame = (FrameLayout)bindings[7];
        this.endFrame.setTag(null);
        this.titleText.setTag(null);
        this.titleText4 = (AppCompatTextView)bindings[8];
        this.titleText4.setTag(null);
        this.statusText.setTag(null);
        this.setRootTag(root);
        // invalidateAll comes last so the first pass sees every field assigned and writes every
        // view.
        this.invalidateAll();
    }

    private boolean onSecondItemChange(TextPairBinding item, int fieldId) {
        // Only field id 0 is handled, which sets bit 2 and returns true so the base class
        // schedules a rebind; any other id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onFirstItemChange(TextPairBinding item, int fieldId) {
        // Same as onSecondItemChange, but for local field 0 and bit 1.
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onModelChange(NotifySettingViewModel model, int fieldId) {
        // Each known property id gets its own bit. Id 0 sets bit 4, the same bit setViewModel
        // uses, so it refreshes every view that depends on the view model. Example: id 114 sets
        // bit 1024, and among the masks in executeBindings only 3076 (the visibility of
        // titleText4) includes it.
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        } else if (fieldId == 178) {
            synchronized(this) {
                this.dirtyFlags |= 16L;
            }

            return true;
        } else if (fieldId == 38) {
            synchronized(this) {
                this.dirtyFlags |= 32L;
            }

            return true;
        } else if (fieldId == 103) {
            synchronized(this) {
                this.dirtyFlags |= 64L;
            }

            return true;
        } else if (fieldId == 8) {
            synchronized(this) {
                this.dirtyFlags |= 128L;
            }

            return true;
        } else if (fieldId == 51) {
            synchronized(this) {
                this.dirtyFlags |= 256L;
            }

            return true;
        } else if (fieldId == 50) {
            synchronized(this) {
                this.dirtyFlags |= 512L;
            }

            return true;
        } else if (fieldId == 114) {
            synchronized(this) {
                this.dirtyFlags |= 1024L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by local field id: 0 and 1 are the included bindings and 2 is the view model; any
        // other id is ignored.
        switch(localFieldId) {
            case 0:
                return this.onFirstItemChange((TextPairBinding)object, fieldId);
            case 1:
                return this.onSecondItemChange((TextPairBinding)object, fieldId);
            case 2:
                return this.onModelChange((NotifySettingViewModel)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setItemViewModel(NotifyTimeSettingFragment fragment) {
        // This only marks bit 8. The listeners are rebuilt on the next executeBindings pass, and
        // there a null fragment clears all four click listeners.
        this.itemViewModel = fragment;
        synchronized(this) {
            this.dirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    public void setViewModel(NotifySettingViewModel viewModel) {
        // updateRegistration moves observation for local field 2 to the new model before the field
        // is assigned, so that the new model's property changes reach onModelChange. Bit 4 is in
        // every view model mask in executeBindings, so a new model refreshes all model-driven
        // views.
        this.updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches by variable id: 100 for the fragment and 189 for the view model, the same ids
        // the setters announce. Any other id returns false, and a value of the wrong type fails
        // the cast.
        boolean variableSet = true;
        if (100 == variableId) {
            setItemViewModel((NotifyTimeSettingFragment) variable);
        } else if (189 == variableId) {
            setViewModel((NotifySettingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits for the next one; the extra bits ORed in below stay in the local copy
        // only.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        NotifyTimeSettingFragment fragment = this.itemViewModel;
        NotifySettingViewModel viewModel = this.viewModel;
        FirstClickHandler saveClickListener;
        SecondClickHandler endTimeClickListener;
        ThirdClickHandler leftArrowClickListener;
        FourthClickHandler startTimeClickListener;
        // 2056 is bit 8 plus 2048. Example: after setItemViewModel(null) the mask matches but the
        // fragment is null, so all four listeners stay null and are cleared on the views further
        // down.
        if ((dirtyFlags & 2056L) != 0L && fragment != null) {
            FirstClickHandler firstHandler = this.firstClickHandler;
            if (firstHandler == null) {
                firstHandler = new FirstClickHandler();
                this.firstClickHandler = firstHandler;
            }

            saveClickListener = firstHandler.setValue(fragment);
            SecondClickHandler secondHandler = this.secondClickHandler;
            if (secondHandler == null) {
                secondHandler = new SecondClickHandler();
                this.secondClickHandler = secondHandler;
            }

            endTimeClickListener = secondHandler.setValue(fragment);
            ThirdClickHandler thirdHandler = this.thirdClickHandler;
            if (thirdHandler == null) {
                thirdHandler = new ThirdClickHandler();
                this.thirdClickHandler = thirdHandler;
            }

            leftArrowClickListener = thirdHandler.setValue(fragment);
            FourthClickHandler fourthHandler = this.fourthClickHandler;
            if (fourthHandler == null) {
                fourthHandler = new FourthClickHandler();
                this.fourthClickHandler = fourthHandler;
            }

            startTimeClickListener = fourthHandler.setValue(fragment);
        } else {
            startTimeClickListener = null;
            saveClickListener = null;
            endTimeClickListener = null;
            leftArrowClickListener = null;
        }

        String titleValue;
        boolean allDay;
        int peakAlarmVisibility;
        boolean statusEnabled;
        boolean timeEnabled;
        String valueString;
        // 4084 is the union of bit 4, bits 16 to 1024 and 2048, so this block runs only if
        // something in the view model may have changed; each inner test narrows this to the bits
        // its getter depends on.
        if ((dirtyFlags & 4084L) != 0L) {
            // Kind is read for bits 4, 1024 or 2048. A null view model counts as not PEAK_ALARM,
            // which gives View.GONE.
            if ((dirtyFlags & 3076L) != 0L) {
                NoticeType noticeType;
                if (viewModel != null) {
                    noticeType = viewModel.getKind();
                } else {
                    noticeType = null;
                }

                boolean peakAlarm = noticeType == NoticeType.PEAK_ALARM;

                if ((dirtyFlags & 3076L) != 0L) {
                    if (peakAlarm) {
                        dirtyFlags |= 8192L;
                    } else {
                        dirtyFlags |= 4096L;
                    }
                }

                if (peakAlarm) {
                    peakAlarmVisibility = View.VISIBLE;
                } else {
                    peakAlarmVisibility = View.GONE;
                }
            } else {
                peakAlarmVisibility = 0;
            }

            if ((dirtyFlags & 2068L) != 0L && viewModel != null) {
                titleValue = viewModel.getTitle();
            } else {
                titleValue = null;
            }

            // allDay feeds three outputs with different bits: the end-time text (128 or 512), the
            // start-time text (128 or 256), and the switch and enabled state (128), each also
            // triggered by 4 and 2048.
            if ((dirtyFlags & 2948L) != 0L) {
                if (viewModel != null) {
                    allDay = viewModel.isAllDay();
                } else {
                    allDay = false;
                }

                if ((dirtyFlags & 2692L) != 0L) {
                    if (allDay) {
                        dirtyFlags |= 32768L;
                    } else {
                        // Bit 16384 is set only when the first time text will show, so formatEndTime()
                        // below runs only then; bit 65536 does the same for formatStartTime().
                        dirtyFlags |= 16384L;
                    }
                }

                if ((dirtyFlags & 2436L) != 0L) {
                    if (allDay) {
                        dirtyFlags |= 131072L;
                    } else {
                        dirtyFlags |= 65536L;
                    }
                }

                if ((dirtyFlags & 2180L) != 0L) {
                    // The time rows are enabled only when the alarm is not all day.
                    timeEnabled = !allDay;
                } else {
                    timeEnabled = false;
                }
            } else {
                allDay = false;
                timeEnabled = false;
            }

            if ((dirtyFlags & 2116L) != 0L && viewModel != null) {
                valueString = viewModel.getCaption();
            } else {
                valueString = null;
            }

            // A missing view model disables statusText, and so its save listener stops receiving
            // clicks.
            if ((dirtyFlags & 2084L) != 0L && viewModel != null) {
                statusEnabled = viewModel.isEnabled();
            } else {
                statusEnabled = false;
            }
        } else {
            // These placeholders are never applied, because every setter that uses them checks a
            // mask contained in 4084.
            timeEnabled = false;
            allDay = false;
            peakAlarmVisibility = 0;
            statusEnabled = false;
            titleValue = null;
            valueString = null;
        }

        String firstTimeText;
        if ((dirtyFlags & 16384L) != 0L && viewModel != null) {
            firstTimeText = viewModel.formatEndTime();
        } else {
            firstTimeText = null;
        }

        String secondTimeText;
        if ((dirtyFlags & 65536L) != 0L && viewModel != null) {
            secondTimeText = viewModel.formatStartTime();
        } else {
            secondTimeText = null;
        }

        // Example: with bits 4 and 128 set and allDay false, bit 16384 was set, formatEndTime ran,
        // and its result becomes the first row's secondary text; with allDay true the row gets
        // null.
        long firstSecondaryFlags = dirtyFlags & 2692L;
        String firstSecondaryText;
        if (firstSecondaryFlags != 0L) {
            if (allDay) {
                firstSecondaryText = null;
            } else {
                firstSecondaryText = firstTimeText;
            }
        } else {
            firstSecondaryText = null;
        }

        long secondSecondaryFlags = dirtyFlags & 2436L;
        // The start-time text variable is reused as the value to show, and is nulled when the row
        // is not being updated or the alarm is all day.
        if (secondSecondaryFlags == 0L || allDay) {
            secondTimeText = null;
        }

        if ((dirtyFlags & 2068L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, titleValue);
        }

        // Example: allDay true checks the switch, passes false to setVisible on both time rows and
        // disables both frames; allDay false does the reverse.
        if ((dirtyFlags & 2180L) != 0L) {
            this.firstSwitch.setVisible(timeEnabled);
            this.secondSwitch.setVisible(timeEnabled);
            CompoundButtonBindingAdapter.setChecked(this.alarmSwitch, allDay);
            ViewUtils.setGroupEnabled(this.startFrame, timeEnabled);
            ViewUtils.setGroupEnabled(this.endFrame, timeEnabled);
        }

        // The labels and the inverse listener never change, so they are set only on a full
        // refresh; after that the listener stays attached across passes.
        if ((dirtyFlags & 2048L) != 0L) {
            this.firstSwitch.setPrimaryText(this.getRoot().getResources().getString(R.string.notify_time_end_label));
            this.secondSwitch.setPrimaryText(this.getRoot().getResources().getString(R.string.notify_time_start_label));
            CompoundButtonBindingAdapter.setListeners(this.alarmSwitch, null, this.checkedListener);
        }

        if (firstSecondaryFlags != 0L) {
            this.firstSwitch.setSecondaryText(firstSecondaryText);
        }

        if (secondSecondaryFlags != 0L) {
            this.secondSwitch.setSecondaryText(secondTimeText);
        }

        // Each view gets its own handler: descriptionText the left-arrow action, startFrame the
        // start time, endFrame the end time, and statusText the save action.
        if ((dirtyFlags & 2056L) != 0L) {
            this.descriptionText.setOnClickListener(leftArrowClickListener);
            this.startFrame.setOnClickListener(startTimeClickListener);
            this.endFrame.setOnClickListener(endTimeClickListener);
            this.statusText.setOnClickListener(saveClickListener);
        }

        if ((dirtyFlags & 2116L) != 0L) {
            TextViewBindingAdapter.setText(this.valueText, valueString);
        }

        if ((dirtyFlags & 3076L) != 0L) {
            this.titleText4.setVisibility(peakAlarmVisibility);
        }

        if ((dirtyFlags & 2084L) != 0L) {
            this.statusText.setEnabled(statusEnabled);
        }

        // The included bindings run after this binding has set their inputs, so they show the
        // texts and visibility from this pass.
        ViewDataBinding.executeBindingsOn(this.secondSwitch);
        ViewDataBinding.executeBindingsOn(this.firstSwitch);
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if this binding has dirty bits or if either included binding reports
        // pending work.
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return this.secondSwitch.hasPendingBindings() ? true : this.firstSwitch.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // It assigns rather than ORs, because every mask tested in executeBindings includes
            // 2048, apart from the bits derived there from allDay, which then follow from it.
            this.dirtyFlags = 2048L;
        }

        this.secondSwitch.invalidateAll();
        this.firstSwitch.invalidateAll();
        this.requestRebind();
    }

    /**
     * Forwards clicks to the fragment's save action. setValue returns the handler only for a
     * non-null fragment, so executeBindings can pass the result straight to setOnClickListener.
     */
    public static class FirstClickHandler implements OnClickListener {
        private NotifyTimeSettingFragment value;

        public FirstClickHandler setValue(NotifyTimeSettingFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onClickSaveButton(view);
        }
    }

    /**
     * Same pattern as FirstClickHandler, forwarding to the fragment's end-time action.
     */
    public static class SecondClickHandler implements OnClickListener {
        private NotifyTimeSettingFragment value;

        public SecondClickHandler setValue(NotifyTimeSettingFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onClickEndTimeLayout(view);
        }
    }

    /**
     * Same pattern as FirstClickHandler, forwarding to the fragment's left-arrow action.
     */
    public static class ThirdClickHandler implements OnClickListener {
        private NotifyTimeSettingFragment value;

        public ThirdClickHandler setValue(NotifyTimeSettingFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onClickLeftArrowButton(view);
        }
    }

    /**
     * Same pattern as FirstClickHandler, forwarding to the fragment's start-time action.
     */
    public static class FourthClickHandler implements OnClickListener {
        private NotifyTimeSettingFragment value;

        public FourthClickHandler setValue(NotifyTimeSettingFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onClickStartTimeLayout(view);
        }
    }
}
