/*
 * Lists every ApplianceType and marks a row enabled when its code appears among the appliances the
 * server reports as connected. onActivityCreated requests that data, and onResult builds the rows
 * and the adapter. A chosen row is either handed to an existing detail screen through its
 * pendingAppliance, or it opens a new detail screen after this one closes. Choosing an
 * unregistered row asks the user whether to open circuit selection. When circuit selection closes,
 * the device list is fetched again.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import dialog.AlertDialogHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ConsumerElectronics;
import com.zennolor.jp.hems.app.data.entity.bean.setting.ConnectApplianceSettingDetailInfo;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import app.brivezo.ApplianceType;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.adapter.HomeWorkForgetDeviceListAdapter;
import app.ui.appliance.CircuitSelectFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.HemsUtils;

import screen.ChildScreen;

public class HomeWorkForgetDeviceFragment extends BaseFragment
        implements HomeWorkForgetDeviceListAdapter.DeviceSelectListener, DialogInterface.OnClickListener {


    private static final String TAG= HomeWorkForgetDeviceFragment.class.getSimpleName();
    private Unbinder unbinder;

    /**
     * デバイスリスト
     */
    @BindView(R.id.home_work_device_list)
    ListView deviceListView;

    /**
     * アダプター
     */
    private HomeWorkForgetDeviceListAdapter adapter;

    /**
     * 未登録機器選択時の確認ダイアログ
     */
    private AlertDialogHelper confirmDialog = null;

    /**
     * 機器選択後の再表示先
     */
    private HomeWorkForgetDetailFragment detailFragment;


    public HomeWorkForgetDeviceFragment() {
        // Required empty public constructor
        layoutResId = R.layout.fragment_home_work_forget_device;
        screenId = "DISP_4630";
    }

    @Override
    public void onResult(Object arg, int what) {

        // 10000: 取得成功, 10001: 取得失敗
        if (arg != null && what == 10000) {
            // Only a connected-appliance reply fills the list; each success builds a new adapter
            // over one row per ApplianceType.
            if (arg instanceof ConnectApplianceSettingDetailInfo) {
                ConnectApplianceSettingDetailInfo data = (ConnectApplianceSettingDetailInfo) arg;

                List<HomeWorkForgetDeviceListAdapter.DeviceItem> list = buildApplianceList();

                markSelectedAppliances(list, data.getConnectAppliancesResult());
                // The adapter reports row choices back to this fragment through
                // DeviceSelectListener.
                adapter = new HomeWorkForgetDeviceListAdapter(getActivity().getBaseContext(), R.layout.home_work_device_row, list, this);
                deviceListView.setAdapter(adapter);
            }
        } else if (what == 10001
                && arg instanceof ApiResult) {
            final ApiResult error = (ApiResult) arg;
            HemsUtils.showErrorDialog(getActivity(), error, getScreenId());
        }

        super.onResult(arg, what);
    }

    /**
     * 接続対象としてチェックが付く機器を判別して、設定する
     * @param list 接続機器の一覧
     * @param connectAppliances 連携機器一覧
     */
    private void markSelectedAppliances(List<HomeWorkForgetDeviceListAdapter.DeviceItem> list,
                                        Map<String, List<ConsumerElectronics>> connectAppliances) {

        // Each row is decided anew: it is false unless its appliance code occurs in any list among
        // the map's values, whatever that list's key.
        for (HomeWorkForgetDeviceListAdapter.DeviceItem item : list) {
            boolean selected = false;
            String applianceCode = item.getDevice().getApplianceCode();
            // The labelled break leaves both loops at the first match. For example, with lists [a,
            // b] and [c], a row matching c's code is enabled after three comparisons.
            outer:
            for(List<ConsumerElectronics> subApplianceList : connectAppliances.values()) {
                for (ConsumerElectronics appliance : subApplianceList) {
                    if (applianceCode.equals(appliance.getApplianceCode())) {
                        selected = true;
                        break outer;
                    }
                }
            }
            item.setEnabled(selected);
        }
    }

    @Override
    public boolean prepareClose() {
        AppLog.info(TAG, "hide");
        // Drawer closing is disabled on the parent callback before the base close logic runs.
        if(parentCallback != null) {
            parentCallback.disableDrawerClose();
            parentCallback.getLayoutResId();
        }

        return super.prepareClose();
    }

    // --------------------------------------------------------------------------------
    // create list
    // --------------------------------------------------------------------------------
    /**
     * アプライアンスリストを生成する
     * @return リスト
     */
    private List<HomeWorkForgetDeviceListAdapter.DeviceItem> buildApplianceList() {

        List<HomeWorkForgetDeviceListAdapter.DeviceItem> list = new ArrayList<>();
        // One row per ApplianceType in declaration order, all unselected until
        // markSelectedAppliances runs.
        for (ApplianceType appliance: ApplianceType.values()) {
            list.add(new HomeWorkForgetDeviceListAdapter.DeviceItem(appliance, false));
        }
        return list;
    }

    private void requestDevices() {
        AppLog.info(TAG, "getData");
        Context context = getActivity();
        // Sends only the common parameters from RequestBuilder; the reply arrives in onResult.
        JSONObject params = RequestBuilder.createParams(context);

        requestApi(ApiRequest.REQUEST_HOMEWORK_FORGET_DEVICE, params);
    }

    public static HomeWorkForgetDeviceFragment newInstance(HomeWorkForgetDetailFragment detailFragment) {


        HomeWorkForgetDeviceFragment fragment = new HomeWorkForgetDeviceFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);

        // Kept as a plain reference, not in the arguments. When it is null, onDeviceSelected opens
        // a new detail screen instead of updating an existing one.
        fragment.detailFragment = detailFragment;

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppLog.info(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // The device list is requested each time the activity is created.
        requestDevices();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.home_work_device_base;
    }

    @Override
    public boolean isInteractive() {
        super.isInteractive();
        dispatchToParent(null);

        return true;
    }
    @Override
    public boolean isRequestPending() {
        return true;
    }

    @Override
    public boolean attachParent(TabFragment parentCallback, BaseFragment parentFragment, Object arguments) {
        AppLog.info(TAG, "show");
        return super.attachParent(parentCallback, parentFragment, arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        AppLog.info(TAG, "onCreateView");

        View v = super.onCreateView(inflater, container, savedInstanceState);

        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onDestroyView() {
        AppLog.info(TAG, "onDestroyView");
        unbinder.unbind();

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDeviceSelected(ApplianceType applianceType) {

        // With an existing detail screen, the choice is left in its pendingAppliance and this
        // screen closes; HomeWorkForgetDetailFragment applies the value when its onChildClosed
        // runs.
        if (null != detailFragment) {
            detailFragment.pendingAppliance = applianceType;
            if (parentFragment != null )
                parentFragment.onChildClosed(this);
        } else {
            // なければ新規で表示
            if (parentFragment != null )
                parentFragment.onChildClosed(this);

            // Otherwise this screen closes first, then the parent navigates to a new detail screen
            // for the chosen appliance, acting as that screen's parent.
            HomeWorkForgetDetailFragment fragment = HomeWorkForgetDetailFragment.newInstance(applianceType);
            if (parentFragment != null )
                parentFragment.navigate(fragment, parentFragment, null, HomeWorkForgetDetailFragment.class.toString());
        }
    }

    @Override
    public void onChildClosed(ChildScreen screen) {
        // Returning from circuit selection fetches the device list again so the enabled rows are
        // rebuilt; other children are only reported to the parent.
        if (screen instanceof CircuitSelectFragment) {
            requestDevices();
        }
        dispatchToParent(screen.getClass().toString());
    }

    @OnClick(R.id.left_arrow_button)
    public void onClickLeftArrowButton() {
        // Closes without selecting, so any detail screen's pendingAppliance is left unchanged.
        if (parentFragment != null )
            parentFragment.onChildClosed(this);
    }


    @Override
    public void onUnregisteredDeviceSelected(String name) {

        // Replaces any open confirmation so only one is shown. The message is the device name
        // followed by a fixed string, with buttons to open circuit selection or cancel.
        if (null != confirmDialog) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        confirmDialog = new AlertDialogHelper();
        confirmDialog.show(getActivity(),
                name+getActivity().getBaseContext().getString(R.string.msgNameWeatherTmp),
                R.string.GotoCircuitSelect,
                R.string.Cancel, this);

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(which)
        {
            case DialogInterface.BUTTON_POSITIVE:
                // The positive button opens circuit selection as a child of this screen, so its
                // closing reaches onChildClosed above and triggers a refetch.
                navigate(new CircuitSelectFragment(),  this, null, CircuitSelectFragment.class.toString());
                break;
            default:
                break;
        }
    }

    @Override
    public String getScreenId() {
        return super.getScreenId();
    }


}
