/*
 * Wraps a ControllableModel so Android can pass it through a Parcel, using Parceler's identity
 * bookkeeping. Writing walks the model's getters in a fixed order, and reading pulls the same
 * values back in exactly that order. Adding, removing or reordering a field in write therefore
 * needs the same change in read. An IdentityCollection shared across one write or read pass lets a
 * model that appears several times be written once and later referenced by its integer id.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ControllableModel$$Parcelable
        implements android.os.Parcelable, ParcelWrapper<com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel>
{
    /**
     * The wrapped model: whatever the constructor received, or what read rebuilt when the wrapper
     * was created from a parcel.
     */
    private com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel controllableModel$$0;

    @SuppressWarnings("unused")
    public static final android.os.Parcelable.Creator<com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel$$Parcelable>() {
        @Override
        public com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel$$Parcelable createFromParcel(android.os.Parcel parcel$0$0)
        {
            // Each top-level unparcel starts with a fresh IdentityCollection, so ids from
            // different parcels never collide.
            return new com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel$$Parcelable(read(parcel$0$0, new IdentityCollection()));
        }

        @Override
        public com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel$$Parcelable[] newArray(int size)
        {
            return new com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel$$Parcelable[size];
        }
    };

    @SuppressWarnings("unused")
    public ControllableModel$$Parcelable(com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel controllableModel$$2)
    {
        controllableModel$$0 = controllableModel$$2;
    }

    @Override
    @SuppressWarnings("unused")
    public com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel getParcel()
    {
        return controllableModel$$0;
    }

    @Override
    @SuppressWarnings("unused")
    public void writeToParcel(android.os.Parcel parcel$0$1, int flags)
    {
        // A fresh IdentityCollection per writeToParcel call mirrors the one createFromParcel
        // creates on the reading side.
        write(controllableModel$$0, parcel$0$1, flags, new IdentityCollection());
    }

    @Override
    @SuppressWarnings("unused")
    public int describeContents()
    {
        return 0;
    }

    public static void write(com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel controllableModel$$1, android.os.Parcel parcel$0$2, int flags, IdentityCollection identityMap$$1)
    {
        // getKey returns -1 when this instance has not yet been written in the current pass.
        // Otherwise only its id is written, and read returns the instance it already built.
        int identity$$1 = identityMap$$1.getKey(controllableModel$$1);
        if (identity$$1 != -1) {
            parcel$0$2 .writeInt(identity$$1);
        } else {
            // put assigns the next id, which read sees first; every value after it must be read
            // back in this same order.
            parcel$0$2 .writeInt(identityMap$$1.put(controllableModel$$1));
            com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType deviceType$$2 = controllableModel$$1.getDeviceType();
            // The enum travels by constant name, with a null string standing for a null
            // DeviceType. Read maps it back with Enum.valueOf, so renaming a constant breaks
            // parcels written before the rename.
            parcel$0$2 .writeString(deviceType$$2 == null? (String) null: deviceType$$2 .name());
            parcel$0$2 .writeString(controllableModel$$1.getNodeId());
            parcel$0$2 .writeString(controllableModel$$1.getParentId());
            parcel$0$2 .writeString(controllableModel$$1.getName());
            parcel$0$2 .writeString(controllableModel$$1.getPlaceName());
            parcel$0$2 .writeString(controllableModel$$1.getTerminalKind());
            parcel$0$2 .writeString(controllableModel$$1.getConnectionType());
            parcel$0$2 .writeString(controllableModel$$1.getManufacturerCode());
            // A size of -1 marks a null map, distinguishing it from an empty map of size 0, which
            // read turns into an empty HashMap.
            if (controllableModel$$1.getUseCaseMap() == null) {
                parcel$0$2 .writeInt(-1);
            } else {
                parcel$0$2 .writeInt(controllableModel$$1.getUseCaseMap().size());
                for (java.util.Map.Entry<String, String> StringStringEntry$$1 : controllableModel$$1.getUseCaseMap().entrySet()) {
                    parcel$0$2 .writeString(StringStringEntry$$1 .getKey());
                    parcel$0$2 .writeString(StringStringEntry$$1 .getValue());
                }
            }
            parcel$0$2 .writeString(controllableModel$$1.getDefaultUseCaseNo());
            // The boolean is stored as 1 or 0; read treats only 1 as true.
            parcel$0$2 .writeInt(controllableModel$$1.isControllable() ? 1 : 0);
        }
    }

    public static com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel read(android.os.Parcel parcel$0$3, IdentityCollection identityMap$$0)
    {
        int id$$0 = parcel$0$3 .readInt();
        // An id already in the collection means this model was met earlier in the same pass.
        if (identityMap$$0 .containsKey(id$$0)) {
            // A reserved id belongs to a model whose constructor arguments are still being read,
            // so returning it would hand back an unfinished object.
            if (identityMap$$0 .isReserved(id$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel) identityMap$$0 .get(id$$0));
            }
        }
        // The slot is reserved before any field is read, so a nested reference to this model
        // during reading is detected as a loop.
        int reservedId$$0 = identityMap$$0 .reserve();
        java.lang.String deviceType$$0$$1 = parcel$0$3 .readString();
        com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType deviceType$$0 = (deviceType$$0$$1 == null ? (com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType) null : Enum.valueOf(com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType.class, deviceType$$0$$1));
        String nodeId$$0 = parcel$0$3 .readString();
        String parentId$$0 = parcel$0$3 .readString();
        String name$$0 = parcel$0$3 .readString();
        String placeName$$0 = parcel$0$3 .readString();
        String terminalKind$$0 = parcel$0$3 .readString();
        String connectionType$$0 = parcel$0$3 .readString();
        String manufacturerCode$$0 = parcel$0$3 .readString();
        java.util.HashMap<String, String> stringStringMap$$0 = null;
        int stringStringMapSize$$0 = parcel$0$3 .readInt();
        // A negative size (written as -1 for a null map) leaves the map null; a size of 2, for
        // example, reads two key/value string pairs.
        if (stringStringMapSize$$0 >= 0) {
            stringStringMap$$0 = new java.util.HashMap<String, String>(MapsUtil.initialHashMapCapacity(stringStringMapSize$$0));
            for (int stringStringMapCount$$0 = 0; stringStringMapCount$$0 < stringStringMapSize$$0; stringStringMapCount$$0++) {
                String stringStringMapkey$$0 = parcel$0$3 .readString();
                String stringStringMapvalue$$0 = parcel$0$3 .readString();
                stringStringMap$$0 .put(stringStringMapkey$$0, stringStringMapvalue$$0);
            }
        }
        String defaultUseCaseNo$$0 = parcel$0$3 .readString();
        // The constructor re-derives the eco-link flag, cmap device id and parsed identity fields
        // from nodeId and the other arguments, so those values are not carried in the parcel.
        com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel controllableModel$$4 = new com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel(deviceType$$0, nodeId$$0, parentId$$0, name$$0, placeName$$0, terminalKind$$0, connectionType$$0, manufacturerCode$$0, stringStringMap$$0, defaultUseCaseNo$$0);
        // Fills the reserved slot now that the object exists, before the trailing controllable
        // flag is read.
        identityMap$$0 .put(reservedId$$0, controllableModel$$4);
        boolean controllable$$0 = parcel$0$3 .readInt() == 1;
        controllableModel$$4 .setControllable(controllable$$0);
        // Also records the model under the id read at the start, so later references to that id in
        // this pass return this instance.
        identityMap$$0 .put(id$$0, controllableModel$$4);
        return controllableModel$$4;
    }
}
