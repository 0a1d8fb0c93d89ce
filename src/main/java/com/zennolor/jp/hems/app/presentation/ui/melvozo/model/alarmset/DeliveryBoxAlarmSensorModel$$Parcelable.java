/*
 * Carries a DeliveryBoxAlarmSensorModel across an Android Parcel with Parceler's identity
 * tracking. write emits an identity key and, for a model not yet seen in the current collection,
 * the controllable flag and node ID; read consumes them in the same order. The delivery existence
 * value is not written, so a read model has it null. CREATOR and writeToParcel each start a new
 * IdentityCollection, so repeated references are shared only within one top-level call.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * DeliveryBoxAlarmSensorModelのParcelableラッパー.
 */
public class DeliveryBoxAlarmSensorModel$$Parcelable
        implements Parcelable, ParcelWrapper<DeliveryBoxAlarmSensorModel>
{

    private DeliveryBoxAlarmSensorModel deliveryBoxAlarmSensorModel;

    public static final DeliveryBoxAlarmSensorModel$$Parcelable.Creator<DeliveryBoxAlarmSensorModel$$Parcelable> CREATOR = new Creator<DeliveryBoxAlarmSensorModel$$Parcelable>()
    {
        public DeliveryBoxAlarmSensorModel$$Parcelable createFromParcel(Parcel parcel)
        {
            return new DeliveryBoxAlarmSensorModel$$Parcelable(DeliveryBoxAlarmSensorModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public DeliveryBoxAlarmSensorModel$$Parcelable[] newArray(int size)
        {
            return new DeliveryBoxAlarmSensorModel$$Parcelable[size];
        }
    }
    ;

    @Override
    public DeliveryBoxAlarmSensorModel getParcel() {
        return deliveryBoxAlarmSensorModel;
    }

    public DeliveryBoxAlarmSensorModel$$Parcelable(DeliveryBoxAlarmSensorModel model) {
        deliveryBoxAlarmSensorModel = model;
    }

    public static DeliveryBoxAlarmSensorModel read(Parcel parcel, IdentityCollection identityMap)
    {
        // The identity key always comes first, written by both branches of write.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is only reserved points back to an instance still being built, which
            // stops reading with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DeliveryBoxAlarmSensorModel) identityMap.get(identity);
        }
        // The slot is reserved before the fields are read, so a back-reference during reading is
        // detected as a loop.
        int reservation = identityMap.reserve();
        DeliveryBoxAlarmSensorModel model;
        model = new DeliveryBoxAlarmSensorModel();
        identityMap.put(reservation, model);
        // The flag is read even though this model's setControllable ignores it, so that the node
        // ID string that follows is read from the right position.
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
        write(deliveryBoxAlarmSensorModel, parcel, flags, new IdentityCollection());
    }

    public static void write(DeliveryBoxAlarmSensorModel model, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // getKey returns -1 when this collection has not yet written the model.
        int identity = identityMap.getKey(model);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(model));
            // For DeliveryBoxAlarmSensorModel itself this is always 0, because its isControllable
            // returns false.
            parcel.writeInt(model.isControllable() ? 1 : 0);
            parcel.writeString(model.getNodeId());
        }
    }

}
