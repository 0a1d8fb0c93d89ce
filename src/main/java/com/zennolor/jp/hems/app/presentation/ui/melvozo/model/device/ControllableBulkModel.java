/*
 * Models one scene of bulk control as a device list item. createFromData groups the scene's
 * per-device parameter entries by node id and pairs each node with a bulk-capable model taken from
 * the referenced DeviceNodeModel. It can also add a detail for a lighting scene through an
 * adapter, then sorts all details by display order. Nodes without a matching model are left out
 * and recorded in the mismatch flag. The seven-argument constructor takes no reference model; only
 * createFromData sets it, and getUseCase and getReferControllableListModel read it.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

import android.content.Context;
import android.text.TextUtils;

import com.zennolor.jp.hems.app.data.entity.bean.melvozo.OutsideSceneInfo;
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlUseCase;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.detail.BulkDetailModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;

import app.util2.AppLog;

/**
 * 一括制御モデル.
 */
@Parcel
public class ControllableBulkModel implements DeviceItem {
    /**
     * Log tag used by the sort when a display order is missing.
     */
    private static final String TAG = ControllableBulkModel.class.getSimpleName();

    private int sceneId;
    private String name;
    private DeviceIcon selectIcon;
    private String sceneUpdateTime;
    /**
     * Holds "1" or "0" when set through createFromData or setHouchiSet; isHouchiSet reads it back.
     */
    private String houchiSetFlag;
    /**
     * True when at least one node in the scene data had no bulk-capable model to attach.
     */
    private boolean mismatch;
    /**
     * Supplies bulk-capable models and adapters to createFromData, and use cases to getUseCase.
     */
    private DeviceNodeModel referControllableListModel;
    /**
     * Details in display order after createFromData; the same list object is handed out by
     * getDetailModelList.
     */
    private List<BulkDetailModel> detailModelList;

    /**
     * コンストラクタ (Parcelable).
     * @param sceneId 場面番号
     * @param name 場面名称
     * @param selectIcon アイコン種別
     * @param sceneUpdateTime 場面登録日時
     * @param houchiSetFlag 宅内有無
     * @param detailModelList 詳細モデルリスト
     * @param mismatch 場面制御詳細の対象機器に対応する機器モデルが見つからなかったか
     */
    public ControllableBulkModel(int sceneId, String name, DeviceIcon selectIcon, String sceneUpdateTime,
                                 String houchiSetFlag, List<BulkDetailModel> detailModelList, boolean mismatch) {
        // Values are stored as given; the list is kept by reference, not copied.
        this.sceneId = sceneId;
        this.name = name;
        this.selectIcon = selectIcon;
        this.sceneUpdateTime = sceneUpdateTime;
        this.houchiSetFlag = houchiSetFlag;
        this.detailModelList = detailModelList;
        this.mismatch = mismatch;

    }

