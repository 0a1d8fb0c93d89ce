/*
 * Serves both as the window sensor model and as the factory for sensor models. create picks
 * CrescentSensorModel for crescent device types and the plain window sensor otherwise, and both
 * paths run the protected constructor, which maps the raw codes to enum states.
 */
package alarm;

import com.zennolor.jp.hems.app.data.entity.bean.melvozo.AlarmSensorInfo;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;

/**
 * 戸締りの窓センサー. 開閉状態と電池状態を持つ。create はクレセントセンサーなら CrescentSensorModel を返す。
 */
public class SensorAlarmModelFactory extends AbstractAlarmSensorModel {

    /** 開閉状態 */
    private ContactState contactState = ContactState.Unknown;

    public SensorAlarmModelFactory() {
    }

    protected SensorAlarmModelFactory(AlarmSensorInfo data) {
        // The file-failed flag is always false for a data-built sensor. A null abnormality code
        // becomes EpcUnacquired, so an unread property is told apart from an unknown code.
        super(false, data.getCmapDeviceId(), data.getIdentificationNumNode(), data.getEoj(),
                data.getCmapDeviceType(), data.getProtocolType(), data.getDeviceName(),
                data.getIconType(), data.getIconRegisteredTime(),
                BatteryStatus.fromStatus(data.getAbnormalityMakerCodeValue()));
        this.contactState = ContactState.fromStatus(data.getClosed());
    }

    /**
     * クレセントセンサーと窓センサーを機器種別で作り分ける.
     */
    public static SensorAlarmModelFactory create(AlarmSensorInfo data) {
        if (data.getCmapDeviceType() == DeviceType.ECO_LINK_SENSOR_CRESCENT) {
            return CrescentSensorModel.fromCrescentSensorInfo(data);
        }
        return fromSensorInfo(data);
    }

    public static SensorAlarmModelFactory fromSensorInfo(AlarmSensorInfo data) {
        return new SensorAlarmModelFactory(data);
    }

    public ContactState getContactState() {
        return contactState;
    }

    /**
     * A sensor is never controllable.
     */
    @Override
    public boolean isControllable() {
        return false;
    }
}
