/*
 * Lets the user pick one of three eco-mode notification options for the NotifyItem passed to
 * newInstance, and writes the choice back into that item's info as a mode string. List rows follow
 * displayOrder [1, 2, 0], so row 0 is mode 1, row 1 is mode 2 and row 2 is mode 0. The option
 * texts come from a string array indexed by mode. onActivityCreated reads the stored mode, maps it
 * to a row and selects that row on a later main-thread pass. Each row click, real or simulated,
 * updates the description text and the stored mode.
 */
package com.zennolor.jp.hems.app.presentation.ui.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AiSEGNotificationInfo;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;

import app.util2.AppLog;
import app.util2.MainThreadHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EcoModeNotifySettingEditFragment extends BaseFragment {
    private static final String TAG = EcoModeNotifySettingEditFragment.class.getSimpleName();

    @BindView(R.id.frame_title_text_view)
    TextView frameTitleTextView;

    @BindView(R.id.list)
    ListView listView;

    @BindView(R.id.value_description_text_view)
    TextView valueDescriptionTextView;

    private Unbinder unbinder;

    /**
     * Modes in display order; each value also indexes the option string array.
     */
    private List<Integer> displayOrder;

    /**
     * List position to mode: 0→1, 1→2, 2→0.
     */
    private Map<Integer, Integer> modeMap;

    private EcoModeNotifySettingFragment.NotifyItem settingHolder;

    public EcoModeNotifySettingEditFragment() {
        displayOrder = new ArrayList<>();
        displayOrder.add(1);
        displayOrder.add(2);
        displayOrder.add(0);

        modeMap = new HashMap<>();
        modeMap.put(0, displayOrder.get(0));
        modeMap.put(1, displayOrder.get(1));
        modeMap.put(2, displayOrder.get(2));

        this.layoutResId = R.layout.fragment_eco_mode_notify_setting_edit;
        this.screenId = "DISP_0420";
    }

    /**
     * For a position outside 0 to 2, the map returns null and unboxing it throws
     * NullPointerException.
     */
    private int getModeValue(int position) {
        return modeMap.get(position);
    }

    /**
     * Reverse lookup by a linear scan of the three entries. Mode 0 gives position 2, and an
     * unknown mode gives -1.
     */
    private int findPositionForMode(int mode) {
        for (Map.Entry<Integer, Integer> entry : modeMap.entrySet()) {
            if (mode == entry.getValue()) return entry.getKey();
        }

        return -1;
    }

    /**
     * Descriptions are chosen by mode, not by row. Any mode other than 0, 1 or 2 yields an empty
     * string.
     */
    private String getDescription(int mode) {
        switch (mode) {
            case 1:
                return getString(R.string.eco_mode_notify_emphasizes_comfort);

            case 2:
                return getString(R.string.eco_mode_notify_emphasizes_both);

            case 0:
                return getString(R.string.eco_mode_notify_emphasizes_energy_saving);

            default:
                return "";
        }
    }

    private void selectItem(final int position) {
        listView.setItemChecked(position, true);
        listView.setSelection(position);
        // performItemClick invokes the list's item-click listener, so onItemClickList sets the
        // description and rewrites the mode just as a tap would. getChildAt indexes visible
        // children and may return null.
        listView.performItemClick(listView.getChildAt(position), position, 0);
    }

    /**
     * settingHolder must be non-null before onCreateView, which reads its title.
     */
    public static EcoModeNotifySettingEditFragment newInstance(EcoModeNotifySettingFragment.NotifyItem settingHolder) {
        EcoModeNotifySettingEditFragment fragment = new EcoModeNotifySettingEditFragment();
        fragment.setSettingHolder(settingHolder);
        return fragment;
    }

    private void setSettingHolder(EcoModeNotifySettingFragment.NotifyItem settingHolder) {
        this.settingHolder = settingHolder;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Context context = getActivity();
        // The array must hold at least three entries, since modes 0 to 2 index it directly.
        final String[] allItems = context.getResources().getStringArray(R.array.encouraged_setting_options);
        final List<String> values = new ArrayList<>();
        for (Integer id : displayOrder) {
            values.add(allItems[id]);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.simple_list_item_single_choice_custom, R.id.item_text_view, values);
        listView.setAdapter(adapter);

        int target;
        try {
            // A non-numeric or null mode string throws NumberFormatException, and the code then
            // falls back to mode 0.
            target = Integer.parseInt(((AiSEGNotificationInfo) settingHolder.getInfo()).getMode());
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            target = 0;
        }
        // An unmatched mode gives -1 and is clamped to row 0. So "2" selects row 1, while "7"
        // selects row 0, which is mode 1.
        target = Math.max(0, findPositionForMode(target));
        final int position = target;
        // Posted so the selection runs after the adapter's rows can exist, because selectItem
        // looks up a child view.
        new MainThreadHandler().post(() -> selectItem(position));
    }

    @OnClick(R.id.arrow_left_image_view)
    void onClickLeftArrowButton() {
        if (!isClickAllowed()) { // ボタン無効
            return;
        }
        // Clicks stay blocked from here, so a second tap cannot trigger onBackPressed again.
        blockClicks(); //　ボタン無効化
        AppLog.info(TAG, "onClickLeftArrowButton");

        onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // settingHolder's title is read here, so the fragment has to come from newInstance with a
        // holder set.
        frameTitleTextView.setText(settingHolder.getTitle());
        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnItemClick(R.id.list)
    void onItemClickList(AdapterView<?> parent, View view, int position, long id) {
        AppLog.info(TAG, "onItemClickList: pos=" + position);
        // Clicking position 2, for example, gives mode 0: the energy-saving text is shown and "0"
        // is stored back in the holder's info.
        int mode = getModeValue(position);
        valueDescriptionTextView.setText(getDescription(mode));
        ((AiSEGNotificationInfo) settingHolder.getInfo()).setMode(String.valueOf(mode));
    }
}
