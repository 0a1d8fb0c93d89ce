/*
 * Describes a device's icon record, which is identified either by an ECO-LINK device ID or by a
 * wired-LAN node ID and EOJ, with optional per-scene icon timestamps.
 */
package com.zennolor.jp.hems.app.data.entity.bean.melvozo;

import android.text.TextUtils;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;

import java.util.List;

public class DeviceIconInfo {
	private int cmapDeviceType;
	private String cmapDeviceId;
	private String nodeId;
	private String identificationNumNode;
	private String eoj;
	private String iconRegisteredTime;
	private List<SceneIconInfo> sceneInfo;
	/**
	 * Checks only for null, so an empty scene list still counts as present.
	 */
	public boolean hasSceneInfo() {
        return sceneInfo != null;
    }

	/**
	 * @return デバイス種別
	 */
	public DeviceType getCmapDeviceType() {
		return DeviceType.valueOf(cmapDeviceType);
	}

	/**
	 * @return ECO-LINKデバイスID
	 */
	public String getCmapDeviceId() {
		return cmapDeviceId;
	}

    /**
     * @return ノードID
     */
    public String getNodeId() {
        return nodeId;
    }

    /**
     * @return 有線LAN端末判定ID
     */
    public String getIdentificationNumNode() {
        return identificationNumNode;
    }

    /**
     * @return EOJ(有線LAN端末判定ID)
     */
    public String getEoj() {
        return eoj;
    }

    /**
     * @return アイコン登録日時
     */
    public String getIconRegisteredTime() {
        return iconRegisteredTime;
    }

    /**
     * @return シーンID,シーンアイコン配列の変重情報
     */
    public List<SceneIconInfo> getSceneInfo() {
        return sceneInfo;
    }

    public boolean isEcoLink() {
        // A null, empty or "-" device ID means the entry is not ECO-LINK; for example, "-" returns
        // false while "A1" returns true.
        return !TextUtils.isEmpty(cmapDeviceId)
                && !"-".equals(cmapDeviceId); // デバイスIdが与えられていない場合はECO-LINKとみなさない
    }
}
