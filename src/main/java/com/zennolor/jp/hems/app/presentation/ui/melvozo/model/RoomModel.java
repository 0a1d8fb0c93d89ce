/*
 * Builds the per-room view model from a RoomInfo. It scans the room's devices, keeps at most one
 * temperature model, one air-quality model and one IAQ sensor model, and wraps all devices in a
 * SensorModelList. The sensor readings come from the RoomInfo, while device identity comes from
 * the matching DeviceInfo. As a DeviceItem it returns the room name as both name and display name,
 * and the sequence number as its id. Controllability is not set during construction; it starts
 * false and is changed afterward through setControllable.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zennolor.jp.hems.app.data.entity.bean.melvozo.DeviceInfo;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.RoomInfo;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SensorModelList;

import java.util.List;

import org.parceler.Parcel;

/**
 * ROOM参照画面 ROOM情報表示用Model.
 */
@Parcel
public class RoomModel implements DeviceItem {
    /** ROOM情報序列番号を表す */
    private String sequenceNo;
    /** 部屋の名前 */
    private String name;
    /** アイコンのタイプ(初期用or登録用) */
    private IconType iconType;
    /** アイコンの登録日時 */
    private String iconRegisteredTime;
    /** 暖冷房装置温度情報 ROOM1つに対して1つ以下 */
    private TemperatureInfoModel temperatureInfoModel;
    /** 空気環境 ROOM1つに対して1つ以下 */
    private AirQualityModel airQuality;
    /** 空気環境詳細 ROOM1つに対して1つ以下 */
    private IAQSensorModel iaqSensorModel;
    /** ROOM1つに対して持つDEVICEリスト. */
    private SensorModelList deviceModelList;
    /** ROOMが制御権がついているか否か */
    private boolean isControllable = false;

    /**
     * @param sequenceNo ROOM情報序列番号を表す
     * @param name 部屋の名前
     * @param iconType アイコンのタイプ(0なら初期用、それ以外は登録用)
     * @param iconRegisteredTime アイコンの登録日時
     * @param temperatureInfoModel 暖冷房装置温度情報 ROOM1つに対して1つ以下
     * @param airQuality 空気環境 ROOM1つに対して1つ以下
     * @param iaqSensorModel 空気環境詳細 ROOM1つに対して1つ以下
     * @param deviceModelList ROOM1つに対して持つDEVICEリスト.
     */
    public RoomModel(String name, String sequenceNo, int iconType, String iconRegisteredTime,
                     TemperatureInfoModel temperatureInfoModel, AirQualityModel airQuality, IAQSensorModel iaqSensorModel,
                     SensorModelList deviceModelList) {
        // The parameter order puts name before sequenceNo, so callers must pass them in that
        // order.
        this.sequenceNo = sequenceNo;
        this.name = name;
        // Only 0 maps to IconType.Default; any other value, such as 3 or -1, maps to
        // IconType.User.
        this.iconType = iconType == 0 ? IconType.Default : IconType.User;
        this.iconRegisteredTime = iconRegisteredTime;
        this.temperatureInfoModel = temperatureInfoModel;
        this.airQuality = airQuality;
        this.iaqSensorModel = iaqSensorModel;
        this.deviceModelList = deviceModelList;
    }

    /**
     * Parcelerで使うデフォルトコンストラクタ
     */
    public RoomModel() {
    }

    /**
     * 空の部屋情報を持つRoomModelインスタンスを生成する
     */
    public static RoomModel createEmpty() {
        // Passes all nulls and icon type 0, giving a Default icon; with a null name and no
        // sub-models, isEmpty returns true.
        return new RoomModel(null, null, 0, null, null, null, null, null);
    }

