/*
 * Relays HousingAlarmCacheStatusRequest results into a Single's emitter. An error becomes a
 * NetworkFailureException built from the code and result, and the message is dropped. A success
 * emits the raw alarm list.
 */
package app.account;

import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;

import java.util.List;

import app.util2.AppLog;
import io.reactivex.rxjava3.core.SingleEmitter;

class HousingAlarmCallback implements HousingAlarmCacheStatusRequest.HousingAlarmCacheCallback {

    final SingleEmitter emitter;

    HousingAlarmCallback(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onError(ApiRequest code, ApiResult result, String message) {
        AppLog.info(DeviceRequests.TAG, "getHousingAlarmList: onFailure");
        emitter.tryOnError(new NetworkFailureException(code, result));
    }

    @Override
    public void onSuccess(List housingAlarmDataList) {
        AppLog.info(DeviceRequests.TAG,"getHousingAlarmList: onSuccess");
        // If the list is null, RxJava signals a NullPointerException error instead of a value.
        emitter.onSuccess(housingAlarmDataList);
    }
}
