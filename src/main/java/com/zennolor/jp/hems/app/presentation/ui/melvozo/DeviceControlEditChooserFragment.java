/*
 * Shows a menu with three entries. Each entry hides the menu, records in a shared
 * DisplayStateHolder which kind of ordering is being edited, and opens the matching order-editing
 * screen as a child. When a child closes, onChildClosed calls select on the holder only if that
 * child reports completion, then passes the close notice on to the parent. The holder comes from
 * outside through setModel and must be set before any entry is tapped. Views are bound in
 * onCreateView and released in onDestroyView, so the handlers work only while the view exists.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DisplayStateHolder;

import app.util2.AppLog;

import screen.ChildScreen;

public class DeviceControlEditChooserFragment extends BaseFragment {
    private static final String TAG = "DeviceControlEditChooserFragment";

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    @BindView(R.id.contentContainerLayout)
    ViewGroup contentContainerLayout;

    /**
     * Supplied through setModel with no default, so it stays null until that call.
     */
    private DisplayStateHolder model;


    public static DeviceControlEditChooserFragment newInstance() {
        DeviceControlEditChooserFragment fragment = new DeviceControlEditChooserFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Returns 0; this class's onCreateView inflates its layout directly and does not call the
     * superclass version.
     */
    @Override
    public int getLayoutResId() {
        return 0;
    }

    public void setModel(DisplayStateHolder model) {
        this.model = model;
    }

    @Override
    public void onChildClosed(ChildScreen child) {
        AppLog.info(TAG, "onCloseFromChild");

        if (child instanceof AlarmOrderEditFragment) {
            final AlarmOrderEditFragment x = (AlarmOrderEditFragment) child;
            if(model != null && x.isCompleted()) {
                model.select();
            }
        } else if (child instanceof DeviceOrderEditFragment) {
            final DeviceOrderEditFragment x = (DeviceOrderEditFragment) child;
            if(model != null && x.isCompleted()) {
                model.select();
            }
        } else if (child instanceof SceneOrderEditFragment) {
            final SceneOrderEditFragment x = (SceneOrderEditFragment) child;
            if(model != null && x.isCompleted()) {
                model.select();
            }
        }

        // Runs for every child, whatever its type or completion, and after any select call.
        dispatchToParent(child.getClass().toString());
        // The chooser then reports itself closed to its own parent, if it has one.
        if (this.parentFragment != null) {
            this.parentFragment.onChildClosed(this);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        AppLog.info(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @OnClick(R.id.dialog_close)
    public void onClickClose() {
        AppLog.info(TAG, "onClickClose");

        // ダイアログを閉じる
        onBackPressed();
    }

    /**
     * Requires setModel to have been called first, because model is used below without a null
     * check.
     */
    @OnClick(R.id.changeDeviceOrderWithSwipeLabel)
    public void onClickEditDeviceOrder() {
        AppLog.info(TAG, "onClickEditDeviceOrder");

        // レイアウトを隠す
        contentContainerLayout.setVisibility(View.GONE);
        // Hiding the menu and making it unclickable keeps taps off it while the child is open;
        // onClickSelectLayout also does nothing while the menu is GONE.
        contentContainerLayout.setClickable(false);

        // All three entries set this same tag value before navigating.
        tag = "DISP_0041";

        model.setState(DisplayStateHolder.DisplayState.ControlDevice);

        // 画面遷移
        navigateWithFlag(DeviceOrderEditFragment.newInstance(), this, null, DeviceOrderEditFragment.class.toString(), true);
    }

    /**
     * Same steps as onClickEditDeviceOrder, but pairs the Group state with AlarmOrderEditFragment.
     */
    @OnClick(R.id.changeGroupOrderWithSwipeLabel)
    public void onClickEditGroupOrder() {
        AppLog.info(TAG, "onClickeditGroupOrder");

        // レイアウトを隠す
        contentContainerLayout.setVisibility(View.GONE);
        contentContainerLayout.setClickable(false);

        tag = "DISP_0041";

        model.setState(DisplayStateHolder.DisplayState.Group);

        // 画面遷移
        navigateWithFlag(AlarmOrderEditFragment.newInstance(), this, null, AlarmOrderEditFragment.class.toString(), true);
    }

    /**
     * Same steps again, pairing the StateDevice state with SceneOrderEditFragment.
     */
    @OnClick(R.id.changeStateDeviceOrderWithSwipeLabel)
    public void onClickEditStateDeviceOrder() {
        AppLog.info(TAG, "onClickEditStateDeviceOrder");

        // レイアウトを隠す
        contentContainerLayout.setVisibility(View.GONE);
        contentContainerLayout.setClickable(false);

        tag = "DISP_0041";

        model.setState(DisplayStateHolder.DisplayState.StateDevice);

        // 画面遷移
        navigateWithFlag(SceneOrderEditFragment.newInstance(), this, null, SceneOrderEditFragment.class.toString(), true);
    }

    /**
     * Closes only while the menu is visible, so after an edit entry has hidden it this tap has no
     * effect. A null container, before binding or after unbind, is also ignored.
     */
    @OnClick(R.id.dialog_home)
    public void onClickSelectLayout() {
        AppLog.info(TAG, "onClickSelectLayout");

        // ダイアログを閉じる
        if (contentContainerLayout != null && contentContainerLayout.getVisibility() == View.VISIBLE) {
            onBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.info(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_devicecontrol_editchoser, container, false);
        // Binding must come before the visibility call below, which dereferences the bound
        // container.
        unbinder = ButterKnife.bind(this, view);

        // レイアウトを初期化
        contentContainerLayout.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onDestroyView() {
        AppLog.info(TAG, "onDestroyView");
        // Clears the bound field and click listeners. It requires that onCreateView created the
        // unbinder, and a second call would throw.
        unbinder.unbind();
        super.onDestroyView();
    }
}
