/*
 * Wires DeviceControlEditChooserFragment to its layout. The container view goes into the
 * fragment's field, and five views get debounced click listeners that call the close, home and
 * three order-edit handlers. Only the container is a field on the fragment; the five clickable
 * views are held here so unbind can remove their listeners. unbind clears everything once and
 * throws on a second call.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class DeviceControlEditChooserFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which doubles as the already-unbound marker.
     */
    private DeviceControlEditChooserFragment target;

    private View closeButtonView;

    private View selectLayoutView;

    private View editGroupOrderView;

    private View editDeviceOrderView;

    private View editStateDeviceOrderView;

    /**
     * A missing id among these six makes its lookup throw, with the quoted text identifying the
     * field or method.
     */
    public DeviceControlEditChooserFragment_ViewBinding(final DeviceControlEditChooserFragment target, View source) {
        this.target = target;

        View view;
        target.contentContainerLayout = Utils.findRequiredViewAsType(source, R.id.contentContainerLayout, "field 'contentContainerLayout'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.dialog_close, "method 'onClickClose'");
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });
        // dialog_home routes to onClickSelectLayout, which closes only while the menu container is
        // visible.
        view = Utils.findRequiredView(source, R.id.dialog_home, "method 'onClickSelectLayout'");
        selectLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSelectLayout();
            }
        });
        // Each listener captures the final target parameter rather than the field, so only
        // removing the listener in unbind stops it from reaching the fragment.
        view = Utils.findRequiredView(source, R.id.changeGroupOrderWithSwipeLabel, "method 'onClickEditGroupOrder'");
        editGroupOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEditGroupOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.changeDeviceOrderWithSwipeLabel, "method 'onClickEditDeviceOrder'");
        editDeviceOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEditDeviceOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.changeStateDeviceOrderWithSwipeLabel, "method 'onClickEditStateDeviceOrder'");
        editStateDeviceOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEditStateDeviceOrder();
            }
        });
    }

    @Override
    public void unbind() {
        DeviceControlEditChooserFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field first makes any repeated unbind fail at the check above.
        this.target = null;

        target.contentContainerLayout = null;

        // Removing each listener is what actually cuts the link, since the listeners hold the
        // fragment directly.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        selectLayoutView.setOnClickListener(null);
        selectLayoutView = null;
        editGroupOrderView.setOnClickListener(null);
        editGroupOrderView = null;
        editDeviceOrderView.setOnClickListener(null);
        editDeviceOrderView = null;
        editStateDeviceOrderView.setOnClickListener(null);
        editStateDeviceOrderView = null;
    }
}
