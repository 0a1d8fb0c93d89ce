/*
 * A Robolectric test that builds a RoomInfo from a JSON room with Gson, passes it through a parcel
 * with the shared roundTrip helper and checks that the copy matches: as a whole through toString,
 * and field by field for its one device.
 */
package com.zennolor.jp.hems.app.data.entity.bean.melvozo;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.ComfortTabTestBase;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A room read from the app server (as MelvoZoRoomData parses it) passed through a bundle's parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomInfoParcelTest {

    /** The room's name, readings and devices come back from the parcel as they went in. */
    @Test
    public void roomInfoSurvivesAParcel() {
        // Numeric codes in the JSON are mapped to enums during parsing, and the enum assertions
        // below check that the mapping survives the parcel.
        RoomInfo room = new Gson().fromJson("{\"roomName\":\"Living room\",\"iconType\":2,\"sequenceNo\":\"3\","
                + "\"temperature\":\"235\",\"humidity\":\"40\",\"pm25\":\"12\",\"co2Concentration\":\"800\","
                + "\"deviceInfo\":[{\"cmapDeviceId\":\"d1\",\"cmapDeviceType\":3,\"deviceName\":\"Air conditioner\","
                + "\"priorityFlag\":\"1\",\"protocolType\":1,\"identificationNumNode\":\"n1\",\"eoj\":\"013001\"}]}", RoomInfo.class);

        RoomInfo copy = ComfortTabTestBase.roundTrip(room);

        // Comparing toString output covers whatever fields toString prints, so a field it omits is
        // only checked where asserted one by one below.
        assertEquals(room.toString(), copy.toString());
        // Exactly one device went in, so losing or duplicating list entries in the parcel fails
        // here.
        assertEquals(1, copy.getDeviceInfo().size());
        DeviceInfo device = copy.getDeviceInfo().get(0);
        assertEquals(room.getDeviceInfo().get(0).toString(), device.toString());
        assertEquals(DeviceType.ECO_LINK_AIRCON, device.getCmapDeviceType());
        assertEquals(ProtocolType.ECO_LINK, device.getProtocolType());
        assertEquals("1", device.getPriorityFlag());
        assertEquals("n1", device.getIdentificationNumNode());
        assertEquals("013001", device.getEoj());
    }
}
