/*
 * Loads the scenes registered for a device and returns them as controllable models together with
 * the scene registration info. The DeviceNodeModel given to the constructor is kept and passed
 * into every model built, so one instance serves one device. requestOutsideScene puts the scene id
 * into the JSON body and sends it through a NetworkManager with this object as listener.
 * onResolved validates the payload, converts each scene entry and calls the listener directly,
 * without posting to another thread.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.bean.melvozo.OutsideSceneInfo;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.SceneRegistInfo;
import com.zennolor.jp.hems.app.data.entity.melvozo.OutsideSceneInfoData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.ResolveListener;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceNodeModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppLog;

public class OutsideSceneInfoRequest implements ResolveListener {

    private static final String TAG = "i0";
    private OutsideSceneCallback listener;

    private Context context;
    /**
     * Fixed at construction and handed to ControllableBulkModel.createFromData for every scene in
     * the response.
     */
    private DeviceNodeModel deviceModel;
    
    public OutsideSceneInfoRequest(final Context context, final DeviceNodeModel deviceModel, final OutsideSceneCallback listener) {
        this.context = context;
        this.deviceModel = deviceModel;
        this.listener = listener;
    }

    public interface OutsideSceneCallback {
        void onSuccess(List<ControllableBulkModel> controllableBulkModelList, SceneRegistInfo sceneRegistInfo);
        void onError(final ApiRequest requestCode, final ApiResult result, final String errMsg);
    }
    
    /**
     * Holder pairing a scene model list with its registration info; the getters return the same
     * references passed to the constructor.
     */
    public static class SceneListResult {
        private List<ControllableBulkModel> sceneList;
        private SceneRegistInfo registInfo;
        public SceneListResult(final List<ControllableBulkModel> list, final SceneRegistInfo registInfo) {
            sceneList = list;
            this.registInfo = registInfo;
        }
        public List<ControllableBulkModel> getSceneList() {
            return sceneList;
        }
        public SceneRegistInfo getSceneRegistInfo() {
            return registInfo;
        }
    }

    @Override
    public void onResolved(final ApiRequest requestCode, final ApiResult result) {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + requestCode + " result=" + result);

        Object resultData = result.payload;

        // A missing payload or an HTTP failure reports onError with a null message; a payload of
        // any other type gets no callback at all.
        if (resultData == null || !result.isHttpSuccess()) {
            notifyError(requestCode, result, null);
            return;
        }

        if (resultData instanceof OutsideSceneInfoData) {
            OutsideSceneInfoData dataObject = (OutsideSceneInfoData) resultData;
            SceneRegistInfo registInfo = dataObject.getSceneRegistInfo();
            List<OutsideSceneInfo> sceneInfos = dataObject.getOutsideSceneInfoList();

            // Both parts are required: if either is null the whole response is an error, even when
            // the other is present.
            if (registInfo == null || sceneInfos == null) {
                notifyError(requestCode, result, null);
            } else {
                List<ControllableBulkModel> modelList = new ArrayList<ControllableBulkModel>();

                for (OutsideSceneInfo info : sceneInfos) {
                    // The factory receives the kept context and deviceModel along with every field
                    // of the scene entry.
                    ControllableBulkModel model = ControllableBulkModel.createFromData(context, deviceModel, info.getSceneId(), info.getSceneName(), info.getSceneIconNum(), info.isHouchiSetFlg(), info.getSceneUpdateTime(), info.getDeviceInfo(), info.getAlpLightingSceneInfo());
                    // The factory may return null for an entry, and such scenes are dropped, so
                    // the success list can be shorter than the response list or empty.
                    if (model != null) {
                        modelList.add(model);
                    }
                }
                notifySuccess(modelList, registInfo);
            }
        }
    }

    private void notifySuccess(final List<ControllableBulkModel> sceneList, final SceneRegistInfo sceneRegistInfo) {
        if (listener != null) {
            listener.onSuccess(sceneList, sceneRegistInfo);
        }
    }

    private void notifyError(final ApiRequest requestCode, final ApiResult result, final String errMsg) {
        if (listener != null) {
            listener.onError(requestCode, result, errMsg);
        }
    }

    public void requestOutsideScene(final String sceneOId) {
        JSONObject requestJson = new JSONObject();
        // If put throws, the stack trace is printed and the request is still sent with whatever
        // the object holds.
        try {
            requestJson.put("sceneId", sceneOId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        NetworkManager networkManager = new NetworkManager(context, this);
        networkManager.resolve(ApiRequest.REQUEST_OUTSIDE_SCENE_INFO, requestJson);
    }
}
