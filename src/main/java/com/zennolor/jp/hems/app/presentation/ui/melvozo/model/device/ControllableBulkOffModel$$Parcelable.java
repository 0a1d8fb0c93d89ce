/*
 * Flattens a ControllableBulkOffModel into an Android Parcel and rebuilds it, tracking instances
 * in a shared IdentityCollection so a repeated object is written once and later referred to by
 * key. writeToParcel and CREATOR.createFromParcel start a fresh collection and call the static
 * write and read. Nested models go through ControllableModel$$Parcelable with the same collection.
 * read must consume values in write's order: identity, bulk type name, id, name, model list,
 * controllable flag.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ControllableBulkOffModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkOffModel>
{

    /**
     * The wrapped model, serialized by writeToParcel and handed back by getParcel.
     */
    private ControllableBulkOffModel controllableBulkOffModel$$0;

    public static final android.os.Parcelable.Creator<ControllableBulkOffModel$$Parcelable> CREATOR = new Creator<ControllableBulkOffModel$$Parcelable>() {


        public ControllableBulkOffModel$$Parcelable createFromParcel(android.os.Parcel parcel$$1) {
            // A new identity map per top-level unparcel keeps keys scoped to this one parcel.
            return new com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkOffModel$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        public ControllableBulkOffModel$$Parcelable[] newArray(int size) {
            return new ControllableBulkOffModel$$Parcelable[size] ;
        }

    };

    public ControllableBulkOffModel$$Parcelable(com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkOffModel controllableBulkOffModel$$2) {
        controllableBulkOffModel$$0 = controllableBulkOffModel$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
        write(controllableBulkOffModel$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkOffModel controllableBulkOffModel$$1, android.os.Parcel parcel$$3, int flags$$2, IdentityCollection identityMap$$5) {
        // -1 means this instance has not been written yet in the current pass.
        int identity$$10 = identityMap$$5.getKey(controllableBulkOffModel$$1);
        if ((identity$$10 != -1)) {
            // Repeated instance: only its key is written, and read resolves it to the object
            // already built.
            parcel$$3.writeInt(identity$$10);
        } else {
            // Registers the instance and writes its new key ahead of its fields.
            parcel$$3.writeInt(identityMap$$5.put(controllableBulkOffModel$$1));
            DeviceKind bulkType$$1 = controllableBulkOffModel$$1.getBulkType();
            // Enum kept by name, null as a null string; read restores it with DeviceKind.valueOf,
            // so the names must stay stable.
            parcel$$3.writeString(bulkType$$1 == null ? null : bulkType$$1 .name());
            parcel$$3.writeString(controllableBulkOffModel$$1.getId());
            parcel$$3.writeString(controllableBulkOffModel$$1.getName());
            if ((controllableBulkOffModel$$1.getModelList() == null)) {
                // -1 encodes a null list, distinct from 0 for an empty list.
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(controllableBulkOffModel$$1.getModelList().size());
                for (ControllableModel controllableModel$$1 : controllableBulkOffModel$$1.getModelList()) {
                    // Each model shares this identity map, so a model appearing in several places
                    // is written in full once.
                    ControllableModel$$Parcelable.write(controllableModel$$1, parcel$$3, flags$$2, identityMap$$5);
                }
            }
            // Always 1, since isControllable returns true unconditionally.
            parcel$$3.writeInt(controllableBulkOffModel$$1.isControllable() ? 1 : 0);
        }
    }

    public static com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkOffModel read(android.os.Parcel parcel$$4, IdentityCollection identityMap$$6) {
        int identity$$11 = parcel$$4.readInt();
        // Key seen before in this parcel: either a finished object or one still being built.
        if (identityMap$$6.containsKey(identity$$11)) {
            if(identityMap$$6.isReserved(identity$$11)) {
                // A reserved key points to an object whose construction has not finished, so a
                // back-reference cannot be resolved and reading stops.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (ControllableBulkOffModel) identityMap$$6.get(identity$$11);
            }
        } else {
            // Reserved before the model list is read so a cycle through a child shows up as a
            // reserved key.
            int identity$$12 = identityMap$$6.reserve();
            com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkOffModel controllableBulkOffModel$$3;
            String bulkType$$2$$0 = parcel$$4.readString();
            DeviceKind bulkType$$2 = (bulkType$$2$$0==null) ? null:com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceKind.valueOf(bulkType$$2$$0);
            String id$$2 = parcel$$4.readString();
            String name$$2 = parcel$$4.readString();
            int modelList$$2$$1 = parcel$$4.readInt();
            // A negative count restores null; otherwise the list is presized to the count.
            List<ControllableModel> modelList$$2 = (modelList$$2$$1<0) ? null : new ArrayList<ControllableModel>(modelList$$2$$1);
            for (int i$$8 = 0; (i$$8<modelList$$2$$1); i$$8++) {
                if ((modelList$$2 != null)) {
                    modelList$$2.add((ControllableModel)ControllableModel$$Parcelable.read(parcel$$4, identityMap$$6));
                }
            }
            // The package-private constructor is reachable here because this class is in the same
            // package.
            controllableBulkOffModel$$3 = new com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkOffModel(bulkType$$2, id$$2, name$$2, modelList$$2);
            identityMap$$6.put(identity$$12, controllableBulkOffModel$$3);
            // The flag is consumed to keep the stream aligned, but setControllable ignores it.
            controllableBulkOffModel$$3.setControllable((parcel$$4.readInt()==1));
            // Also stored under the key from the parcel, which later back-references use.
            identityMap$$6.put(identity$$11, controllableBulkOffModel$$3);
            return controllableBulkOffModel$$3;
        }
    }

    public com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkOffModel getParcel() {
        return controllableBulkOffModel$$0;
    }

}
