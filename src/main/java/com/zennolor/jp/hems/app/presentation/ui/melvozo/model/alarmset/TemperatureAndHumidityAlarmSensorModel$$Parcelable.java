/*
 * Lets a TemperatureAndHumidityAlarmSensorModel travel in an Android Parcel. writeToParcel and
 * CREATOR begin with a fresh IdentityCollection and call the static write and read. These keep an
 * identity key per instance, so one object written twice is read back as one object. Only the
 * controllable flag and the node ID are carried, so a read instance holds any other value as its
 * no-argument constructor leaves it.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcel;
import android.os.Parcelable;

public class TemperatureAndHumidityAlarmSensorModel$$Parcelable
    implements Parcelable, ParcelWrapper<TemperatureAndHumidityAlarmSensorModel>
{

    private TemperatureAndHumidityAlarmSensorModel wrapped;

    public TemperatureAndHumidityAlarmSensorModel$$Parcelable(TemperatureAndHumidityAlarmSensorModel wrapped) {
        this.wrapped = wrapped;
    }

    public TemperatureAndHumidityAlarmSensorModel getParcel() {
        return wrapped;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        write(wrapped, parcel, i, new IdentityCollection());
    }

    public static void write(TemperatureAndHumidityAlarmSensorModel temperatureandhumidityalarmsensormodel, Parcel parcel, int i, IdentityCollection parcelidentitymap) {
        // -1 from getKey means the instance has not been written through this map yet.
        int j = parcelidentitymap.getKey(temperatureandhumidityalarmsensormodel);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            // The record for a new instance is the key, then 1 or 0 for controllable, then the
            // node ID string. read takes the same three values in the same order.
            parcel.writeInt(parcelidentitymap.put(temperatureandhumidityalarmsensormodel));
            parcel.writeInt(temperatureandhumidityalarmsensormodel.isControllable() ? 1 : 0);
            parcel.writeString(temperatureandhumidityalarmsensormodel.getNodeId());
        }
    }

    public static final Creator<TemperatureAndHumidityAlarmSensorModel$$Parcelable> CREATOR = new Creator() {

        public TemperatureAndHumidityAlarmSensorModel$$Parcelable createFromParcel(Parcel parcel) {
            return new TemperatureAndHumidityAlarmSensorModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public TemperatureAndHumidityAlarmSensorModel$$Parcelable[] newArray(int i) {
            return new TemperatureAndHumidityAlarmSensorModel$$Parcelable[i];
        }

    };

    public static TemperatureAndHumidityAlarmSensorModel read(Parcel parcel, IdentityCollection parcelidentitymap)
    {
        int i = parcel.readInt();
        // A known, filled key returns the earlier instance. A key that is only reserved means that
        // object's read has not finished, and reading stops with ParcelerRuntimeException.
        if(parcelidentitymap.containsKey(i))
        {
            if(parcelidentitymap.isReserved(i))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (TemperatureAndHumidityAlarmSensorModel)parcelidentitymap.get(i);
            }
        }
        // The instance goes into a reserved slot before its fields are read, the same order the
        // other wrappers use.
        int j = parcelidentitymap.reserve();
        TemperatureAndHumidityAlarmSensorModel temperatureandhumidityalarmsensormodel = new TemperatureAndHumidityAlarmSensorModel();
        parcelidentitymap.put(j, temperatureandhumidityalarmsensormodel);
        // Any int other than 1 reads as false.
        temperatureandhumidityalarmsensormodel.setControllable(parcel.readInt() == 1);
        temperatureandhumidityalarmsensormodel.setNodeId(parcel.readString());
        // Stored under the parcel's key as well, so later records using that key resolve to this
        // object.
        parcelidentitymap.put(i, temperatureandhumidityalarmsensormodel);
        return temperatureandhumidityalarmsensormodel;
    }

}
