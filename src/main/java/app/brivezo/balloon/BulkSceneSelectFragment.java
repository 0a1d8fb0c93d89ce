/*
 * Shows a list of scene names passed in through the arguments, lets the user pick one, and hands
 * the pick back to the parent when the screen closes. newInstanceWithSelection packs the names and
 * an optional starting index into the bundle. onCreateView unpacks them into an ArrayAdapter and
 * pre-checks the starting row. onBackPressed copies the checked row into selectedIndex before
 * calling the parent's onChildClosed. The parent should read getSelectedIndex from that callback,
 * because the field keeps the int default of 0 until back is handled.
 */
package app.brivezo.balloon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;

import java.util.ArrayList;

import app.util2.AppLog;

import app.databinding.ListViewBinding;

/**
 * 宅外シーン選択
 *
 */

public class BulkSceneSelectFragment extends BaseFragment implements View.OnClickListener {
    /**
     * ロングログ表示用タグ
     */
    private static final String TAG = SensorLinkageAirConditionerSettingFragment.class.getSimpleName();
    /**
     * 画面項目のデータ保持
     */
    private ListViewBinding binding;
    /**
     * 選択中の項目インデクス番号
     */
    private int selectedIndex;

    public BulkSceneSelectFragment() {
        AppLog.info(TAG, "宅外シーン選択のフラグメント生成");
        layoutResId = R.layout.fragment_sensor_linkage_bulk_scene_edit;
    }

    private void notifyResultListener() {
        if (parentFragment != null) {
            parentFragment.onChildClosed(this);
        }
    }

    /**
     * インスタンスを取得
     */
    public static BulkSceneSelectFragment newInstance(ArrayList sceneNameList) {
        // Passes -1 as the starting index, which onCreateView treats as no preselected row.
        return newInstanceWithSelection(sceneNameList, -1);
    }

    public static BulkSceneSelectFragment newInstanceWithSelection(ArrayList arrayList, int selectedIndex) {
        Bundle args = new Bundle();
        args.putStringArrayList("key_bulk_scene_list", arrayList);
        args.putInt("key_bulk_scene_selected_index", selectedIndex);
        BulkSceneSelectFragment fragment = new BulkSceneSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 選択中のシーン位置を参照する
     */
    public int getSelectedIndex() {
        // Holds the position read from the list at the last back press; before any back press it
        // is 0.
        return selectedIndex;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binding = (ListViewBinding) DataBindingUtil.bind(view);
        binding.setClickListener(this);
        Bundle args = getArguments();
        ArrayList<String> bulkModeSceneNames = args.getStringArrayList("key_bulk_scene_list");
        int selectedIndex = args.getInt("key_bulk_scene_selected_index", -1);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.bulk_scene_select_item, bulkModeSceneNames);
        ListViewBinding config = binding;
        ListView listView = config.listView;
        // When the adapter has no names, the list shows titleView in place of rows.
        listView.setEmptyView(config.titleView);
        listView.setAdapter(adapter);
        // The count check keeps setItemChecked off an empty list; with names ["A", "B"] and index
        // 1, the second row starts checked.
        if (listView.getCount() > 0 && selectedIndex != -1) {
            listView.setItemChecked(selectedIndex, true);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // 画面呼出前の処理(重複起動チェック)
        if (!isClickAllowed()) {
            return;
        }
        // 画面呼出前の処理(二重タップ防止)
        blockClicks();

        switch (viewId) {
            case R.id.btn_back:
                onBackPressed();
        }
    }

    @Override
    public boolean onBackPressed() {
        // With no checked row the list reports ListView.INVALID_POSITION, which is -1, so the
        // parent can tell no pick from row 0.
        int checkedItemPosition = binding.listView.getCheckedItemPosition();
        selectedIndex = checkedItemPosition;
        notifyResultListener();
        return false;
    }

    @Override
    public String getScreenId() {
        return "DISP_4850";
    }
}
