/*
 * Writes a ControllableEnefarm2018Model into an Android Parcel and rebuilds it, following the
 * Parceler wrapper pattern. writeToParcel and the CREATOR each start a fresh IdentityCollection
 * and then call the static write or read. Those two methods must handle values in exactly the same
 * order: identity id, device type name, seven strings, the use-case map, the default use-case
 * number, the nested water heater model, then the controllable flag. Through the identity map, an
 * object that was already written is stored as just its id, and read hands back the instance it
 * already rebuilt.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

import org.parceler.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ControllableEnefarm2018Model$$Parcelable
    implements Parcelable, ParcelWrapper<ControllableEnefarm2018Model>
{

    /**
     * The wrapped model, returned by getParcel and written by writeToParcel.
     */
    private ControllableEnefarm2018Model controllableEnefarm2018Model;
    @SuppressWarnings("UnusedDeclaration")
    public final static Parcelable.Creator<ControllableEnefarm2018Model$$Parcelable> CREATOR = new Creator<ControllableEnefarm2018Model$$Parcelable>() {


        @Override
        public ControllableEnefarm2018Model$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection is used for each top-level unparcel, so ids only refer to
            // objects inside this one parcel.
            return new ControllableEnefarm2018Model$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public ControllableEnefarm2018Model$$Parcelable[] newArray(int size) {
            return new ControllableEnefarm2018Model$$Parcelable[size] ;
        }

    }
    ;

    public ControllableEnefarm2018Model$$Parcelable(ControllableEnefarm2018Model model) {
        controllableEnefarm2018Model = model;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(controllableEnefarm2018Model, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(ControllableEnefarm2018Model model, Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        // getKey gives -1 for a model not yet written; otherwise only its id goes out, and read
        // turns that id back into the same instance.
        int identity =  identityMap.getKey(model);
        if (identity!=-1) {
            parcel .writeInt(identity);
            return;
        }
        // put registers the model and returns its new id, written first so read can look it up
        // before anything else.
        parcel .writeInt(identityMap.put(model));
        DeviceType deviceType = model .getDeviceType();
        // A null device type is written as a null string; otherwise the enum name is written,
        // which read passes to Enum.valueOf.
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
        // The map is written as a count followed by key/value pairs, with -1 for null; one entry
        // {"k":"v"} writes 1, "k", "v", and an empty map writes 0.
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
        // The same identityMap is shared, so a heater model already written elsewhere in this
        // parcel is stored as just its id.
        ControllableModel$$Parcelable.write(model .getGasWaterHeaterModel(), parcel, flags, identityMap);
        // The boolean goes out as an int, 1 for true and 0 for false.
        parcel .writeInt(((model .isControllable())? 1 : 0));
    }

    @Override
    public ControllableEnefarm2018Model getParcel() {
        return controllableEnefarm2018Model;
    }

    public static ControllableEnefarm2018Model read(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int id =  parcel .readInt();
        // A known id is either a finished instance, returned as-is, or one still reserved while
        // its constructor values are read, which is a loop that cannot be resolved, so it throws.
        if ( identityMap .containsKey(id)) {
            if ( identityMap .isReserved(id)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((ControllableEnefarm2018Model) identityMap .get(id));
        }
        // The slot is reserved before any field is read, so a nested lookup of this id sees it as
        // in progress.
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
        // A negative size is the -1 that write uses for a null map; a size of 0 gives an empty
        // HashMap, not null.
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
        ControllableEnefarm2018Model model;
        model = new ControllableEnefarm2018Model(deviceType, nodeId, parentId, name, placeName, terminalKind, connectionType, manufacturerCode, useCaseMap, defaultUseCaseNo);
        // The model is registered under the reservation before the nested heater model is read, so
        // a reference back to it from inside that model finds an instance, not a reservation.
        identityMap .put(reservation, model);
        ControllableModel gasWaterHeaterModel;
        gasWaterHeaterModel = ControllableModel$$Parcelable.read(parcel, identityMap);
        model .setGasWaterHeaterModel(gasWaterHeaterModel);
        // Only the value 1 reads back as true; any other int gives false.
        model .setControllable(((parcel .readInt() == 1) ? true : false));
        // The model is also stored under the id read from the parcel, so later occurrences of that
        // id return this instance.
        identityMap .put(id, model);
        return model;
    }

}
