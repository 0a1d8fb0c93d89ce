/*
 * Models an Enefarm unit as its own controllable device plus a separate water heater
 * ControllableModel, and sends most operations to both: cache clearing, detail fetches, node-id
 * matching and bulk use cases. A detail subscription wraps each caller's DetailListener in one
 * JoinDetailListener, kept per caller in a synchronized map, and registers that wrapper with both
 * the parent side and the heater. The wrapper stores the CombinedControl and SubControl responses
 * as they arrive. Once both are present, it attaches the sub control to the combined one and
 * notifies the caller. gasWaterHeaterModel must be set before these methods run, as they
 * dereference it; the Parcelable reader sets it right after construction.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

import app.comfort.resolver.CombinedControl;
import app.comfort.resolver.BaseDeviceController;
import app.comfort.resolver.SubControl;

import com.zennolor.jp.hems.app.data.entity.bean.control.ControlUseCase;
import com.zennolor.jp.hems.app.data.network.ApiResult;

import app.util2.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;

/**
 * エネファーム2018のモデルクラス。
 * ControllableModel2つの組み合わせで成立しているので、２つの組み合わせで実装する。
 */
@Parcel
public class ControllableEnefarm2018Model extends ControllableModel {
    private static final String TAG = "ControllableEnefarm2018Model";

    /**
     * The water heater half, set through setGasWaterHeaterModel rather than by the constructor.
     */
    private ControllableModel gasWaterHeaterModel;

    /**
     * Keyed by the caller's listener, so subscribe and unsubscribe reach the same wrapper
     * instance.
     */
    private Map<DetailListener, JoinDetailListener> joinDetailListenerMap = Collections.synchronizedMap(new HashMap<>());

    public ControllableEnefarm2018Model(DeviceType deviceType, String nodeId, String parentId,
                                        String name, String placeName, String terminalKind,
                                        String connectionType, String manufacturerCode,
                                        Map<String, String> useCaseMap,
                                        String defaultUseCaseNo) {
        super(deviceType, nodeId, parentId, name, placeName, terminalKind, connectionType, manufacturerCode, useCaseMap, defaultUseCaseNo);
    }

    /**
     * JoinDetailListener作成。データ送信時に使用する独自のlistenerを作成して
     * ユーザから登録されたlistenerを内部どちらからの結果が受け取れるようにする。
     */
    private JoinDetailListener createJoinDetailListener(DetailListener listener) {
        AppLog.info(TAG, "createJoinDetailListener: " + listener);
        return new JoinDetailListener(listener);
    }

    /**
     * Reuses an existing wrapper so both models keep seeing one instance per caller.
     */
    private JoinDetailListener getOrCreateJoinDetailListener(DetailListener listener) {
        JoinDetailListener joinDetailListener = joinDetailListenerMap.get(listener);
        if ( joinDetailListener == null) {
            joinDetailListener = createJoinDetailListener(listener);
            joinDetailListenerMap.put(listener, joinDetailListener);
        }
        // Resets the target because onRequestFailed sets it to null; subscribing again with the
        // same caller turns notifications back on.
        joinDetailListener.listener = listener;
        return joinDetailListener;
    }

    /**
     * ユースケースのキャッシュのクリア。加えて、給湯器側のキャッシュもクリアする。
     */
    @Override
    public void clearUseCaseCache() {
        AppLog.info(TAG, "clearUseCaseCache: ");
        super.clearUseCaseCache();
        gasWaterHeaterModel.clearUseCaseCache();
    }


    /**
     * 給湯器を切り離したControllableModelを作成する。
     */
    public ControllableModel createNoGasWaterControllableModel() {
        // Built from the ten constructor values only; the heater model and any other state set
        // after construction are not carried over.
        return new ControllableModel(deviceType, nodeId, parentId, name, placeName, terminalKind, connectionType, manufacturerCode, useCaseMap, defaultUseCaseNo);
    }

