/*
 * Specialises ControllableModel for lights. For two fixed terminal kinds, the constructor
 * overwrites the default use-case number, adds it to the use-case map and replaces the parent id;
 * any other kind keeps what the parent constructor stored.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

import java.util.Map;

import org.parceler.Parcel;

/**
 * 照明専用のモデルクラス。
 */
@Parcel
public class ControllableLightModel extends ControllableModel {
    private static final String TERMINAL_KIND_SINGLEFUNC = "13";
    private static final String TERMINAL_KIND_BRIGHTNESS = "14";

    public ControllableLightModel(DeviceType deviceType, String nodeId, String parentId,
                                  String name, String placeName, String terminalKind,
                                  String connectionType, String manufacturerCode,
                                  Map<String, String> useCaseMap,
                                  String defaultUseCaseNo) {
        super(deviceType, nodeId, parentId, name, placeName, terminalKind, connectionType, manufacturerCode, useCaseMap, defaultUseCaseNo);

        // 端末種別が単機能照明・調光照明の場合はユースケースと親IDを強制的に書き換え
        if (terminalKind.equals(TERMINAL_KIND_SINGLEFUNC) || terminalKind.equals(TERMINAL_KIND_BRIGHTNESS)) {
            if (terminalKind.equals(TERMINAL_KIND_SINGLEFUNC)) {
                this.defaultUseCaseNo = "2101";
            } else if (terminalKind.equals(TERMINAL_KIND_BRIGHTNESS)) {
                this.defaultUseCaseNo = "2102";
            }
            // The new default number is used as the key, so the map has an entry for the default
            // use case.
            this.useCaseMap.put(this.defaultUseCaseNo, "https://GetAlpGetUseCase");
            this.parentId = "0901000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";
        }
    }
}
