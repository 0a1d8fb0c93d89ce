/*
 * Lets a RoomInfo, together with its DeviceInfo list, pass through an Android Parcel using the
 * Parceler runtime. write puts an identity int first; only for an instance not yet in the
 * IdentityCollection does it then write every RoomInfo field and each DeviceInfo entry in a fixed
 * order. read mirrors that order and returns the instance it already built when an identity
 * repeats. Fields are set by name through InjectionUtil. The wrapper only holds the RoomInfo given
 * to its constructor or produced by CREATOR.
 */
package com.zennolor.jp.hems.app.data.entity.bean.melvozo;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RoomInfo$$Parcelable implements Parcelable, ParcelWrapper<RoomInfo>    {
    /**
     * The wrapped instance; getParcel returns it and writeToParcel writes it.
     */
    private RoomInfo roomInfo$$0;

/**
 * The entry point Android uses to rebuild the wrapper from a Parcel; newArray supplies typed
 * arrays of wrappers.
 */
@SuppressWarnings("unused") public static final Parcelable.Creator<RoomInfo$$Parcelable> CREATOR = new Parcelable.Creator<RoomInfo$$Parcelable>()    {
        @Override public RoomInfo$$Parcelable createFromParcel(Parcel parcel$$1)
            {
                // Builds a new IdentityCollection for each call; none is kept between reads.
                return new RoomInfo$$Parcelable(RoomInfo$$Parcelable.read(parcel$$1, new IdentityCollection()));
            }

        @Override public RoomInfo$$Parcelable[] newArray(int size)
            {
                return new RoomInfo$$Parcelable[size];
            }
    }
    ;

    /**
     * Holds the given RoomInfo as is; nothing is read or written until writeToParcel runs.
     */
    public RoomInfo$$Parcelable(RoomInfo roomInfo$$2)
        {
            this.roomInfo$$0 = roomInfo$$2;
        }

	public static RoomInfo read(Parcel parcel$$3, IdentityCollection identityCollection$$0)
        {
            // Consumes the identity int, then the fields in the order write puts them. Both sides
            // must keep this order and count.
            int identity$$1 = parcel$$3.readInt();
            RoomInfo roomInfo$$1;
            // An identity already present means this RoomInfo was read earlier with the same
            // collection, so the existing instance is returned and no fields are read.
            if (identityCollection$$0.containsKey(identity$$1))
                {
                    // A reserved slot that is still unfilled means the object is still being
                    // built; the read cannot resolve that loop and fails.
                    if (identityCollection$$0.isReserved(identity$$1))
                        {
                            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
                        }

                    return (RoomInfo) identityCollection$$0.get(identity$$1);
                }

            // Registers the new RoomInfo under a freshly reserved key before its fields are read;
            // it is stored under the parcel's identity only at the end.
            int uuid$$6 = identityCollection$$0.reserve();
            identityCollection$$0.put(uuid$$6, roomInfo$$1 = new RoomInfo());
            // Each read type must line up with write. For example, iconType is the only int among
            // the room fields and comes second, so moving it would shift every value after it.
            InjectionUtil.setField(RoomInfo.class, roomInfo$$1, "roomName", parcel$$3.readString());
            InjectionUtil.setField(RoomInfo.class, roomInfo$$1, "iconType", parcel$$3.readInt());
            InjectionUtil.setField(RoomInfo.class, roomInfo$$1, "iconRegisteredTime", parcel$$3.readString());
            InjectionUtil.setField(RoomInfo.class, roomInfo$$1, "sequenceNo", parcel$$3.readString());
            InjectionUtil.setField(RoomInfo.class, roomInfo$$1, "temperature", parcel$$3.readString());
            InjectionUtil.setField(RoomInfo.class, roomInfo$$1, "humidity", parcel$$3.readString());
            InjectionUtil.setField(RoomInfo.class, roomInfo$$1, "outdoorTemperature", parcel$$3.readString());
            InjectionUtil.setField(RoomInfo.class, roomInfo$$1, "houseDust", parcel$$3.readString());
            InjectionUtil.setField(RoomInfo.class, roomInfo$$1, "pm25", parcel$$3.readString());
            InjectionUtil.setField(RoomInfo.class, roomInfo$$1, "odor", parcel$$3.readString());
            InjectionUtil.setField(RoomInfo.class, roomInfo$$1, "co2ConcentrationLevel", parcel$$3.readString());
            // co2ConcentrationLevel receives what write took from getCo2, and co2Concentration
            // receives what it took from getPpm.
            InjectionUtil.setField(RoomInfo.class, roomInfo$$1, "co2Concentration", parcel$$3.readString());
            // A size of -1 stands for a null list.
            int size$$0 = parcel$$3.readInt();
            // A non-negative size gives a list presized to that count; for example, 0 gives an
            // empty list, not null, while -1 leaves deviceInfo null.
            List<DeviceInfo> deviceInfo$$0 = size$$0 < 0 ? null : new ArrayList<DeviceInfo>(size$$0);
            // With size -1 the loop runs zero times, so the add on a null list is never reached.
            for (int i$$0 = 0; i$$0 < size$$0; i$$0++)
                {
                    // Device entries carry no identity int, so each is rebuilt as a new object
                    // even if the same DeviceInfo appeared twice when written.
                    DeviceInfo deviceInfo$$1 = new DeviceInfo();
                    InjectionUtil.setField(DeviceInfo.class, deviceInfo$$1, "cmapDeviceId", parcel$$3.readString());
                    // cmapDeviceType, iconType and protocolType are the three ints among the 18
                    // device values; all the others are strings.
                    InjectionUtil.setField(DeviceInfo.class, deviceInfo$$1, "cmapDeviceType", parcel$$3.readInt());
                    InjectionUtil.setField(DeviceInfo.class, deviceInfo$$1, "placeFlag", parcel$$3.readString());
                    InjectionUtil.setField(DeviceInfo.class, deviceInfo$$1, "priorityFlag", parcel$$3.readString());
                    InjectionUtil.setField(DeviceInfo.class, deviceInfo$$1, "deviceName", parcel$$3.readString());
                    InjectionUtil.setField(DeviceInfo.class, deviceInfo$$1, "temperature", parcel$$3.readString());
                    InjectionUtil.setField(DeviceInfo.class, deviceInfo$$1, "humidity", parcel$$3.readString());
                    InjectionUtil.setField(DeviceInfo.class, deviceInfo$$1, "outdoorTemperature", parcel$$3.readString());
                    InjectionUtil.setField(DeviceInfo.class, deviceInfo$$1, "houseDust", parcel$$3.readString());
                    InjectionUtil.setField(DeviceInfo.class, deviceInfo$$1, "pm25", parcel$$3.readString());
                    InjectionUtil.setField(DeviceInfo.class, deviceInfo$$1, "odor", parcel$$3.readString());
                    InjectionUtil.setField(DeviceInfo.class, deviceInfo$$1, "co2ConcentrationLevel", parcel$$3.readString());
                    InjectionUtil.setField(DeviceInfo.class, deviceInfo$$1, "co2Concentration", parcel$$3.readString());
                    InjectionUtil.setField(DeviceInfo.class, deviceInfo$$1, "iconType", parcel$$3.readInt());
                    InjectionUtil.setField(DeviceInfo.class, deviceInfo$$1, "iconRegisteredTime", parcel$$3.readString());
                    InjectionUtil.setField(DeviceInfo.class, deviceInfo$$1, "protocolType", parcel$$3.readInt());
                    InjectionUtil.setField(DeviceInfo.class, deviceInfo$$1, "identificationNumNode", parcel$$3.readString());
                    InjectionUtil.setField(DeviceInfo.class, deviceInfo$$1, "eoj", parcel$$3.readString());
                    deviceInfo$$0.add(deviceInfo$$1);
                }

            // Replaces the ArrayList that RoomInfo creates at construction, so a list written as
            // null comes back as null.
            InjectionUtil.setField(RoomInfo.class, roomInfo$$1, "deviceInfo", deviceInfo$$0);
            // Stored under the parcel's identity so that a later read of the same identity returns
            // this instance.
            identityCollection$$0.put(identity$$1, roomInfo$$1);
            return roomInfo$$1;
        }

    @Override public void writeToParcel(Parcel parcel$$9, int flags)
        {
            // Builds a new IdentityCollection for each write, just as createFromParcel does for reads.
            write(roomInfo$$0, parcel$$9, flags, new IdentityCollection());
        }

    public static void write(RoomInfo roomInfo$$3, Parcel parcel$$11, int flags, IdentityCollection identityCollection$$5)
        {
            // The identity int comes first on either branch, which is the value read takes first.
            // Only a RoomInfo not yet in the collection is followed by its fields.
            int identity$$3 = identityCollection$$5.getKey(roomInfo$$3);
            if (identity$$3 != -1)
                {
                    // For a repeated instance only the identity is written, and read returns the
                    // object it already built for that identity.
                    parcel$$11.writeInt(identity$$3);                    
                }

            else
                {
                    identity$$3 = identityCollection$$5.put(roomInfo$$3);
                    parcel$$11.writeInt(identity$$3);
                    // Eleven strings and one int follow the identity here, in the order read
                    // consumes them.
                    parcel$$11.writeString(roomInfo$$3.getRoomName());
                    parcel$$11.writeInt(roomInfo$$3.getIconType());
                    parcel$$11.writeString(roomInfo$$3.getIconRegisteredTime());
                    parcel$$11.writeString(roomInfo$$3.getSequenceNo());
                    parcel$$11.writeString(roomInfo$$3.getTemperature());
                    parcel$$11.writeString(roomInfo$$3.getHumidity());
                    parcel$$11.writeString(roomInfo$$3.getOutdoorTemperature());
                    parcel$$11.writeString(roomInfo$$3.getHouseDust());
                    parcel$$11.writeString(roomInfo$$3.getPm25());
                    parcel$$11.writeString(roomInfo$$3.getOdor());
                    parcel$$11.writeString(roomInfo$$3.getCo2());
                    parcel$$11.writeString(roomInfo$$3.getPpm());
                    // An empty list writes 0 and no entries, which read turns back into an empty
                    // list rather than null.
                    if (roomInfo$$3.getDeviceInfo() == null)
                        {
                            parcel$$11.writeInt(-1);
                        }

                    else
                        {
                            // read relies on this count to know how many 18-value entries follow.
                            parcel$$11.writeInt(roomInfo$$3.getDeviceInfo().size());
                            for (DeviceInfo deviceInfo$$2 : roomInfo$$3.getDeviceInfo())
                                {
                                    parcel$$11.writeString(deviceInfo$$2.getCmapDeviceId());
                                    // cmapDeviceType and protocolType are read by field name
                                    // because their getters return converted enums, not the raw
                                    // int that read puts back.
                                    parcel$$11.writeInt(InjectionUtil.getField(int.class, DeviceInfo.class, deviceInfo$$2, "cmapDeviceType"));
                                    parcel$$11.writeString(deviceInfo$$2.getPlaceFlag());
                                    parcel$$11.writeString(deviceInfo$$2.getPriorityFlag());
                                    parcel$$11.writeString(deviceInfo$$2.getDeviceName());
                                    parcel$$11.writeString(deviceInfo$$2.getTemperature());
                                    parcel$$11.writeString(deviceInfo$$2.getHumidity());
                                    parcel$$11.writeString(deviceInfo$$2.getOutdoorTemperature());
                                    parcel$$11.writeString(deviceInfo$$2.getHouseDust());
                                    parcel$$11.writeString(deviceInfo$$2.getPm25());
                                    parcel$$11.writeString(deviceInfo$$2.getOdor());
                                    parcel$$11.writeString(deviceInfo$$2.getCo2());
                                    parcel$$11.writeString(deviceInfo$$2.getPpm());
                                    parcel$$11.writeInt(deviceInfo$$2.getIconType());
                                    parcel$$11.writeString(deviceInfo$$2.getIconRegisteredTime());
                                    parcel$$11.writeInt(InjectionUtil.getField(int.class, DeviceInfo.class, deviceInfo$$2, "protocolType"));
                                    parcel$$11.writeString(deviceInfo$$2.getIdentificationNumNode());
                                    parcel$$11.writeString(deviceInfo$$2.getEoj());
                                }
                        }
                }
        }

    /**
     * No file descriptors or other special objects are written, so no content flags are reported.
     */
    @Override public int describeContents()
        {
            return 0;
        }

    /**
     * Returns the wrapped RoomInfo: either the one passed in or the one rebuilt by CREATOR.
     */
    @Override 
    public RoomInfo getParcel()
        {
            return roomInfo$$0;
        }
}
