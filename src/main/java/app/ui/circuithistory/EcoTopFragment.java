/*
 * Runs the eco top tab: a ViewPager of charge and usage cards, and a grid of menu entries that
 * open detail screens. The grid's entries depend on AppSettings flags and on two control models,
 * storage and secondary, which are derived from the device node list. Each attach or reload goes
 * through selectMenu, which does four things: it consumes any pending navigation, loads the node
 * list through Rx, rebuilds the grid on the main thread, and requests eco info that onResult binds
 * to the cards. In sm mode a different layout is used, and the smart meter and storage battery
 * details appear inline in a cursor layout instead of opening new fragments.
 */
package app.ui.circuithistory;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import analytics.AppSettings;
import analytics.PinpointRecorder;
import com.zennolor.jp.hems.app.R;
import screen.ChildScreen;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.account.DeviceRequests;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.zennolor.jp.hems.app.data.entity.AppInfo;
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlNode;
import com.zennolor.jp.hems.app.data.entity.bean.eco.SmartMeterInfo;
import com.zennolor.jp.hems.app.data.entity.control.ControlNodeListData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoBaseInformation;
import com.zennolor.jp.hems.app.data.entity.eco.EcoLiveData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoPlanDiagUrlData;
import com.zennolor.jp.hems.app.data.entity.home.TimelineData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkListener;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import app.eco.EcoConnectStatus;
import app.navigation.EcoNavigation;
import app.navigation.FragmentCloseListener;
import app.navigation.GuidePage;
import app.navigation.Navigation;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.MainActivity;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.adapter.CardPagerAdapter;
import com.zennolor.jp.hems.app.presentation.ui.adapter.MenuAdapter;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceNodeModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ErrorCode;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.ExpandableHeightGridView;
import dialog.AlertDialogHelper;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;
import com.zennolor.jp.hems.app.presentation.ui.eco.EcoEvChargingFragment;
import com.zennolor.jp.hems.app.presentation.ui.eco.EcoSmartMeterFragment;
import com.zennolor.jp.hems.app.presentation.ui.eco.EcoStorageBatteryFragment;
import com.zennolor.jp.hems.app.presentation.ui.eco.EcoWaterGasTabFragment;
import com.zennolor.jp.hems.app.presentation.ui.eco.customview.EcoSmOnlyCursorLayout;
import app.util2.AppLog;
import app.util2.HemsUtils;
import app.util2.WorkerThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONObject;

/**
 * Serves as the click listener for the cards, the menu grid and the drawer button, and it receives
 * the closing of child screens through FragmentCloseListener.
 */
public class EcoTopFragment extends BaseFragment implements View.OnClickListener, FragmentCloseListener {

    /**
     * Because this field is static, all instances share it, so the " (Sm)" suffix reflects the
     * most recent newInstance call.
     */
    private static String TAG = EcoTopFragment.class.getSimpleName();

    /**
     * One grid entry made of resource ids; itemId is one of the R.id values that onClick
     * dispatches on.
     */
    public class MenuItem {
        private int itemId;
        private int iconResId;
        private int titleResId;
        MenuItem(int itemId, int icon, int title) {
            this.itemId = itemId;
            this.iconResId = icon;
            this.titleResId = title;
        }
        public int getItemId() { return itemId; }
        public int getIconResId() { return iconResId; }
        public int getTitleResId() { return titleResId; }
    }

    /**
     * Filled from onResult; baseInformation is rebound to the cards each time it arrives.
     */
    protected EcoBaseInformation baseInformation = null;
    protected EcoLiveData liveData = null;
    protected EcoPlanDiagUrlData planDiagUrlData = null;
    /**
     * -1 means no page is saved; selectMenu stores the pager position before requesting eco info,
     * and bindBaseInformation restores it only if the new adapter has more pages than that index.
     */
    private int savedPageIndex = -1;
    private AlertDialogHelper alertDialog;
    /**
     * Set from outside via setPendingNavigation and consumed by navigateIfNeeded, which may keep
     * it when its target cannot be shown yet.
     */
    private Navigation pendingNavigation = null;
    private ExpandableHeightGridView gridView;
    private TextView emptyText;

    /**
     * Holds the node-list load started in selectMenu; it is cleared in prepareClose and
     * onDestroyView so that load stops when the screen closes.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Holds a storage battery, a V2H or a node-kind-32 model and backs the battery entry; the next
     * field holds the EV or V2H model behind the car entry. Both are null until a node list loads
     * successfully.
     */
    private ControllableModel storageModel;
    private ControllableModel secondaryModel;
    private static final DeviceType DEFAULT_DEVICE_KIND = DeviceType.StorageBattery;

    private EcoSmOnlyCursorLayout cursorLayout;

    private MenuAdapter menuAdapter;

    /**
     * Chooses between the full menu with cards and the smart-meter-only layout with an inline
     * detail area.
     */
    private boolean smMode = false;

