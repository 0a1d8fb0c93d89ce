/*
 * Plain holder of device identification values: node ID, node identification number, EOJ, mode,
 * protocol type and control map device ID, all strings except protocolType, which is stored as an
 * int and exposed as a ProtocolType.
 */
package com.zennolor.jp.hems.app.data.entity.bean.auth;

import beans.BeanEquality;

import java.util.Objects;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;

public class AiSEGNotificationInfo implements Cloneable {

    /** ECHONET Lite機器識別ID */
    private String nodeIdentifyId;

    /** IDとして使用されたノード共通プロパティの識別番号 */
    private String identificationNumNode;

    /** 機器種別のEOJ */
    private String eoj;

    /** 絶対位置モードまたは接続順モード */
    private String mode;

    /** プロトコル種類 */
    private int protocolType;

    /** コントロールマップデバイスID */
    private String cmapDeviceId;

    /**
     * Shallow copy through Object.clone; the fields are Strings and an int, so the copy shares no
     * mutable state.
     */
    @Override
    public AiSEGNotificationInfo clone() throws CloneNotSupportedException {
        return (AiSEGNotificationInfo) super.clone();
    }

    /**
     * Equality is handed to BeanEquality.areEqual while hashCode hashes the six fields directly,
     * so a change to either must keep the two in step.
     */
    @Override
    public boolean equals(Object o) {
        return BeanEquality.areEqual(this, o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(nodeIdentifyId, identificationNumNode, eoj, mode, protocolType, cmapDeviceId);
    }

    public String getCmapDeviceId() {
        return cmapDeviceId;
    }

    public String getEoj() {
        return eoj;
    }

    public String getIdentificationNumNode() {
        return identificationNumNode;
    }

    public String getMode() {
        return mode;
    }

    public String getNodeIdentifyId() {
        return nodeIdentifyId;
    }

    /**
     * Converted on each call from the stored int through ProtocolType.valueOf.
     */
    public ProtocolType getProtocolType() {
        return ProtocolType.valueOf(protocolType);
    }

    public void setCmapDeviceId(String cmapDeviceId) {
        this.cmapDeviceId = cmapDeviceId;
    }

    public void setEoj(String eoj) {
        this.eoj = eoj;
    }

    public void setIdentificationNumNode(String identificationNumNode) {
        this.identificationNumNode = identificationNumNode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setNodeIdentifyId(String nodeIdentifyId) {
        this.nodeIdentifyId = nodeIdentifyId;
    }
}
