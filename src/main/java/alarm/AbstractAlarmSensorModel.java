/*
 * Common base for alarm sensor models. Besides the device fields that BaseDeviceModel takes, it
 * records whether the sensor information file failed to load and the battery status, and it lets
 * the user icon be replaced after construction.
 */
package alarm;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.BaseDeviceModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceItem;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;

/**
 * 警報用センサー(宅配ボックス、呼び出し、温湿度、窓、クレセント)の共通モデル.
 */
public abstract class AbstractAlarmSensorModel extends BaseDeviceModel {

    /**
     * The parcel readers need the no-argument constructor.
     */
    public AbstractAlarmSensorModel() {
    }

    /**
     * @param isGetFileFailed センサー情報ファイルの取得に失敗したか
     * @param batteryStatus   電池状態
     */
    public AbstractAlarmSensorModel(boolean isGetFileFailed, String cmapDeviceId, String identificationNumNode,
                                    String eoj, DeviceType cmapDeviceType, ProtocolType protocolType, String name,
                                    int iconType, String iconRegisteredTime, BatteryStatus batteryStatus) {
        // The device fields go to BaseDeviceModel first; the two alarm fields are set after that.
        super(cmapDeviceId, identificationNumNode, eoj, cmapDeviceType, protocolType, name, iconType, iconRegisteredTime);
        this.isGetFileFailed = isGetFileFailed;
        this.batteryStatus = batteryStatus;
    }

    /**
     * ユーザーアイコン情報を退避する. iconType must not be null.
     */
    public void bindUserIconInfo(DeviceItem.IconType iconType, String iconRegisteredTime) {
        // Stores the enum's int value, the same form the constructor receives, so both paths leave
        // iconType in one format.
        this.iconType = iconType.getValue();
        this.iconRegisteredTime = iconRegisteredTime;
    }
}