    /**
     * Starts with the standard layout; setSmMode can later swap in the sm layout.
     */
    public EcoTopFragment() {
        layoutResId = R.layout.layout_eco;
        tag = "省エネ";

        setAnimateEnabled(false);
    }

    /**
     * Set sm mode here, before the view is created, so that the sm layout is the one used.
     */
    public static EcoTopFragment newInstance(boolean smMode) {
        EcoTopFragment fragment = new EcoTopFragment();
        TAG = EcoTopFragment.class.getSimpleName() + (smMode ? " (Sm)" : "");
        fragment.setSmMode(smMode);
        return fragment;
    }

    /**
     * Keeps the flag and the layout resource in step; onCreateView also calls this before
     * super.onCreateView when the household qualifies for sm mode.
     */
    private void setSmMode(boolean smMode)
    {
        this.smMode = smMode;
        this.layoutResId = smMode ? R.layout.layout_eco_sm : R.layout.layout_eco;
    }

    /**
     * Later checks override earlier ones. For storage: the battery (when GeneCharge is null or
     * true), then a V2H with terminal kind 11 or 13, then a node-kind-32 model with terminal kind
     * 13. For secondary: the EV, then a V2H with terminal kind 11 or 12, both only when the EV
     * setting is on. For example, a V2H with kind "12" and the EV setting on leaves storage as the
     * battery candidate and makes the V2H the secondary model.
     */
    private void updateControlModels(@NonNull final ControlNodeListData controlData) {

        // The fields are cleared first, so any early return below leaves both models null.
        this.storageModel = null;
        this.secondaryModel = null;
        if (controlData.isHttpStatusOk() == false) return;

        ErrorCode code = ErrorCode.valueOf(controlData.getStatus());
        // Only status S00 counts as success; any other status code leaves the models null.
        if (ErrorCode.S00.equals(code) == false) return;

        DeviceNodeModel registry = DeviceNodeModel.create(controlData.getNodeList());

        ControllableModel storageModel = null;
        ControllableModel secondaryModel = null;

        // 蓄電池情報の設定
        ControllableModel candidate = registry.findModelByType(DEFAULT_DEVICE_KIND);
        // A null GeneCharge is treated as enabled, the same rule hasStorageBattery applies.
        if (AppSettings.getGeneCharge() == null || AppSettings.getGeneCharge()) storageModel = candidate;

        // V2H情報の設定
        candidate = registry.findModelByType(DeviceType.V2H);
        if (candidate != null && (candidate.getTerminalKind().equals("11") || candidate.getTerminalKind().equals("13"))) {
            storageModel = candidate;
        }

        // 家電機器種別32の機器が端末種別13の場合はそれを設定する
        ControllableModel vmodel = createControllableModel(controlData.getNodeList());
        if (vmodel != null && vmodel.getTerminalKind().equals("13")) {
            storageModel = vmodel;
        }
        // EV情報の設定
        candidate = registry.findModelByType(DeviceType.Elseev);
        if (AppSettings.isEvSetting() == true) secondaryModel = candidate;
        // V2H（端末種別11または12）の場合は、EVの代わりにV2Hを設定する
        candidate = registry.findModelByType(DeviceType.V2H);
        if (AppSettings.isEvSetting() == true && candidate != null && (candidate.getTerminalKind().equals("11") || candidate.getTerminalKind().equals("12"))) {
            secondaryModel = candidate;
        }

        // Assigned only after every check has run, so the fields never hold a half-decided state.
        this.storageModel = storageModel;
        this.secondaryModel = secondaryModel;
    }

    /**
     * Serves as selectMenu's flatMapCompletable step and runs once for each emitted node list.
     */
    private Completable loadControlNodes(@NonNull final ControlNodeListData controlData) {
        // The model update runs on the main thread, where the grid and the click handlers read
        // the models.
        return Completable.fromAction(() -> updateControlModels(controlData))
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    private static void logOnTerminate() {
        AppLog.debug(TAG, "doOnTerminate");
    }

    /**
     * Runs after the load completes or fails, so the grid reflects the new models either way.
     * Outside sm mode it retries the pending navigation with requested true: a storage battery
     * target that selectMenu kept while the models were unknown is either opened now or dropped.
     */
    private void onAfterTerminate() {
        AppLog.debug(TAG, "doAfterTerminate");
        updateGridView();
        if (!smMode) {
            navigateIfNeeded(true);
        }
    }

    /**
     * Hides the progress shown in onSubscribe; it also runs when the subscription is disposed by
     * clearing subscriptions.
     */
    private void onFinally() {
        AppLog.debug(TAG, "doFinally");
        dismissProgress();
    }

    /**
     * Registering the disposable here lets prepareClose and onDestroyView cancel the load in
     * flight.
     */
    private void onSubscribe(Disposable result) {
        AppLog.debug(TAG, "doOnSubscribe");
        showProgress(R.string.progress_message);
        subscriptions.add(result);
    }

    /**
     * Completion needs no handler because the terminate hooks do the follow-up work.
     */
    private static void doNothing() {
    }

    /**
     * After a failed load neither model is set, so the battery and car entries are left out when
     * onAfterTerminate rebuilds the grid.
     */
    private void onControlError(Throwable throwable) {
        storageModel = null;
        secondaryModel = null;
    }

    /**
     * Only the positive button opens the plan URL; the cancel button just closes the dialog.
     */
    private void onOveruseDialogClick(@NonNull final String ecoPlanUrl, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            HemsUtils.launchUrl(requireContext(), ecoPlanUrl);
        }
    }

