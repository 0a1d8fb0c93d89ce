package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset;

import static com.zennolor.jp.hems.app.presentation.ui.melvozo.ComfortTabTestBase.roundTrip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.HousingAlarmCacheStatusInfoBean;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.InjectionUtil;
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

    /**
     * A fire alarm built from the server's answer, with one linked alarm, comes back from a parcel
     * still controllable, with its name, its states and its linked alarm, whose parent is the copy.
     */
    @Test
    public void alarmWithItsLinkedAlarmsSurvivesAParcel() {
        HousingAlarmCacheStatusInfoBean.ParentInfo info = new Gson().fromJson("{\"deviceName\": \"Kitchen alarm\","
                + " \"cmapDeviceId\": \"a001\", \"cmapDeviceType\": 145, \"iconType\": 0, \"protocolType\": 1,"
                + " \"summaryInfo\": [{\"code\": \"alarmState\", \"value\": \"0\"}, {\"code\": \"batteryState\", \"value\": \"0\"}],"
                + " \"deviceInfo\": [{\"deviceName\": \"Bedroom alarm\", \"statusInfo\":"
                + " [{\"code\": \"alarmState\", \"value\": \"1\"}, {\"code\": \"batteryState\", \"value\": \"0\"}]}]}",
                HousingAlarmCacheStatusInfoBean.ParentInfo.class);
        HousingAlarmParentModel parent = HousingAlarmParentModel.createFromData(info, false);

        HousingAlarmParentModel copy = roundTrip(parent);
        assertTrue(copy.isControllable());
        assertEquals("Kitchen alarm", copy.getName());
        assertEquals(parent.getCmapDeviceType(), copy.getCmapDeviceType());
        assertEquals(parent.getAlarmState(), copy.getAlarmState());
        assertEquals(parent.getBatteryState(), copy.getBatteryState());
        assertEquals(1, copy.getDeviceModelList().size());
        HousingAlarmDeviceModel linked = copy.getDeviceModelList().get(0);
        assertEquals("Bedroom alarm", linked.getName());
        assertEquals(AlarmState.DuringFire, linked.getAlarmState());
        assertSame(copy, InjectionUtil.getField(HousingAlarmParentModel.class, HousingAlarmDeviceModel.class, linked, "parentModel"));
    }
}
