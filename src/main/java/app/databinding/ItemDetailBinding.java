/*
 * Binds a detail layout to an EcoItemState view model and a click listener supplied from outside.
 * Setters and observed property changes OR bits into dirtyFlags. executeBindings takes a snapshot
 * of those bits, calls only the getters behind pending bits, and updates text, text size and
 * visibility on views inherited from the parent binding, plus three views held here. The view
 * model's selected index chooses one of three display modes, and its expanded flag shows or hides
 * an overlay frame. The back button forwards clicks to the supplied listener through one reused
 * wrapper.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.eco.graph2.EcoItemState;
import com.zennolor.jp.hems.app.R;

public class ItemDetailBinding extends EcoAmountCreateElecInfoAreaLayoutBinding {
    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with ids but no binding expressions, mapped to slots 18 through 39 so that the parent
     * constructor still receives them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Created on the first pass that has a listener, then reused, so later passes only change the
     * listener it holds.
     */
    private ItemDetailBinding.ClickListenerWrapper clickListenerWrapper;
    private final LinearLayout contentLayout;
    /**
     * Bit 1 marks a new view model or a change reported with field id 0, 2 the click listener, 4
     * to 16384 single view model properties (see onViewModelChange), and 32768 a full refresh. The
     * constructor's invalidateAll replaces the -1 start value with 32768.
     */
    private long dirtyFlags = -1L;

    private final FrameLayout overlayFrame;
    private final RelativeLayout rootLayout;
    /**
     * Shown together with headerLayout, which means only in mode 2.
     */
    private final AppCompatTextView labelText;

    static {
        sViewsWithIds.put(R.id.fifth_item_layout, 18);
        sViewsWithIds.put(R.id.second_item_layout, 19);
        sViewsWithIds.put(R.id.seventh_item_text, 20);
        sViewsWithIds.put(R.id.first_item_layout, 21);
        sViewsWithIds.put(R.id.icon_image_2, 22);
        sViewsWithIds.put(R.id.ninth_item_text, 23);
        sViewsWithIds.put(R.id.first_item_text, 24);
        sViewsWithIds.put(R.id.fourth_item_layout, 25);
        sViewsWithIds.put(R.id.third_item_image, 26);
        sViewsWithIds.put(R.id.footer_text_two, 27);
        sViewsWithIds.put(R.id.fourth_item_text, 28);
        sViewsWithIds.put(R.id.divider, 29);
        sViewsWithIds.put(R.id.footer_layout, 30);
        sViewsWithIds.put(R.id.footer_frame, 31);
        sViewsWithIds.put(R.id.footer_container, 32);
        sViewsWithIds.put(R.id.footer_image, 33);
        sViewsWithIds.put(R.id.footer_label_one, 34);
        sViewsWithIds.put(R.id.footer_label_two, 35);
        sViewsWithIds.put(R.id.sixth_item_layout, 36);
        sViewsWithIds.put(R.id.sixth_item_image, 37);
        sViewsWithIds.put(R.id.eleventh_item_text, 38);
        sViewsWithIds.put(R.id.twelfth_item_text, 39);
    }

    public ItemDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 40 is the slot count: slots 0 to 17 hold views this class or its parent binds, and 18 to
        // 39 hold the id-only views listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }

    private ItemDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields: only the view model, registered as local
        // field 0.
        super(bindingComponent, root, 1, (AppCompatTextView)bindings[8], (AppCompatImageView)bindings[22], (LinearLayout)bindings[21], (AppCompatTextView)bindings[24], (RelativeLayout)bindings[19], (AppCompatTextView)bindings[1], (FrameLayout)bindings[4], (AppCompatTextView)bindings[10], (AppCompatImageView)bindings[26], (LinearLayout)bindings[25], (AppCompatTextView)bindings[28], (View)bindings[29], (AppCompatTextView)bindings[2], (RelativeLayout)bindings[18], (AppCompatTextView)bindings[6], (AppCompatTextView)bindings[20], (AppCompatTextView)bindings[3], (AppCompatTextView)bindings[23], (AppCompatTextView)bindings[7], (LinearLayout)bindings[36], (AppCompatImageView)bindings[37], (AppCompatTextView)bindings[38], (AppCompatTextView)bindings[39], (AppCompatTextView)bindings[14], (AppCompatImageButton)bindings[16], (RelativeLayout)bindings[15], (LinearLayout)bindings[30], (AppCompatTextView)bindings[11], (AppCompatTextView)bindings[27], (AppCompatTextView)bindings[9], (FrameLayout)bindings[31], (LinearLayout)bindings[32], (AppCompatImageView)bindings[33], (AppCompatTextView)bindings[34], (AppCompatTextView)bindings[35], (AppCompatTextView)bindings[13]);
        this.labelText = (AppCompatTextView)bindings[17];
        // Tags are cleared once each bound view is held in a field.
        this.labelText.setTag(null);
        this.overlayFrame = (FrameLayout)bindings[5];
        this.overlayFrame.setTag(null);
        this.backButton.setTag(null);
        this.contentLayout = (LinearLayout)bindings[12];
        this.contentLayout.setTag(null);
        this.eighthItemText.setTag(null);
        this.fifthItemText.setTag(null);
        this.footerLabelThree.setTag(null);
        this.footerTextOne.setTag(null);
        this.footerTextThree.setTag(null);
        this.frameLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.secondItemText.setTag(null);
        this.sixthItemText.setTag(null);
        this.tenthItemText.setTag(null);
        this.thirdItemText.setTag(null);
        this.thirteenthItemText.setTag(null);
        this.titleText.setTag(null);
        this.setRootTag(root);
        // invalidateAll runs after all fields are assigned, so the first pass can write every
        // view.
        this.invalidateAll();
    }

    // Marks the dirty bit that belongs to the changed property of the view model.
    private boolean onViewModelChange(EcoItemState viewModel, int fieldId) {
        // Field id 0 sets bit 1, the same bit setViewModel uses, so it refreshes every view that
        // depends on the view model; each other known id sets one bit. Example: id 67 sets bit 64,
        // which only the overlay mask 32833 tests. Unknown ids return false and request nothing.
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else if (fieldId == 40) {
            synchronized(this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        } else if (fieldId == 162) {
            synchronized(this) {
                this.dirtyFlags |= 8L;
            }

            return true;
        } else if (fieldId == 176) {
            synchronized(this) {
                this.dirtyFlags |= 16L;
            }

            return true;
        } else if (fieldId == 192) {
            synchronized(this) {
                this.dirtyFlags |= 32L;
            }

            return true;
        } else if (fieldId == 67) {
            synchronized(this) {
                this.dirtyFlags |= 64L;
            }

            return true;
        } else if (fieldId == 179) {
            synchronized(this) {
                this.dirtyFlags |= 128L;
            }

            return true;
        } else if (fieldId == 18) {
            synchronized(this) {
                this.dirtyFlags |= 256L;
            }

            return true;
        } else if (fieldId == 17) {
            synchronized(this) {
                this.dirtyFlags |= 512L;
            }

            return true;
        } else if (fieldId == 155) {
            synchronized(this) {
                this.dirtyFlags |= 1024L;
            }

            return true;
        } else if (fieldId == 154) {
            synchronized(this) {
                this.dirtyFlags |= 2048L;
            }

            return true;
        } else if (fieldId == 153) {
            synchronized(this) {
                this.dirtyFlags |= 4096L;
            }

            return true;
        } else if (fieldId == 183) {
            synchronized(this) {
                this.dirtyFlags |= 8192L;
            }

            return true;
        } else if (fieldId == 31) {
            synchronized(this) {
                this.dirtyFlags |= 16384L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is observed; any other id is ignored.
        return localFieldId != 0 ? false : this.onViewModelChange((EcoItemState)object, fieldId);
    }

    @Override
    public void setClickListener(OnClickListener clickListener) {
        // This only marks bit 2. The wrapper picks up the new listener on the next pass, and a
        // null listener clears the back button's listener.
        this.clickListener = clickListener;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    public void setViewModel(EcoItemState viewModel) {
        // updateRegistration moves observation to the new model before it is stored. Bit 1 is in
        // every view model mask in executeBindings, so a new or null model rewrites every view
        // that depends on it; with null, all texts become null, the overlay becomes invisible, and
        // the mode falls back to 0.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches by variable id: 100 for the click listener and 189 for the view model. Any
        // other id returns false, and a value of the wrong type fails the cast.
        boolean variableSet = true;
        if (100 == variableId) {
            setClickListener((OnClickListener) variable);
        } else if (189 == variableId) {
            setViewModel((EcoItemState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so changes that arrive during the pass
        // take effect in the next one; bits ORed in later stay in the local copy only.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        OnClickListener clickListener = this.clickListener;
        EcoItemState viewModel = this.viewModel;
        ClickListenerWrapper backClickListener;
        // 32770 is bit 2 plus the full-refresh bit 32768, so the wrapper is rebuilt only when the
        // listener changed or on a full refresh.
        if ((dirtyFlags & 32770L) != 0L && clickListener != null) {
            ClickListenerWrapper wrapper = this.clickListenerWrapper;
            if (wrapper == null) {
                wrapper = new ClickListenerWrapper();
                this.clickListenerWrapper = wrapper;
            }

            backClickListener = wrapper.withListener(clickListener);
        } else {
            backClickListener = null;
        }

        int fifthItemVisibility;
        int eighthItemVisibility;
        int headerVisibility;
        int contentVisibility;
        int overlayVisibility;
        float secondItemTextSize;
        String titleValue;
        String secondItemValue;
        String thirdItemValue;
        String fifthItemValue;
        String sixthItemValue;
        String eighthItemValue;
        String tenthItemValue;
        String thirteenthItemValue;
        String footerOneValue;
        String footerThreeValue;
        String footerLabelValue;
        // 65533 is every bit from 1 to 32768 except 2, so this block is skipped when only the
        // click listener changed.
        if ((dirtyFlags & 65533L) != 0L) {
            // Each getter below runs only when bit 1, bit 32768 or its own property bit is set;
            // for example 33025 is 32768 + 256 + 1, and 256 is the bit that id 18 sets.
            if ((dirtyFlags & 33025L) != 0L && viewModel != null) {
                tenthItemValue = viewModel.getValueA();
            } else {
                tenthItemValue = null;
            }

            if ((dirtyFlags & 40961L) != 0L && viewModel != null) {
                footerLabelValue = viewModel.getCaption();
            } else {
                footerLabelValue = null;
            }

            if ((dirtyFlags & 36865L) != 0L && viewModel != null) {
                footerOneValue = viewModel.getDetailC();
            } else {
                footerOneValue = null;
            }

            if ((dirtyFlags & 32773L) != 0L && viewModel != null) {
                secondItemValue = viewModel.getPrimaryTitle();
            } else {
                secondItemValue = null;
            }

            // A null view model counts as collapsed, so the overlay becomes invisible.
            if ((dirtyFlags & 32833L) != 0L) {
                boolean overlayShown;
                if (viewModel != null) {
                    overlayShown = viewModel.isExpanded();
                } else {
                    overlayShown = false;
                }

                if ((dirtyFlags & 32833L) != 0L) {
                    if (overlayShown) {
                        dirtyFlags |= 131072L;
                    } else {
                        dirtyFlags |= 65536L;
                    }
                }

                // INVISIBLE, not GONE, so the hidden overlay keeps its space
                // in the layout.
                if (overlayShown) {
                    overlayVisibility = View.VISIBLE;
                } else {
                    overlayVisibility = View.INVISIBLE;
                }
            } else {
                overlayVisibility = 0;
            }

            if ((dirtyFlags & 32801L) != 0L && viewModel != null) {
                eighthItemValue = viewModel.getStateLabel();
            } else {
                eighthItemValue = null;
            }

            if ((dirtyFlags & 49153L) != 0L && viewModel != null) {
                thirteenthItemValue = viewModel.getSecondLine();
            } else {
                thirteenthItemValue = null;
            }

            // The mode comes from getSelectedIndex and defaults to 0 when there is no view model,
            // which selects the mode 0 layout.
            if ((dirtyFlags & 32777L) != 0L) {
                int mode = 0;
                if (viewModel != null) {
                    mode = viewModel.getSelectedIndex();
                }

                boolean modeZero = mode == 0;
                boolean modeOne = mode == 1;
                boolean modeTwo = mode == 2;

                if ((dirtyFlags & 32777L) != 0L) {
                    if (modeZero) {
                        dirtyFlags |= 8912896L;
                    } else {
                        dirtyFlags |= 4456448L;
                    }
                }

                if ((dirtyFlags & 32777L) != 0L) {
                    if (modeOne) {
                        dirtyFlags |= 2097152L;
                    } else {
                        dirtyFlags |= 1048576L;
                    }
                }

                if ((dirtyFlags & 32777L) != 0L) {
                    if (modeTwo) {
                        dirtyFlags |= 167772160L;
                    } else {
                        dirtyFlags |= 83886080L;
                    }
                }

                // Mode 0 uses the small text size for secondItemText and every other mode uses the
                // large one; getDimension returns the size in pixels.
                if (modeZero) {
                    secondItemTextSize = this.secondItemText.getResources().getDimension(R.dimen.eco_info_text_size_small);
                } else {
                    secondItemTextSize = this.secondItemText.getResources().getDimension(R.dimen.eco_info_text_size_large);
                }

                // Mode 0 shows the fifth item (and its row), mode 1 the eighth item, and mode 2 swaps the
                // content layout for the header. Any other mode hides the fifth item, the eighth
                // item and the header and shows the content.
                if (modeZero) {
                    fifthItemVisibility = View.VISIBLE;
                } else {
                    fifthItemVisibility = View.GONE;
                }

                if (modeOne) {
                    eighthItemVisibility = View.VISIBLE;
                } else {
                    eighthItemVisibility = View.GONE;
                }

                if (modeTwo) {
                    contentVisibility = View.GONE;
                } else {
                    contentVisibility = View.VISIBLE;
                }

                if (modeTwo) {
                    headerVisibility = View.VISIBLE;
                } else {
                    headerVisibility = View.GONE;
                }
            } else {
                // These placeholders are never applied, because the only setters that use them
                // test 32777, the same mask that leads to the branch above.
                headerVisibility = 0;
                fifthItemVisibility = 0;
                secondItemTextSize = 0.0F;
                contentVisibility = 0;
                eighthItemVisibility = 0;
            }

            if ((dirtyFlags & 33793L) != 0L && viewModel != null) {
                footerThreeValue = viewModel.getDetailB();
            } else {
                footerThreeValue = null;
            }

            if ((dirtyFlags & 33281L) != 0L && viewModel != null) {
                titleValue = viewModel.getValueB();
            } else {
                titleValue = null;
            }

            if ((dirtyFlags & 32785L) != 0L && viewModel != null) {
                fifthItemValue = viewModel.getFooter();
            } else {
                fifthItemValue = null;
            }

            if ((dirtyFlags & 32897L) != 0L && viewModel != null) {
                sixthItemValue = viewModel.getUnit();
            } else {
                sixthItemValue = null;
            }

            if ((dirtyFlags & 34817L) != 0L && viewModel != null) {
                thirdItemValue = viewModel.getDetailA();
            } else {
                thirdItemValue = null;
            }
        } else {
            // None of these placeholders reach a view, because every setter that uses them checks
            // a mask contained in 65533.
            contentVisibility = 0;
            fifthItemVisibility = 0;
            eighthItemVisibility = 0;
            headerVisibility = 0;
            overlayVisibility = 0;
            secondItemTextSize = 0.0F;
            secondItemValue = null;
            thirdItemValue = null;
            fifthItemValue = null;
            sixthItemValue = null;
            titleValue = null;
            eighthItemValue = null;
            tenthItemValue = null;
            thirteenthItemValue = null;
            footerOneValue = null;
            footerThreeValue = null;
            footerLabelValue = null;
        }

        if ((dirtyFlags & 33281L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, titleValue);
        }

        if ((dirtyFlags & 32773L) != 0L) {
            TextViewBindingAdapter.setText(this.secondItemText, secondItemValue);
        }

        // All the mode-dependent views update together under 32777, so the text size and the
        // visibilities always reflect one mode value.
        if ((dirtyFlags & 32777L) != 0L) {
            TextViewBindingAdapter.setTextSize(this.secondItemText, secondItemTextSize);
            this.fifthItemText.setVisibility(fifthItemVisibility);
            ((View) this.fifthItemText.getParent()).setVisibility(fifthItemVisibility);
            this.eighthItemText.setVisibility(eighthItemVisibility);
            this.headerLayout.setVisibility(headerVisibility);
            this.contentLayout.setVisibility(contentVisibility);
            this.labelText.setVisibility(headerVisibility);
        }

        if ((dirtyFlags & 34817L) != 0L) {
            TextViewBindingAdapter.setText(this.thirdItemText, thirdItemValue);
        }

        if ((dirtyFlags & 32785L) != 0L) {
            TextViewBindingAdapter.setText(this.fifthItemText, fifthItemValue);
        }

        if ((dirtyFlags & 32897L) != 0L) {
            TextViewBindingAdapter.setText(this.sixthItemText, sixthItemValue);
        }

        if ((dirtyFlags & 32801L) != 0L) {
            TextViewBindingAdapter.setText(this.eighthItemText, eighthItemValue);
        }

        if ((dirtyFlags & 33025L) != 0L) {
            TextViewBindingAdapter.setText(this.tenthItemText, tenthItemValue);
        }

        if ((dirtyFlags & 49153L) != 0L) {
            TextViewBindingAdapter.setText(this.thirteenthItemText, thirteenthItemValue);
        }

        // A null result from the wrapper clears the back button's listener.
        if ((dirtyFlags & 32770L) != 0L) {
            this.backButton.setOnClickListener(backClickListener);
        }

        // The overlay is written only for bits 1, 64 or 32768.
        if ((dirtyFlags & 32833L) != 0L) {
            this.overlayFrame.setVisibility(overlayVisibility);
        }

        // The three footer texts follow detailC, detailB and caption, under bits 4096, 1024 and
        // 8192 respectively.
        if ((dirtyFlags & 36865L) != 0L) {
            TextViewBindingAdapter.setText(this.footerTextOne, footerOneValue);
        }

        if ((dirtyFlags & 33793L) != 0L) {
            TextViewBindingAdapter.setText(this.footerTextThree, footerThreeValue);
        }

        if ((dirtyFlags & 40961L) != 0L) {
            TextViewBindingAdapter.setText(this.footerLabelThree, footerLabelValue);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        // There are no included bindings, so only this binding's own bits count.
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        // Bit 32768 is part of every mask in executeBindings, so assigning it alone schedules a
        // full rewrite.
        synchronized(this) {
            this.dirtyFlags = 32768L;
        }

        this.requestRebind();
    }

    /**
     * Gives the back button one listener object whose target changes on rebind. withListener
     * returns the wrapper only for a non-null listener, so executeBindings can hand the result
     * straight to setOnClickListener.
     */
    public static class ClickListenerWrapper implements OnClickListener {
        private OnClickListener listener;

        public ClickListenerWrapper withListener(OnClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the click to the listener given at the latest bind.
            this.listener.onClick(view);
        }
    }
}
