/*
 * Converts a DefinitionValueModel to and from a Parcel as an id, three strings and two int flags.
 * Both definition adapters call it for each list entry and share their IdentityCollection with it.
 * As a result, a value object that appears in several lists is written once and restored as one
 * shared instance.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

public class DefinitionValueModel$$Parcelable implements Parcelable, ParcelWrapper<DefinitionValueModel> {

    private DefinitionValueModel definitionValueModel;

    public static final Creator<DefinitionValueModel$$Parcelable> CREATOR = new Creator<DefinitionValueModel$$Parcelable>() {
        @Override
        public DefinitionValueModel$$Parcelable[] newArray(int size) {
            return new DefinitionValueModel$$Parcelable[size];
        }

        @Override
        public DefinitionValueModel$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts its own identity table.
            return new DefinitionValueModel$$Parcelable(DefinitionValueModel$$Parcelable.read(parcel, new IdentityCollection()));
        }
    };

    public DefinitionValueModel$$Parcelable(DefinitionValueModel model) {
        definitionValueModel = model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(definitionValueModel, parcel, flags, new IdentityCollection());
    }

    public static DefinitionValueModel read(Parcel parcel, IdentityCollection identity) {
        int id = parcel.readInt();
        if (identity.containsKey(id)) {
            // A reserved id refers to an object still being built in this read, which cannot be
            // returned yet.
            if (identity.isReserved(id))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return ((DefinitionValueModel) identity.get(id));
        } else {
            // The slot is reserved before the strings are read, because the class has only a
            // three-argument constructor and the object cannot exist until they are known.
            int reservedId = identity.reserve();
            String key = parcel.readString();
            String value = parcel.readString();
            String valueImageId = parcel.readString();
            DefinitionValueModel model = new DefinitionValueModel(key, value, valueImageId);
            identity.put(reservedId, model);
            // Flags are stored as ints and only 1 reads as true, so any other number gives false.
            model.isEditable = parcel.readInt() == 1;
            model.isDisplayable = parcel.readInt() == 1;
            // Registering under the parcel's id lets later back-references return this instance.
            identity.put(id, model);
            return model;
        }
    }

    public static void write(DefinitionValueModel model, Parcel parcel, int flags, IdentityCollection identity) {
        // -1 means the instance has not been written with this collection, so its full data
        // follows; otherwise only the id is written.
        int id = identity.getKey(model);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            parcel.writeInt(identity.put(model));
            // The strings are written in constructor argument order, so read can pass them
            // straight to the constructor.
            parcel.writeString(model.key);
            parcel.writeString(model.value);
            parcel.writeString(model.valueImageId);
            // Booleans are written as 1 or 0 to match the ==1 test in read.
            parcel.writeInt(model.isEditable ? 1 : 0);
            parcel.writeInt(model.isDisplayable ? 1 : 0);
        }
    }

    @Override
    public DefinitionValueModel getParcel() {
        return definitionValueModel;
    }
}
