/*
 * Row view that lists one device's displayable properties. bind wraps each property with the
 * model's refer model for a DeviceBulkPropertyAdapter, passes the cancel flag and error listener
 * on, and fits the list's height to its items. The first change callback that reports a difference
 * detaches itself and tells the DeviceActionDifferenceListener, so that happens at most once per
 * bind. The IconLoadListener methods refresh the adapter and request the detail again.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter.DeviceBulkPropertyAdapter;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.detail.BulkDetailModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import property.DeviceProperty;

import app.util.ListViewUtils;

public class DeviceBulkControlEachLayout extends RelativeLayout implements IconLoadListener {

    @BindView(R.id.deviceNameTextView)
    TextView deviceNameTextView;
    @BindView(R.id.listView)
    ListView listView;
    private BulkDetailModel detailModel;
    private DeviceBulkPropertyAdapter adapter;
    private DeviceActionDifferenceListener actionDifferenceListener = null;

    public interface DeviceActionDifferenceListener {
        void onDifferenceChanged(boolean newValue);
    }

    public DeviceBulkControlEachLayout(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Raw list of PropertyItem, one for each entry of getDisplayPropertyModelList(true), in that
     * order.
     */
    private List createItems(BulkDetailModel model) {
        List items = new ArrayList();
        for (DeviceProperty p : model.getDisplayPropertyModelList(true)) {
            items.add(new DeviceBulkPropertyAdapter.PropertyItem(p, model.getReferModel()));
        }
        return items;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.device_bulk_control_each_layout, this, true);
        ButterKnife.bind(this);
    }

    /**
     * A false report is ignored. A true report removes the change listener, so later changes stay
     * unreported until bind creates a new adapter.
     */
    private void onChangeCompleted(boolean different) {
        if (different) {
            adapter.setChangeListener(null);
            if (actionDifferenceListener != null) {
                actionDifferenceListener.onDifferenceChanged(true);
            }
        }
    }

    /**
     * Needs a prior bind with a non-null model, since adapter and detailModel are used without
     * checks.
     */
    @Override
    public void onLoadStarted() {
        adapter.refresh();
        detailModel.getReferModel().getDetail(true);
    }

    @Override
    public void onLoadFinished() {
        adapter.refresh();
    }

    @Override
    public boolean isLoading() {
        // Loading state comes entirely from the adapter's items.
        return adapter.hasLoading();
    }

    /**
     * With a null model, the header is cleared and the list gets whatever adapter the field
     * already holds (null on the first bind).
     */
    public void bind(BulkDetailModel model, AtomicBoolean cancelFlag, DeviceBulkPropertyAdapter.ErrorListener listener) {
        String name = null;
        if (model != null) {
            model.setPropertyEditable(false);
            detailModel = model;
            name = detailModel.getReferModel().getDisplayName(getContext());
            adapter = new DeviceBulkPropertyAdapter(getContext(), 0, createItems(model), cancelFlag, listener);
            adapter.setChangeListener(changed -> onChangeCompleted(changed));
        }
        deviceNameTextView.setText(name);
        listView.setAdapter(adapter);
        // Runs after setAdapter so the height is computed from the new items.
        ListViewUtils.fixListViewHeight(listView);
    }

    public void setDeviceActionDifferenceListener(DeviceActionDifferenceListener listener) {
        this.actionDifferenceListener = listener;
    }
}
