/*
 * Carries a ControllableOldAdnetAdapterModel through an Android Parcel. It writes the ten
 * constructor values, the use-case map among them, then the adapter index and the controllable
 * flag, and rebuilds the model through the ten-argument constructor. writeToParcel and
 * CREATOR.createFromParcel each open a fresh IdentityCollection and pass it to the static write
 * and read. write emits an integer id first, so an instance already seen in the same pass is sent
 * as that id alone, and read must take values in exactly the order write produced them. The child
 * map, the scene lists and the action fields are not written; read leaves them to the constructor.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class ControllableOldAdnetAdapterModel$$Parcelable
    implements Parcelable, ParcelWrapper<ControllableOldAdnetAdapterModel>
{


    @Override
    public com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableOldAdnetAdapterModel
        getParcel()
    {
        // Returns the model given to the constructor, or the one rebuilt by read.
        return controllableOldAdnetAdapterModel$$0;
    }

    private com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableOldAdnetAdapterModel controllableOldAdnetAdapterModel$$0;

    public final static Parcelable.Creator<com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableOldAdnetAdapterModel$$Parcelable> CREATOR = new
        Creator<com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableOldAdnetAdapterModel$$Parcelable>()
        {


            @Override
            public com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableOldAdnetAdapterModel$$Parcelable
                createFromParcel(
                    Parcel parcel$$13)
            {
                // A new identity collection per top-level read keeps ids from separate parcels
                // apart.
                return new com.zennolor.jp.hems.app.presentation.ui.melvozo.model
                    .device.ControllableOldAdnetAdapterModel$$Parcelable(
                        read(parcel$$13, new IdentityCollection()));
            }


            @Override
            public com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableOldAdnetAdapterModel$$Parcelable[]
                newArray(
                    int size)
            {
                return new com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableOldAdnetAdapterModel$$Parcelable[size];
            }

        }
    ;

    public ControllableOldAdnetAdapterModel$$Parcelable(com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableOldAdnetAdapterModel controllableOldAdnetAdapterModel$$2) {
        controllableOldAdnetAdapterModel$$0 = controllableOldAdnetAdapterModel$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$14, int flags) {
        write(controllableOldAdnetAdapterModel$$0, parcel$$14, flags, new IdentityCollection());
    }

    public static void write(com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableOldAdnetAdapterModel controllableOldAdnetAdapterModel$$1, Parcel parcel$$15, int flags$$0, IdentityCollection parcelIdentityMap$$1) {
        // getKey gives -1 when this instance has not yet been written in this pass; a known
        // instance is written as its id alone.
        int identity$$3 = parcelIdentityMap$$1.getKey(controllableOldAdnetAdapterModel$$1);
        if (identity$$3 != -1) {
            parcel$$15.writeInt(identity$$3);
        } else {
            // The id assigned by put goes first, then the fields in the order read consumes them.
            parcel$$15.writeInt(parcelIdentityMap$$1.put(controllableOldAdnetAdapterModel$$1));
            DeviceType type$$22 = controllableOldAdnetAdapterModel$$1
                .getDeviceType();
            // The enum is stored by name and null as a null string; read turns it back with
            // Enum.valueOf, which throws IllegalArgumentException for a name DeviceType does not
            // have.
            parcel$$15.writeString(type$$22 == null ? null : type$$22.name());
            parcel$$15.writeString(controllableOldAdnetAdapterModel$$1.getNodeId());
            parcel$$15.writeString(controllableOldAdnetAdapterModel$$1.getParentId());
            parcel$$15.writeString(controllableOldAdnetAdapterModel$$1.getName());
            parcel$$15.writeString(controllableOldAdnetAdapterModel$$1
                .getPlaceName());
            parcel$$15.writeString(controllableOldAdnetAdapterModel$$1
                .getTerminalKind());
            parcel$$15.writeString(controllableOldAdnetAdapterModel$$1
                .getConnectionType());
            parcel$$15.writeString(controllableOldAdnetAdapterModel$$1
                .getManufacturerCode());
            // A null map is written as count -1 and an empty one as count 0, so read can tell them
            // apart; otherwise each entry follows as key, then value.
            if (controllableOldAdnetAdapterModel$$1.getUseCaseMap() == null) {
                parcel$$15.writeInt(-1);
            } else {
                parcel$$15.writeInt(controllableOldAdnetAdapterModel$$1
                    .getUseCaseMap().size());
                for (java.util.Map.Entry<java.lang.String, java.lang.String> entry$$1 : controllableOldAdnetAdapterModel$$1
                    .getUseCaseMap().entrySet())
                {
                    parcel$$15.writeString(entry$$1.getKey());
                    parcel$$15.writeString(entry$$1.getValue());
                }
            }
            // Written after the map because read takes it as the last constructor argument.
            parcel$$15.writeString(controllableOldAdnetAdapterModel$$1
                .getDefaultUseCaseNo());
            parcel$$15.writeInt(controllableOldAdnetAdapterModel$$1
                .getAdNetAdapterIndex());
            parcel$$15.writeInt(controllableOldAdnetAdapterModel$$1.isControllable() ? 1 : 0);
        }
    }

    public static com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableOldAdnetAdapterModel read(Parcel parcel$$16, IdentityCollection parcelIdentityMap$$2) {
        int identity$$4 = parcel$$16.readInt();
        // A known id returns the finished instance; a reserved one means the instance is still
        // being built, a cycle that cannot be resolved.
        if (parcelIdentityMap$$2.containsKey(identity$$4)) {
            if (parcelIdentityMap$$2.isReserved(identity$$4)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableOldAdnetAdapterModel) parcelIdentityMap$$2.get(identity$$4);
        }
        // The slot is reserved before any field is read, so a nested read of this id would hit the
        // reserved check.
        int reservation$$0 = parcelIdentityMap$$2.reserve();
        DeviceType deviceType$$0;
        java.lang.String string$$0 = parcel$$16.readString();
        deviceType$$0 = string$$0 == null ? null : Enum.valueOf(DeviceType.class, string$$0);
        java.lang.String string$$1 = parcel$$16.readString();
        java.lang.String string$$2 = parcel$$16.readString();
        java.lang.String string$$3 = parcel$$16.readString();
        java.lang.String string$$4 = parcel$$16.readString();
        java.lang.String string$$5 = parcel$$16.readString();
        java.lang.String string$$6 = parcel$$16.readString();
        java.lang.String string$$7 = parcel$$16.readString();
        java.util.Map<java.lang.String, java.lang.String> useCaseMap;
        int count$$0 = parcel$$16.readInt();
        // A negative count, as written for a null map, restores null.
        if (count$$0 < 0) {
            useCaseMap = null;
        } else {
            // MapsUtil sizes the HashMap for count entries, and the rebuilt map is a HashMap
            // whatever map type was written.
            useCaseMap = new HashMap<>(MapsUtil.initialHashMapCapacity(count$$0));
            for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
                java.lang.String key$$0 = parcel$$16.readString();
                java.lang.String value$$0 = parcel$$16.readString();
                useCaseMap.put(key$$0, value$$0);
            }
        }
        // Java evaluates arguments left to right, so the final readString runs after the map and
        // picks up the default use-case number written last among the constructor values.
        com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableOldAdnetAdapterModel controllableOldAdnetAdapterModel$$3 = new com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableOldAdnetAdapterModel(deviceType$$0, string$$1, string$$2, string$$3, string$$4, string$$5, string$$6, string$$7, useCaseMap, parcel$$16.readString());
        // The finished object replaces the reservation, so later lookups of this id no longer
        // count as in progress.
        parcelIdentityMap$$2.put(reservation$$0, controllableOldAdnetAdapterModel$$3);
        controllableOldAdnetAdapterModel$$3.setAdNetAdapterIndex(parcel$$16.readInt());
        // Only 1 reads as true.
        controllableOldAdnetAdapterModel$$3.setControllable(parcel$$16.readInt() == 1);
        // Also registers the object under the parcel's id, so later references to that id resolve
        // to this instance.
        parcelIdentityMap$$2.put(identity$$4, controllableOldAdnetAdapterModel$$3);
        return controllableOldAdnetAdapterModel$$3;
    }

}