    /**
     * The list order is the grid order. Without a measurement unit, only the battery entry can
     * appear. For example, with one measurement unit, electricity generation, no water/gas status,
     * no smart meter, a battery and no EV, the grid has nine entries: hour, amount, comicon,
     * hourly, comp, ranking, amount_create, co2 and storage_battery.
     */
    private ArrayList buildMenuItems() {
        ArrayList list = new ArrayList<MenuItem>();
        if (AppSettings.hasMeasurementUnit()) {
            list.add(new MenuItem(R.id.ecoTop_hour, R.drawable.pic_eco_graph, R.string.ecoTop_hour));
            list.add(new MenuItem(R.id.ecoTop_amount, R.drawable.pic_eco_usage_list, R.string.ecoTop_usageList));
            if (AppSettings.isMeasurementUnitOne()) {
                list.add(new MenuItem(R.id.ecoTop_comicon, R.drawable.pic_eco_power, R.string.ecoTop_housePower));
                list.add(new MenuItem(R.id.ecoTop_hourly, R.drawable.pic_eco_graph_hour, R.string.ecoTop_perHour));
            }
            list.add(new MenuItem(R.id.ecoTop_comp, R.drawable.pic_eco_bal, R.string.ecoTop_comp));
            list.add(new MenuItem(R.id.ecoTop_ranking, R.drawable.pic_eco_ranking, R.string.ecoTop_ranking));
            if (AppSettings.isCreateElect()) {
                list.add(new MenuItem(R.id.ecoTop_amount_create, R.drawable.pic_eco_sl_list, R.string.ecoTop_slList));
            }
            EcoConnectStatus status = AppSettings.getEcoConnectStatus();
            // NONE hides the water/gas entry; any other status supplies both its own icon and its
            // own title.
            if (status != EcoConnectStatus.NONE) {
                list.add(new MenuItem(R.id.ecoTop_waterAndGas, status.getIconDrawableId(), status.getTitleId()));
            }
            if (AppSettings.isSmartMeter()) {
                list.add(new MenuItem(R.id.ecoTop_smart_meter, R.drawable.pic_eco_mypro, R.string.ecoTop_sm));
            }
            list.add(new MenuItem(R.id.ecoTop_co2, R.drawable.pic_eco_co2, R.string.ecoTop_co2));
            if (hasStorageBattery()) {
                list.add(new MenuItem(R.id.ecoTop_storage_battery, R.drawable.pic_eco_denchi, R.string.ecoTop_battery));
            }
            if (hasSecondaryDevice()) {
                list.add(new MenuItem(R.id.ecoTop_secondary_device, R.drawable.pic_eco_car, R.string.ecoTop_ev));
            }
        } else {
            if (hasStorageBattery()) {
                list.add(new MenuItem(R.id.ecoTop_storage_battery, R.drawable.pic_eco_denchi, R.string.ecoTop_battery));
            }
        }
        return list;
    }

    /**
     * The smart meter entry is added unconditionally, so in sm mode this list is never empty.
     */
    private ArrayList buildSmMenuItems() {
        ArrayList list = new ArrayList<MenuItem>();
        list.add(new MenuItem(R.id.ecoTop_smart_meter, R.drawable.pic_eco_mypro, R.string.ecoTop_sm));
        if (hasStorageBattery()) {
            list.add(new MenuItem(R.id.ecoTop_storage_battery, R.drawable.pic_eco_denchi, R.string.ecoTop_battery));
        }
        return list;
    }