    /**
     * 自身または給湯器のノードIDが一致するかを判定する。
     */
    @Override
    public boolean equalBulkNodeId(String nodeId) {
        if (super.equalBulkNodeId(nodeId)) {
            return true;
        }
        return gasWaterHeaterModel.equalBulkNodeId(nodeId);
    }

    /**
     * 自身と給湯器の詳細情報を取得する。
     * @param isClearCache キャッシュをクリアするか
     */
    @Override
    public void getDetail(boolean isClearCache) {
        AppLog.info(TAG, "getDetail: clearCache=" + isClearCache);
        super.getDetail(isClearCache);
        gasWaterHeaterModel.getDetail(isClearCache);
    }

    /**
     * 自身と給湯器の一括制御用ユースケースを結合して返す。
     */
    @Override
    public ControlUseCase getUseCaseAllForBulk() {
        // Own actions come first and heater actions follow, and definitions use the same order;
        // two own actions and one heater action give a list of three with the own two first.
        ControlUseCase controlUseCase = new ControlUseCase();
        ControlUseCase ownUseCase = super.getUseCaseForBulk();
        ControlUseCase gasWaterHeaterUseCase = gasWaterHeaterModel.getUseCaseForBulk();
        List<ControlUseCase.Action> actionList = new ArrayList<>();
        actionList.addAll(ownUseCase.getActionList());
        actionList.addAll(gasWaterHeaterUseCase.getActionList());
        controlUseCase.setActionList(actionList);
        List<ControlUseCase.Definition> definitionList = new ArrayList<>();
        definitionList.addAll(ownUseCase.getDefinition());
        definitionList.addAll(gasWaterHeaterUseCase.getDefinition());
        controlUseCase.setDefinition(definitionList);
        return controlUseCase;
    }

    /**
     * 自身と給湯器の詳細を共通のlistenerで購読する。
     */
    @Override
    public void subscribeDetail(DetailListener listener, boolean isEnablePeriodicUpdate) {
        AppLog.info(TAG, "subscribeDetail: " + listener);
        // The same wrapper goes to both sides, so responses from either one land in the same
        // instance and can be joined.
        JoinDetailListener joinDetailListener = getOrCreateJoinDetailListener(listener);

        // 自身と給湯器の両方を監視する。
        super.subscribeDetail(joinDetailListener, isEnablePeriodicUpdate);
        gasWaterHeaterModel.subscribeDetail(joinDetailListener, isEnablePeriodicUpdate);
    }

    /**
     * 自身と給湯器の最新の詳細を共通のlistenerで購読する。
     */
    @Override
    public void subscribeLastDetail(DetailListener listener, boolean isUseCache) {
        AppLog.info(TAG, "subscribeLastDetail: " + listener);
        JoinDetailListener joinDetailListener = getOrCreateJoinDetailListener(listener);

        super.subscribeLastDetail(joinDetailListener, isUseCache);
        gasWaterHeaterModel.subscribeLastDetail(joinDetailListener, isUseCache);
    }

    /**
     * 親クラスのsubscribeDetailを直接呼び出す（内部利用用）。
     */
    @Override
    protected void subscribeLastDetailImpl(DetailListener callback, boolean isUseCache) {
        AppLog.info(TAG, "subscribeLastDetailImpl: " + callback);
        // Hands the callback to the parent's subscribeDetail, with isUseCache passed as its second
        // argument.
        super.subscribeDetail(callback, isUseCache);
    }

    /**
     * 監視の解除。
     */
    @Override
    public void unsubscribeDetail(DetailListener callback) {
        AppLog.info(TAG, "unsubscribeDetail: " + callback);
        // The wrapper is fetched (created if none exists) before its entry is removed, so both
        // models are handed the instance they were given when subscribing.
        JoinDetailListener listener = getOrCreateJoinDetailListener(callback);
        if (listener != null) {
            joinDetailListenerMap.remove(callback);
        }
        super.unsubscribeDetail(listener);
        gasWaterHeaterModel.unsubscribeDetail(listener);
    }

    public ControllableModel getGasWaterHeaterModel() {
        return gasWaterHeaterModel;
    }

