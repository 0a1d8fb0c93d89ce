package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset;

import static com.zennolor.jp.hems.app.presentation.ui.melvozo.ComfortTabTestBase.roundTrip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import alarm.AlarmState;
import alarm.BatteryState;

/**
 * Fire alarm models passed through a parcel, as the alarm list's arguments are.
 */
@RunWith(RobolectricTestRunner.class)
public class HousingAlarmParcelTest {

    /**
     * A fire alarm and one of its linked alarms come back from a parcel: the alarm still matches
     * its device, and the linked alarm keeps its parent's id, its name and its states.
     */
    @Test
    public void alarmsSurviveAParcel() {
        HousingAlarmParentModel parent = new HousingAlarmParentModel(false, "p1", "n1", "027301", DeviceType.HOUSING_ALARM,
                ProtocolType.WIRED_LAN, "Kitchen alarm", 0, null, AlarmState.Normal, BatteryState.Normal);
        HousingAlarmDeviceModel linked = new HousingAlarmDeviceModel(parent, "Bedroom alarm", AlarmState.DuringFire, BatteryState.Low);

        assertTrue(parent.sameDevice(roundTrip(parent)));
        HousingAlarmDeviceModel copy = roundTrip(linked);
        assertEquals("p1", copy.getId());
        assertEquals("Bedroom alarm", copy.getName());
        assertEquals(AlarmState.DuringFire, copy.getAlarmState());
        assertEquals(BatteryState.Low, copy.getBatteryState());
    }
}
