/*
 * Moves a HousingAlarmDeviceModel through an Android Parcel, including its parent, by handing the
 * parent to HousingAlarmParentModel$$Parcelable with the same IdentityCollection. The two wrappers
 * call each other: a parent writes its children and each child writes its parent. The shared
 * collection turns the second visit to any instance into a single key, which is how the
 * parent-child cycle ends. Fields are reached by name through InjectionUtil, so renaming a field
 * in the model breaks these calls at run time rather than at compile time.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset;

import alarm.AlarmState;
import alarm.BatteryState;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcel;
import android.os.Parcelable;

public class HousingAlarmDeviceModel$$Parcelable
    implements Parcelable, ParcelWrapper<HousingAlarmDeviceModel>
{

    private HousingAlarmDeviceModel wrapped;

    public HousingAlarmDeviceModel$$Parcelable(HousingAlarmDeviceModel wrapped) {
        this.wrapped = wrapped;
    }

    public HousingAlarmDeviceModel getParcel() {
        return wrapped;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        write(wrapped, parcel, i, new IdentityCollection());
    }

    /**
     * Writes the identity key, then for a new instance its parent (through the parent's wrapper),
     * name, alarm state and battery state. Read takes them in the same order, so the two must
     * change together.
     */
    public static void write(HousingAlarmDeviceModel housingalarmdevicemodel, Parcel parcel, int i, IdentityCollection parcelidentitymap) {
        // -1 means this instance is not in the map yet. When a child is written first, as the top
        // object, its parent is written in full below, and that parent's list then reaches this
        // child again and writes it as a key only.
        int j = parcelidentitymap.getKey(housingalarmdevicemodel);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(parcelidentitymap.put(housingalarmdevicemodel));
            HousingAlarmParentModel$$Parcelable.write(InjectionUtil.getField(HousingAlarmParentModel.class, HousingAlarmDeviceModel.class, housingalarmdevicemodel, "parentModel"), parcel, i, parcelidentitymap);
            parcel.writeString(housingalarmdevicemodel.getName());
            // Enums travel by name(), with null written as a null string. read turns them back
            // with valueOf, so a constant's name is part of the record.
            parcel.writeString(housingalarmdevicemodel.getAlarmState() == null ? null : housingalarmdevicemodel.getAlarmState().name());
            parcel.writeString(housingalarmdevicemodel.getBatteryState() == null ? null : housingalarmdevicemodel.getBatteryState().name());
        }
    }

    public static final Creator<HousingAlarmDeviceModel$$Parcelable> CREATOR = new Creator() {

        public HousingAlarmDeviceModel$$Parcelable createFromParcel(Parcel parcel) {
            return new HousingAlarmDeviceModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public HousingAlarmDeviceModel$$Parcelable[] newArray(int i) {
            return new HousingAlarmDeviceModel$$Parcelable[i];
        }

    };

    public static HousingAlarmDeviceModel read(Parcel parcel, IdentityCollection parcelidentitymap)
    {
        int i = parcel.readInt();
        // A key seen before returns the instance already built. A key that is only reserved means
        // its object is still being read, and reading stops with an exception.
        if(parcelidentitymap.containsKey(i))
        {
            if(parcelidentitymap.isReserved(i))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (HousingAlarmDeviceModel)parcelidentitymap.get(i);
            }
        }
        // The new instance fills the reserved slot before the parent is read, because the parent's
        // list reads this same child back by key and must find a finished entry rather than a
        // reservation.
        int j = parcelidentitymap.reserve();
        HousingAlarmDeviceModel housingalarmdevicemodel = new HousingAlarmDeviceModel();
        parcelidentitymap.put(j, housingalarmdevicemodel);
        InjectionUtil.setField(HousingAlarmDeviceModel.class, housingalarmdevicemodel, "parentModel", HousingAlarmParentModel$$Parcelable.read(parcel, parcelidentitymap));
        InjectionUtil.setField(HousingAlarmDeviceModel.class, housingalarmdevicemodel, "name", parcel.readString());
        String s = parcel.readString();
        // A name that matches no constant makes valueOf throw IllegalArgumentException; a null
        // string stays null.
        InjectionUtil.setField(HousingAlarmDeviceModel.class, housingalarmdevicemodel, "alarmState", s == null ? null : AlarmState.valueOf(s));
        s = parcel.readString();
        InjectionUtil.setField(HousingAlarmDeviceModel.class, housingalarmdevicemodel, "batteryState", s == null ? null : BatteryState.valueOf(s));
        // Also stored under the key read from the parcel, so later references to that key find
        // this object.
        parcelidentitymap.put(i, housingalarmdevicemodel);
        return housingalarmdevicemodel;
    }

}