    public void setGasWaterHeaterModel(ControllableModel gasWaterHeaterModel) {
        this.gasWaterHeaterModel = gasWaterHeaterModel;
    }

    /**
     * 自身と給湯器の両方のレスポンスがそろうのを待ち、
     * 合成して元のlistenerへ通知する。
     */
    private class JoinDetailListener implements DetailListener {

        /**
         * Last CombinedControl received; neither stored response is cleared after a notification.
         */
        private CombinedControl firstResponse;
        /**
         * Last SubControl received.
         */
        private SubControl secondResponse;
        /**
         * The caller's listener; it becomes null after a request failure, which silences every
         * later callback.
         */
        private DetailListener listener;

        JoinDetailListener(DetailListener listener) {
            this.listener = listener;
        }

        private void mergeResponse(BaseDeviceController responseResult) {
            AppLog.info(TAG, "mergeResponse : device=" + responseResult.getDeviceType() + " :lister=" + listener);

            // Responses of any other type are ignored for joining.
            if (responseResult instanceof CombinedControl) {
                this.firstResponse = (CombinedControl) responseResult;
            } else if (responseResult instanceof SubControl) {
                this.secondResponse = (SubControl) responseResult;
            }

            // Waits until both halves are present; because the stored values are kept, each later
            // response triggers another notification paired with the other side's latest value.
            if (firstResponse != null && secondResponse != null && listener != null) {
                AppLog.info(TAG, "mergeResponse : finish!! listener=" + listener);

                // ２つが来たら、合成させ、リクエスターに返信値を送信する。
                ErrorCode errorCode;
                firstResponse.attachSubControl(secondResponse);
                // Both S00 gives a success; otherwise the first response's code takes priority, so
                // it is reported even when the second also failed.
                if (firstResponse.getControlType().equals(ErrorCode.S00) && secondResponse.getControlType().equals(ErrorCode.S00)) {
                    errorCode = ErrorCode.S00;
                    listener.onResultReceived(errorCode, firstResponse);
                } else if (!firstResponse.getControlType().equals(ErrorCode.S00)) {
                    errorCode = firstResponse.getControlType();
                    listener.onResultError(true, errorCode, firstResponse);
                } else if (!secondResponse.getControlType().equals(ErrorCode.S00)) {
                    errorCode = secondResponse.getControlType();
                    // The second response's code is reported, but the result passed on is the
                    // first response, which now carries the attached sub control.
                    listener.onResultError(true, errorCode, firstResponse);
                }
            }
        }

        @Override
        public void onLoadStarted() {
            if (listener != null) {
                listener.onLoadStarted();
            }
        }

        @Override
        public void onLoadFinished() {
            if (listener != null) {
                listener.onLoadFinished();
            }
        }

        @Override
        public void onCancelled() {
            if (listener != null) {
                listener.onCancelled();
            }
        }

        @Override
        public void onRequestFailed(ApiResult result) {
            AppLog.info(TAG, "onError : result=" + result);
            if (listener != null) {
                listener.onRequestFailed(result);
                // The failure is forwarded once, and then the wrapper stops notifying until
                // getOrCreateJoinDetailListener restores the listener.
                listener = null;
            }
        }

        @Override
        public void onResultReceived(ErrorCode errorCode, BaseDeviceController responseResult) {
            AppLog.info(TAG, "onReceiveProperties : device=" + responseResult.getDeviceType());
            // Success and error both go through mergeResponse; the outcome is decided from the
            // stored control types, not from the errorCode argument.
            mergeResponse(responseResult);
        }

        @Override
        public void onResultError(boolean isSuccessConnect, ErrorCode errorCode, BaseDeviceController responseResult) {
            AppLog.info(TAG, "onErrorElt : device=" + responseResult.getDeviceType() + " status=" + errorCode);
            // Like onResultReceived, this only stores the response; the caller hears about the
            // error once both halves are present.
            mergeResponse(responseResult);
        }
    }
}
