/*
 * Converts a DefinitionPinPointModel to and from an Android Parcel through Parceler, using the
 * same identity scheme as the plain definition adapter. The only difference is an extra useCaseNo
 * string. Top-level entry points start a fresh IdentityCollection, and the static read and write
 * share that collection with the DefinitionValueModel adapter for each list entry. Field order
 * between the two static methods must stay identical.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DefinitionPinPointModel$$Parcelable implements Parcelable, ParcelWrapper<DefinitionPinPointModel> {

    private DefinitionPinPointModel definitionPinPointModel;

    public static final Creator<DefinitionPinPointModel$$Parcelable> CREATOR = new Creator<DefinitionPinPointModel$$Parcelable>() {
        @Override
        public DefinitionPinPointModel$$Parcelable[] newArray(int size) {
            return new DefinitionPinPointModel$$Parcelable[size];
        }

        @Override
        public DefinitionPinPointModel$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh identity table per top-level read; ids are only meaningful within one
            // parcel.
            return new DefinitionPinPointModel$$Parcelable(DefinitionPinPointModel$$Parcelable.read(parcel, new IdentityCollection()));
        }
    };

    public DefinitionPinPointModel$$Parcelable(DefinitionPinPointModel model) {
        definitionPinPointModel = model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(definitionPinPointModel, parcel, flags, new IdentityCollection());
    }

    /**
     * Reads in this order: id, propUnit, list size and items, useCaseNo, propNo flag and number,
     * propName, and edit-type name.
     */
    public static DefinitionPinPointModel read(Parcel parcel, IdentityCollection identity) {
        int id = parcel.readInt();
        if (identity.containsKey(id)) {
            // A reserved id points to an object still under construction in this read, so a cycle
            // through it cannot be rebuilt.
            if (identity.isReserved(id))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return ((DefinitionPinPointModel) identity.get(id));
        } else {
            // Registering the blank model first lets nested reads detect a loop back to it.
            int reservedId = identity.reserve();
            DefinitionPinPointModel model = new DefinitionPinPointModel();
            identity.put(reservedId, model);
            model.propUnit = parcel.readString();
            int size = parcel.readInt();
            ArrayList<DefinitionValueModel> list = null;
            // Here -1 restores a null list and 0 an empty one. With size 3, exactly three value
            // records are consumed before useCaseNo.
            if (size >= 0) {
                list = new ArrayList<DefinitionValueModel>(size);
                int i = 0;
                while (i < size) {
                    list.add(DefinitionValueModel$$Parcelable.read(parcel, identity));
                    i++;
                }
            }
            model.propValueList = list;
            // Parcel strings keep null, so an unset useCaseNo comes back as null.
            model.useCaseNo = parcel.readString();
            int propNoFlag = parcel.readInt();
            Integer propNo = null;
            // A flag of -1 means null; write uses 1 to mark a number that follows.
            if (propNoFlag >= 0) {
                propNo = Integer.valueOf(parcel.readInt());
            }
            model.propNo = propNo;
            model.propName = parcel.readString();
            String editTypeName = parcel.readString();
            // An unknown constant name makes valueOf throw IllegalArgumentException.
            model.valueEditType = editTypeName != null ? ValueEditType.valueOf(editTypeName) : null;
            // Storing the model under the parcel's id lets later back-references to that id return
            // this same instance.
            identity.put(id, model);
            return model;
        }
    }

    public static void write(DefinitionPinPointModel model, Parcel parcel, int flags, IdentityCollection identity) {
        // -1 means this collection has not written the instance yet, so full data follows;
        // otherwise only the id is written.
        int id = identity.getKey(model);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            parcel.writeInt(identity.put(model));
            parcel.writeString(model.propUnit);
            if (model.propValueList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(model.propValueList.size());
                for (DefinitionValueModel valueModel : model.propValueList) {
                    DefinitionValueModel$$Parcelable.write(valueModel, parcel, flags, identity);
                }
            }
            // Written between the value list and propNo to match read, so moving it shifts every
            // later field.
            parcel.writeString(model.useCaseNo);
            if (model.propNo == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(model.propNo.intValue());
            }
            parcel.writeString(model.propName);
            parcel.writeString(model.valueEditType == null ? null : model.valueEditType.name());
        }
    }

    @Override
    public DefinitionPinPointModel getParcel() {
        return definitionPinPointModel;
    }
}
