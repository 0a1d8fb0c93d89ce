/*
 * Passes a ClosingUpAlarmSetInfoListModel through an Android Parcel with Parceler's identity
 * tracking. write emits an identity key; for a model not yet seen in the current collection it
 * also emits the controllable flag. read consumes the same sequence and rebuilds the object with
 * the no-argument constructor. Only that flag is carried, so after a round trip the lists are
 * empty, the count is zero, the error flags are false and alarmModeStatus is null, as on a new
 * instance.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ClosingUpAlarmSetInfoListModelのParcelableラッパー.
 */
public class ClosingUpAlarmSetInfoListModel$$Parcelable
        implements Parcelable, ParcelWrapper<ClosingUpAlarmSetInfoListModel>
{

    private ClosingUpAlarmSetInfoListModel closingUpAlarmSetInfoListModel;

    public static final ClosingUpAlarmSetInfoListModel$$Parcelable.Creator<ClosingUpAlarmSetInfoListModel$$Parcelable> CREATOR = new Creator<ClosingUpAlarmSetInfoListModel$$Parcelable>()
    {
        public ClosingUpAlarmSetInfoListModel$$Parcelable createFromParcel(Parcel parcel)
        {
            return new ClosingUpAlarmSetInfoListModel$$Parcelable(ClosingUpAlarmSetInfoListModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ClosingUpAlarmSetInfoListModel$$Parcelable[] newArray(int size)
        {
            return new ClosingUpAlarmSetInfoListModel$$Parcelable[size];
        }
    }
    ;

    @Override
    public ClosingUpAlarmSetInfoListModel getParcel() {
        return closingUpAlarmSetInfoListModel;
    }

    public ClosingUpAlarmSetInfoListModel$$Parcelable(ClosingUpAlarmSetInfoListModel model) {
        closingUpAlarmSetInfoListModel = model;
    }

    public static ClosingUpAlarmSetInfoListModel read(Parcel parcel, IdentityCollection identityMap)
    {
        // The identity key always comes first, as write emits it on both of its branches.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key means the instance is still under construction, so the data contains
            // a reference loop and reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ClosingUpAlarmSetInfoListModel) identityMap.get(identity);
        }
        // The slot is reserved before fields are read, so that a back-reference to this object is
        // caught by the check above.
        int reservation = identityMap.reserve();
        ClosingUpAlarmSetInfoListModel model;
        model = new ClosingUpAlarmSetInfoListModel();
        identityMap.put(reservation, model);
        // This class's setControllable does nothing, but the int must still be consumed to keep
        // the stream in step with write.
        model.setControllable(parcel.readInt() ==1);
        identityMap.put(identity, model);
        return model;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(closingUpAlarmSetInfoListModel, parcel, flags, new IdentityCollection());
    }

    public static void write(ClosingUpAlarmSetInfoListModel model, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // -1 means this model has not yet been written through this collection.
        int identity = identityMap.getKey(model);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(model));
            // For this class itself the value is always 1, since its isControllable returns true.
            parcel.writeInt(model.isControllable() ? 1 : 0);
        }
    }

}
