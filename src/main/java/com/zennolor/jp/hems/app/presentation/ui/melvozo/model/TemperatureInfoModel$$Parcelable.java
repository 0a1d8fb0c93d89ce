/*
 * Wraps a TemperatureInfoModel as an Android Parcelable through org.parceler. write flattens the
 * model into a fixed sequence of ints, strings and doubles, and read rebuilds it in the same
 * order. Both methods share one org.parceler.IdentityCollection per parcel, so an instance already
 * written is sent as its key alone and read back as the same object. Fields that cannot be read or
 * set directly are moved by name through org.parceler.InjectionUtil, so renaming those fields in
 * BaseDeviceModel or TemperatureInfoModel breaks parceling at run time rather than at compile
 * time.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * isControllable, nodeId, the device's ids, types, name and icon, and the readings cross the
 * parcel. batteryStatus and isGetFileFailed of a read instance come from the no-argument
 * constructor.
 */
public class TemperatureInfoModel$$Parcelable implements Parcelable, org.parceler.ParcelWrapper {

    /**
     * The model this wrapper carries; the constructor sets it and getParcel hands it out.
     */
    private com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel temperatureInfoModel$$0;

    public TemperatureInfoModel$$Parcelable(com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel temperatureInfoModel$$2) {
        this.temperatureInfoModel$$0 = temperatureInfoModel$$2;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flag) {
        // Starts a fresh identity map for each call, so keys never refer to objects written by
        // another call.
        com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel$$Parcelable.write(temperatureInfoModel$$0, parcel$$0, flag, new org.parceler.IdentityCollection());
    }

    public static void write(com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel temperatureInfoModel$$1, android.os.Parcel parcel$$1, int flag$$0, org.parceler.IdentityCollection _identityMap$$0) {
        // getKey returns -1 for an object not yet written through this map. Any other value is a
        // back-reference, and no fields follow it.
        int identity$$0 = _identityMap$$0.getKey(temperatureInfoModel$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // put assigns the new key, which is written first so that read can register the
            // instance under the same number.
            parcel$$1.writeInt(_identityMap$$0.put(temperatureInfoModel$$1));
            // The write order (int flag, nodeId string, then the fields below) must match the read
            // order below.
            parcel$$1.writeInt(temperatureInfoModel$$1.isControllable() ? 1 : 0);
            parcel$$1.writeString(temperatureInfoModel$$1.getNodeId());
            parcel$$1.writeString(temperatureInfoModel$$1.getCmapDeviceId());
            parcel$$1.writeString(temperatureInfoModel$$1.getIdentificationNumNode());
            parcel$$1.writeString(temperatureInfoModel$$1.getEoj());
            // Enums cross as their constant name, and null is written as a null string. read turns
            // the name back with Enum.valueOf, which throws IllegalArgumentException if the name
            // matches no constant.
            parcel$$1.writeString(temperatureInfoModel$$1.getCmapDeviceType() == null ? null : temperatureInfoModel$$1.getCmapDeviceType().name());
            parcel$$1.writeString(temperatureInfoModel$$1.getProtocolType() == null ? null : temperatureInfoModel$$1.getProtocolType().name());
            parcel$$1.writeString(temperatureInfoModel$$1.getName());
            // Writes the raw int field, so any stored value survives the round trip, including
            // values that IconType.fromValue would map to null.
            parcel$$1.writeInt(temperatureInfoModel$$1.iconType);
            parcel$$1.writeString(temperatureInfoModel$$1.getIconRegisteredTime());
            // The string "temperature" must match the private field in TemperatureInfoModel
            // exactly, and the same holds for the other names passed to InjectionUtil.
            parcel$$1.writeDouble(org.parceler.InjectionUtil.getField(double.class, com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel.class, temperatureInfoModel$$1, "temperature"));
            parcel$$1.writeInt(org.parceler.InjectionUtil.getField(int.class, com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel.class, temperatureInfoModel$$1, "humidity"));
            parcel$$1.writeDouble(org.parceler.InjectionUtil.getField(double.class, com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel.class, temperatureInfoModel$$1, "outdoorTemperature"));
            // hasHumidity is written through its getter but read back by setField on the field of
            // the same name.
            parcel$$1.writeInt(temperatureInfoModel$$1.hasHumidity() ? 1 : 0);
        }
    }

