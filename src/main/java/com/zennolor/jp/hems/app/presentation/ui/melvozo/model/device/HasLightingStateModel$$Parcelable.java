/*
 * Lets a HasLightingStateModel travel in an Android Parcel as its order number, device delegate,
 * lighting state master and controllable flag. The delegate and the master go through their own
 * wrappers' static read and write with the same IdentityCollection. An object shared between
 * entries is therefore written once and referenced by identity after that.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel$$Parcelable;

public class HasLightingStateModel$$Parcelable implements Parcelable, ParcelWrapper<HasLightingStateModel> {

    private HasLightingStateModel hasLightingStateModel;

    public static final Parcelable.Creator<HasLightingStateModel$$Parcelable> CREATOR = new Parcelable.Creator<HasLightingStateModel$$Parcelable>() {
        @Override
        public HasLightingStateModel$$Parcelable createFromParcel(Parcel parcel) {
            return new HasLightingStateModel$$Parcelable(HasLightingStateModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public HasLightingStateModel$$Parcelable[] newArray(int size) {
            return new HasLightingStateModel$$Parcelable[size];
        }
    };

    public HasLightingStateModel$$Parcelable(HasLightingStateModel hasLightingStateModel) {
        this.hasLightingStateModel = hasLightingStateModel;
    }

    @Override
    public HasLightingStateModel getParcel() {
        return hasLightingStateModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(hasLightingStateModel, parcel, flags, new IdentityCollection());
    }

    public static HasLightingStateModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (HasLightingStateModel) identityMap.get(identity);
        }
        // The slot is reserved before the nested reads, so a delegate or master that refers back
        // to this entry throws instead of recursing.
        int index = identityMap.reserve();
        int orderNo = parcel.readInt();
        // Nested objects must be read in the order write emits them: the delegate first, then the
        // master.
        ControllableModel delegate = ControllableModel$$Parcelable.read(parcel, identityMap);
        DefinitionModel lighingStateMaster = DefinitionModel$$Parcelable.read(parcel, identityMap);
        // The constructor recomputes dimmable from the restored delegate. The state value,
        // direct-value flag, valid params and registration flag are not in the parcel and start at
        // their defaults.
        HasLightingStateModel hasLightingStateModel = new HasLightingStateModel(orderNo, delegate, lighingStateMaster);
        identityMap.put(index, hasLightingStateModel);
        
        // The flag is read to keep the parcel aligned with write, but setControllable stores
        // nothing, so isControllable still comes from the delegate.
        hasLightingStateModel.setControllable(parcel.readInt() == 1);

        identityMap.put(identity, hasLightingStateModel);
        return hasLightingStateModel;
    }

    public static void write(HasLightingStateModel hasLightingStateModel,Parcel parcel, int flags, IdentityCollection identityMap) {
        // A result of -1 means this entry is not yet in the collection; otherwise only its
        // identity is written.
        int identity = identityMap.getKey(hasLightingStateModel);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(hasLightingStateModel));
            parcel.writeInt(hasLightingStateModel.getOrderNo());
            ControllableModel$$Parcelable.write(hasLightingStateModel.getDelegate(), parcel, flags, identityMap);
            DefinitionModel$$Parcelable.write(hasLightingStateModel.getLighingStateMaster(), parcel, flags, identityMap);
            parcel.writeInt(hasLightingStateModel.isControllable() ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
