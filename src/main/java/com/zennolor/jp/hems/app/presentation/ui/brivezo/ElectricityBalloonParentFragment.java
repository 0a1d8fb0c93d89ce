/*
 * Fetches house electric-circuit balloon data over the network and shows it in a child
 * CircuitBalloonFragment, but only once that data and the latest values from IntegratedValueCache
 * have both arrived. onCreateView registers the cache listener and calls requestBalloonData.
 * onResolved posts the network result to the main thread as code 10000 on success or 10001 on
 * failure, and onResult handles it there. Both the cache success callback and onResult store their
 * data and call onResume, which attaches the values to balloonData and replaces the child. The
 * paused flag gates every display, and the locked flag blocks repeat navigation until
 * onChildClosed.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.ui.appliance.ConnectApplianceFragment;

import app.brivezo.balloon.BalloonListener;
import app.brivezo.balloon.CircuitBalloonFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.energy.cache.IntegratedValueCache;

import com.zennolor.jp.hems.R;
import com.zennolor.jp.hems.app.data.entity.brivezo.HouseElecCircuitBalloon;
import com.zennolor.jp.hems.app.data.entity.brivezo.TwoMinIntegratedValue;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import screen.ChildScreen;

import app.util2.AppLog;
import app.util2.HemsUtils;
import app.util2.WorkerThread;

public class ElectricityBalloonParentFragment extends BaseFragment implements BalloonListener {

    private static final String TAG = ElectricityBalloonParentFragment.class.getSimpleName();
    @BindView(R.id.title)
    TextView frameTitleTextView;

    private final float layoutRatio1 = 0.136f;
    private final float layoutRatio2 = 0.045f;
    private final float layoutRatio3 = 0.068f;
    private final float layoutRatio4 = 0.068f;
    private final float layoutRatio5 = 0.034f;
    private final float layoutRatio6 = 0.045f;
    private final float layoutRatio7 = 0.068f;
    private final float layoutRatio8 = 0.068f;
    private final float layoutRatio9 = 0.115f;
    private final float layoutRatio10 = 0.128f;
    private final float layoutRatio11 = 0.064f;
    private final float layoutRatio12 = 0.045f;
    private final float layoutRatio13 = 0.045f;
    private Unbinder unbinder;
    /**
     * The child currently in R.id.longContainer. It is recreated on each display and removed on
     * pause or when moving to appliance registration.
     */
    private CircuitBalloonFragment balloonFragment;
    private HouseElecCircuitBalloon balloonData = null;
    /**
     * Taken from the cache's TwoMinIntegratedValue and copied into balloonData in onResume before
     * each display.
     */
    private WeakReference latestValues = null;
    /**
     * True from onPause until the next onResume. While it is set, data callbacks store their data
     * but do not display it.
     */
    private boolean paused = false;
    /**
     * Set when navigating to appliance registration and cleared in onChildClosed. While it is set,
     * the left-arrow button and further title changes are ignored.
     */
    private boolean locked = false;
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so cache events reach this
     * fragment only while its views are bound.
     */
    private IntegratedValueCache.Listener callback = new IntegratedValueCache.Listener() {

        @Override
        public void onLoadStart() {
            showProgress(R.string.dialog_message_network);
        }

        @Override
        public void onLoadFinish() {
            dismissProgress();
        }

        @Override
        public void onError(final ApiResult result) {
            dismissProgress();
            HemsUtils.showErrorDialog(getActivity(), result, getScreenId());
        }

        @Override
        public void onSuccess(final TwoMinIntegratedValue v) {
            dismissProgress();
            // Calling onResume here reuses its check that both balloonData and latestValues are
            // present before showing anything.
            latestValues = v.getLatestValues();
            if (!paused) {
                onResume();
            }
        }
    };
    /**
     * Mirrors the child's swinging state as reported through onSwingStateChanged.
     */
    private boolean loading = false;

    public ElectricityBalloonParentFragment() {
        // These are inherited BaseFragment fields, so every instance carries its layout and screen
        // id from construction.
        layoutResId = R.layout.fragment_360_electricity_balloon_parent;
        screenId = "DISP_4110";
    }

    public static ElectricityBalloonParentFragment newInstance() {
        return new ElectricityBalloonParentFragment();
    }

    private void showBalloonView() {
        AppLog.info(TAG, "setBalloonView: mPause=" + paused);
        // Data callbacks can arrive before onCreateView, after onDestroyView or while the page is
        // being removed. Nothing is shown then, and a later onResume retries while both data are
        // still held.
        if (getView() == null || isRemoving()) {
            return;
        }

        refreshView();

        // replace swaps out any previous child tagged with the class name, so at most one balloon
        // child stays in the container. The new instance is kept in balloonFragment for later
        // removal and scrolling.
        if (!paused) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.longContainer, balloonFragment =
                    CircuitBalloonFragment.newInstance(this, balloonData), CircuitBalloonFragment.class.toString());
            ft.commit();
        }
        refreshView();
    }

    private void refreshView() {
    }

    @Override
    public void onResult(Object arg, int what) {
        AppLog.info(TAG, "processingOnMainThread: what=" + what + ", arg=" + arg);
        try {
            switch (what) {
                case 10000:

                    // A non-balloon payload keeps the previous balloonData. onResume runs only while
                    // not paused, and it shows nothing unless both data are present.
                    if (arg instanceof HouseElecCircuitBalloon) {
                        balloonData = (HouseElecCircuitBalloon) arg;
                        if (!paused) {
                            onResume();
                        }
                    } else if (!paused) {
                        onResume();
                    }
                    break;
                case 10001:
                    if (arg instanceof ApiResult) {
                        ApiResult apiResult = (ApiResult) arg;
                        // onResolved put the failing ApiRequest into payload. A payload of any
                        // other type throws here, and the outer catch then skips the dialog.
                        final ApiRequest request = (ApiRequest) apiResult.payload;
                        switch (request) {
                            case REQUEST_HOUSE_ELECCIRCUIT_BALLOON:
                                // Do nothing.
                                break;

                            default:
                                break;
                        }
                        // The error dialog is shown whichever request failed.
                        HemsUtils.showErrorDialog(getActivity(), apiResult, getScreenId());
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResult(arg, what);
    }

    @Override
    public void onChildClosed(ChildScreen child) {
        TabFragment tabFragment = (TabFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
        if (tabFragment != null) {
            tabFragment.showFragmentWithStack(child.getClass().toString());
        }
        requestBalloonData();
        locked = false;
    }

    @Override
    public void onResolved(final ApiRequest request, final ApiResult result) {
        dismissProgress();
        if (result != null && result.isHttpSuccess()) {
            WorkerThread.runOnMainThread(this, result.payload, 10000, 0L, false);
        } else {
            if (result != null) {
                // The payload is overwritten with the request so that onResult can tell which call
                // failed.
                result.payload = request;
            }
            WorkerThread.runOnMainThread(this, result, 10001, 0L, false);
        }
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onFirstFrame() {
    }

    @Override
    public void onSwingStateChanged(boolean swinging) {
        loading = swinging;
        refreshView();
    }

    @Override
    protected ApiResult requestApi(ApiRequest request, JSONObject postData) {
        // リクエスト
        NetworkManager manager = new NetworkManager(getActivity(), this);
        showProgress(R.string.dialog_message_network);
        return manager.resolve(request, postData);
    }

    @Override
    public boolean attachParent(TabFragment tab, BaseFragment parent, Object param) {
        return super.attachParent(tab, parent, param);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Views must be bound before frameTitleTextView is used on the next line.
        unbinder = ButterKnife.bind(this, v);
        frameTitleTextView.setText(R.string.common_static_singular_electricity);
        showProgress(R.string.dialog_message_network);

        // 呼び出し開始
        IntegratedValueCache.register(callback);
        // Two loads are now in flight: the cache values arrive through callback and the balloon
        // data through onResolved. Display waits for both.
        requestBalloonData();

        return v;
    }

    @Override
    public void onDestroyView() {
        AppLog.info(TAG, "onDestroyView");
        // Unregistering before unbind stops cache callbacks from touching views that are about to
        // be cleared.
        IntegratedValueCache.unregister(callback);
        forceCloseProgress();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // The child is removed only on the first pause. paused is set after super.onPause, so a
        // repeat call finds it true and skips the removal.
        if (true != paused) {
            if (balloonFragment != null) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(balloonFragment);
                ft.commit();
            }
        }
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        AppLog.info(TAG, "onResume");
        super.onResume();
        paused = false;

        // Both pieces of data are required. The latest values are attached to balloonData before
        // the child is created from it.
        if (null != balloonData && null != latestValues) {
            balloonData.setLatest1minIntegratedValueResult(latestValues);
            showBalloonView();
        }
    }

    @Override
    public void onStart() {
        AppLog.info(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick(R.id.left_arrow_button)
    public void onClickLeftArrowButton() {
        AppLog.info(TAG, "onClickLeftArrowButton: Lock=" + locked);
        // Closing needs both an unlocked state and a parent fragment to notify.
        if (!locked && parentFragment != null) {
            parentFragment.onChildClosed(this);
        }
    }

    @Override
    public void onTitleChanged(String applianceName) {
        if (!locked) {
            if (balloonFragment != null) {
                // The child is stopped and released before its removal is committed, then the
                // reference is dropped. A later onPause therefore finds balloonFragment null and
                // removes nothing.
                balloonFragment.stopAndRelease();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                if (balloonFragment != null) {
                    ft.remove(balloonFragment);
                    ft.commit();
                }
                balloonFragment = null;
            }
            // アプライアンス登録画面へ遷移
            navigate(new ConnectApplianceFragment(), this, applianceName, ConnectApplianceFragment.class.toString());
            // ボタン連打対応
            locked = true;
        }
    }

    public void requestBalloonData() {
        // The request carries an empty JSON object, and its result arrives through onResolved.
        JSONObject params = new JSONObject();
        // リクエスト
        requestApi(ApiRequest.REQUEST_HOUSE_ELECCIRCUIT_BALLOON, params);
    }

    @Override
    public void onScrolled(int x) {
        // The scroll offset is forwarded only while a balloon child exists.
        if (balloonFragment != null) {
            balloonFragment.scrollToOffset(x);
        }
    }
}
