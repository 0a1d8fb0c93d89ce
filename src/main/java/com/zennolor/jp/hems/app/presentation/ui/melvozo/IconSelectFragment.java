/*
 * A picker that lists icons through a DeviceIconAdapter built from the scene model it is given,
 * scrolled to the model's currently selected icon. An item click or the left arrow leaves through
 * onBackPressed. When this screen closes, BulkSceneEditFragment reads the model's selected icon
 * again and refreshes its state, so any choice must already be stored in the model by then.
 * newInstance must be used, because onViewCreated needs bulkModel.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkModel;

import app.util.ListViewUtils;

import app.util2.AppLog;

import app.databinding.ListSettingsBinding;

import melvozo.adapter.DeviceIconAdapter;

/**
 * アイコン選択画面のフラグメント。
 */
public class IconSelectFragment
        extends BaseFragment {

    /**
     * The tag is taken from BulkSceneEditFragment's simple name.
     */
    private static final String TAG = BulkSceneEditFragment.class.getSimpleName();

    // 枠外スマートコントロールのシーン情報
    private ControllableBulkModel bulkModel;

    private DeviceIconAdapter iconAdapter;

    private ListSettingsBinding binding;

    public IconSelectFragment() {
        layoutResId = R.layout.device_bulk_scene_edit_icon_choice_fragment;
        screenId = "DISP_3184";
    }

    /**
     * アイコン選択画面のインスタンスを生成する。
     *
     * @param  model 枠外スマートコントロールのシーン情報
     * @return IconSelectFragment インスタンス
     */
    public static IconSelectFragment newInstance(ControllableBulkModel model) {
        Bundle args = new Bundle();
        IconSelectFragment fragment = new IconSelectFragment();

        // The model is kept only in this field, and the arguments Bundle stays empty, so nothing
        // restores the model from the arguments.
        fragment.bulkModel = model;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public boolean isInteractive() {
        // Like the edit screen, it notifies the parent with null and always returns true.
        super.isInteractive();
        dispatchToParent(null);
        return true;
    }

    @Override
    public boolean attachParent(TabFragment parent, BaseFragment stackedFrom, Object extra) {
        AppLog.info(TAG, "show");
        return super.attachParent(parent, stackedFrom, extra);
    }

    private void onIconSelected(AdapterView parent, View v, int position, long id) {
        // The clicked position is not read here; any item click leads straight back.
        onBackPressed();
    }

    /**
     * 左矢印ボタン押下時の処理。
     */
    public void onClickLeftArrow(View v) {
        AppLog.info(TAG, "onClickLeftArrowButton");
        onBackPressed();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.bind(v);
        binding.setViewModel(this);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The adapter is built from bulkModel, which newInstance must have set.
        iconAdapter = new DeviceIconAdapter(getActivity(), 0, bulkModel);
        binding.listView.setAdapter(iconAdapter);
        // Scrolls the list to the position the adapter gives for the current selected icon.
        binding.listView.setSelection(iconAdapter.getPosition(bulkModel.getSelectIcon()));
        binding.setLoading(true);
        binding.setItemClickListener(this::onIconSelected);

        ListViewUtils.fixListViewHeight(binding.listView);
    }
}
