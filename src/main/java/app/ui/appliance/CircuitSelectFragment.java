/*
 * Lists the branch circuits with the appliances connected to each, and opens the
 * appliance-connection screen for a tapped circuit. onCreateView binds the layout and requests the
 * connection settings, and the reply reaches onResult, which builds the list through
 * bindCircuitList. When a child screen closes, the settings are requested again so the list is
 * rebuilt from fresh data.
 */
package app.ui.appliance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.databinding.ListHeaderBinding;
import app.util.ApplianceUtils;
import app.util2.AppLog;
import app.util2.HemsUtils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.AppInfo;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ConsumerElectronics;
import com.zennolor.jp.hems.app.data.entity.bean.setting.ConnectApplianceSettingInfo;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.CircuitListModel;

import adapter.CircuitListAdapter;

import screen.ChildScreen;

public class CircuitSelectFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, BaseApiLayout.BaseLayoutListener {

    private static final String TAG = "d";
    /**
     * Null until onCreateView runs; bindCircuitList and onItemClick both read it.
     */
    private ListHeaderBinding binding;

    public CircuitSelectFragment() {
        AppLog.verbose(TAG, "分岐回路（ブレーカ）選択画面生成");
        layoutResId = R.layout.fragment_connect_appliances_setting;
    }

    @Override
    public void onResult(Object arg, int what) {
        super.onResult(arg, what);
        // With what 10000 only a ConnectApplianceSettingInfo is handled; a missing map is treated
        // as no connections, so every circuit is still listed.
        if (what == 10000) {
            if (arg != null) {
                if (arg instanceof ConnectApplianceSettingInfo) {
                    ConnectApplianceSettingInfo info = (ConnectApplianceSettingInfo)arg;
                    Map<String, List<ConsumerElectronics>> appliances = info.getConnectAppliancesResult();
                    if (appliances == null) {
                        appliances = new HashMap<>();
                    }
                    bindCircuitList(appliances);
                }
            }
        } else if (what == 10001) {
            if (arg instanceof ApiResult) {
                ApiResult result = (ApiResult) arg;
                HemsUtils.showErrorDialog(getActivity(), result, getScreenId());
            }
        }
    }

    @Override
    public void onChildClosed(ChildScreen screen) {
        // Passes the closed child's class string to the tab fragment, then requests the settings
        // again so the list reflects what the child saved.
        TabFragment mTabFragment = (TabFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
        if (null != mTabFragment) {
            mTabFragment.showFragmentWithStack(screen.getClass().toString());
        }
        requestApi(ApiRequest.REQUEST_CONECT_APPLIANCE_SETTING_INFO, null);
    }
    @Override
    public int getLayoutResId() {
        return 0;
    }
    @Override
    public void onNoticeClicked(BaseApiLayout view) {

    }
    protected void bindCircuitList(Map<String, List<ConsumerElectronics>> appliances) {
        try {
            CircuitListModel circuitListModel = new CircuitListModel();
            List<CircuitListModel.CircuitItem> itemList = circuitListModel.getItems();
            List<AppInfo.CircuitDetail> list = ApplianceUtils.getSortedCircuits(getActivity());
            for (AppInfo.CircuitDetail circuitInfo : list) {
                // Parses the circuit number from its third character on, and values below 3 are
                // skipped: a suffix of 02 is left out while 03 is listed. A suffix that is not an
                // integer throws, and the catch below then leaves the list unset.
                int tmp = Integer.parseInt(circuitInfo.mCircuitNo.substring(2));
                if (tmp < 3) {
                    continue;
                }
                List<ConsumerElectronics> temp = appliances.get(circuitInfo.mCircuitNo);
                // A circuit with no entry or an empty list gets null appliances rather than an
                // empty list.
                if (temp != null && temp.size() > 0) {
                    itemList.add(circuitListModel.new CircuitItem(circuitInfo.mCircuitNo, circuitInfo.mPlaceName, circuitInfo.mName, appliances.get(circuitInfo.mCircuitNo)));
                } else {
                    itemList.add(circuitListModel.new CircuitItem(circuitInfo.mCircuitNo, circuitInfo.mPlaceName, circuitInfo.mName, null));
                }
            }

            // Items keep the order returned by getSortedCircuits.
            CircuitListAdapter listAdapter = new CircuitListAdapter(getActivity(), itemList);
            binding.listView.setAdapter(listAdapter);
            binding.setItemClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Repeated taps are ignored while clicks are blocked, and blocking happens before the id
        // is checked.
        if (!isClickAllowed()) return;
        blockClicks();
        int id = v.getId();
        if (id == R.id.circuit_select_back) {
            if (null != parentFragment) {
                parentFragment.onChildClosed(this);
            }
        } else {
            AppLog.warn(TAG, "不明なID");
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binding = (ListHeaderBinding) androidx.databinding.DataBindingUtil.bind(view);
        binding.setClickListener(this);
        requestApi(ApiRequest.REQUEST_CONECT_APPLIANCE_SETTING_INFO, null);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item back from the list view and hands its circuit number to a new
        // ConnectApplianceFragment through navigate.
        CircuitListModel.CircuitItem itemObj = (CircuitListModel.CircuitItem) binding.listView.getItemAtPosition(position);
        String circuitNo = itemObj.getCircuitNo();
        ConnectApplianceFragment fragment = new ConnectApplianceFragment();
        navigate(fragment, this, circuitNo, ConnectApplianceFragment.class.toString());
    }
    @Override
    public String getScreenId() {
        return "DISP_0230";
    }
}
