/*
 * Shows the list of leaving-on air conditioner circuits by joining circuit data held by
 * CircuitDataStore with integrated values from IntegratedValueCache. onActivityCreated builds the
 * graph adapter and sends request AP601. A successful LeavingOnAirconData result is passed to
 * CircuitDataStore.update. circuitDataListener moves loaded circuit data onto the main looper and
 * redraws. Integrated values arrive through eventListener, and updateView draws only when the view
 * is bound and both inputs are present. Both listeners are registered in onCreateView and
 * unregistered in onDestroyView. Closing the edit child screen triggers a refetch only if that
 * screen committed a change.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import app.brivezo.IntegratedValueLoader;
import store.CircuitDataStore;
import app.energy.cache.IntegratedValueCache;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.brivezo.LeavingOnAirconData;
import com.zennolor.jp.hems.app.data.entity.brivezo.TwoMinIntegratedValue;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.model.CircuitDataModel;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.adapter.MonitoringGraphAdapter;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.HemsUtils;

import screen.ChildScreen;

/**
 * 画面 詳細表示-つけっぱなしエアコン
 */

public class LeavingOnAirconFragment extends BaseFragment {
    private static final String TAG = LeavingOnAirconFragment.class.getSimpleName();

    @BindView(R.id.titleText)
    TextView frameTitleTextView;
    @BindView(R.id.context_button)
    View contextButton;
    @BindView(R.id.container)
    LinearLayout circuitItemContainer;
    @BindView(R.id.tv_no_setting)
    View circuitItemEmptyView;
    private Unbinder binder;

    private CircuitDataModel circuitData;
    /**
     * Last integrated values taken from the cache's onSuccess. Because the reference is weak,
     * updateView treats a cleared referent the same as values that have not arrived yet.
     */
    private WeakReference integratedValues;
    private MonitoringGraphAdapter graphAdapter;
    /**
     * Loaded again from integratedValues and the circuit items on every draw, then handed to the
     * adapter with those items.
     */
    private IntegratedValueLoader dataHolder = new IntegratedValueLoader();

    /**
     * The listener posts to the main looper instead of drawing directly, because updateView
     * touches views and this code does not assume which thread delivers the callback.
     */
    private final CircuitDataStore.CircuitDataListener circuitDataListener = new CircuitDataStore.CircuitDataListener() {
        private void updateCircuitData(CircuitDataModel data) {
            circuitData = data;
            updateView();
        }
        @Override
        public void onCircuitDataLoaded(CircuitDataModel data) {
            new Handler(Looper.getMainLooper()).post(() -> updateCircuitData(data));
        }
    };

    /** ロード中の場合trueとする。 */
    private boolean loading = true;

    public static LeavingOnAirconFragment newInstance() {
        return new LeavingOnAirconFragment();
    }

    /**
     * DISP_4210 is the screen id for a list with rows. updateView switches it to DISP_4211 when
     * there is nothing to show, so error dialogs report the state the user is actually in.
     */
    public LeavingOnAirconFragment() {
        layoutResId = R.layout.brivezo_fragment_leave_aircon;
        screenId = "DISP_4210";
    }

