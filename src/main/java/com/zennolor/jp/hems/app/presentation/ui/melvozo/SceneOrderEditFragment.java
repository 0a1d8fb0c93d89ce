/*
 * Lets the user reorder the scene entries. Rows come from AppSettings.getContentsList and are
 * numbered in list order. onComplete saves the payloads in the edited order through
 * saveContentsList, so the next visit shows that order.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import app.reorder.ListItem;

import android.os.Bundle;
import android.view.View;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.common.generalorder.GeneralOrderEditFragment;

import java.util.ArrayList;
import java.util.List;

import analytics.AppSettings;

public class SceneOrderEditFragment extends GeneralOrderEditFragment<ListItem> {

    public SceneOrderEditFragment() {
        screenId = "DISP_3172";
        logTag = SceneOrderEditFragment.class.getSimpleName();
    }

    public static SceneOrderEditFragment newInstance() {
        Bundle args = new Bundle();
        SceneOrderEditFragment fragment = new SceneOrderEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(R.string.order_edit_scene_title);
    }

    @Override
    protected List<ListItem> getItems() {
        List<ListItem> list = new ArrayList<>();
        // 項目表示設定に従う
        int cnt = 1;
        for (DeviceType b2ContentsType : (List<DeviceType>) AppSettings.getContentsList()) {
            list.add(new ListItem(cnt++, getString(b2ContentsType.getTextId()), b2ContentsType));
        }

        return list;
    }

    @Override
    protected void onComplete() {
        List<ListItem> resultData = getModel().getItems();
        List<DeviceType> datas = new ArrayList<>();

        // Every row's payload is the DeviceType set in getItems, so the cast holds for rows built
        // there.
        for (ListItem i : resultData) {
            datas.add((DeviceType)i.getPayload());
        }
        AppSettings.saveContentsList(datas);
    }
}
