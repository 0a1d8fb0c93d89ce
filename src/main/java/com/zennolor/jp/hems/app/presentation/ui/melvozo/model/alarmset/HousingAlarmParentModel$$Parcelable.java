package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcel;
import android.os.Parcelable;

public class HousingAlarmParentModel$$Parcelable
    implements Parcelable, ParcelWrapper<HousingAlarmParentModel>
{

    private HousingAlarmParentModel wrapped;

    public HousingAlarmParentModel$$Parcelable(HousingAlarmParentModel wrapped) {
        this.wrapped = wrapped;
    }

    public HousingAlarmParentModel getParcel() {
        return wrapped;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        // A fresh identity map per top-level write, so keys are local to one parcel.
        write(wrapped, parcel, i, new IdentityCollection());
    }

    /**
     * Layout is the key, then the node ID for a new instance. Read must take them in this order.
     */
    public static void write(HousingAlarmParentModel housingalarmparentmodel, Parcel parcel, int i, IdentityCollection parcelidentitymap) {
        int j = parcelidentitymap.getKey(housingalarmparentmodel);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(parcelidentitymap.put(housingalarmparentmodel));
            // The node ID is the only field written. Other fields keep their no-argument
            // constructor values after reading.
            parcel.writeString(housingalarmparentmodel.getNodeId());
        }
    }

    public static final Creator<HousingAlarmParentModel$$Parcelable> CREATOR = new Creator() {

        public HousingAlarmParentModel$$Parcelable createFromParcel(Parcel parcel) {
            return new HousingAlarmParentModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public HousingAlarmParentModel$$Parcelable[] newArray(int i) {
            return new HousingAlarmParentModel$$Parcelable[i];
        }

    };

    /**
     * A key already in the map returns the instance already read. A reserved key means a loop was
     * found while building, and reading stops with an exception.
     */
    public static HousingAlarmParentModel read(Parcel parcel, IdentityCollection parcelidentitymap)
    {
        int i = parcel.readInt();
        if(parcelidentitymap.containsKey(i))
        {
            if(parcelidentitymap.isReserved(i))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (HousingAlarmParentModel)parcelidentitymap.get(i);
            }
        }
        // Reserved before the field is read, so a reference back to this object being built is
        // detected.
        int j = parcelidentitymap.reserve();
        HousingAlarmParentModel housingalarmparentmodel = new HousingAlarmParentModel();
        parcelidentitymap.put(j, housingalarmparentmodel);
        // Read directly after the key, matching write.
        housingalarmparentmodel.setNodeId(parcel.readString());
        // Stored under the parcel's key after reading, so repeats of that key reuse this instance.
        parcelidentitymap.put(i, housingalarmparentmodel);
        return housingalarmparentmodel;
    }

}