    /**
     * RoomInfoから部屋情報を含むModelインスタンスを生成する.
     */
    public static RoomModel createFromRoomInfo(RoomInfo roomInfo) {

        // This list is both iterated and passed to SensorModelList, so it must be non-null for the
        // for-each loop.
        List<DeviceInfo> infos = roomInfo.getDeviceInfo();

        TemperatureInfoModel temperatureInfoModel = null;
        AirQualityModel airQuality = null;
        IAQSensorModel iaqSensorModel = null;

        for (DeviceInfo deviceInfo : infos) {
            // Each device's type decides which sub-model it feeds; a device that matches none of
            // the checks appears only in the device list.
            DeviceType deviceType = deviceInfo.getCmapDeviceType();

            // Later matches overwrite earlier ones, so with two air conditioners the last one in
            // the list supplies the temperature model; air-quality and IAQ devices are likewise
            // replaced by any later device of the same kind.
            if (deviceType.isAircon() || deviceType.isTemperatureHumiditySensor()) {
                // 暖房装置、温度センサー
                temperatureInfoModel = createTemperatureInfoModel(deviceInfo, roomInfo.getTemperature(), roomInfo.getHumidity(), roomInfo.getOutdoorTemperature());
            } else if (deviceType.isHeatExchangeUnit()) {
                // 熱交
                if (temperatureInfoModel == null) {
                    // A heat exchange unit fills the temperature slot only if it is still empty,
                    // while a later air conditioner or temperature-humidity sensor still replaces
                    // it. Both [heat exchange, aircon] and [aircon, heat exchange] therefore end
                    // with the aircon's model.
                    temperatureInfoModel = createTemperatureInfoModel(deviceInfo, roomInfo.getTemperature(), roomInfo.getHumidity(), roomInfo.getOutdoorTemperature());
                }
            } else if (deviceType.isAirQualty()) {
                // 空気清浄機
                airQuality = new AirQualityModel(deviceInfo.getCmapDeviceId(),
                                                 deviceInfo.getIdentificationNumNode(),
                                                 deviceInfo.getEoj(),
                                                 deviceInfo.getCmapDeviceType(),
                                                 deviceInfo.getProtocolType(),
                                                 deviceInfo.getDeviceName(),
                                                 0, null,
                                                 roomInfo.getHouseDust(),
                                                 roomInfo.getPm25(),
                                                 roomInfo.getOdor());
            } else if (deviceType.isIAQSensorUnit()) {
                // 空気センサー
                iaqSensorModel = new IAQSensorModel(deviceInfo.getCmapDeviceId(),
                                                    deviceInfo.getIdentificationNumNode(),
                                                    deviceInfo.getEoj(),
                                                    deviceInfo.getCmapDeviceType(),
                                                    deviceInfo.getProtocolType(),
                                                    deviceInfo.getDeviceName(),
                                                    0, null,
                                                    roomInfo.getHouseDust(),
                                                    roomInfo.getPm25(),
                                                    roomInfo.getOdor(),
                                                    roomInfo.getTemperature(),
                                                    roomInfo.getHumidity(),
                                                    roomInfo.getOutdoorTemperature(),
                                                    roomInfo.getCo2(),
                                                    roomInfo.getPpm());
            }
        }

        // Every device goes into this list, including the ones that also fed a sub-model above.
        SensorModelList deviceList = SensorModelList.createFromDeviceInfos(infos);

        // The room's own icon fields come from RoomInfo, while the sub-models built above always
        // get icon type 0 and a null time.
        return new RoomModel(roomInfo.getRoomName(), roomInfo.getSequenceNo(), roomInfo.getIconType(), roomInfo.getIconRegisteredTime(),
                             temperatureInfoModel, airQuality, iaqSensorModel, deviceList);
    }

    /**
     * 情報表示用Modelのインスタンスを生成する
     */
    private static TemperatureInfoModel createTemperatureInfoModel(DeviceInfo deviceInfo, String temperature, String humidity, String outdoorTemperature) {
        // All temperature sources share this factory, so the readings come from the room values
        // passed in, while identity fields come from the device.
        return new TemperatureInfoModel(deviceInfo.getCmapDeviceId(),
                                        deviceInfo.getIdentificationNumNode(),
                                        deviceInfo.getEoj(),
                                        deviceInfo.getCmapDeviceType(),
                                        deviceInfo.getProtocolType(),
                                        deviceInfo.getDeviceName(),
                                        0, null,
                                        temperature, humidity, outdoorTemperature);
    }

    /**
     * この部屋に表示するものが何もないか否か
     * @return この部屋に何もない場合はtrue
     */
    @Override
    public boolean isEmpty() {
        // Requires an empty name and a temperature and air-quality model that are each absent or
        // empty; the IAQ sensor model and the device list are not consulted.
        return TextUtils.isEmpty(name) && (temperatureInfoModel == null || temperatureInfoModel.isEmpty()) && (airQuality == null || airQuality.isEmpty());
    }

    @Override
    public String getDisplayName(Context c) {
        // The Context is not used; the stored name is returned as is and may be null.
        return name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getId() {
        // The sequence number serves as the item id, so getId and getSequenceNo return the same
        // value.
        return sequenceNo;
    }

    @Override
    public IconType getIconType() {
        return iconType;
    }

    @Override
    public String getIconRegisteredTime() {
        return iconRegisteredTime;
    }

    /** ROOM情報序列番号を表す */
    public String getSequenceNo() {
        return sequenceNo;
    }

    /** デバイスリスト */
    public SensorModelList getDeviceModelList() {
        return deviceModelList;
    }

    /** 暖房装置温度情報 */
    @Nullable
    public TemperatureInfoModel getTemperatureInfoModel() {
        return temperatureInfoModel;
    }

    /** 空気環境 */
    @Nullable
    public AirQualityModel getAirQuality() {
        return airQuality;
    }

    /** 空気環境詳細 */
    @Nullable
    public IAQSensorModel getIAQSensorModel() {
        return iaqSensorModel;
    }

    /** この部屋が制御権がついているか否か */
    public boolean isControllable() {
        // No constructor or factory sets this flag, so it stays false until setControllable is
        // called after the room is built.
        return isControllable;
    }

    /** この部屋が制御権がついているか否かを設定する */
    public void setControllable(boolean controllable) {
        isControllable = controllable;
    }
}
