/*
 * Concrete binding for a selectable option row: checked decides whether the selected or unselected
 * parts show and which caption string is used, mode decides which of three radio buttons is
 * checked and which stay clickable, and item receives the clicks. Each setter stores its value,
 * sets one dirty bit (item 1, checked 2, mode 4) and schedules a rebind; bit 8 is full
 * invalidation. executeBindings reads and clears the bits under the lock, computes values only for
 * matching masks, then updates each view group whose mask matches.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import app.ui.appliance.WasherOffJudgeFragment;
import app.util.ViewUtils;

/** Databinding Local 레이아웃 클래스 */
public class SelectableItemBindingImpl extends HomeWorkWashingMachineInfoLayoutBinding {

    /** 레이아웃별 슬롯 정의 */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // 컴포넌트 뷰 등록
        sViewsWithIds.put(R.id.unselected_container, 11);
        sViewsWithIds.put(R.id.option_container, 12);
    }

    /** 레이아웃 컴포넌트 뷰 */
    private final FrameLayout frameOne;
    private final FrameLayout frameThree;
    private final FrameLayout frameTwo;
    private final AppCompatTextView caption;

    /** 변경 플래그 */
    private long dirtyFlags = -1L;

    /** 레이아웃 리스너 */
    private TitleClickListener titleClickListener;
    private CaptionClickListener captionClickListener;
    private FrameOneClickListener frameOneClickListener;
    private FrameTwoClickListener frameTwoClickListener;
    private FrameThreeClickListener frameThreeClickListener;

    /** 제목 클릭 리스너 클래스 */
    public static class TitleClickListener implements View.OnClickListener {
        private WasherOffJudgeFragment item;

        @Override
        public void onClick(View view) {
            // Forwards to the item's save handler; bind returns null for a null item, so no
            // wrapper is installed without a target.
            this.item.onSaveClick(view);
        }

        public TitleClickListener bind(WasherOffJudgeFragment item) {
            this.item = item;
            return item == null ? null : this;
        }
    }

    /** 켑션 클릭 리스너 클래스 */
    public static class CaptionClickListener implements View.OnClickListener {
        private WasherOffJudgeFragment item;

        @Override
        public void onClick(View view) {
            this.item.onCancelClick(view);
        }

        public CaptionClickListener bind(WasherOffJudgeFragment item) {
            this.item = item;
            return item == null ? null : this;
        }
    }

    /** 버튼1 클릭 리스너 클래스 */
    public static class FrameOneClickListener implements View.OnClickListener {
        private WasherOffJudgeFragment item;

        @Override
        public void onClick(View view) {
            this.item.onLevel0Click(view);
        }

        public FrameOneClickListener bind(WasherOffJudgeFragment item) {
            this.item = item;
            return item == null ? null : this;
        }
    }

    /** 버튼2 클릭 리스너 클래스 */
    public static class FrameTwoClickListener implements View.OnClickListener {
        private WasherOffJudgeFragment item;

        @Override
        public void onClick(View view) {
            this.item.onLevel1Click(view);
        }

        public FrameTwoClickListener bind(WasherOffJudgeFragment item) {
            this.item = item;
            return item == null ? null : this;
        }
    }

    /** 버튼3 클릭 리스너 클래스 */
    public static class FrameThreeClickListener implements View.OnClickListener {
        private WasherOffJudgeFragment item;

        @Override
        public void onClick(View view) {
            this.item.onLevel2Click(view);
        }

        public FrameThreeClickListener bind(WasherOffJudgeFragment item) {
            this.item = item;
            return item == null ? null : this;
        }
    }

    /** 컴폰너트 뷰 등록 */
    public SelectableItemBindingImpl(DataBindingComponent component, View root) {
        // Thirteen slots: 0 to 10 come from binding tags, 11 and 12 from the id table.
        this(component, root, mapBindings(component, root, 13, sIncludes, sViewsWithIds));
    }

    private SelectableItemBindingImpl(DataBindingComponent component, View root, Object[] objects) {
        // Slot order: 3 selectedContainer, 0 optionContainer, 12 labelView, 5, 9 and 7 the three
        // radio buttons, 2 selectedTitle, 10 unselectedContainer, 11 footerContainer;
        // localFieldCount 0 means nothing is observed.
        super(component, root, 0, (LinearLayout) objects[3], (RelativeLayout) objects[0], (AppCompatTextView) objects[12], (RadioButton) objects[5], (AppCompatTextView) objects[2], (RadioButton) objects[9], (RadioButton) objects[7], (LinearLayout) objects[10], (RelativeLayout) objects[11]);

        // 레이아웃 컴포넌트 뷰
        this.selectedContainer.setTag(null);
        this.optionContainer.setTag(null);
        this.radioOption0.setTag(null);
        this.selectedTitle.setTag(null);
        this.radioOption2.setTag(null);
        this.radioOption1.setTag(null);
        // The caption and the three frames are not fields of the base class, so they are held
        // here.
        this.caption = (AppCompatTextView) objects[1];
        this.caption.setTag(null);
        this.frameOne = (FrameLayout) objects[4];
        this.frameOne.setTag(null);
        this.frameTwo = (FrameLayout) objects[6];
        this.frameTwo.setTag(null);
        this.frameThree = (FrameLayout) objects[8];
        this.frameThree.setTag(null);
        this.unselectedContainer.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /** 뷰바인딩 초기화 */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 falls in every mask used below (9, 10, 12, 13), so a full invalidation
            // refreshes every view group.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    /** 뷰변경 동기화 */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 100, 70 and 98 select item, checked and mode; any other id returns false.
        if (100 == variableId) {
            setItem((WasherOffJudgeFragment) variable);
        } else if (70 == variableId) {
            setChecked((Boolean) variable);
        } else if (98 == variableId) {
            setMode((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // 변수 초기화
        WasherOffJudgeFragment item = this.item;
        Boolean checked = this.checked;
        Integer mode = this.mode;

        // 뷰업데이트 초기값 선언
        long groupFlags = dirtyFlags & 13L;
        TitleClickListener titleListener;
        CaptionClickListener captionListener;
        FrameOneClickListener buttonOneListener;
        FrameTwoClickListener buttonTwoListener;
        FrameThreeClickListener buttonThreeListener;
        boolean isEquals0;
        boolean isEquals1;
        boolean isEquals2;
        boolean notEquals0;
        boolean notEquals1;
        boolean notEquals2;

        if (groupFlags != 0L) {
            // 리스너 업데이트 어댑터
            if ((dirtyFlags & 9L) != 0L && item != null) {
                // 리스너 래퍼 변수
                TitleClickListener titleWrapper = this.titleClickListener;
                if (titleWrapper == null) {
                    titleWrapper = new TitleClickListener();
                    this.titleClickListener = titleWrapper;
                }
                titleListener = titleWrapper.bind(item);

                CaptionClickListener captionWrapper = this.captionClickListener;
                if (captionWrapper == null) {
                    captionWrapper = new CaptionClickListener();
                    this.captionClickListener = captionWrapper;
                }
                captionListener = captionWrapper.bind(item);
            } else {
                titleListener = null;
                captionListener = null;
            }

            // 리스너 업데이트 어댑터
            if (item != null) {
                // 리스너 래퍼 변수
                FrameThreeClickListener buttonThreeWrapper = this.frameThreeClickListener;
                if (buttonThreeWrapper == null) {
                    buttonThreeWrapper = new FrameThreeClickListener();
                    this.frameThreeClickListener = buttonThreeWrapper;
                }
                buttonThreeListener = buttonThreeWrapper.bind(item);

                FrameOneClickListener buttonOneWrapper = this.frameOneClickListener;
                if (buttonOneWrapper == null) {
                    buttonOneWrapper = new FrameOneClickListener();
                    this.frameOneClickListener = buttonOneWrapper;
                }
                buttonOneListener = buttonOneWrapper.bind(item);

                FrameTwoClickListener buttonTwoWrapper = this.frameTwoClickListener;
                if (buttonTwoWrapper == null) {
                    buttonTwoWrapper = new FrameTwoClickListener();
                    this.frameTwoClickListener = buttonTwoWrapper;
                }
                buttonTwoListener = buttonTwoWrapper.bind(item);
            } else {
                buttonTwoListener = null;
                buttonThreeListener = null;
                buttonOneListener = null;
            }

            // safeUnbox turns a null mode into 0, so modeValue 0 can mean mode 0 or no mode;
            // modeMissing below tells them apart.
            int modeValue = ViewDataBinding.safeUnbox(mode);
            // Mask 12 is mode or full invalidation; for mode 2 only isEquals2 is true, so only
            // radioOption2 gets checked.
            if ((dirtyFlags & 12L) != 0L) {
                // 상태값 래핑
                isEquals1 = modeValue == 1;
                isEquals2 = modeValue == 2;
                isEquals0 = modeValue == 0;
            } else {
                isEquals1 = false;
                isEquals2 = false;
                isEquals0 = false;
            }
            notEquals1 = modeValue != 1;
            notEquals2 = modeValue != 2;
            notEquals0 = modeValue != 0;

            // 뷰업데이트 초기값
            if (groupFlags != 0L) {
                // Each comparison leaves a bit: 64, 256 or 1024 when mode equals 1, 2 or 0, and
                // 128, 512 or 2048 otherwise; 64, 256 and 1024 together form the 0x540 mask read
                // below.
                dirtyFlags |= notEquals1 ? 128L : 64L;
            }
            if ((dirtyFlags & 13L) != 0L) {
                dirtyFlags |= notEquals2 ? 512L : 256L;
            }
            if ((dirtyFlags & 13L) != 0L) {
                dirtyFlags |= notEquals0 ? 2048L : 1024L;
            }
        } else {
            isEquals1 = false;
            notEquals2 = false;
            isEquals2 = false;
            notEquals0 = false;
            notEquals1 = false;
            isEquals0 = false;
            buttonTwoListener = null;
            buttonThreeListener = null;
            buttonOneListener = null;
            titleListener = null;
            captionListener = null;
        }

        // 뷰업데이트 어댑터
        long bindingFlags = dirtyFlags & 10L;
        boolean valueChecked;
        String captionText;
        boolean valueUnchecked;
        if (bindingFlags != 0L) {
            valueChecked = ViewDataBinding.safeUnbox(checked);
            if (bindingFlags != 0L) {
                // 뷰업데이트 초기값
                dirtyFlags |= valueChecked ? 32L : 16L;
            }
            // 상태값 래핑
            captionText = this.caption.getResources().getString(valueChecked ? R.string.selected : R.string.unselected);
            // valueUnchecked is the opposite of valueChecked, so exactly one of the selected and
            // unselected containers gets true.
            valueUnchecked = ViewDataBinding.safeUnbox(!valueChecked);
        } else {
            valueUnchecked = false;
            valueChecked = false;
            captionText = null;
        }

        // 모드값이 없으면 버튼을 클릭 가능하게 둔다
        boolean modeMissing = (dirtyFlags & 0x540L) != 0L && mode == null;

        long enableFlags = dirtyFlags & 13L;
        boolean clickable0;
        boolean clickable1;
        boolean clickable2;
        if (enableFlags != 0L) {
            // A button is clickable unless it matches the current mode; for mode 1, clickable1 is
            // false while clickable0 and clickable2 are true.
            clickable2 = notEquals2 ? true : modeMissing;
            clickable0 = notEquals0 ? true : modeMissing;
            clickable1 = notEquals1 ? true : modeMissing;
        } else {
            clickable1 = false;
            clickable2 = false;
            clickable0 = false;
        }

        // 레이아웃 컴포넌트 업데이트
        if ((dirtyFlags & 10L) != 0L) {
            // The selected container and title follow checked, the unselected container follows
            // its opposite, and the caption gets the string chosen above.
            ViewUtils.setVisibleOrGone(this.selectedContainer, valueChecked);
            ViewUtils.setVisibleOrGone(this.selectedTitle, valueChecked);
            TextViewBindingAdapter.setText(this.caption, captionText);
            ViewUtils.setVisibleOrGone(this.unselectedContainer, valueUnchecked);
        }
        // 레이아웃 컴포넌트 업데이트
        if ((dirtyFlags & 12L) != 0L) {
            // Each radio button is checked only when mode equals its index: radioOption0 for 0,
            // radioOption1 for 1, radioOption2 for 2.
            CompoundButtonBindingAdapter.setChecked(this.radioOption0, isEquals0);
            CompoundButtonBindingAdapter.setChecked(this.radioOption2, isEquals2);
            CompoundButtonBindingAdapter.setChecked(this.radioOption1, isEquals1);
        }
        // 레이아웃 컴포넌트 업데이트
        if (enableFlags != 0L) {
            // ViewBindingAdapter.setOnClick installs the listener and sets the clickable state, so
            // the current mode's button keeps its listener but is not clickable.
            ViewBindingAdapter.setOnClick(this.radioOption0, buttonOneListener, clickable0);
            ViewBindingAdapter.setOnClick(this.radioOption2, buttonThreeListener, clickable2);
            ViewBindingAdapter.setOnClick(this.radioOption1, buttonTwoListener, clickable1);
        }
        // The frames share the radio buttons' listeners, so a tap on a frame or on its radio
        // button reaches the same level handler; these are set only on item change or full
        // invalidation.
        if ((dirtyFlags & 9L) != 0L) {
            this.selectedTitle.setOnClickListener(titleListener);
            this.caption.setOnClickListener(captionListener);
            this.frameOne.setOnClickListener(buttonOneListener);
            this.frameTwo.setOnClickListener(buttonTwoListener);
            this.frameThree.setOnClickListener(buttonThreeListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L)
                return true;
        }

        return false;
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int id) {
        return false;
    }

    /** 템플릿데이터 설정 */
    @Override
    public void setItem(WasherOffJudgeFragment item) {
        // Setting the item marks bit 1, which matches masks 9 and 13 and rebinds all five
        // listeners on the next pass.
        this.item = item;

        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    public void setChecked(Boolean checked) {
        // A checked change (bit 2) only touches the visibility and caption group, mask 10.
        this.checked = checked;

        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    public void setMode(Integer mode) {
        // A mode change (bit 4) hits masks 12 and 13: radio checks, radio listeners and
        // clickability, but not the frame, title or caption listeners.
        this.mode = mode;

        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }
}
