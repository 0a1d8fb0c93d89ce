/*
 * Shows integrated energy readings for one smart meter at a time, with a tab for each meter
 * number. The parcelled meter list from the arguments gives the valid meter numbers. setUpTabView
 * builds tabs from 1 to the last valid number, and each tab change either requests hour, day and
 * month data for that meter or shows the empty view. onResult stores the response in data, and
 * showLayout rebuilds a SmartMeterLayout from it for the current tab. The static currentTab is
 * shared by every instance and outlives the view, so a component-mode view reopens on the meter
 * selected last.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.eco.SmValue;
import com.zennolor.jp.hems.app.data.entity.eco.EcoSmartMeterData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.eco.customview.SmartMeterLayout;

import java.util.ArrayList;
import java.util.List;

import app.util.DateUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.parceler.Parcels;

import app.util2.AppLog;
import app.util2.HemsUtils;

public class EcoSmartMeterFragment extends BaseFragment implements TabHost.OnTabChangeListener {

  private static final String TAG = EcoSmartMeterFragment.class.getSimpleName();


  private Unbinder unbinder;

  @BindView(R.id.top_frame) View topFrameArea;
  @BindView(android.R.id.tabhost) TabHost tabHost;
  @BindView(R.id.smart_meter_container) ViewGroup container;
  @BindView(R.id.smart_meter_empty_container) View emptyContainer;

  private SmartMeterLayout smartMeterLayout;

  private static final String ARG_SMART_METER_LIST = "arg_sm_value_list";
  private static final String ARG_AS_COMPONENT = "arg_as_component";

  /**
   * Raw SmValue list from the arguments; getSmName and isSmValid read the entry at position smNo-1
   * as meter smNo.
   */
  private List smValues;

  /**
   * Meter numbers whose valid flag is "1", kept in list order and rebuilt by updateSmNoRange.
   */
  private List validSmNos;
  private EcoSmartMeterData data;
  private boolean asComponent = false;
  /**
   * First and last entries of validSmNos, or -1 when no meter is valid; lastSmNo sets how many
   * tabs exist and firstSmNo which tab opens first.
   */
  private int firstSmNo = -1;
  private int lastSmNo = -1;
  private int meterLayoutResId;

  /**
   * Makes setUpTabView build tabs only once for each view; onDestroyView resets it.
   */
  private boolean tabsReady = false;
  /**
   * Static, so the last selected meter number survives across views and instances; -1 means none
   * has been chosen yet.
   */
  private static int currentTab = -1;


  /**
   * A tab only needs its indicator, because meter content is drawn in the separate container, so
   * every tab body is an empty View.
   */
  private static class BlankTabContentFactory implements TabHost.TabContentFactory {

    private final Context context;

    BlankTabContentFactory(Context context) {
      this.context = context;
    }

    @Override
    public View createTabContent(final String name) {
      return new View(context);
    }
  }

  private void updateSmNoRange() {
    // First and last are taken by list position, not by size: valid entries numbered 3 then 1 give
    // firstSmNo 3 and lastSmNo 1. A non-numeric smNo makes Integer.parseInt throw.
    validSmNos = new ArrayList<>();
    for (SmValue smValue : (List<SmValue>) smValues) {
      if ("1".equals(smValue.getValid())) {
        validSmNos.add(Integer.parseInt(smValue.getSmNo()));
      }
    }
    // With no valid entry, both bounds keep their earlier values.
    if (validSmNos.size() > 0) {
      firstSmNo = (Integer) validSmNos.get(0);
      lastSmNo = (Integer) validSmNos.get(validSmNos.size() - 1);
    }
  }

  private void requestSmData(Integer smNo) {

    // Nothing is requested once the view is gone.
    if (getView() == null)
      return;

    AppLog.info(TAG, "getData: smNo=" + smNo);

    // The day range covers the month so far: if daysSinceMonthStart() returns 4, the range is 5.
    int firstDay = DateUtils.daysSinceMonthStart() + 1;

    try {

      // One request body carries three parameter sets for the same single meter, with hour range
      // 7, day range firstDay and month range 36.
      JSONObject jsonObject = new JSONObject();
      JSONArray smNoArray = new JSONArray();
      smNoArray.put(String.valueOf(smNo));

      JSONObject hour = new JSONObject();
      hour.put("range", 7);
      hour.put("targets", smNoArray);
      jsonObject.put("GetSmHourIntegratedValueParams", hour);

      JSONObject day = new JSONObject();
      day.put("range", firstDay);
      day.put("targets", smNoArray);
      jsonObject.put("GetSmDayIntegratedValueParams", day);

      JSONObject month = new JSONObject();
      month.put("range", 36);
      month.put("targets", smNoArray);
      jsonObject.put("GetSmMonthIntegratedValueParams", month);

      requestApi(ApiRequest.REQUEST_ECO_SMART_METER, jsonObject);

    } catch (JSONException e) {
      // A JSON error only logs the trace; no request is sent and the screen stays as it was.
      e.printStackTrace();
    }
  }

  private String getSmName(int smNo) {
    // Tab numbers start at 1 and list indexes at 0, so meter 3 reads index 2; an index past the
    // end yields an empty name.
    smNo--;
    String smName = "";
    if (smNo < smValues.size()) {
      SmValue smValue = (SmValue) smValues.get(smNo);
      if (smValue != null) {
        smName = smValue.getSmName();
      }
    }
    return smName;
  }

  private boolean isSmValid(int smNo) {
    smNo--;
    // Out-of-range numbers, such as 0 or one past the end of the list, count as invalid, so their
    // tabs show the empty view.
    if (smNo >= 0 && smNo < smValues.size()) {
      SmValue smValue = (SmValue) smValues.get(smNo);
      return smValue != null && "1".equals(((SmValue) smValues.get(smNo)).getValid());
    }
    return false;
  }

  private void onShowTypeSelected(int showType) {
    AppLog.info(TAG, "onShowTypeSelected: " + showType);
    // Choosing a show type rebuilds the whole meter layout for the current tab with the new type.
    showLayout(showType);
  }

  public static EcoSmartMeterFragment newInstance(List smValues, boolean asComponent) {
    Bundle args = new Bundle();
    args.putParcelable(ARG_SMART_METER_LIST, Parcels.wrap(smValues));
    args.putBoolean(ARG_AS_COMPONENT, asComponent);

    EcoSmartMeterFragment fragment = new EcoSmartMeterFragment();
    fragment.setArguments(args);
    // Component and full-screen modes report different screen ids, which are passed to the error
    // dialogs.
    fragment.screenId = asComponent ? "DISP_0022" : "DISP_1310";
    return fragment;
  }

  private void renderData() {
    AppLog.info(TAG, "setData: " + data);
    // Every render resets the show type to 0, so a new response replaces the type chosen in the
    // layout.
    showLayout(0);
  }

  /**
   * Tabs are built once per view. The listener is detached while building because adding the
   * first tab makes it current, and that would otherwise trigger a request for meter 1.
   */
  private void setUpTabView() {

    AppLog.info(TAG, "setUpTabView");

    if (tabsReady)
      return;

    tabHost.setOnTabChangedListener(null);
    tabsReady = true;

    // Tabs left from an earlier build are cleared before setup() prepares the host again.
    if (tabHost.getTabWidget() != null) {
      tabHost.clearAllTabs();
    }
    tabHost.setup();

    if (lastSmNo > 0) {

      // A tab is made for every number up to lastSmNo, invalid meters included, so each tag equals
      // its meter number; with lastSmNo -1, no tabs are added.
      for (int smNo = 1; smNo <= lastSmNo; smNo++) {
        String indicator = String.valueOf(smNo);
        TabHost.TabSpec spec = tabHost.newTabSpec(indicator);
        spec.setIndicator(indicator);
        spec.setContent(new BlankTabContentFactory(getActivity()));
        tabHost.addTab(spec);
      }
    }

    // The tab bar is shown only when more than one valid meter exists to switch between.
    if (validSmNos.size() > 1) {
      tabHost.setVisibility(View.VISIBLE);
    } else {
      tabHost.setVisibility(View.INVISIBLE);
    }

    tabHost.setOnTabChangedListener(this);
  }

  private void showEmptyView() {
    AppLog.info(TAG, "showEmptyView");
    container.setVisibility(View.GONE);
    emptyContainer.setVisibility(View.VISIBLE);
  }

  private void showLayout(int showType) {

    EcoSmartMeterData.SmartMeterData hourData = null;
    EcoSmartMeterData.SmartMeterData dayData = null;
    EcoSmartMeterData.SmartMeterData monthData = null;

    if (data != null) {
      // Each series is looked up by the current meter number; with no data, all three stay null
      // and the layout receives nulls.
      hourData = data.getHourData().getSmIntegratedValues(currentTab);
    }

    if (data != null) {
      dayData = data.getDayData().getSmIntegratedValues(currentTab);
    }

    if (data != null) {
      monthData = data.getMonthData().getSmIntegratedValues(currentTab);
    }

    String smName = getSmName(currentTab);

    // The old layout's listener is dropped and the layout removed before a new one is inflated, so
    // only one layout sits in the container.
    if (smartMeterLayout != null) {
      smartMeterLayout.setOnShowTypeSelectedListener(null);
      smartMeterLayout = null;
      container.removeAllViews();
    }

    // Inflated without attaching, so it can be configured before the addView below.
    smartMeterLayout = (SmartMeterLayout) LayoutInflater.from(getActivity()).inflate(meterLayoutResId, container, false);

    smartMeterLayout.setAsComponent(asComponent);
    smartMeterLayout.inflateContent(showType);
    smartMeterLayout.setOnShowTypeSelectedListener(this::onShowTypeSelected);
    smartMeterLayout.setData(hourData, dayData, monthData, showType);
    smartMeterLayout.init(getActivity(), null);
    smartMeterLayout.setSmName(smName);
    container.addView(smartMeterLayout);
    container.setVisibility(View.VISIBLE);
    emptyContainer.setVisibility(View.GONE);
  }

  @Override
  public void onResult(Object e, int cmd) {
    AppLog.info(TAG, "processingOnMainThread: arg=" + e + ", what=" + cmd);

    // 10000: request succeeded, 10001: request failed
    if (cmd == 10000) {

      if (e instanceof EcoSmartMeterData) {
        data = ((EcoSmartMeterData) e);
      }
    } else if (cmd == 10001) {
      // A failed request clears earlier data, so the following render shows no readings from
      // before.
      data = null;
      if (e instanceof ApiResult) {
        ApiResult result = (ApiResult) e;
        HemsUtils.showErrorDialog(getActivity(), result, getScreenId());
      }
    }

    // Runs on success, on failure and on any other code; on success with a payload of another
    // type, the previous data is drawn again.
    renderData();
  }

  @Override
  public int getLayoutResId() {
    return 0;
  }

  @Override
  public void onReload() {
    AppLog.info(TAG, "updateData");
    super.onReload();
    // Reload replays the current tab: a valid meter is requested again, otherwise the empty view
    // is shown.
    onTabChanged(String.valueOf(currentTab));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    AppLog.info(TAG, "onActivityCreated");
    super.onActivityCreated(savedInstanceState);
  }

  @OnClick(R.id.top_frame_left_arrow_button)
  public void onClickLeftArrowButton() {
    onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      smValues = Parcels.unwrap(getArguments().getParcelable(ARG_SMART_METER_LIST));
      asComponent = getArguments().getBoolean(ARG_AS_COMPONENT);
    } else {
      // Without arguments the list is empty, so no meter is valid and both bounds stay -1.
      smValues = new ArrayList<>();
      asComponent = false;
    }

    // The mode picks both the fragment layout and the per-meter layout that showLayout inflates.
    if (asComponent) {
      layoutResId = R.layout.eco_smartmeter_component_fragment;
      meterLayoutResId = R.layout.eco_smartmeter_layout_as_component;
    } else {
      layoutResId = R.layout.eco_smartmeter_fragment;
      meterLayoutResId = R.layout.eco_smartmeter_layout;
    }

    // Runs in onCreate so the bounds are set before onCreateView and onViewCreated read them.
    updateSmNoRange();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = super.onCreateView(inflater, container, savedInstanceState);

    unbinder = ButterKnife.bind(this, v);

    // Component mode hides the top frame together with its back button.
    topFrameArea.setVisibility(asComponent ? View.GONE : View.VISIBLE);
    tabHost.setVisibility(View.INVISIBLE);
    setUpTabView();

    return v;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Lets the next view build its tabs again.
    tabsReady = false;
    unbinder.unbind();
  }

  @Override
  public void onTabChanged(String tabId) {

    AppLog.info(TAG, "onTabChanged: " + tabId);
    // Tags are the decimal meter numbers set in setUpTabView.
    currentTab = Integer.parseInt(tabId);
    if (isSmValid(currentTab)) {
      requestSmData(currentTab);
    } else {
      showEmptyView();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    int firstTabNo = firstSmNo;

    // Component mode reopens on the meter chosen last, which is held in the static currentTab.
    if (asComponent && currentTab != -1) {
      firstTabNo = currentTab;
    }

    // setCurrentTabByTag() does not invoke the callback when tag 1 is already the current tab.
    if (firstTabNo == 1) {
      onTabChanged(String.valueOf(firstTabNo));
    } else {
      tabHost.setCurrentTabByTag(String.valueOf(firstTabNo));
    }
  }
}
