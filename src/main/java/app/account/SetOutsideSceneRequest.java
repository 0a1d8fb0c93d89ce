/*
 * Serialises an edited scene model into the save-scene request body and reports the server's
 * answer. requestSetOutsideScene walks the model's detail list. Each entry becomes device action
 * objects or, for the adapter model, a separate alpLightingSceneInfo object, and one shared
 * display counter numbers all of them. It then starts a NetworkManager call with this object as
 * the callback. onResolved checks the HTTP status, the payload type and the payload's success
 * flag, and posts the outcome to the listener on the main thread.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.control.SetOutsideSceneInfoData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.ResolveListener;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableNewAdnetAdapterModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SceneControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.detail.BulkDetailModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.MainThreadHandler;

/**
 * シーン保存リクエスト
 */
public class SetOutsideSceneRequest implements ResolveListener {
    /**
     * リクエスト成否通知リスナ
     */
    public interface SetOutsideSceneListener {
        void onFailure(ApiRequest code, ApiResult result, String error);

        void onSuccess(SetOutsideSceneInfoData result);
    }

    private static final String TAG = "U0";
    /**
     * Maps action numbers to the orderNo value sent with them; action numbers not in the map get
     * no orderNo field. It is filled once in the static block and only read afterwards.
     */
    private static final Map<String, Integer> orderNoMap = new HashMap<>();

    static {
        orderNoMap.put("102102", 1);
        orderNoMap.put("102103", 2);
        orderNoMap.put("102104", 2);
        orderNoMap.put("102105", 2);
        orderNoMap.put("102106", 2);
        orderNoMap.put("102107", 2);
    }

    private Context context;
    private SetOutsideSceneListener listener;

    public SetOutsideSceneRequest(Context context, SetOutsideSceneListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    private void notifyFailure(ApiRequest code, ApiResult result, String error) {
        if (listener != null) {
            // メインスレッドで終了通知
            MainThreadHandler handler = new MainThreadHandler();
            handler.post(() -> SetOutsideSceneRequest.this.deliverFailure(code, result, error));
        }
    }

    private void notifySuccess(SetOutsideSceneInfoData result) {
        if (listener != null) {
            // メインスレッドで終了通知
            MainThreadHandler handler = new MainThreadHandler();
            handler.post(() -> SetOutsideSceneRequest.this.deliverSuccess(result));
        }
    }

    private void deliverFailure(ApiRequest code, ApiResult result, String error) {
        listener.onFailure(code, result, error);
    }

    private void deliverSuccess(SetOutsideSceneInfoData result) {
        listener.onSuccess(result);
    }

    @Override
    public void onResolved(ApiRequest code, ApiResult result) {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + code + " result=" + result);
        if (result.payload == null || !result.isHttpSuccess()) {
            notifyFailure(code, result, null);
            return;
        }
        // Other payload types end the call with no listener notification.
        if (result.payload instanceof SetOutsideSceneInfoData) {
            final SetOutsideSceneInfoData resultData = (SetOutsideSceneInfoData) result.payload;
            if (resultData.isSuccess()) {
                notifySuccess(resultData);
            } else {
                notifyFailure(code, result, null);
            }
        }
    }

    public void requestSetOutsideScene(ControllableBulkModel model) {
        JSONObject params = new JSONObject();
        try {
            // An id of 0 or below leaves sceneId out of the body, while a positive id such as 5 is
            // sent as the string "5".
            if (model.getSceneId() > 0) {
                params.put("sceneId", String.valueOf(model.getSceneId()));
            }
            params.put("sceneName", model.getName());
            // Numeric fields such as the icon number and the flag are sent as strings, like
            // sceneId above.
            params.put("sceneIconNum", String.valueOf(model.getSelectIcon().getNo()));
            params.put("houchiSetFlg", String.valueOf(model.getHouchiSetFlag()));
            JSONArray devInfoArray = new JSONArray();
            params.put("deviceInfo", devInfoArray);
            // One counter numbers device actions and the lighting-scene entry in detail-list
            // order. For example, an adapter entry first takes 1, and two actions after it take 2
            // and 3.
            int displayOrderNo = 1;
            JSONObject alpLightingInfo = null;
            for (BulkDetailModel bulkDetailModel : model.getDetailModelList()) {
                // Adapter entries add nothing to deviceInfo; they only set alpLightingInfo.
                if (bulkDetailModel.getReferModel() instanceof ControllableNewAdnetAdapterModel) {
                    AppLog.info(TAG, "alpLightingSceneInfo");
                    SceneControllableModel scene = (ControllableNewAdnetAdapterModel) bulkDetailModel.getReferModel();
                    // The lighting scene id comes from the entry's property 11401 and is sent as
                    // an integer.
                    String sceneId = bulkDetailModel.getPropParam("11401");
                    scene.findBySceneId(sceneId);
                    // If several adapter entries exist, each replaces the previous object, so only
                    // the last one is sent, though each one still used up a display number.
                    alpLightingInfo = new JSONObject();
                    alpLightingInfo.put("displayOrderNo", displayOrderNo++);
                    alpLightingInfo.put("sceneId", Integer.parseInt(sceneId));
                    // NEWアダプターのnodeId決め打ち
                    alpLightingInfo.put("nodeId", "0901000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");
                    // continue skips the action serialisation below for this entry.
                    continue;
                }
                AppLog.printf(TAG, "commit: model: %s", bulkDetailModel.getReferModel());
                // Each action number of an entry becomes its own deviceInfo element, sharing the
                // entry's save node id.
                final List<String> actionNos = bulkDetailModel.resolveActionNo();
                for (String actionNo : actionNos) {
                    JSONObject actionInfo = new JSONObject();
                    devInfoArray.put(actionInfo);
                    actionInfo.put("displayOrderNo", displayOrderNo++);
                    actionInfo.put("nodeId", bulkDetailModel.getNodeIdForSave());
                    actionInfo.put("actionNo", actionNo);
                    // 明記されているのみ出力する
                    Integer orderNo = orderNoMap.get(actionNo);
                    if (orderNo != null) {
                        actionInfo.put("orderNo", orderNo);
                    }
                    JSONArray paramList = new JSONArray();
                    actionInfo.put("paramList", paramList);
                    // Each action's paramList holds one propNo/value pair per property the entry
                    // lists for that action, with the value read from the entry's stored
                    // parameters.
                    List<String> propNoList = bulkDetailModel.getActionPropNoList(actionNo);
                    for (String propNo : propNoList) {
                        JSONObject prop = new JSONObject();
                        paramList.put(prop);
                        prop.put("propNo", propNo);
                        String val = bulkDetailModel.getPropParam(propNo);
                        prop.put("value", val);
                    }
                }
            }
            // alpLightingSceneInfo is added after the loop, and only when an adapter entry was
            // seen.
            if (alpLightingInfo != null) {
                params.put("alpLightingSceneInfo", alpLightingInfo);
            }
        } catch (JSONException e) {
            // A JSON failure is only printed, and the request is still sent with the parameters
            // built so far.
            e.printStackTrace();
        }
        NetworkManager network = new NetworkManager(context, this);
        network.resolve(ApiRequest.REQUEST_SET_OUTSIDE_SCENE_INFO, params);
    }
}