    /**
     * Called by both the circuit listener and the integrated-value listener. Whichever input
     * arrives second produces the first real draw; earlier calls return at the guards. A null
     * container means the views are not bound yet, or are already unbound.
     */
    private void updateView() {
        if (circuitItemContainer == null) return;

        AppLog.info(TAG, "setData: data=" + dataHolder + ", circuitData=" + circuitData);
        if (integratedValues == null || integratedValues.get() == null || circuitData == null) return;
        dataHolder.load(integratedValues, circuitData.getItems());
        graphAdapter.updateData(circuitData.getItems(), dataHolder);

        {
            // Rows are rebuilt from scratch on every call, so repeated updates never stack
            // duplicate rows.
            circuitItemContainer.removeAllViews();
            int count = graphAdapter.getCount();
            // Empty case: the list is swapped for the empty view. The context (settings) button
            // becomes INVISIBLE rather than GONE, so the header keeps its layout.
            if (count == 0) {
                screenId = "DISP_4211";
                circuitItemContainer.setVisibility(View.GONE);
                circuitItemEmptyView.setVisibility(View.VISIBLE);
                contextButton.setVisibility(View.INVISIBLE);
            } else {
                screenId = "DISP_4210";
                circuitItemContainer.setVisibility(View.VISIBLE);
                circuitItemEmptyView.setVisibility(View.GONE);
                contextButton.setVisibility(View.VISIBLE);

                // One full-width, wrap-height row per adapter item. The container is passed as the
                // parent so the adapter can inflate rows against it.
                for (int i = 0; i < graphAdapter.getCount(); i++) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    View view = graphAdapter.getCachedView(i, circuitItemContainer);
                    circuitItemContainer.addView(view, lp);
                }
            }
        }
    }

    @Override
    public void onResult(Object result, int event) {
        AppLog.info(TAG, "processingOnMainThread: what=" + event + ", arg=" + result);

        View view = getView();
        // Without a view, the method returns here and super.onResult is skipped as well, so the
        // result is dropped entirely.
        if (view == null) {
            return;
        }
        switch (event) {
            // Only a LeavingOnAirconData result with a non-null status result is used. Its CT
            // number and status pairs go to CircuitDataStore. This method does not redraw; the
            // redraw comes from circuitDataListener.
            case 10000 : { // Event to send api success.
                if (result != null && result instanceof LeavingOnAirconData) {
                    LeavingOnAirconData data = (LeavingOnAirconData) result;
                    if (data.getLeavingOnSettingStatusResult() != null) {
                        CircuitDataStore.update(data.getLeavingOnSettingStatusResult().getCtNoStatusPairList());
                    } else {
                        AppLog.info(TAG, "invalid result data.");
                    }
                }
                break;
            }
            // Errors are shown in a dialog tagged with the current screen id, which is either
            // DISP_4210 or DISP_4211 depending on the last draw.
            case 10001: { // Event to send errors.
                ApiResult apiResult = (ApiResult) result;
                HemsUtils.showErrorDialog(getActivity(), apiResult, getScreenId());
                break;
            }
        }
        super.onResult(result, event);
    }

    @Override
    public void onChildClosed(ChildScreen childScreen) {
        // The child's commit flag is read before the tab switches back to the stacked fragment
        // keyed by the child's class name. Data is refetched only after a successful save, so a
        // cancel keeps the current list.
        TabFragment tab = (TabFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
        boolean committed = false;
        if (childScreen instanceof LeavingOnDeviceEditFragment) {
            committed = ((LeavingOnDeviceEditFragment)childScreen).isCommitted();
        }
        if (tab != null) {
            tab.showFragmentWithStack(childScreen.getClass().toString());
        }
        if (committed) {
            fetchData();
        }
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public boolean attachParent(TabFragment tab, BaseFragment parent, Object data) {
        return super.attachParent(tab, parent, data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter needs the activity context, so it is created here and not in the
        // constructor. The first fetch follows right after.
        graphAdapter = new MonitoringGraphAdapter(getActivity());
        fetchData();
    }

    /**
     * Onclick back button action
     */
    @OnClick(R.id.left_button)
    public void onClickLeftArrowButton() {
        AppLog.info(TAG, "onClickLeftArrowButton");
        onBackPressed();
    }

    /**
     * Onclick leaving on setting button action
     */
    @OnClick(R.id.context_button)
    public void onClickSettingButton() {
        AppLog.info(TAG, "onClickSettingButton");
        // This fragment is passed as the parent so that LeavingOnDeviceEditFragment reports back
        // through onChildClosed here.
        navigate(LeavingOnDeviceEditFragment.newInstance(), this, null, LeavingOnDeviceEditFragment.class.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to happen before the title is set, because frameTitleTextView is only filled
        // in by the binding.
        binder = ButterKnife.bind(this, view);

        frameTitleTextView.setText(R.string.GWD004);
        // Registration follows the view lifecycle and is undone in onDestroyView, so callbacks
        // only arrive while views exist.
        CircuitDataStore.register(circuitDataListener);
        IntegratedValueCache.register(eventListener);

        return view;
    }

    @Override
    public void onDestroyView() {
        AppLog.info(TAG, "onDestroyView");
        // A progress dialog opened by onLoadStart is closed here, because onLoadFinish can no
        // longer arrive once the listener is unregistered.
        forceCloseProgress();
        CircuitDataStore.unregister(circuitDataListener);
        IntegratedValueCache.unregister(eventListener);
        // Unbinding nulls the view fields. A circuit-data post that is already queued is then
        // stopped by the circuitItemContainer check in updateView.
        binder.unbind();

        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Wraps each cache load in a progress dialog and shows any error. On success it keeps the
     * values and tries a redraw.
     */
    private IntegratedValueCache.Listener eventListener = new IntegratedValueCache.Listener() {
        @Override
        public void onLoadStart() {
            showProgress(R.string.PROGRESS_MSG);
        }
        @Override
        public void onLoadFinish() {
            dismissProgress();
        }
        @Override
        public void onError(ApiResult e) {
            HemsUtils.showErrorDialog(getActivity(), e, getScreenId());
        }
        @Override
        public void onSuccess(TwoMinIntegratedValue value) {
            integratedValues = value.getIntegratedValues();
            updateView();
        }
    };

    /**
     * Fetch data.
     */
    public void fetchData() {
        loading = true;

        JSONObject json = new JSONObject();
        try {

            // The reply comes back through onResult as event 10000 or 10001. Any exception while
            // building or sending is only printed, so no request goes out and no error is shown.
            json = RequestBuilder.buildRequest("AP601");
            requestApi(ApiRequest.REQUEST_LEAVING_ON_AIRCON, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
