/*
 * Writes a ControllableLightModel into an Android Parcel and rebuilds it, following the Parceler
 * wrapper pattern. writeToParcel and the CREATOR each start a fresh IdentityCollection and then
 * call the static write or read. Those two methods must handle values in the same order: identity
 * id, device type name, seven strings, the use-case map, the default use-case number, then the
 * controllable flag. An object already seen in this parcel is written as just its id, and read
 * returns the instance it already rebuilt for that id.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

import org.parceler.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ControllableLightModel$$Parcelable
    implements Parcelable, ParcelWrapper<ControllableLightModel>
{

    /**
     * The wrapped model, returned by getParcel and written by writeToParcel.
     */
    private ControllableLightModel controllableLightModel;
    @SuppressWarnings("UnusedDeclaration")
    public final static Parcelable.Creator<ControllableLightModel$$Parcelable> CREATOR = new Creator<ControllableLightModel$$Parcelable>() {


        @Override
        public ControllableLightModel$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel gets its own IdentityCollection, so ids are only meaningful
            // inside one parcel.
            return new ControllableLightModel$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public ControllableLightModel$$Parcelable[] newArray(int size) {
            return new ControllableLightModel$$Parcelable[size] ;
        }

    }
    ;

    public ControllableLightModel$$Parcelable(ControllableLightModel model) {
        controllableLightModel = model;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(controllableLightModel, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(ControllableLightModel model, Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        // getKey gives -1 for a model not yet written; otherwise only its id is written and every
        // field is skipped.
        int identity =  identityMap.getKey(model);
        if (identity!=-1) {
            parcel .writeInt(identity);
            return;
        }
        // put registers the model and returns its new id, written first so read can look it up.
        parcel .writeInt(identityMap.put(model));
        DeviceType deviceType = model .getDeviceType();
        // A null device type is written as a null string; otherwise the enum name, which read
        // passes to Enum.valueOf.
        if (deviceType == null ) {
            parcel .writeString(null);
        } else {
            parcel .writeString(deviceType.name());
        }
        parcel .writeString(model .getNodeId());
        parcel .writeString(model .getParentId());
        parcel .writeString(model .getName());
        parcel .writeString(model .getPlaceName());
        parcel .writeString(model .getTerminalKind());
        parcel .writeString(model .getConnectionType());
        parcel .writeString(model .getManufacturerCode());
        // The map is written as a count followed by key/value pairs, with -1 for null; an empty
        // map writes 0 and reads back as an empty map.
        if (model .getUseCaseMap() == null ) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(model .getUseCaseMap().size());
            for (Map.Entry<String, String> entry : model .getUseCaseMap().entrySet()) {
                parcel .writeString(entry.getKey());
                parcel .writeString(entry.getValue());
            }
        }
        parcel .writeString(model .getDefaultUseCaseNo());
        // The boolean goes out as an int, 1 for true and 0 for false.
        parcel .writeInt(((model .isControllable())? 1 : 0));
    }

    @Override
    public ControllableLightModel getParcel() {
        return controllableLightModel;
    }

    public static ControllableLightModel read(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int id =  parcel .readInt();
        // A known id returns the existing instance, unless that id is still only reserved, which
        // means a loop that cannot be resolved, so it throws.
        if ( identityMap .containsKey(id)) {
            if ( identityMap .isReserved(id)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((ControllableLightModel) identityMap .get(id));
        }
        int reservation =  identityMap .reserve();
        String deviceTypeName = parcel .readString();
        DeviceType deviceType;
        if ((deviceTypeName == null )) {
            deviceType = null;
        } else {
            // Enum.valueOf throws IllegalArgumentException if the name is not a DeviceType
            // constant.
            deviceType = Enum.valueOf(DeviceType.class, deviceTypeName);
        }
        Map<String, String> useCaseMap = null;
        String nodeId;
        nodeId = parcel .readString();
        String parentId;
        parentId = parcel .readString();
        String name;
        name = parcel .readString();
        String placeName;
        placeName = parcel .readString();
        String terminalKind;
        terminalKind = parcel .readString();
        String connectionType;
        connectionType = parcel .readString();
        String manufacturerCode;
        manufacturerCode = parcel .readString();
        int size =  parcel .readInt();
        // A negative size is the -1 written for a null map.
        if ( size < 0) {
            useCaseMap = null;
        } else {
            useCaseMap = new HashMap<String, String>((org.parceler.MapsUtil.initialHashMapCapacity(size)));
            for (int index =  0; index < size; index ++) {
                String key =  parcel .readString();
                String value =  parcel .readString();
                useCaseMap .put(key, value);
            }
        }
        String defaultUseCaseNo;
        defaultUseCaseNo = parcel .readString();
        ControllableLightModel model;
        // The rebuilt map and strings go back through the ControllableLightModel constructor, so
        // its rewrite for the two special terminal kinds runs again on every unparcel.
        model = new ControllableLightModel(deviceType, nodeId, parentId, name, placeName, terminalKind, connectionType, manufacturerCode, useCaseMap, defaultUseCaseNo);
        identityMap .put(reservation, model);
        // Only the value 1 reads back as true.
        model .setControllable(((parcel .readInt() == 1) ? true : false));
        // The model is stored under the id read from the parcel, so later occurrences of that id
        // return this instance.
        identityMap .put(id, model);
        return model;
    }

}
