/*
 * Edits one DeviceProperty value, showing either a seek bar or a selectable list depending on the
 * property's edit type, with the other layout left hidden. The property and a seek-bar flag are
 * handed in through newInstance rather than the arguments bundle, and the screen is built in
 * onViewCreated. Moving the seek bar writes the new value back into the property at once. Choosing
 * a list entry goes through DevicePropertyValueAdapter and then closes the screen via
 * onBackPressed. Views are bound in onCreateView and released in onDestroyView.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import property.DeviceProperty;
import property.SeekBarRangeProperty;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter.DevicePropertyValueAdapter;

import java.util.List;

import app.util2.AppLog;

public class DeviceControlSettingFragment extends BaseFragment {

    private static final String TAG = "DeviceControlSettingFragment";

    // UI

    private Unbinder unbinder;

    @BindView(R.id.frameTitleLabel)
    TextView mFrameTitleTextView;

    @BindView(R.id.settingLayout)
    protected LinearLayout mListLayout;

    @BindView(R.id.settingListView)
    protected ListView mListView;

    @BindView(R.id.seekBar)
    protected SeekBar mSeekBar;

    @BindView(R.id.settingSeekBarLayout)
    protected LinearLayout mSeekBarLayout;

    @BindView(R.id.seekBarParamText)
    protected TextView mSeekBarParamText;


    // 変数

    // 操作デバイス
    private DeviceProperty property;
    /**
     * Only read in newInstance, to choose the screen tag.
     */
    private Boolean seekBarEnabled;
    private DevicePropertyValueAdapter adapter;
    /**
     * Seek-bar minimum. SeekBar progress starts at zero, so the shown value is progress plus this
     * offset.
     */
    private Integer seekBarOffset;
    /**
     * Set to empty in onViewCreated and placed before the shown number.
     */
    private String seekBarPrefix;
    /**
     * Unit text from the property, placed after the shown number.
     */
    private String seekBarSuffix;


    /**
     * A true seekBarEnabled replaces the DISP_3150 tag set by the constructor with DISP_3183,
     * while false keeps it. Fields are set directly on the new instance, and the arguments bundle
     * stays empty.
     */
    public static DeviceControlSettingFragment newInstance(DeviceProperty property,Boolean seekBarEnabled) {
        DeviceControlSettingFragment selSettingFragment = new DeviceControlSettingFragment();

        selSettingFragment.property=property;
        selSettingFragment.seekBarEnabled = seekBarEnabled;
        if (seekBarEnabled) {
            selSettingFragment.tag = "DISP_3183";
        }

        selSettingFragment.setArguments(new Bundle());
        return selSettingFragment;
    }

    /**
     * Sets the defaults; newInstance runs after this and may override the tag.
     */
    public DeviceControlSettingFragment() {
        this.layoutResId = R.layout.fragment_device_control_setting_old;
        this.tag = "DISP_3150";
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @OnClick(R.id.setting_back_button)
    public void onClickSettingBack() {
        AppLog.info(TAG, "onClickSettingBack");

        onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view comes from the superclass, and binding follows at once so onViewCreated can use
        // the bound views.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Context context = getActivity();

        // タイトルラベル
        mFrameTitleTextView.setText(property.getDisplayName());

        // セットアップ
        mListLayout.setVisibility(View.GONE);
        mSeekBarLayout.setVisibility(View.GONE);

        // Both layouts were hidden just above, and each branch shows only its own; an edit type
        // with no case here leaves both hidden.
        switch (property.getValueEditType()) {
            case SeekBar: {
                // The SeekBar edit type is taken to mean the property is a SeekBarRangeProperty;
                // the cast fails otherwise.
                SeekBarRangeProperty seekBarProperty = (SeekBarRangeProperty)property;
                mSeekBarLayout.setVisibility(View.VISIBLE);

                seekBarOffset = seekBarProperty.getMinimum();
                seekBarPrefix = "";
                seekBarSuffix = seekBarProperty.getUnit();
                // The bar runs from 0 to maximum minus minimum. For a range of 16 to 30 the max is
                // 14, a stored value of "22" sets progress 6, and the label then reads 22 followed
                // by the unit.
                mSeekBar.setMax(seekBarProperty.getMaximum() - seekBarOffset);
                try {
                    int value = Integer.parseInt(seekBarProperty.getFirstValue());
                    mSeekBar.setProgress(value - seekBarOffset);
                }catch (NumberFormatException ex){
                    ex.printStackTrace();
                }

                String levelString = seekBarPrefix + (mSeekBar.getProgress() + seekBarOffset) + seekBarSuffix;
                mSeekBarParamText.setText(levelString);

                // Attached after the initial setProgress, so placing the bar during setup does not
                // write back into the property.
                mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
                        // Reads the bar and adds the offset back. Any change, whether by the user
                        // or by code, overwrites the property's first value.
                        String value = String.valueOf(mSeekBar.getProgress() + seekBarOffset);
                        String valueString = seekBarPrefix + value + seekBarSuffix;
                        mSeekBarParamText.setText(valueString);
                        property.setFirstValue(value);
                    }

                    @Override
                    public void onStartTrackingTouch(final SeekBar seekBar) {
                        // nop
                    }

                    @Override
                    public void onStopTrackingTouch(final SeekBar seekBar) {
                        // nop
                    }
                });
            }
            break;
            case List: {
                mListLayout.setVisibility(View.VISIBLE);

                // The adapter receives valueListener, so a selection calls onSelectionChanged and
                // closes this screen.
                adapter = new DevicePropertyValueAdapter(context, 0, property , valueListener);

                mListView.setAdapter(adapter);
                // The items are also shown as one non-selectable footer under the list rows.
                addListFooter(context, property.getItems(context));
                // Scrolls to the entry the adapter reports as selected.
                int pos = adapter.findSelectedPosition();
                mListView.smoothScrollToPosition(pos);
            }
            break;
        }

    }


    /**
     * Created along with the fragment, so it already exists when onViewCreated hands it to the
     * adapter.
     */
    private final DevicePropertyValueAdapter.ValueSelectionListener valueListener = new DevicePropertyValueAdapter.ValueSelectionListener() {
        @Override
        public void onSelectionChanged() {
            onBackPressed();
        }
    };


    // リストをセットアップ
    private void addListFooter(Context context, List<String> items) {
        // One vertical container holds all item rows, so the list gets a single footer; with no
        // items the footer is empty but still added.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        boolean first = true;
        for (String item : items) {
            View listItem = LayoutInflater.from(context).inflate(R.layout.pane_setting_list_item_text_old, null, false);

            // Only the first row shows its divider.
            if (first) {
                listItem.findViewById(R.id.divider_item_single).setVisibility(View.VISIBLE);
                first = false;
            }

            TextView itemText = listItem.findViewById(R.id.item_text);
            itemText.setText(item);

            // After the loop the container is added as a footer with no data and not selectable,
            // so taps on these rows are not list item clicks.
            layout.addView(listItem);
        }

        // 結果をリストに追加
        mListView.addFooterView(layout, null, false);
    }
}
