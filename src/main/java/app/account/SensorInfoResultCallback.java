package app.account;

import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;

import java.util.List;

import app.util2.AppLog2;
import v3.m_2;

/**
 * Bridges SensorInfoRequest results to the emitter. Failures go through emitter.b, not a as in the
 * sibling callbacks, and the message argument is dropped.
 */
class SensorInfoResultCallback implements SensorInfoRequest.SensorInfoCallback {

    final m_2 emitter;

    SensorInfoResultCallback(m_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onError(ApiRequest code, ApiResult result, String message) {
        AppLog2.info(DeviceRequests.TAG, "getSensorInfo: onFailure");
        emitter.b(new NetworkFailureException(code, result));
    }

    @Override
    public void onSuccess(List sensorInfoDataList) {
        AppLog2.info(DeviceRequests.TAG, "getSensorInfo: onSuccess");
        emitter.onSuccess(sensorInfoDataList);
    }
}