    /**
     * Returns true when a pending target was acted on. The exception is the default case in sm
     * mode, which reports false so that selectMenu refreshes the cursor layout instead. A storage
     * battery target with no battery model is marked unhandled. It is kept when requested is
     * false, so it can be retried after the node list loads, and dropped when requested is true.
     */
    private boolean navigateIfNeeded(boolean requested) {
        boolean navigated = false;
        FragmentActivity activity = getActivity();
        if (activity != null && getView() != null && pendingNavigation != null) {
            AppLog.debug(TAG, "navigateIfNeeded: to=" + pendingNavigation.getGoalPage());
            navigated = true;
            // 保留中の遷移を処理済みとして破棄するかどうか
            boolean handled = true;
            GuidePage page = pendingNavigation.getGoalPage();
            // In sm mode the smart meter and battery targets render inline; every other target
            // opens its own fragment or delegates to the navigation object.
            switch (page) {
            case EcoStorageBattery:
                if (hasStorageBattery()) {
                    if (isSmModeEnabled()) {
                        showDetailView(getView(), page, true);
                    } else {
                        openFragment(page);
                    }
                } else {
                    handled = false;
                }
                break;
            case EcoPlanDiag:
                // The plan URL comes back asynchronously through onResult as EcoPlanDiagUrlData.
                requestPlanDiag();
                break;
            case EcoSmartMeter:
                if (isSmModeEnabled()) {
                    showDetailView(getView(), page, true);
                } else {
                    openFragment(page);
                }
                break;
            case EcoWaterGas:
                openFragment(page);
                break;
            case EcoEvCharging:
                openFragment(page);
                break;
            default:
                if (isSmModeEnabled()) {
                    AppLog.debug(TAG, "invalid state");
                    navigated = false;
                } else {
                    // Any other target is handed back to the navigation object, which navigates
                    // from this fragment.
                    pendingNavigation.navigate(this);
                }
                break;
            }

            // A target is dropped once handled, or whenever the caller asked for a final attempt.
            if (requested || handled) {
                pendingNavigation = null;
            }
        }
        return navigated;
    }

