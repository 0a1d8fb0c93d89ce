/*
 * Adds a lock state to the window sensor's contact and battery state.
 */
package alarm;

import com.zennolor.jp.hems.app.data.entity.bean.melvozo.AlarmSensorInfo;

/**
 * 戸締りのクレセントセンサー. 窓センサーの開閉状態に加えて施錠状態を持つ。
 */
public class CrescentSensorModel extends SensorAlarmModelFactory {

    /** 施錠状態 */
    private LockState lockState = LockState.Unknown;

    public CrescentSensorModel() {
    }

    /**
     * Private, so a data-built instance comes only from fromCrescentSensorInfo. A missing or
     * unknown lock code gives LockState.Unknown.
     */
    private CrescentSensorModel(AlarmSensorInfo data) {
        super(data);
        this.lockState = LockState.fromStatus(data.getLocked());
    }

    public static CrescentSensorModel fromCrescentSensorInfo(AlarmSensorInfo data) {
        return new CrescentSensorModel(data);
    }

    public LockState getLockState() {
        return lockState;
    }
}
