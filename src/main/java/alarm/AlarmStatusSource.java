/*
 * Extends DeviceItem with the controllability, alarm state and battery state that a fire alarm row
 * reads.
 */
package alarm;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceItem;

/**
 * 住宅用火災警報器(親・子)の一覧行が表示する状態.
 */
public interface AlarmStatusSource extends DeviceItem {

    boolean isControllable();

    AlarmState getAlarmState();

    BatteryState getBatteryState();
}
