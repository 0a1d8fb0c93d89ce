/*
 * Fetches the cached status of the housing fire alarm groups and gives the caller a list of parent
 * models. requestHousingAlarmCacheStatus sends an empty JSON object through a NetworkManager that
 * has this object as listener. onResolved turns the payload into one HousingAlarmParentModel per
 * parent group. The callbacks are invoked directly on whatever thread calls onResolved, and both
 * notify methods skip a null listener.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.bean.melvozo.HousingAlarmCacheStatusInfoBean;
import com.zennolor.jp.hems.app.data.entity.melvozo.HousingAlarmCacheStatusInfoData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.ResolveListener;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset.HousingAlarmParentModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.util2.AppLog;

public class HousingAlarmCacheStatusRequest implements ResolveListener {
    private static final String TAG = "e0";
    private HousingAlarmCacheCallback listener;
    private Context context;

    public interface HousingAlarmCacheCallback {
        void onSuccess(List<HousingAlarmParentModel> housingAlarmParentModelList);

        void onError(ApiRequest requestCode, ApiResult result, java.lang.String errMsg);
    }

    public HousingAlarmCacheStatusRequest(Context context, HousingAlarmCacheCallback listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * 住宅用火災警報器更新情報イベント処理
     */
    @Override
    public void onResolved(final ApiRequest requestCode, final ApiResult result) {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + requestCode + " result=" + result);

        Object resultData = result.payload;

        // A missing payload or an HTTP failure reports onError with a null message.
        if (resultData == null || !result.isHttpSuccess()) {
            notifyError(requestCode, result, null);
            return;
        }

        // Payloads of any other type produce no callback.
        if (resultData instanceof HousingAlarmCacheStatusInfoData) {
            HousingAlarmCacheStatusInfoData dataObject = (HousingAlarmCacheStatusInfoData) resultData;
            HousingAlarmCacheStatusInfoBean housingAlarmCacheStatusInfo = dataObject.getHousingAlarmCacheStatusInfo();
            // A null info bean or null group list is an error, whereas an empty group list reaches
            // onSuccess with an empty list.
            if (housingAlarmCacheStatusInfo == null || housingAlarmCacheStatusInfo.getParentGroupInfo() == null) {
                notifyError(requestCode, result, null);
            } else {
                List<HousingAlarmParentModel> modelList = new ArrayList<HousingAlarmParentModel>();
                for (HousingAlarmCacheStatusInfoBean.ParentInfo info : housingAlarmCacheStatusInfo.getParentGroupInfo()) {
                    // Every model gets the same error-file flag, taken from the top-level bean,
                    // not one flag per group.
                    HousingAlarmParentModel model = HousingAlarmParentModel.createFromData(info, housingAlarmCacheStatusInfo.isErrorFileFlg());
                    modelList.add(model);
                }
                notifySuccess(modelList);
            }
        }
    }

    private void notifySuccess(final List<HousingAlarmParentModel> modelList) {
        if (listener != null) {
            listener.onSuccess(modelList);
        }
    }

    private void notifyError(final ApiRequest requestCode, final ApiResult result, final String errMsg) {
        if (listener != null) {
            listener.onError(requestCode, result, errMsg);
        }
    }

    /**
     * 住宅用火災警報器更新情報リクエスト送信処理
     */
    public void requestHousingAlarmCacheStatus() {
        // The request carries no parameters, only an empty object.
        JSONObject requestJson = new JSONObject();

        NetworkManager networkManager = new NetworkManager(context, this);
        networkManager.resolve(ApiRequest.REQUEST_GET_HOUSING_ALARM_CACHE_STATUS_INFO, requestJson);
    }
}
