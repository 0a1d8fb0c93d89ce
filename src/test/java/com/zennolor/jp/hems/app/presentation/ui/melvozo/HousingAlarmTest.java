package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.view.View;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset.HousingAlarmDeviceModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset.HousingAlarmParentModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import alarm.AlarmState;
import alarm.BatteryState;

/**
 * Housing alarms: the device list shows the parent alarm; its screen lists the linked alarms.
 */
@RunWith(RobolectricTestRunner.class)
public class HousingAlarmTest extends ComfortTabTestBase {

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void housingAlarmOpensItsLinkedAlarms() {
        MelvoZoScreenFragment comfort = openComfort();
        showDeviceControl(comfort);
        awaitText(comfort.getView(), "Going out");
        scrollTo(comfort.getView(), "Kitchen alarm");

        tap(comfort.getView(), "Kitchen alarm");
        HousingAlarmDeviceListFragment alarms = awaitPage(HousingAlarmDeviceListFragment.class);
        awaitText(alarms.getView(), "Bedroom alarm");
        // Back, the title and Reload apart over the list, whose row shows the alarm's icon, name and state.
        View page = alarms.getView();
        View row = rowOf(page, "Bedroom alarm");
        assertShownApart(findText(page, "Back"), findText(page, "Fire alarms"), findText(page, "Reload"),
                row.findViewById(R.id.icon_image), row.findViewById(R.id.name_text),
                row.findViewById(R.id.detail_text));
    }
    /**
     * A fire alarm (as the alarm list gets it in its arguments) and one of its linked alarms come
     * back from a parcel: the alarm still matches its device, and the linked alarm keeps its
     * parent's id, its name and its states.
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

    private <T> T roundTrip(T model) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(model), 0);
        parcel.setDataPosition(0);
        T copy = Parcels.unwrap(parcel.readParcelable(getClass().getClassLoader()));
        parcel.recycle();
        return copy;
    }
}
