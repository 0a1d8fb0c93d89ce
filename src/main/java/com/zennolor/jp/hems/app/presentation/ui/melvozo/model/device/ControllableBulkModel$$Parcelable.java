/*
 * Flattens a ControllableBulkModel into an Android Parcel and rebuilds it from one. It uses
 * Parceler's IdentityCollection so that an instance met twice in one pass is written once and
 * afterwards referred to by its integer key. writeToParcel and CREATOR.createFromParcel each start
 * a fresh IdentityCollection and hand off to the static write and read. Nested wrappers such as
 * BulkDetailModel$$Parcelable receive that same collection. read must consume values in exactly
 * the order write emits them: identity, scene id, name, icon name, update time, flag string,
 * detail list, then the mismatch, controllable and houchi-set ints.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcelable;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.detail.BulkDetailModel$$Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ControllableBulkModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkModel>
{

    /**
     * The wrapped model, serialized by writeToParcel and handed back by getParcel.
     */
    private ControllableBulkModel controllableBulkModel$$0;

    public static final android.os.Parcelable.Creator<ControllableBulkModel$$Parcelable> CREATOR = new Creator<ControllableBulkModel$$Parcelable>() {


        public ControllableBulkModel$$Parcelable createFromParcel(android.os.Parcel parcel$$8) {
            // Each top-level unparcel begins with an empty identity map, so identity keys only
            // have meaning within one parcel.
            return new com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkModel$$Parcelable(read(parcel$$8, new IdentityCollection()));
        }

        public ControllableBulkModel$$Parcelable[] newArray(int size) {
            return new ControllableBulkModel$$Parcelable[size] ;
        }

    };

    public ControllableBulkModel$$Parcelable(com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkModel controllableBulkModel$$2) {
        controllableBulkModel$$0 = controllableBulkModel$$2;
    }

    public int describeContents() {
        // Nothing special such as a file descriptor is written, so no content flags are reported.
        return  0;
    }

    public void writeToParcel(android.os.Parcel parcel$$9, int flags) {
        write(controllableBulkModel$$0, parcel$$9, flags, new IdentityCollection());
    }

    public static void write(com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkModel controllableBulkModel$$1, android.os.Parcel parcel$$10, int flags$$2, IdentityCollection identityMap$$5) {
        // getKey yields -1 when this instance has not yet been written in the current pass.
        int identity$$10 = identityMap$$5.getKey(controllableBulkModel$$1);
        if ((identity$$10 != -1)) {
            // Already written: only its key goes out, so read returns the same object instead of
            // building a second copy.
            parcel$$10.writeInt(identity$$10);
        } else {
            // put registers the instance and returns its new key, which is written first so read
            // can recognise it.
            parcel$$10.writeInt(identityMap$$5.put(controllableBulkModel$$1));
            parcel$$10.writeInt(controllableBulkModel$$1.getSceneId());
            parcel$$10.writeString(controllableBulkModel$$1.getName());
            DeviceIcon deviceIcon$$1 = controllableBulkModel$$1.getSelectIcon();
            // The enum is stored by constant name, with null kept as a null string; read maps it
            // back with valueOf, so renaming a DeviceIcon constant makes older parcels unreadable.
            parcel$$10.writeString(deviceIcon$$1 == null ? null : deviceIcon$$1 .name());
            parcel$$10.writeString(controllableBulkModel$$1.getSceneUpdateTime());
            parcel$$10.writeString(controllableBulkModel$$1.getHouchiSetFlag());
            if ((controllableBulkModel$$1.getDetailModelList() == null)) {
                // -1 marks a null list, distinct from 0 for an empty one; read turns any negative
                // count back into null.
                parcel$$10.writeInt(-1);
            } else {
                parcel$$10.writeInt(controllableBulkModel$$1.getDetailModelList().size());
                for (com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.detail.BulkDetailModel bulkDetailModel$$1 : controllableBulkModel$$1.getDetailModelList()) {
                    // Details share the identity map, so a detail instance listed twice is written
                    // in full once and referenced by key the second time.
                    BulkDetailModel$$Parcelable.write(bulkDetailModel$$1, parcel$$10, flags$$2, identityMap$$5);
                }
            }
            // Booleans go out as 1 or 0; read treats only 1 as true.
            parcel$$10.writeInt(controllableBulkModel$$1.isMismatch() ? 1 : 0);
            // isControllable in the model always returns true, so this int is always 1.
            parcel$$10.writeInt(controllableBulkModel$$1.isControllable() ? 1 : 0);
            parcel$$10.writeInt(controllableBulkModel$$1.isHouchiSet() ? 1 : 0);
        }
    }

    public static com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkModel read(android.os.Parcel parcel$$11, IdentityCollection identityMap$$6) {
        int identity$$11 = parcel$$11.readInt();
        // A known key means this object was already met earlier in the same parcel.
        if (identityMap$$6.containsKey(identity$$11)) {
            if(identityMap$$6.isReserved(identity$$11)) {
                // A reserved key belongs to an object still under construction, i.e. a reference
                // back to an enclosing object that cannot be handed out yet, so reading stops.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (ControllableBulkModel) identityMap$$6.get(identity$$11);
            }
        } else {
            // The key is reserved before children are read, so a cycle through the detail list
            // lands on the reserved branch above.
            int identity$$12 = identityMap$$6.reserve();
            com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkModel controllableBulkModel$$3;
            int sceneId$$2 = parcel$$11.readInt();
            String name$$2 = parcel$$11.readString();
            String selectIcon$$2$$0 = parcel$$11.readString();
            DeviceIcon selectIcon$$2 = (selectIcon$$2$$0==null) ? null:com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceIcon.valueOf(selectIcon$$2$$0);
            String sceneUpdateTime$$2 = parcel$$11.readString();
            String houchiSetFlag$$2 = parcel$$11.readString();
            int detailModelList$$2$$1 = parcel$$11.readInt();
            // The list is presized to the count; a negative count restores null.
            List<com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.detail.BulkDetailModel> detailModelList$$2 = (detailModelList$$2$$1<0) ? null : new ArrayList<com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.detail.BulkDetailModel>(detailModelList$$2$$1);
            // For a null list the count is negative, so this loop does not run and no detail data
            // is consumed.
            for (int i$$8 = 0; (i$$8<detailModelList$$2$$1); i$$8++) {
                if ((detailModelList$$2 != null)) {
                    detailModelList$$2.add((com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.detail.BulkDetailModel)com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.detail.BulkDetailModel$$Parcelable.read(parcel$$11, identityMap$$6));
                }
            }
            boolean mismatch$$2 = parcel$$11.readInt()==1;
            // Built through the seven-argument constructor; the controllable and houchi-set values
            // are applied through setters afterwards because the constructor does not take them.
            controllableBulkModel$$3 = new com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkModel(sceneId$$2, name$$2, selectIcon$$2, sceneUpdateTime$$2, houchiSetFlag$$2, detailModelList$$2, mismatch$$2);
            // Replaces the reservation with the finished object so later references resolve to it.
            identityMap$$6.put(identity$$12, controllableBulkModel$$3);
            controllableBulkModel$$3.setControllable((parcel$$11.readInt()==1));
            // Overwrites the flag string read above with "1" or "0": a model written with a null
            // flag has isHouchiSet false, writes 0 here, and comes back with flag "0".
            controllableBulkModel$$3.setHouchiSet((parcel$$11.readInt()==1));
            // Also stored under the key read from the parcel, the one later back-references
            // written by write carry.
            identityMap$$6.put(identity$$11, controllableBulkModel$$3);
            return controllableBulkModel$$3;
        }
    }

    public com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkModel getParcel() {
        // Returns the wrapped instance as given, without copying.
        return controllableBulkModel$$0;
    }

}
