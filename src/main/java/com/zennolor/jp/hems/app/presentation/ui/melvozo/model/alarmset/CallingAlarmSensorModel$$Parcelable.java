/*
 * Carries a CallingAlarmSensorModel across an Android Parcel using Parceler's identity tracking.
 * write always puts an identity key first; a model not yet seen in the collection is followed by
 * its controllable flag and node ID, and a repeat writes only the key. read consumes the same
 * sequence: it returns the already built instance for a known key, or reserves a slot and then
 * fills a new one. CREATOR and writeToParcel each start a fresh IdentityCollection, so instance
 * sharing applies only within one top-level read or write.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CallingAlarmSensorModelのParcelableラッパー.
 */
public class CallingAlarmSensorModel$$Parcelable
        implements Parcelable, ParcelWrapper<CallingAlarmSensorModel>
{

    private CallingAlarmSensorModel callingAlarmSensorModel;

    public static final CallingAlarmSensorModel$$Parcelable.Creator<CallingAlarmSensorModel$$Parcelable> CREATOR = new Creator<CallingAlarmSensorModel$$Parcelable>()
    {
        public CallingAlarmSensorModel$$Parcelable createFromParcel(Parcel parcel)
        {
            return new CallingAlarmSensorModel$$Parcelable(CallingAlarmSensorModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public CallingAlarmSensorModel$$Parcelable[] newArray(int size)
        {
            return new CallingAlarmSensorModel$$Parcelable[size];
        }
    }
    ;

    @Override
    public CallingAlarmSensorModel getParcel() {
        return callingAlarmSensorModel;
    }

    public CallingAlarmSensorModel$$Parcelable(CallingAlarmSensorModel model) {
        callingAlarmSensorModel = model;
    }

    public static CallingAlarmSensorModel read(Parcel parcel, IdentityCollection identityMap)
    {
        // The first int is always the identity key, because both branches of write begin with one.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is still only reserved belongs to an instance under construction, so the
            // stream refers back into itself and reading cannot continue.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CallingAlarmSensorModel) identityMap.get(identity);
        }
        // The slot is reserved before any field is read, so that a nested reference to this object
        // is seen as a loop.
        int reservation = identityMap.reserve();
        CallingAlarmSensorModel model;
        model = new CallingAlarmSensorModel();
        identityMap.put(reservation, model);
        // Fields must be read in the order write emits them: the flag int, then the node ID
        // string. The flag is consumed even though this model's setControllable ignores it,
        // because skipping it would misalign the node ID read.
        model.setControllable(parcel.readInt() ==1);
        model.setNodeId(parcel.readString());
        identityMap.put(identity, model);
        return model;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(callingAlarmSensorModel, parcel, flags, new IdentityCollection());
    }

    public static void write(CallingAlarmSensorModel model, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // getKey returns -1 for a model not yet written through this collection.
        int identity = identityMap.getKey(model);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(model));
            // For CallingAlarmSensorModel itself this is always 0, since its isControllable
            // returns false.
            parcel.writeInt(model.isControllable() ? 1 : 0);
            parcel.writeString(model.getNodeId());
        }
    }

}
