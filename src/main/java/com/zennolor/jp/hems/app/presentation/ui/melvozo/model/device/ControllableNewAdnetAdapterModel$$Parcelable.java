/*
 * Wraps a ControllableNewAdnetAdapterModel so Android can pass it through a Parcel, and it carries
 * only the model's adapter index and controllable flag. writeToParcel and CREATOR.createFromParcel
 * each start a fresh IdentityCollection and hand it to the static write and read, which must
 * handle values in the same order. The collection gives each instance an integer id, so an object
 * met twice in one pass is written once and afterwards sent as its id alone. read rebuilds every
 * other value through the model's no-argument constructor.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcel;
import android.os.Parcelable;

public class ControllableNewAdnetAdapterModel$$Parcelable
    implements Parcelable, ParcelWrapper<ControllableNewAdnetAdapterModel>
{


    /**
     * Returns the model passed to the constructor, or the one rebuilt by read.
     */
    @Override
    public com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableNewAdnetAdapterModel
        getParcel()
    {
        return controllableNewAdnetAdapterModel$$0;
    }

    private com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableNewAdnetAdapterModel controllableNewAdnetAdapterModel$$0;

    public final static Parcelable.Creator<com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableNewAdnetAdapterModel$$Parcelable> CREATOR = new
        Creator<com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableNewAdnetAdapterModel$$Parcelable>()
        {


            @Override
            public com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableNewAdnetAdapterModel$$Parcelable
                createFromParcel(
                    Parcel parcel$$5)
            {
                // Each top-level read gets its own identity collection, so ids from one parcel
                // never resolve against another.
                return new com.zennolor.jp.hems.app.presentation.ui.melvozo.model
                    .device.ControllableNewAdnetAdapterModel$$Parcelable(
                        read(parcel$$5, new IdentityCollection()));
            }


            @Override
            public com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableNewAdnetAdapterModel$$Parcelable[]
                newArray(
                    int size)
            {
                return new com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableNewAdnetAdapterModel$$Parcelable[size];
            }

        }
    ;

    public ControllableNewAdnetAdapterModel$$Parcelable(com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableNewAdnetAdapterModel controllableNewAdnetAdapterModel$$2) {
        controllableNewAdnetAdapterModel$$0 = controllableNewAdnetAdapterModel$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$6, int flags) {
        write(controllableNewAdnetAdapterModel$$0, parcel$$6, flags, new IdentityCollection());
    }

    public static void write(com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableNewAdnetAdapterModel controllableNewAdnetAdapterModel$$1, Parcel parcel$$7, int flags$$0, IdentityCollection parcelIdentityMap$$1) {
        // getKey gives -1 when this instance has not yet been written in the current pass;
        // otherwise only its earlier id is written, and the reader hands back the instance it
        // already built.
        int identity$$3 = parcelIdentityMap$$1.getKey(controllableNewAdnetAdapterModel$$1);
        if (identity$$3 != -1) {
            parcel$$7.writeInt(identity$$3);
        } else {
            // put assigns the next id, which is written first; then the index and the flag,
            // encoded as 1 or 0, follow in the order read expects.
            parcel$$7.writeInt(parcelIdentityMap$$1.put(controllableNewAdnetAdapterModel$$1));
            parcel$$7.writeInt(controllableNewAdnetAdapterModel$$1.getAdNetAdapterIndex());
            parcel$$7.writeInt(controllableNewAdnetAdapterModel$$1.isControllable() ? 1 : 0);
        }
    }

    public static com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableNewAdnetAdapterModel read(Parcel parcel$$8, IdentityCollection parcelIdentityMap$$2) {
        int identity$$4 = parcel$$8.readInt();
        // A known id is either a finished instance, returned as is, or one still reserved
        // mid-construction, which means a reference cycle.
        if (parcelIdentityMap$$2.containsKey(identity$$4)) {
            if (parcelIdentityMap$$2.isReserved(identity$$4)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableNewAdnetAdapterModel) parcelIdentityMap$$2.get(identity$$4);
        }
        // Reserving a slot before building lets a nested read of the same id detect the instance
        // as in progress.
        int reservation$$0 = parcelIdentityMap$$2.reserve();
        com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableNewAdnetAdapterModel controllableNewAdnetAdapterModel$$3 = new com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableNewAdnetAdapterModel();
        // The new object replaces the reservation before its fields are read, so the slot is no
        // longer treated as in progress.
        parcelIdentityMap$$2.put(reservation$$0, controllableNewAdnetAdapterModel$$3);
        controllableNewAdnetAdapterModel$$3.setAdNetAdapterIndex(parcel$$8.readInt());
        // Any value other than 1 reads as false.
        controllableNewAdnetAdapterModel$$3.setControllable(parcel$$8.readInt() == 1);
        // Registers the object under the id read from the parcel, so later references to that id
        // resolve to this same instance.
        parcelIdentityMap$$2.put(identity$$4, controllableNewAdnetAdapterModel$$3);
        return controllableNewAdnetAdapterModel$$3;
    }

}
