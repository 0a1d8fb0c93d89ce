/*
 * Holds the three air-quality readings (house dust, PM2.5 and smell) shown for a room, parsed once
 * from their text forms when the object is built. Either createFromDeviceInfo or a direct
 * constructor call turns the DeviceInfo strings into ints. Every negative result is then folded
 * into the single sentinel -2147483647, which isEmpty tests for. The no-argument constructor
 * exists only so Parceler can create instances.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model;

import androidx.annotation.NonNull;

import com.zennolor.jp.hems.app.data.entity.bean.melvozo.DeviceInfo;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;

import app.util.ParseUtils;

import org.parceler.Parcel;

/**
* ROOM参照画面 空気環境情報表示用Model
*/
@Parcel
public class AirQualityModel extends BaseDeviceModel {
    /** 家内のちり・ほこりセンサ値, ちり・ほこりセンサー値を表す */
    private int houseDust;
    /** 小さな空気中の粒子（微小粒子状物質）センサー値 */
    private int pm25;
    /** 家内の臭いセンサ値 */
    private int smell;

    /**
    * @param cmapDeviceId CMAPデバイスID
    * @param identificationNumNode 個体識別情報-機器アドレス
    * @param eoj 個体識別情報-ECHONET Lite オブジェクト
    * @param deviceType CMAP機器タイプ
    * @param protocolType プロトコルタイプ
    * @param deviceName 機器名
    * @param iconType アイコンのタイプ
    * @param iconRegisteredTime アイコンの登録日時
    * @param houseDustText 家内のちり・ほこりセンサ値, ちり・ほこりセンサー値を表す
    * @param pm25Text 小さな空気中の粒子（微小粒子状物質）の値
    * @param smellText 家内のにおいセンサ検知値
    */
    public AirQualityModel(@NonNull String cmapDeviceId, @NonNull String identificationNumNode,
                           @NonNull String eoj, @NonNull DeviceType deviceType, @NonNull ProtocolType protocolType,
                           @NonNull String deviceName, int iconType, String iconRegisteredTime,
                           @NonNull String houseDustText, @NonNull String pm25Text, @NonNull String smellText) {
        super(cmapDeviceId, identificationNumNode, eoj, deviceType, protocolType, deviceName, iconType, iconRegisteredTime);

        // Each reading is parsed with 1 and the sentinel -2147483647 as the extra arguments, and
        // the sentinel is the value every later check treats as no reading.
        houseDust = ParseUtils.parseIntDivided(houseDustText, 1, -2147483647);
        pm25 = ParseUtils.parseIntDivided(pm25Text, 1, -2147483647);
        smell = ParseUtils.parseIntDivided(smellText, 1, -2147483647);

        // Any negative reading is folded into the sentinel so that isEmpty and callers need only
        // one equality test; for example "-5" would give -5, which is then replaced by
        // -2147483647.
        if (houseDust < 0) {
            houseDust = -2147483647;
        }
        if (pm25 < 0) {
            pm25 = -2147483647;
        }
        if (smell < 0) {
            smell = -2147483647;
        }
    }

    /**
    * Parcelerで使うデフォルトコンストラクタ
    */
    public AirQualityModel() {
        // Base fields get nulls and INVALID types here, and the three sensor fields keep Java's
        // default 0.
        super(null, null, null, DeviceType.INVALID, ProtocolType.INVALID, null, 0, null);
    }

    /**
    * DeviceInfoから空気環境情報を含むModelインスタンスを生成する
    * @param deviceInfo 空気環境のデバイス情報
    * @return 生成したModel
    */
    @NonNull
    public static AirQualityModel createFromDeviceInfo(DeviceInfo deviceInfo) {
        // The odor value from DeviceInfo feeds the smell parameter, and the icon fields are taken
        // from DeviceInfo, unlike RoomModel.createFromRoomInfo, which passes 0 and null.
        return new AirQualityModel(deviceInfo.getCmapDeviceId(),
                                   deviceInfo.getIdentificationNumNode(),
                                   deviceInfo.getEoj(),
                                   deviceInfo.getCmapDeviceType(),
                                   deviceInfo.getProtocolType(),
                                   deviceInfo.getDeviceName(),
                                   deviceInfo.getIconType(),
                                   deviceInfo.getIconRegisteredTime(),
                                   deviceInfo.getHouseDust(),
                                   deviceInfo.getPm25(),
                                   deviceInfo.getOdor());
    }

    /**
    * 表示する空気環境情報が何もないか否か
    * @return すべてのセンサ値が無効ならtrue
    */
    @Override
    public boolean isEmpty() {
        // True only when all three readings are the sentinel; a single valid reading, even 0,
        // makes the model non-empty.
        return houseDust == -2147483647 && pm25 == -2147483647 && smell == -2147483647;
    }

    /** 家内のちり・ほこりセンサ値 */
    public int getHouseDustValue() {
        return houseDust;
    }

    /** 家内のにおいセンサ値 */
    public int getSmellValue() {
        return smell;
    }

    /** 家内のPM2.5センサ値 */
    public int getPm25Value() {
        return pm25;
    }
}
