/*
 * Lets the user reorder the function groups shown on the alarm screens, reading the current order
 * from AppSettings and writing the edited order back. getItems turns each saved GroupType into a
 * ListItem row, and GeneralOrderEditFragment lets the user reorder those rows. onComplete reads
 * the rows back in their new order and saves their GroupType payloads. Scene1 and Scene2 appear as
 * one row while editing and become two entries again on save.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import app.reorder.ListItem;

import android.os.Bundle;
import android.view.View;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.GroupType;
import com.zennolor.jp.hems.app.presentation.ui.common.generalorder.GeneralOrderEditFragment;

import java.util.ArrayList;
import java.util.List;

import analytics.AppSettings;

public class AlarmOrderEditFragment extends GeneralOrderEditFragment<ListItem> {

    public AlarmOrderEditFragment() {
        screenId = "DISP_3170";
        logTag = AlarmOrderEditFragment.class.getSimpleName();
    }

    public static AlarmOrderEditFragment newInstance() {
        Bundle args = new Bundle();
        AlarmOrderEditFragment fragment = new AlarmOrderEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(R.string.order_edit_group_title);
    }

    @Override
    protected List<ListItem> getItems() {
        // Row ids are fixed per group (Bulk 1, Scene1 2, Device 3, DeviceState 4), so a row keeps
        // its id wherever the saved order places it.
        List<GroupType> list = AppSettings.getFunctionList();
        List<ListItem> datas = new ArrayList<>();

        // Any group type other than the four cases gets no row; Scene2, for example, is dropped
        // here and added back in onComplete.
        for (GroupType item : list) {

            switch (item) {
                case Bulk: {
                    datas.add(new ListItem(1, getString(R.string.order_edit_group_bulk), GroupType.Bulk));
                    break;
                }
                case Scene1: {
                    datas.add(new ListItem(2, getString(R.string.order_edit_group_scene), GroupType.Scene1));
                    break;
                }
                case Device: {
                    datas.add(new ListItem(3, getString(R.string.order_edit_group_device), GroupType.Device));
                    break;
                }
                case DeviceState: {
                    datas.add(new ListItem(4, getString(R.string.order_edit_group_device_state), GroupType.DeviceState));
                    break;
                }
                default:
                    break;
            }
        }
        return datas;
    }

    @Override
    protected void onComplete() {
        // The model's items come back in the order the user left them, so the saved list follows
        // the edited order.
        List<ListItem> resultData = getModel().getItems();
        List<GroupType> datas = new ArrayList<>();

        for (ListItem i : resultData) {

            GroupType group = (GroupType) i.getPayload();

            // 統合されたのでデータを分離しておく
            datas.add(group);
            // Scene2 goes directly after Scene1. For example, edited rows [Device, Scene1, Bulk]
            // are saved as [Device, Scene1, Scene2, Bulk].
            if (GroupType.Scene1.equals(group)) {
                datas.add(GroupType.Scene2);
            }
        }
        AppSettings.saveFunctionList(datas);
    }
}
