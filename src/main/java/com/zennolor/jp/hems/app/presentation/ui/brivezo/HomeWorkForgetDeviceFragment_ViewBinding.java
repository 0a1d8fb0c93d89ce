/*
 * Connects a HomeWorkForgetDeviceFragment to its inflated layout. The constructor looks up the
 * list view and the back arrow, stores the list in the fragment, and wires a debounced click on
 * the arrow to onClickLeftArrowButton; unbind reverses this and may run once.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class HomeWorkForgetDeviceFragment_ViewBinding implements Unbinder {
    private HomeWorkForgetDeviceFragment target;

    private View leftArrowView;

    public HomeWorkForgetDeviceFragment_ViewBinding(final HomeWorkForgetDeviceFragment target, View source) {
        this.target = target;

        View view;
        target.deviceListView = Utils.findRequiredViewAsType(source, R.id.list_view1, "field 'deviceListView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.imageView22, "method 'onClickLeftArrowButton'");
        leftArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickLeftArrowButton();
            }
        });
    }

    @Override
    public void unbind() {
        HomeWorkForgetDeviceFragment target = this.target;
        // Clearing target first makes a second unbind call fail here instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.deviceListView = null;

        // Removing the listener drops the anonymous class's reference to the fragment, so the
        // arrow no longer holds it.
        leftArrowView.setOnClickListener(null);
        leftArrowView = null;
    }
}
