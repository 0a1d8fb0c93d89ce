package app.account;

import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;

import java.util.List;

import app.util2.AppLog;
import io.reactivex.rxjava3.core.SingleEmitter;

/**
 * Bridges SensorInfoRequest results to the emitter. Failures go through emitter.tryOnError, as in the
 * sibling callbacks, and the message argument is dropped.
 */
class SensorInfoResultCallback implements SensorInfoRequest.SensorInfoCallback {

    final SingleEmitter emitter;

    SensorInfoResultCallback(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onError(ApiRequest code, ApiResult result, String message) {
        AppLog.info(DeviceRequests.TAG, "getSensorInfo: onFailure");
        emitter.tryOnError(new NetworkFailureException(code, result));
    }

    @Override
    public void onSuccess(List sensorInfoDataList) {
        AppLog.info(DeviceRequests.TAG, "getSensorInfo: onSuccess");
        emitter.onSuccess(sensorInfoDataList);
    }
}
