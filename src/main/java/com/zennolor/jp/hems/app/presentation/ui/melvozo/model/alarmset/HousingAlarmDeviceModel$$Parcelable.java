package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset;

import org.parceler.IdentityCollection;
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
        // A fresh identity map per top-level write; keys are local to one parcel.
        write(wrapped, parcel, i, new IdentityCollection());
    }

    /**
     * Writes only the identity key. Read takes the same single int, so the two must change
     * together.
     */
    public static void write(HousingAlarmDeviceModel housingalarmdevicemodel, Parcel parcel, int i, IdentityCollection parcelidentitymap) {
        int j = parcelidentitymap.getKey(housingalarmdevicemodel);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(parcelidentitymap.put(housingalarmdevicemodel));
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

    /**
     * A known key returns the instance already built for it. A reserved key means an object refers
     * back to itself while being built, and reading stops with an exception.
     */
    public static HousingAlarmDeviceModel read(Parcel parcel, IdentityCollection parcelidentitymap)
    {
        int i = parcel.readInt();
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
        // Reserved before the object is filled, so a loop back to it can be detected.
        int j = parcelidentitymap.reserve();
        HousingAlarmDeviceModel housingalarmdevicemodel = new HousingAlarmDeviceModel();
        parcelidentitymap.put(j, housingalarmdevicemodel);
        // Also filed under the key read from the parcel, so a later key-only entry returns this
        // same instance.
        parcelidentitymap.put(i, housingalarmdevicemodel);
        return housingalarmdevicemodel;
    }

}
