/*
 * Relays OutsideSceneInfoRequest results into a Single's emitter and logs each outcome under
 * DeviceRequests.TAG. Errors become a NetworkFailureException, and the message argument is
 * dropped.
 */
package app.account;

import com.zennolor.jp.hems.app.data.entity.bean.melvozo.SceneRegistInfo;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;

import java.util.List;

import app.util2.AppLog;
import io.reactivex.rxjava3.core.SingleEmitter;

class OutsideSceneInfoCallback implements OutsideSceneInfoRequest.OutsideSceneCallback {

    final SingleEmitter emitter;

    OutsideSceneInfoCallback(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onError(ApiRequest code, ApiResult result, String message) {
        AppLog.info(DeviceRequests.TAG, "getOutsideSceneInfoList: onFailure");
        emitter.tryOnError(new NetworkFailureException(code, result));
    }

    @Override
    public void onSuccess(List clientGroupDataList, SceneRegistInfo sceneRegistInfo) {
        AppLog.info(DeviceRequests.TAG,"getOutsideSceneInfoList: onSuccess");
        // The two success values are packed into one SceneListResult because a Single emits a
        // single value, so the emitted object is never null here.
        emitter.onSuccess(new OutsideSceneInfoRequest.SceneListResult(clientGroupDataList, sceneRegistInfo));
    }
}
