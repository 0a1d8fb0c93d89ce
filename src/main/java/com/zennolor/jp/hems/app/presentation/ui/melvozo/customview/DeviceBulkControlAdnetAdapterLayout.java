/*
 * Row view for one scene-capable device in a bulk control list. bind stores the model, a shared
 * cancel flag and a listener, shows the scene header name and a spinner, and subscribes a fresh
 * detail listener to the model's refer model. Detail callbacks clear the loading flag and replace
 * the spinner with the scene name, an "unavailable" text or blank text. An unregistered scene
 * hides the whole row and reports onNotRegistered. An S01 error sets the shared flag, cancels all
 * use cases through UseCaseManager and reports onError, after which rows bound to the same flag
 * object show "unavailable". onLoadStarted and onLoadFinished drive resubscription and refresh.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.customview;

import app.comfort.resolver.BaseDeviceController;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableSceneModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SceneControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.detail.BulkDetailModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ErrorCode;

import java.util.concurrent.atomic.AtomicBoolean;

import app.util2.AppLog;

import app.energy.cache.UseCaseManager;

public class DeviceBulkControlAdnetAdapterLayout extends RelativeLayout implements IconLoadListener {

    private static final String TAG = DeviceBulkControlAdnetAdapterLayout.class.getSimpleName();

    @BindView(R.id.deviceNameTextView)
    TextView deviceNameTextView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.scene_name)
    TextView sceneNameTextView;

    private BulkDetailModel detailModel;
    private ControllableModel.DetailListener detailListener;
    /**
     * Shared with whoever passed it to bind and read without a null check in every callback path,
     * so bind must run before any detail callback arrives.
     */
    private AtomicBoolean cancelFlag;
    /**
     * Set from subscribe or onLoadStarted until a result, error, failure or cancellation arrives.
     * isLoading reports this value.
     */
    private boolean loading = false;
    /**
     * May be null; both notify methods check before calling.
     */
    private AdnetStateListener listener = null;

    public interface AdnetStateListener {
        void onNotRegistered();

        void onError();
    }

    public DeviceBulkControlAdnetAdapterLayout(Context context) {
        super(context);
        initView(context);
    }

    /**
     * A new instance each call, so unsubscribe can remove exactly the listener that subscribe
     * registered.
     */
    private ControllableModel.DetailListener createDetailListener() {
        return new ControllableModel.DetailListener() {
            @Override
            public void onLoadStarted() {
                loading = true;
            }

            @Override
            public void onResultError(boolean isRefreshing, ErrorCode errorCode, BaseDeviceController controller) {
                // The unavailable text is shown for every error code; only S01 escalates, and not
                // when the flag is already set, so the cancel-all runs once per shared flag.
                loading = false;
                progressBar.setVisibility(GONE);
                sceneNameTextView.setVisibility(VISIBLE);
                sceneNameTextView.setText(R.string.comfort_state_unavailable);
                if (cancelFlag.get()) {
                    return;
                }
                if (ErrorCode.S01.equals(errorCode)) {
                    notifyErrorUpdating();
                }
            }

            @Override
            public void onRequestFailed(ApiResult apiResult) {
                loading = false;
                progressBar.setVisibility(GONE);
                sceneNameTextView.setVisibility(VISIBLE);
                // A failed request blanks the scene name and notifies no listener.
                sceneNameTextView.setText("");
            }

            @Override
            public void onLoadFinished() {

            }

            @Override
            public void onCancelled() {
                // The text changes only when a load was pending and the shared flag is set;
                // otherwise the scene name keeps its current visibility.
                progressBar.setVisibility(GONE);
                if (loading) {
                    loading = false;
                    if (cancelFlag.get()) {
                        sceneNameTextView.setVisibility(VISIBLE);
                        sceneNameTextView.setText(R.string.comfort_state_unavailable);
                    }
                }
            }

            @Override
            public void onResultReceived(ErrorCode errorCode, BaseDeviceController controller) {
                loading = false;
                AppLog.info(TAG, "onReceiveProperties: ");
                // The refer model must be a SceneControllableModel, or the cast throws
                // ClassCastException.
                String id = detailModel.getPropParam("11401");
                ControllableSceneModel scene = ((SceneControllableModel)detailModel.getReferModel()).findBySceneId(id);
                if (scene.isRegistered()) {
                    setVisibility(VISIBLE);
                    progressBar.setVisibility(GONE);
                    sceneNameTextView.setVisibility(VISIBLE);
                    // The shared flag wins even over a successful result, so rows stay consistent
                    // after another row's S01 error.
                    if (cancelFlag.get()) {
                        sceneNameTextView.setText(R.string.comfort_state_unavailable);
                    } else {
                        sceneNameTextView.setText(scene.getName());
                    }
                } else {
                    setVisibility(GONE);
                    notifyNotRegistered();
                }
            }
        };
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.device_bulk_control_adnet_adapter_layout, this, true);
        ButterKnife.bind(this);
    }

    private void notifyNotRegistered() {
        if (listener != null) {
            listener.onNotRegistered();
        }
    }

    private void notifyErrorUpdating() {
        AppLog.info(TAG, "notifyErrorUpdating");
        // The flag is set before cancelAll, so any onCancelled callback that the cancellation
        // triggers already finds it set.
        cancelFlag.set(true);
        UseCaseManager.cancelAll();
        if (listener != null) {
            listener.onError();
        }
    }

    /**
     * Unsubscribing before creating the new listener keeps at most one subscription on the refer
     * model.
     */
    private void subscribe() {
        loading = true;
        unsubscribe();
        detailListener = createDetailListener();
        detailModel.getReferModel().subscribeDetail(detailListener);
    }

    @Override
    public void onLoadStarted() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        sceneNameTextView.setVisibility(GONE);
        // The first start after bind or onLoadFinished subscribes again; later starts request the
        // detail again with getDetail(true). Both paths need a prior bind with a non-null model.
        if (detailListener == null) {
            detailListener = createDetailListener();
            detailModel.getReferModel().subscribeDetail(detailListener);
        } else {
            detailModel.getReferModel().getDetail(true);
        }
    }

    @Override
    public void onLoadFinished() {
        // Drops the listener, so the next onLoadStarted goes through the subscribe branch.
        unsubscribe();
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /**
     * The flag and listener are stored even for a null model; then nothing is subscribed and the
     * device name is cleared.
     */
    public void bind(BulkDetailModel model, AtomicBoolean cancelFlag, AdnetStateListener listener) {
        this.cancelFlag = cancelFlag;
        this.listener = listener;
        String name = null;
        if (model != null) {
            model.setPropertyEditable(false);
            // Runs while detailModel still holds the old model, because unsubscribe removes the
            // listener from that model's refer model.
            unsubscribe();
            detailModel = model;
            name = ((SceneControllableModel) detailModel.getReferModel()).getSceneHeaderName(getContext());
            progressBar.setVisibility(VISIBLE);
            sceneNameTextView.setVisibility(GONE);
            subscribe();
        }
        deviceNameTextView.setText(name);
    }

    /**
     * Does nothing when no listener is held, so repeated calls are no-ops.
     */
    public void unsubscribe() {
        if (detailListener != null) {
            detailModel.getReferModel().unsubscribeDetail(detailListener);
            detailListener = null;
        }
    }
}