    @SuppressWarnings("unchecked")
    public static com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection _identityMap$$1) {
        com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel temperatureInfoModel$$3;
        // The first int is always the identity key that write put down.
        int identity$$1 = parcel$$2.readInt();
        if (_identityMap$$1.containsKey(identity$$1)) {
            // Throws when the key just read is marked reserved by reserve(), which is reported as
            // an instance loop. Otherwise a known key returns the instance already built for it.
            if (_identityMap$$1.isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            temperatureInfoModel$$3 = (com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel) _identityMap$$1.get(identity$$1);
        } else {
            // The instance is built with the no-argument constructor, so fields not read below
            // keep that constructor's values.
            temperatureInfoModel$$3 = new com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel();
            // The instance is registered under a reserved key before its fields are read, and
            // under the key from the parcel only after every field is set.
            int identity$$3 = _identityMap$$1.reserve();
            _identityMap$$1.put(identity$$3, temperatureInfoModel$$3);
            temperatureInfoModel$$3.setControllable(parcel$$2.readInt() == 1);
            temperatureInfoModel$$3.setNodeId(parcel$$2.readString());
            temperatureInfoModel$$3.cmapDeviceId = parcel$$2.readString();
            org.parceler.InjectionUtil.setField(com.zennolor.jp.hems.app.presentation.ui.melvozo.model.BaseDeviceModel.class, temperatureInfoModel$$3, "identificationNumNode", parcel$$2.readString());
            org.parceler.InjectionUtil.setField(com.zennolor.jp.hems.app.presentation.ui.melvozo.model.BaseDeviceModel.class, temperatureInfoModel$$3, "eoj", parcel$$2.readString());
            String cmapDeviceType$$0 = parcel$$2.readString();
            temperatureInfoModel$$3.cmapDeviceType = cmapDeviceType$$0 == null ? null : Enum.valueOf(com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType.class, cmapDeviceType$$0);
            String protocolType$$0 = parcel$$2.readString();
            temperatureInfoModel$$3.protocolType = protocolType$$0 == null ? null : Enum.valueOf(com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType.class, protocolType$$0);
            temperatureInfoModel$$3.name = parcel$$2.readString();
            temperatureInfoModel$$3.iconType = parcel$$2.readInt();
            temperatureInfoModel$$3.iconRegisteredTime = parcel$$2.readString();
            org.parceler.InjectionUtil.setField(com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel.class, temperatureInfoModel$$3, "temperature", parcel$$2.readDouble());
            org.parceler.InjectionUtil.setField(com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel.class, temperatureInfoModel$$3, "humidity", parcel$$2.readInt());
            org.parceler.InjectionUtil.setField(com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel.class, temperatureInfoModel$$3, "outdoorTemperature", parcel$$2.readDouble());
            org.parceler.InjectionUtil.setField(com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel.class, temperatureInfoModel$$3, "hasHumidity", parcel$$2.readInt() == 1);
            // Later back-references that use this key in the same parcel get this exact object.
            _identityMap$$1.put(identity$$1, temperatureInfoModel$$3);
        }
        return temperatureInfoModel$$3;
    }

    @Override
    public com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel getParcel() {
        // Returns the wrapped model for org.parceler.ParcelWrapper callers.
        return temperatureInfoModel$$0;
    }

    public static final android.os.Parcelable.Creator<com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel$$Parcelable> CREATOR = new Parcelable.Creator<com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel$$Parcelable>() {
        @Override
        public com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel$$Parcelable createFromParcel(Parcel parcel$$3) {
            // Each call gets a new org.parceler.IdentityCollection, so ints written into one parcel are never matched
            // against another.
            return new com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel$$Parcelable(read(parcel$$3, new org.parceler.IdentityCollection()));
        }

        @Override
        public com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel$$Parcelable[] newArray(int size) {
            // Every slot starts as null, as in any new Java array.
            return new com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel$$Parcelable[size];
        }
    };

}
