/*
 * Shows the water usage graph. fetchData builds a JSON request with hourly, daily and monthly
 * parameters and sends it through requestApi; onResult with what 10000 stores the
 * EcoWaterGraphData and renderGraph swaps in a new WaterGraphLayout filled from it. onCreateView
 * installs an empty graph first so the container is not blank while the request runs. fetchData is
 * called from both attachParent and onActivityCreated and skips while no view exists.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoWaterGraphData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.eco.customview.WaterGraphLayout;

import app.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.HemsUtils;
import app.util2.AppLog;

/**
 * Eco Water graph fragment
 */
public class EcoWaterGraphFragment extends BaseFragment {

    private static final String TAG = EcoWaterGraphFragment.class.getSimpleName();
    private Unbinder unbinder;

    @BindView(R.id.graphContainer)
    ViewGroup mGraphContainer;

    /**
     * The graph now in mGraphContainer; renderGraph removes it before adding a new one, so the
     * container holds one graph.
     */
    protected ViewGroup currentLayout = null;

    protected EcoWaterGraphData graphData = null;

    /**
     * Never changed in this class, so requests send priceFlag "1" and graphs show prices.
     */
    private boolean hasPrice = true;

    public EcoWaterGraphFragment() {
        layoutResId = R.layout.fr_eco_water_graph;
        tag = "DISP_1290";
    }

    public static EcoWaterGraphFragment newInstance() {
        return new EcoWaterGraphFragment();
    }

    private void renderGraph() {

        // Without bound views nothing is drawn; the data stays in graphData.
        if (null == mGraphContainer) return;

        AppLog.info(TAG, "setData");

        if (this.currentLayout != null) {
            mGraphContainer.removeView(currentLayout);
            this.currentLayout = null;
        }

        final WaterGraphLayout graph = (WaterGraphLayout) View.inflate(getActivity(), R.layout.part_eco_graph, null);
        graph.setGraphDispId(HemsUtils.ScreenKey.WATER);
        graph.setHasPrice(hasPrice);
        graph.switchMode(0);

        // With no data yet the graph is still initialised and shown empty.
        if (graphData != null){
            // set data info
            graph.setDataInfo(graphData.getWaterGraphData());
        }

        graph.init(getActivity(), null);
        mGraphContainer.addView(graph);

        this.currentLayout = graph;
    }

    private void fetchData() {

        if (getView() == null) return;

        AppLog.info(TAG, "getData");

        // The daily range is this value plus one: if daysSinceMonthStart returns 4, range is 5.
        int nMonthRange = (DateUtils.daysSinceMonthStart());

        String strPrice = "0";
        if(hasPrice){
            strPrice = "1";
        }

        try {

            JSONObject data = new JSONObject();

            JSONObject hour = new JSONObject();
            // Hourly and monthly ranges are fixed at 7 and 36 and sent as is.
            hour.put("range", 7);
            hour.put("priceFlag", strPrice);

            data.put("GetHourWaterValueParams", hour);

            JSONObject day = new JSONObject();
            day.put("range", nMonthRange + 1);
            day.put("priceFlag", strPrice);

            data.put("GetDayWaterValueParams", day);

            JSONObject month = new JSONObject();
            month.put("range", 36);
            month.put("priceFlag", strPrice);

            data.put("GetMonthWaterValueParams", month);

            // API 呼び出し
            requestApi(ApiRequest.REQUEST_ECO_WATER, data);

        } catch (JSONException e) {
            // On failure no request is sent and the error is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(Object arg, int what) {

        AppLog.info(TAG, "processingOnMainThread: arg=" + arg + ", what=" + what);

        // A what of 10000 carries graph data; any other value with an ApiResult shows the error
        // dialog for this screen.
        if (what == 10000) {
            // Eco 水のグラフ情報
            if (arg instanceof EcoWaterGraphData) {
                graphData = (EcoWaterGraphData) arg;
                renderGraph();
            }

        } else {
            if (arg instanceof ApiResult) {
                ApiResult result = (ApiResult) arg;
                HemsUtils.showErrorDialog(getActivity(), result, getScreenId());
            }
        }

        // The base handler runs after this fragment has handled the result.
        super.onResult(arg, what);
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public boolean attachParent(TabFragment parentCallback, BaseFragment parent, Object arg) {

        AppLog.info(TAG, "show");

        // Fetch is attempted before the base attach; with no view yet it returns at once.
        fetchData();

        return super.attachParent(parentCallback, parent, arg);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        AppLog.info(TAG, "onActivityCreated");

        super.onActivityCreated(savedInstanceState);

        fetchData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AppLog.info(TAG, "onCreateView");

        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // グラフ表示
        final WaterGraphLayout graph = (WaterGraphLayout) View.inflate(getActivity(), R.layout.part_eco_graph, null);
        graph.setGraphDispId(HemsUtils.ScreenKey.WATER);
        graph.setHasPrice(hasPrice);
        graph.switchMode(0);
        // Placeholder graph with no data, replaced once onResult renders the fetched data.
        mGraphContainer.addView(graph);
        this.currentLayout = graph;

        return view;
    }

    @Override
    public void onDestroyView() {

        AppLog.info(TAG, "onDestroyView");

        super.onDestroyView();
        unbinder.unbind();
    }
}