    // 再選択
    private boolean selectMenu()  {
        boolean done = navigateIfNeeded(false);
        AppLog.debug(TAG, "selectMenu: navigated=" + done);
        // If nothing was navigated in sm mode, the inline detail is refreshed with current data
        // instead.
        if (!done && cursorLayout != null && isSmModeEnabled()) {
            cursorLayout.updateData(this.getFragmentManager());
        }

        DeviceRequests.getNodeList()
                .flatMapCompletable(this::loadControlNodes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(EcoTopFragment::logOnTerminate)
                .doAfterTerminate(this::onAfterTerminate)
                .doFinally(this::onFinally)
                .doOnSubscribe(this::onSubscribe)
                .subscribe(EcoTopFragment::doNothing, this::onControlError);

        if (!smMode && AppSettings.hasMeasurementUnit()) {
            JSONObject json = RequestBuilder.build(getActivity());
            requestApi(ApiRequest.REQUEST_ECOINFO, json);

            // The current card is saved before the eco info reply rebuilds the pager adapter, so
            // the user's page survives the refresh.
            final ViewPager pager = (ViewPager)(getView().findViewById(R.id.ecoTop_pager));
            savedPageIndex = pager.getCurrentItem();
        }

        // Returns true in all cases; callers do not use the result to learn whether a navigation
        // happened.
        return true;
    }

    /**
     * Each case checks its own precondition and otherwise does nothing: battery needs a storage
     * model, water/gas needs non-sm mode, and smart meter needs the smart meter setting.
     */
    private void openFragment(final GuidePage page) {
        switch (page) {
        case EcoStorageBattery:
            if (hasStorageBattery()) {
                // The detail screen receives the model chosen in updateControlModels, which may be
                // a battery, a V2H or a node-kind-32 device.
                BaseFragment fragment = EcoStorageBatteryFragment.newInstance(storageModel, false);
                navigate(fragment, this, null, EcoStorageBatteryFragment.class.toString());
            }
            break;
        case EcoEvCharging:
            {
                BaseFragment fragment = EcoEvChargingFragment.newInstance();
                navigate(fragment, this, null, EcoEvChargingFragment.class.toString());
            }
            break;
        case EcoWaterGas:
            if (!isSmModeEnabled()) {
                EcoConnectStatus status = AppSettings.getEcoConnectStatus();
                BaseFragment fragment = EcoWaterGasTabFragment.newInstance(status);
                navigate(fragment, this, null, EcoWaterGasTabFragment.class.toString());
            }
            break;
        case EcoSmartMeter:
            if (AppSettings.isSmartMeter()) {
                SmartMeterInfo info = AppSettings.getSmartMeterInfo();
                BaseFragment fragment = EcoSmartMeterFragment.newInstance(info.getSmValues(), false);
                navigate(fragment, this, null, EcoSmartMeterFragment.class.toString());
            }
            break;
        default:
            break;
        }
    }

    /**
     * Only used in sm mode: it depends on cursorLayout created in onCreateView and on the title
     * view in the sm layout. requested is passed through so the cursor layout knows whether a
     * pending navigation triggered the call.
     */
    private void showDetailView(View view, GuidePage page, boolean requested) {
        switch (page) {
        case EcoSmartMeter:
        {
            TextView titleText = (TextView) view.findViewById(R.id.ecoTop_sm_title);
            titleText.setText(R.string.ecoSm_caption);

            SmartMeterInfo info = AppSettings.getSmartMeterInfo();
            cursorLayout.showSmartMeter(getFragmentManager(), info.getSmValues(), requested);
            break;
        }
        case EcoStorageBattery:
        {
            TextView titleText = (TextView) view.findViewById(R.id.ecoTop_sm_title);
            titleText.setText(R.string.ecoSt_caption);
            // storageModel may still be null here if the node list has not loaded yet.
            cursorLayout.showStorageBattery(getFragmentManager(), storageModel, requested);
            break;
        }
        default:
            break;
        }
    }

    public boolean isSmModeEnabled() { return smMode; }

    // Public service methods

    public void setPendingNavigation(EcoNavigation pending) {
        this.pendingNavigation = pending;
    }

    public Navigation getPendingNavigation() {
        return pendingNavigation;
    }

    // 画面遷移実行用
    public void onClickView(View v) {
        onClick(v);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_tab_main_adtv;
    }

    /**
     * Fragment切り替え時の終了処理。
     */
    @Override
    public boolean prepareClose() {
        subscriptions.clear();
        if (parentCallback != null) {
            TabFragment tabFragment =  parentCallback;
            tabFragment.disableDrawerClose();
            tabFragment.getLayoutResId();
        }
        return super.prepareClose();
    }

    @Override
    public String getScreenId() {
        AppSettings.AppData appData = AppSettings.getInstance(getActivity()).getAppData();

        if (isSmModeEnabled()) {
            return "DISP_0022";
        } else if (appData != null && appData.appInfo != null && appData.appInfo.mCreateElect) {
            return "DISP_0021";
        } else {
            return "DISP_0020";
        }
    }

    /**
     * Passing null, or having no app info, shows placeholder text. Missing app info also triggers
     * a session change through MainActivity. The pager is rebuilt each time: the power card
     * always, plus a sales-revenue card only when electricity generation is on. The indicator is
     * shown only when there are two cards.
     */
    protected void bindBaseInformation(EcoBaseInformation baseInfo) {
        AppInfo appInfo = AppSettings.getInstance(getActivity()).getAppData().appInfo;
        boolean createElect = false;
        final String creditString = null;
        String adviceString = null;
        int adviceDrawableId = R.drawable.ic_balloon;
        if (appInfo != null) {
            createElect = appInfo.mCreateElect;
        } else {
            ((MainActivity)getActivity()).onAction(null, NetworkListener.ActionType.CHANGE_SESSION, null, null);
            baseInfo = null;
        }

        final ViewPager pager = (ViewPager)(getView().findViewById(R.id.ecoTop_pager));
        // A negative margin of twice the Margin dimension makes neighbouring cards overlap; the
        // offscreen limit keeps both cards alive.
        pager.setPageMargin(-(int)(getResources().getDimension(R.dimen.Margin) * 2));
        pager.setOffscreenPageLimit(3);
        ArrayList<View> itemList = new ArrayList<>();

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View card = inflater.inflate(R.layout.layout_eco_pager_power, pager, false);
        card.findViewById(R.id.cmn_readmore).setOnClickListener(this);
        card.findViewById(R.id.ecoTop_plan).setOnClickListener(this);
        itemList.add(card);

        if (createElect) {
            // 発電余剰の売電登録世帯のみ売電収益カードを表示する
            card = inflater.inflate(R.layout.layout_eco_pager_create, pager, false);
            card.findViewById(R.id.ecoTop_create_readmore).setOnClickListener(this);
            ImageView img = card.findViewById(R.id.cmn_icon_balloon);
            img.setImageResource(R.drawable.ic_balloon_largest);
            itemList.add(card);
        }

        CardPagerAdapter adapter = new CardPagerAdapter(itemList);
        CircleIndicator indicator = (CircleIndicator) getView().findViewById(R.id.indicator);

        // Registered so the indicator follows changes in the adapter's data.
        adapter.registerDataSetObserver(indicator.getDataSetObserver());

        pager.setAdapter(adapter);

        indicator.setViewPager(pager);
        indicator.setVisibility(itemList.size() > 1 ? View.VISIBLE : View.INVISIBLE);

        if (baseInfo != null) {
            // The usage level supplies both the advice text and the large balloon icon shown on
            // the power card.
            adviceString = getString(baseInfo.mElecUsingLeve.getAdviceStringId());
            adviceDrawableId = baseInfo.mElecUsingLeve.getBigBalloonDrawableId();
        }

        String errorString = getResources().getString(R.string.ecoTop_elec_default);
        // カードは可変 [ 電力、発電余剰の売電収益 ]
        if (baseInfo != null) {
            // With electricity generation on, the first value stays null (creditString is null);
            // otherwise it is the electricity amount formatted by formatCappedValue9999.
            String creditValue = creditString;
            if (!createElect)
                creditValue = HemsUtils.formatCappedValue9999(getActivity(), baseInfo.mElecAmount);
            adapter.setPageInfo(0,
                    creditValue,
                    HemsUtils.formatCapped999Decimal(getActivity(), baseInfo.mElecCharge),
                    getString(R.string.ecoTop_time, baseInfo.mTime),
                    adviceString,
                    adviceDrawableId);
        } else {
            // The error text fills the values, except the first value when electricity generation
            // is on, which stays null as in the success case.
            adapter.setPageInfo(0,
                    createElect ? null : errorString,
                    errorString,
                    getString(R.string.ecoTop_time, getResources().getString(R.string.ecoTop_time_default)),
                    null,
                    0);
        }
        if (createElect) {
            if (baseInfo != null) {
                // The revenue card shows only the sales charge and its time, with no advice text
                // or icon.
                adapter.setPageInfo(1,
                        null,
                        HemsUtils.formatCapped999Decimal(getActivity(), baseInfo.mCreateCharge),
                        getString(R.string.ecoTop_create_time, baseInfo.mTime),
                        null,
                        0);
            } else {
                adapter.setPageInfo(1,
                        null,
                        errorString,
                        getString(R.string.ecoTop_create_time, getResources().getString(R.string.ecoTop_time_default)),
                        null,
                        0);
            }
        }

        // For example, if page 1 was saved and electricity generation is now off, there is only
        // one page, so the pager stays on page 0.
        if (savedPageIndex != -1 && adapter.getPageCount() > savedPageIndex) {
            pager.setCurrentItem(savedPageIndex);
        }
    }

    // BaseFragment Overrides

    @Override
    public boolean isInteractive() {
        super.isInteractive();
        dispatchToParent(null);
        return true;
    }

    @Override
    public boolean isHandledEvent(Object data) {
        TimelineData timelineData = (TimelineData) data;
        if (timelineData == null) {
            return false;
        }

        return !timelineData.mContents.isEmpty() && !timelineData.mContents.get(0).mDetails.isEmpty()
                && timelineData.mContents.get(0).mDetails.get(0).mKind2 == NoticeType.OVERUSE;
    }

    /**
     * Builds a fresh navigation object each time and sends it to the overuse page from this
     * fragment.
     */
    protected void navigateToOveruse() {
        (new EcoNavigation()).setGoalPage(GuidePage.EcoOveruse).navigate(this);
    }

    /**
     * Any dialog already showing is dismissed and replaced, so at most one overuse dialog is held
     * at a time.
     */
    protected void showAlertDialog(@NonNull final String ecoPlanUrl) {

        if (this.alertDialog ==  null) {
            this.alertDialog = new AlertDialogHelper();
        } else {
            this.alertDialog.dismiss();
            this.alertDialog = null;
            this.alertDialog = new AlertDialogHelper();
        }
        this.alertDialog.show(
                getActivity(),
                getString(R.string.overuse_message),
                R.string.single_elec_plan_must_label,
                R.string.button_alert_plan_cancel,
                (dialog, which) -> onOveruseDialogClick(ecoPlanUrl, dialog, which)
        );
    }

    @Override
    public boolean isRequestPending() { return true; }

    // Event handlers

    @Override
    public void onDataChanged(Object data, boolean changed) {
        TimelineData timelineData = (TimelineData) data;
        if (timelineData == null) {
            return;
        }

        if (!smMode && !timelineData.mContents.isEmpty()
                && !timelineData.mContents.get(0).mDetails.isEmpty()
                && timelineData.mContents.get(0).mDetails.get(0).mKind2 == NoticeType.OVERUSE) {
            if (dispatchToParent(null)) {
                WorkerThread.runOnMainThread(this, null, 1, 800L, false);
            } else {
                navigateToOveruse();
            }
        }
    }

    @Override
    public void onResult(Object data, int reqCode) {
        if (reqCode == 10000) {
            if (data instanceof EcoBaseInformation) {
                this.baseInformation = (EcoBaseInformation)data;
                bindBaseInformation(this.baseInformation);
                // The grid is rebuilt as well, since the cards and the menu refresh together.
                updateGridView();
            } else if (data instanceof EcoLiveData) {
                this.liveData = (EcoLiveData)data;
            } else if (data instanceof EcoPlanDiagUrlData) {
                // Plan diag の URL が通信で取得された
                this.planDiagUrlData = (EcoPlanDiagUrlData)data;
                // An empty URL without a server error shows nothing at all.
                if (!TextUtils.isEmpty(planDiagUrlData.getUrl())) {
                    showAlertDialog(this.planDiagUrlData.getUrl());
                } else if (this.planDiagUrlData.isErrorServer()) {
                    // 取得は成功しているが、ダイアログ表示が必要なエラー発生
                    HemsUtils.showSystemError(getActivity(), getScreenId(), "料金プランサーバ異常応答");
                }
            }
            return;
        } else if (reqCode == 10001) {
            if (data instanceof ApiResult) {
                ApiResult apiResult = (ApiResult)data;
                ApiRequest request = (ApiRequest) apiResult.payload;
                String screenId = getScreenId();
                // The error dialog is shown for every failed request; only the eco info request
                // also resets the cards to placeholders.
                HemsUtils.showErrorDialog(getActivity(), apiResult, screenId);

                switch (request) {
                case REQUEST_ECOINFO:
                    bindBaseInformation(null);
                    updateGridView();
                    break;
                default:
                    break;
                }
            }
        } else if (reqCode == 1) {
            navigateToOveruse();
        }

        super.onResult(data, reqCode);
    }

    @Override
    public void onChildClosed(ChildScreen screen) {
        dispatchToParent(screen.getClass().toString());
    }

    // UI Utilities

    @Override
    public void onClick(View v) {
        int id;

        if (getView() == null) {
            return;
        }
        id = v.getId();
        if (id == R.id.cmn_readmore) {
            navigateToOveruse();
        } else if (id == R.id.ecoTop_create_readmore) {
            BaseFragment createReadmore = new RevenueAccountFragment();
            navigate(createReadmore, this, null, RevenueAccountFragment.class.toString());

        } else if (id == R.id.ecoTop_co2) {
            // The flag is set only when electricity generation is on, so otherwise the CO2 screen
            // keeps its own default.
            boolean genecharge = false;
            // 「CO2削減貢献量」画面
            EcoCo2Fragment createCo2 = new EcoCo2Fragment();
            AppInfo appInfo = AppSettings.getInstance(getActivity()).getAppData().appInfo;
            if (appInfo != null) {
                genecharge = appInfo.mCreateElect;
            }
            if (genecharge){
                createCo2.setCreateElect(genecharge);
            }
            navigate(createCo2, this, null, EcoCo2Fragment.class.toString());
        } else if (id == R.id.ecoTop_amount) {
            // 「使用量一覧」画面
            BaseFragment amount = new EcoAmountFragment();
            navigate(amount, this, null, EcoAmountFragment.class.toString());
        } else if (id == R.id.ecoTop_hour) {
            // 「コンセント毎使用量」画面
            EcoGraphFragment graph = new EcoGraphFragment();
            navigate(graph, this, null, EcoGraphFragment.class.toString());
        } else if (id == R.id.ecoTop_amount_create) {
            // 「発電量一覧」画面
            BaseFragment amountCreate = new EcoAmountFragment();
            // 生成パラメータはtrue
            ((EcoAmountFragment)amountCreate).setCreateElect(true);
            navigate(amountCreate, this, null, EcoAmountFragment.class.toString());
        } else if (id == R.id.ecoTop_comp) {
            // 「比較」画面
            EcoCompFragment create = new EcoCompFragment();
            navigate(create, this, null, EcoCompFragment.class.toString());
        } else if (id == R.id.ecoTop_hourly) {
            // 「コンセント毎使用量」画面
            EcoAmountHourlyFragment graph = new EcoAmountHourlyFragment();
            navigate(graph, this, null, EcoAmountHourlyFragment.class.toString());
        } else if (id == R.id.ecoTop_ranking) {
            // 「今日のランキング」画面
            EcoRankingFragment ranking = new EcoRankingFragment();
            navigate(ranking, this, null, EcoRankingFragment.class.toString());
        } else if (id == R.id.ecoTop_comicon) {
            // ホーム関連ショートカット
            // 「家全体の電力」画面
            HouseElecHistoryFragment elect = new HouseElecHistoryFragment();
            navigate(elect, this, null, HouseElecHistoryFragment.class.toString());
        } else if (id == R.id.ecoTop_plan) {
            // 料金プラン
            requestPlanDiag();
        } else if (id == R.id.ecoTop_waterAndGas) {
            openFragment(GuidePage.EcoWaterGas);
        } else if (id == R.id.ecoTop_storage_battery) {
            // In sm mode the battery detail replaces the inline area; otherwise it opens as a
            // separate fragment.
            if (isSmModeEnabled()) {
                showDetailView(getView(), GuidePage.EcoStorageBattery, false);
            } else {
                openFragment(GuidePage.EcoStorageBattery);
            }
        } else if (id == R.id.ecoTop_smart_meter) {
            if (isSmModeEnabled()) {
                showDetailView(getView(), GuidePage.EcoSmartMeter, false);
            } else {
                openFragment(GuidePage.EcoSmartMeter);
            }
        } else if (id == R.id.ecoTop_secondary_device) {
            // 電気自動車、V2Hの場合のみ上記のボタンを使う
            openFragment(GuidePage.EcoEvCharging);
        } else if (id == R.id.drawerButton) {
            // The transition is recorded with this screen's id as the origin.
            parentCallback.openDrawer();
            PinpointRecorder.recordScreenTransition(getScreenId(), "DISP_0210");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        AppLog.debug(TAG, "onCreateView");

        // The tab host makes this root before the app info arrives, and its view only when the tab
        // is first shown: a smart-meter-only household (no measurement unit) gets sm mode here.
        if (!smMode && AppSettings.isSmartMeterAiSeg2()) {
            setSmMode(true);
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Empties the detail frame, puts the cursor layout in it, and shows the smart meter detail
        // first.
        if (smMode) {
            view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.eco_sm_background));

            cursorLayout = new EcoSmOnlyCursorLayout(getActivity());
            RelativeLayout parent = view.findViewById(R.id.eco_top_detail_frame);
            parent.removeAllViews();

            FrameLayout layout = view.findViewById(R.id.eco_top_adtv_layout);
            parent.addView(cursorLayout);

            showDetailView(view, GuidePage.EcoSmartMeter, false);
        }

        // The drawer button and the grid are present in both layouts, so these lookups run in
        // either mode.
        view.findViewById(R.id.drawerButton).setOnClickListener(this);
        emptyText = view.findViewById(R.id.eco_menu_empty_text);
        gridView = view.findViewById(R.id.ecoTop_menu);
        // Focus is turned off on the grid itself, so it does not take focus.
        gridView.setFocusable(false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Disposing first stops the load's callbacks from reaching the grid after the view is
        // destroyed.
        subscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isSmModeEnabled()) {
            navigateIfNeeded(false);
        }
    }

    @Override
    public boolean attachParent(TabFragment tabFragment, BaseFragment lastFragment, Object data) {
        super.attachParent(tabFragment, lastFragment, data);
        AppLog.debug(TAG, "show");
        selectMenu();
        return true;
    }

    @Override
    public void onReload() {
        AppLog.verbose(TAG, "updateData");
        if (getView() == null) {
            return;
        }
        selectMenu();
    }

    // メニューのグリッドを更新する
    private void updateGridView() {
        AppLog.debug(TAG, "updateGridView: " + gridView);
        if (gridView != null) {
            MenuAdapter adapter;

            ArrayList list = smMode ? buildSmMenuItems() : buildMenuItems();
            adapter = menuAdapter = new MenuAdapter(getActivity(), 0, this, list);

            gridView.setAdapter(adapter);
            // 以下メッセージ表示用
            if (emptyText != null) {
                // The empty message shows only when the list is empty and there is no measurement
                // unit, for example when no storage battery is detected. It cannot show in sm
                // mode, because that list is never empty.
                if (list.size() == 0 && !AppSettings.hasMeasurementUnit()) {
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns a model for the first node of kind "32", or null if there is none or the list is
     * null. The use case number comes from the first use case, and the map holds all of them; when
     * a use case number repeats, the later URL wins.
     */
    private ControllableModel createControllableModel(List nodes) {
        String useCaseNo = null;
        ControllableModel model;
        if (nodes != null) {
            for (ControlNode node : (List<ControlNode>) nodes) {
                if (node.getNodeKind().equals("32")) {
                    Map<String, String> useCaseUrls = new HashMap();
                    List<ControlNode.UseCase> useCases = node.getUseCaseList();
                    if (useCases != null && useCases.size() > 0) {
                        useCaseNo = useCases.get(0).getUseCaseNo();
                        for (ControlNode.UseCase useCase: useCases) {
                            useCaseUrls.put(useCase.getUseCaseNo(), useCase.getUseCaseUrl());
                        }
                    }

                    model = new ControllableModel(
                            DeviceType.fromNodeKind(node.getNodeKind()),
                            node.getNodeId(),
                            node.getParentId(),
                            node.getNodeName(),
                            node.getNodePlace(),
                            node.getTerminalKind(),
                            node.getConnectionType(),
                            node.getManufacturerCode(),
                            useCaseUrls,
                            useCaseNo);
                    return model;
                }
            }
        }
        return null;
    }

    // 料金プランアドバイス情報の取得
    private void requestPlanDiag() {

        JSONObject json = null;
        try {

            json = new JSONObject();
            requestApi(ApiRequest.REQUEST_ECO_PLAN_DIAG_URL, json);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * GeneCharge explicitly set to false hides the battery whatever the model is; null falls
     * through to the model check. A StorageBattery model counts as present, a V2H model only with
     * terminal kind 11 or 13, and any other type does not.
     */
    private boolean hasStorageBattery() {
        if (AppSettings.getGeneCharge() != null && !AppSettings.getGeneCharge()) {
            return false;
        }

        if (this.storageModel == null) {
            return false;
        }
        switch (this.storageModel.getDeviceType()) {
            case StorageBattery:
            case V2H:
                // V2Hの場合は端末種別をチェックする
                if (this.storageModel.getDeviceType() != DeviceType.V2H ||
                        this.storageModel.getTerminalKind().equals("11") ||
                        this.storageModel.getTerminalKind().equals("13")) {
                    return true;
                } else {
                    return false;
                }
            default:
                return false;
        }
    }

    // EV、V2Hのいずれかがサポートされている場合、車両ボタンを表示するために判定をこれに合わせる
    private boolean hasSecondaryDevice() {
        if (AppSettings.isEvSetting() == false) {
            return false;
        }
        if (this.secondaryModel == null) {
            return false;
        }

        switch (this.secondaryModel.getDeviceType()) {
            case V2H:
                // V2Hの場合は端末種別をチェックする
                if (this.secondaryModel.getDeviceType() != DeviceType.V2H ||
                        this.secondaryModel.getTerminalKind().equals("11") ||
                        this.secondaryModel.getTerminalKind().equals("12")) {
                    return true;
                } else {
                    return false;
                }

            case Elseev:
                return true;
            default:
                return false;
        }
    }

}