    /**
     * モデル生成.
     * @param context Context
     * @param referControllableListModel 参照元モデル
     * @param sceneId 場面番号
     * @param name 場面名称
     * @param iconId アイコン種別
     * @param houchiSet 宅内インスト有無
     * @param sceneUpdateTime 場面登録日時
     * @param deviceInfoList パラメータ一覧
     * @param lightingSceneInfo AL_Pからの照明取得条件
     * @return ControllableBulkModel 一括ON・OFFモデル
     */
    public static ControllableBulkModel createFromData(Context context,
                                                       DeviceNodeModel referControllableListModel,
                                                       int sceneId, String name, String iconId, boolean houchiSet,
                                                       String sceneUpdateTime,
                                                       List<OutsideSceneInfo.DeviceInfo> deviceInfoList,
                                                       OutsideSceneInfo.AlpLightingSceneInfo lightingSceneInfo) {
        List<BulkDetailModel> detailModelList = new ArrayList<>();
        // Maps a node id to its display order number; filled while details are built and read by
        // the sort below.
        final Map<String, Integer> displayOrderNoMap = new HashMap<>();
        boolean mismatch = false;

        // 機器番号からパラメータ情報を検索しやすいマップに格納しなおす
        if (deviceInfoList != null) {

            // 機器番号ごとの必要なパラメータリストのマップ
            Map<String, List<OutsideSceneInfo.DeviceInfo>> requestParam = new HashMap<>();
            // Distinct node ids in first-seen order, so details are built in input order before
            // the final sort.
            List<String> deviceNo = new ArrayList<>();
            // 出現順に機器番号を重複なく収集
            for (OutsideSceneInfo.DeviceInfo deviceInfo : deviceInfoList) {
                String nodeId = deviceInfo.getNodeId();
                if (!deviceNo.contains(nodeId)) {
                    deviceNo.add(nodeId);
                }

                // Groups entries per node: entries for nodes A, B, A give deviceNo [A, B] and
                // requestParam A→[A1, A3], B→[B2].
                List<OutsideSceneInfo.DeviceInfo> nodeDeviceInfos = requestParam.get(nodeId);
                if (nodeDeviceInfos == null) {
                    nodeDeviceInfos = new ArrayList<>();
                    requestParam.put(nodeId, nodeDeviceInfos);
                    nodeDeviceInfos.add(deviceInfo);
                } else {
                    nodeDeviceInfos.add(deviceInfo);
                }
            }


            // Fetched once for all nodes; referControllableListModel must be non-null whenever
            // deviceInfoList is.
            List<ControllableModel> allBulkableControllableModels = referControllableListModel.getModelsForBulk();
            for (String nodeId : deviceNo) {

                // マップから機器情報リストを取得
                List<OutsideSceneInfo.DeviceInfo> infoList = requestParam.get(nodeId);

                // パラメータリストを作成
                List<OutsideSceneInfo.Param> params = new ArrayList<>();
                // The parameter lists of all entries for the node are merged, so a node spread
                // over several entries yields a single detail.
                for (OutsideSceneInfo.DeviceInfo deviceInfo : infoList) {
                    params.addAll(deviceInfo.getParamList());
                }

                // The first entry's display order stands for the whole node; infoList is never
                // empty because each map value is created holding one entry.
                displayOrderNoMap.put(nodeId, infoList.get(0).getDisplayOrderNo());

                ControllableModel controllableModel = DeviceNodeModel.findModelByBulkNodeId(nodeId, allBulkableControllableModels);
                // A node with no matching model only sets mismatch; its display order stays in the
                // map but no detail uses it.
                if (controllableModel != null) {
                    BulkDetailModel detailModel = BulkDetailModel.createFromData(context, controllableModel, params, true);
                    detailModelList.add(detailModel);
                } else {
                    mismatch = true;
                }
            }
        }

        // 照明場面情報があれば照明の詳細を追加
        if (lightingSceneInfo != null) {
            // The lighting scene id goes in as the single parameter, under a fixed parameter code.
            List<OutsideSceneInfo.Param> params = Collections.singletonList(new OutsideSceneInfo.Param("11401", String.valueOf(lightingSceneInfo.getSceneId())));
            // The adapter is looked up by a fixed node id; if it is absent the lighting detail is
            // skipped and mismatch is left unchanged.
            SceneControllableModel adapter = DeviceNodeModel.findAdapterByNodeId("0901000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000", referControllableListModel.getAdapters());
            if (adapter != null) {

                // Keyed by the lighting info's own node id, which the sort must find through the
                // detail's getNodeId.
                displayOrderNoMap.put(lightingSceneInfo.getNodeId(),
                        lightingSceneInfo.getDisplayOrderNo());

                BulkDetailModel detailModel = BulkDetailModel.createFromData(context, adapter, params, true);
                detailModelList.add(detailModel);
            }
        }

        // Ascending by display order, with details that have no order placed last and equal to
        // each other: orders X=3, Y=1, Z=none sort to Y, X, Z.
        Collections.sort(detailModelList, (BulkDetailModel o1, BulkDetailModel o2) -> {

            // For an Enefarm 2018 model the order is looked up under its gas water heater's node
            // id instead of the detail's own node id.
            String key0 = o1.getReferModel() instanceof ControllableEnefarm2018Model
                    ? ((ControllableEnefarm2018Model) o1.getReferModel()).getGasWaterHeaterModel().getNodeId()
                    : o1.getNodeId();
            String key1 = o2.getReferModel() instanceof ControllableEnefarm2018Model
                    ? ((ControllableEnefarm2018Model) o2.getReferModel()).getGasWaterHeaterModel().getNodeId()
                    : o2.getNodeId();

            Integer a = displayOrderNoMap.get(key0);
            Integer b = displayOrderNoMap.get(key1);

            // A missing order for the first detail sorts it after any detail that has one.
            if (a == null) {
                AppLog.printf(TAG, "a is null. %s", a);
                return b == null ? 0 : 1;
            }

            // From here both orders exist and their difference decides, e.g. 5 and 2 give 3,
            // putting the first detail later.
            if (b == null) {
                AppLog.printf(TAG, "b is null. %s", b);
                return -1;
            }

            // 表示順にソートする
            return a - b;
        });

        // Icon1 is the fallback for an empty iconId and for any exception from parsing or fromNo;
        // "abc" fails in parseInt and gives Icon1.
        DeviceIcon deviceIcon = DeviceIcon.Icon1;
        if (!TextUtils.isEmpty(iconId)) {
            try {
                deviceIcon = DeviceIcon.fromNo(Integer.parseInt(iconId));
            } catch (Exception e) {
                deviceIcon = DeviceIcon.Icon1;
                e.printStackTrace();
            }
        }

        // The boolean is stored in the string form that isHouchiSet reads back.
        String houchiSetFlag = houchiSet ? "1" : "0";
        ControllableBulkModel bulkModel = new ControllableBulkModel(sceneId, name, deviceIcon, sceneUpdateTime, houchiSetFlag, detailModelList, mismatch);
        // Set after construction because the constructor has no parameter for it.
        bulkModel.referControllableListModel = referControllableListModel;
        return bulkModel;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIconRegisteredTime() {
        return null;
    }

    @Override
    public IconType getIconType() {
        return IconType.Default;
    }

    public boolean isControllable() {
        // Always true; setControllable below discards its argument, so restoring it from a parcel
        // changes nothing.
        return true;
    }

    public void setControllable(boolean controllable) {
        // ignore
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DeviceIcon getSelectIcon() {
        return selectIcon;
    }

    public void setSelectIcon(DeviceIcon deviceIcon) {
        this.selectIcon = deviceIcon;
    }

    // 例外ナシ
    @Override
    public String getDisplayName(Context context) {
        return name;
    }

    public int getSceneId() {
        return sceneId;
    }

    public String getHouchiSetFlag() {
        return houchiSetFlag;
    }

    public boolean isHouchiSet() {
        // True only for exactly "1"; null, "" and "0" all give false.
        return !TextUtils.isEmpty(houchiSetFlag)
                & TextUtils.equals(houchiSetFlag, "1");
    }

    public void setHouchiSet(boolean houchiSet) {
        this.houchiSetFlag = houchiSet ? "1" : "0";
    }

    public int getIconDrawableId() {
        // Requires selectIcon to be set; createFromData always assigns one, at least Icon1.
        return selectIcon.getDrawableId();
    }

    public List<BulkDetailModel> getDetailModelList() {
        return detailModelList;
    }

    public ControlUseCase getUseCase(String useCaseId) {
        // Works only when the reference model is set, as createFromData does.
        return referControllableListModel.getUseCase(useCaseId);
    }

    public String getSceneUpdateTime() {
        return sceneUpdateTime;
    }

    /**
     * 場面制御詳細の対象機器に対応する機器モデルが見つからなかったかどうか
     */
    public boolean isMismatch() {
        return mismatch;
    }

    public DeviceNodeModel getReferControllableListModel() {
        return referControllableListModel;
    }
}
