/*
 * Lets the user reorder the device types on the device screen. The rows always start from
 * AppSettings.getDefaultFunctionList and leave out types that are not editable or that have order
 * number 99. onComplete saves the edited order through saveFilteredList, with two fixed types
 * placed first.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import app.reorder.ListItem;

import android.os.Bundle;
import android.view.View;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.common.generalorder.GeneralOrderEditFragment;

import java.util.ArrayList;
import java.util.List;

import analytics.AppSettings;

public class DeviceOrderEditFragment extends GeneralOrderEditFragment<ListItem> {

    public DeviceOrderEditFragment() {
        screenId = "DISP_3171";
        logTag = DeviceOrderEditFragment.class.getSimpleName();
    }

    public static DeviceOrderEditFragment newInstance() {
        Bundle args = new Bundle();
        DeviceOrderEditFragment fragment = new DeviceOrderEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(R.string.order_edit_device_title);
    }

    @Override
    protected List<ListItem> getItems() {
        // 項目表示設定に従う
        List<ListItem> list = new ArrayList<>();
        for (DeviceType b2ContentsType : (List<DeviceType>) AppSettings.getDefaultFunctionList()) {
            // For example, a type whose order number is 99, or one that is not editable, never
            // gets a row and so never appears among the user-ordered entries saved below.
            if (b2ContentsType.isEditable() && b2ContentsType.getOrderNo() != 99) {
                // Each row id is the type's own number, not its position in the list.
                list.add(new ListItem(b2ContentsType.getNo(), getString(b2ContentsType.getTextId()), b2ContentsType));
            }
        }

        return list;
    }

    @Override
    protected void onComplete() {
        List<ListItem> resultData = getModel().getItems();
        List<DeviceType> datas = new ArrayList<>();
        // 特例処理
        datas.add(DeviceType.ComfortableAiry);
        datas.add(DeviceType.WarmFactory);

        for (ListItem i : resultData) {
            datas.add((DeviceType)i.getPayload());
        }
        AppSettings.saveFilteredList(datas);
    }
}
