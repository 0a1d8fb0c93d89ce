/*
 * Forwards DeviceSceneListRequest results to a Single's emitter and logs each outcome under
 * DeviceRequests.TAG: a failure becomes a NetworkFailureException through tryOnError, and a
 * success emits the scene list data.
 */
package app.account;

import com.zennolor.jp.hems.app.data.entity.melvozo.DeviceSceneListData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;

import app.util2.AppLog;
import io.reactivex.rxjava3.core.SingleEmitter;

class DeviceSceneListCallback implements DeviceSceneListRequest.DeviceSceneListListener {

    final SingleEmitter emitter;

    DeviceSceneListCallback(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onFailure(ApiRequest code, ApiResult result) {
        AppLog.info(DeviceRequests.TAG, "getDeviceSceneListData: onFailure");
        emitter.tryOnError(new NetworkFailureException(code, result));
    }

    @Override
    public void onSuccess(DeviceSceneListData data) {
        AppLog.info(DeviceRequests.TAG,"getDeviceSceneListData: onSuccess");
        // If data is null, RxJava signals a NullPointerException error instead of a value.
        emitter.onSuccess(data);
    }
}
