/*
 * Describes one scene, or the OFF entry when its scene id equals SCENE_ID_OFF, as a controllable
 * item tied to an adapter index. The constructor hands the shared id, parent id, name and place
 * name to ControllableModel and keeps the scene-specific values in final fields. bind later
 * updates the name, registration and error flags in place, and the parcel wrapper carries these
 * same values.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

import java.util.HashMap;

import org.parceler.Parcel;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;

/**
 * シーン、またはOFF
 *
 */
@Parcel
public class ControllableSceneModel extends ControllableModel {

    /**
     * グループID for OFF
     */
    private static final String SCENE_ID_OFF = "0";
    
    /** ADNetAdapterのインデックス */
    private final int adNetAdapterIndex;

    /** グループID */
    private final String sceneId;

    /** シーン登録設定(trueなら登録済み) */
    private boolean isRegistered;
    
    /** 登録/解除の処理中にエラーがあった場合は true */
    private boolean errorOccurred;
    
    /**
     * Kept here so that getCmapDeviceType returns the type given to the constructor and carried
     * through the parcel.
     */
    private final DeviceType cmapDeviceType;
    
    private final String identificationNumNode;
    private final String eoj;

    /**
     * コンストラクタ
     */
    public ControllableSceneModel(int adNetAdapterIndex, String id, String pid, String sceneId, String name,
            boolean isRegistered, String placeName, boolean errorOccurred,
            DeviceType deviceType, String identificationNumNode, String eoj) {
        // Only id, pid, name and placeName reach the parent; the other slots get null, plus an
        // empty HashMap.
        super(null, id, pid, name, placeName, null, null, null, new HashMap<>(), null);
        this.adNetAdapterIndex = adNetAdapterIndex;
        this.sceneId = sceneId;
        this.isRegistered = isRegistered;
        this.errorOccurred = errorOccurred;
        this.cmapDeviceType = deviceType;
        this.identificationNumNode = identificationNumNode;
        this.eoj = eoj;
    }
    
    /**
     * 名称、登録状態、エラー状態を更新する
     */
    void bind(String name, boolean isRegistered, boolean errorOccurred) {
        // name is the inherited field, while the ids, adapter index and device values stay fixed
        // after construction.
        this.name = name;
        this.isRegistered = isRegistered;
        this.errorOccurred = errorOccurred;
    }

    /**
     * @return ADNetAdapterのインデックス
     */
    public int getAdNetAdapterIndex() {
        return adNetAdapterIndex;
    }

    @Override
    public DeviceType getCmapDeviceType() {
        return cmapDeviceType;
    }

    @Override
    public String getEoj() {
        return eoj;
    }

    @Override
    public String getId() {
        // IDの代わりにParentIdを返す。
        return getParentId();
    }

    @Override
    public String getIdentificationNumNode() {
        return identificationNumNode;
    }
    
    /**
     * @return シーンID (グループID）
     */
    public String getSceneId() {
        return sceneId;
    }

    @Override
    public boolean isControllable() {
        // Every scene entry, OFF included, reports itself as controllable.
        return true;
    }

    /**
     * @return true if errorOccurred
     */
    public boolean isErrorOccurred() {
        return errorOccurred;
    }

    /**
     * @return trueならOFF
     */
    public boolean isOffScene() {
        // Calling equals on the constant means a null sceneId gives false instead of throwing.
        return SCENE_ID_OFF.equals(sceneId);
    }

    /**
     * @return true対象シーンが登録済みなら
     */
    public boolean isRegistered() {
        return isRegistered;
    }

}
