/*
 * Lets a ControllableSceneModel travel in an Android Parcel by writing its scene fields in one
 * fixed order and reading them back into a new instance. CREATOR and writeToParcel each start a
 * fresh IdentityCollection. The static read and write take a shared collection, so other wrappers
 * can call them for nested objects. An instance met again in the same collection is written only
 * as its integer identity and is read back as the same object.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;

public class ControllableSceneModel$$Parcelable implements Parcelable, ParcelWrapper<ControllableSceneModel> {

    private ControllableSceneModel controllableSceneModel;

    public static final Parcelable.Creator<ControllableSceneModel$$Parcelable> CREATOR = new Parcelable.Creator<ControllableSceneModel$$Parcelable>() {
        @Override
        public ControllableSceneModel$$Parcelable createFromParcel(Parcel parcel) {
            return new ControllableSceneModel$$Parcelable(ControllableSceneModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ControllableSceneModel$$Parcelable[] newArray(int size) {
            return new ControllableSceneModel$$Parcelable[size];
        }
    };

    public ControllableSceneModel$$Parcelable(ControllableSceneModel controllableSceneModel) {
        this.controllableSceneModel = controllableSceneModel;
    }

    @Override
    public ControllableSceneModel getParcel() {
        return controllableSceneModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(controllableSceneModel, parcel, flags, new IdentityCollection());
    }

    public static ControllableSceneModel read(Parcel parcel, IdentityCollection identityMap) {
        // The leading int is the identity that write stored. A known identity returns the earlier
        // object; a new one is followed by the fields.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved identity belongs to an object still being built higher up the call chain,
            // so it cannot be returned yet.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ControllableSceneModel) identityMap.get(identity);
        }
        
        // Reserving a slot first marks this object as under construction, so a nested read that
        // loops back to it throws instead of recursing.
        int placeholder = identityMap.reserve();
        // Fields follow exactly the order in which write emits them, and booleans travel as ints
        // where 1 means true, so any added or moved field needs the same change in both methods.
        int adNetAdapterIndex = parcel.readInt();
        String id = parcel.readString();
        String pid = parcel.readString();
        String sceneId = parcel.readString();
        String name = parcel.readString();
        boolean isRegistered = parcel.readInt() == 1;
        String placeName = parcel.readString();
        boolean errorOccurred = parcel.readInt() == 1;
        String deviceType = parcel.readString();
        String identificationNumNode = parcel.readString();
        String eoj = parcel.readString();
        
        // A null type name gives a null DeviceType, and a name the enum does not define makes
        // Enum.valueOf throw IllegalArgumentException.
        ControllableSceneModel controllableSceneModel = new ControllableSceneModel(adNetAdapterIndex, id, pid, sceneId, name, isRegistered,
            placeName, errorOccurred, deviceType == null ? null : Enum.valueOf(DeviceType.class, deviceType), identificationNumNode, eoj);
        ControllableSceneModel result = controllableSceneModel;
        // Both the reserved slot and the incoming identity end up mapped to the finished object.
        identityMap.put(placeholder, controllableSceneModel);

        identityMap.put(identity, result);
        return result;
    }

    public static void write(ControllableSceneModel controllableSceneModel,Parcel parcel, int flags, IdentityCollection identityMap) {
        // A result of -1 means this instance is not yet in this collection, so its fields must be
        // written after a new identity.
        int identity = identityMap.getKey(controllableSceneModel);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(controllableSceneModel));
            parcel.writeInt(controllableSceneModel.getAdNetAdapterIndex());
            // The node id and parent id written here are read back as the id and pid constructor
            // arguments. getId is not used because this class returns the parent id from it.
            parcel.writeString(controllableSceneModel.getNodeId());
            parcel.writeString(controllableSceneModel.getParentId());
            parcel.writeString(controllableSceneModel.getSceneId());
            parcel.writeString(controllableSceneModel.getName());
            parcel.writeInt(controllableSceneModel.isRegistered() ? 1 : 0);
            parcel.writeString(controllableSceneModel.getPlaceName());
            parcel.writeInt(controllableSceneModel.isErrorOccurred() ? 1 : 0);
            DeviceType type = controllableSceneModel.getCmapDeviceType();
            parcel.writeString(type == null ? null : type.name());
            parcel.writeString(controllableSceneModel.getIdentificationNumNode());
            parcel.writeString(controllableSceneModel.getEoj());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
