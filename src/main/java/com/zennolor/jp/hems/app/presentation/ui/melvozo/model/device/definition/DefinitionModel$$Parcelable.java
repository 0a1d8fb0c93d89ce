/*
 * Converts a DefinitionModel to and from an Android Parcel through the Parceler library, and wraps
 * the model so Android can pass it as a Parcelable. The CREATOR and writeToParcel each start a
 * fresh IdentityCollection and hand off to the static read and write. Those methods take a shared
 * collection, so an instance met twice in one parcel is written once and then referenced only by
 * its id. write and read must handle the fields in the same order, or every later field is read
 * from the wrong place.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DefinitionModel$$Parcelable implements Parcelable, ParcelWrapper<DefinitionModel> {

    private DefinitionModel definitionModel;

    public static final Creator<DefinitionModel$$Parcelable> CREATOR = new Creator<DefinitionModel$$Parcelable>() {
        @Override
        public DefinitionModel$$Parcelable[] newArray(int size) {
            return new DefinitionModel$$Parcelable[size];
        }

        @Override
        public DefinitionModel$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets its own identity table, matching the fresh table that
            // writeToParcel uses.
            return new DefinitionModel$$Parcelable(DefinitionModel$$Parcelable.read(parcel, new IdentityCollection()));
        }
    };

    public DefinitionModel$$Parcelable(DefinitionModel model) {
        definitionModel = model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(definitionModel, parcel, flags, new IdentityCollection());
    }

    /**
     * Reads fields in the order write emits them: id, propUnit, list size then items, propNo flag
     * then number, propName, and edit-type name.
     */
    public static DefinitionModel read(Parcel parcel, IdentityCollection identity) {
        int id = parcel.readInt();
        if (identity.containsKey(id)) {
            // A reserved id belongs to an instance still being built further up this same read, so
            // a reference back to it cannot be resolved.
            if (identity.isReserved(id))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return ((DefinitionModel) identity.get(id));
        } else {
            // The empty model is registered before its fields are read, which marks it as in
            // progress for any nested read.
            int reservedId = identity.reserve();
            DefinitionModel model = new DefinitionModel();
            identity.put(reservedId, model);
            model.propUnit = parcel.readString();
            int size = parcel.readInt();
            ArrayList<DefinitionValueModel> list = null;
            // A size of -1 means the list was null, and 0 gives an empty list. With size 2, two
            // value records follow, and each is either full data or an id already seen.
            if (size >= 0) {
                list = new ArrayList<DefinitionValueModel>(size);
                int i = 0;
                while (i < size) {
                    list.add(DefinitionValueModel$$Parcelable.read(parcel, identity));
                    i++;
                }
            }
            model.propValueList = list;
            int propNoFlag = parcel.readInt();
            Integer propNo = null;
            // write emits -1 for null, or 1 followed by the number. Any non-negative flag is read
            // as present.
            if (propNoFlag >= 0) {
                propNo = Integer.valueOf(parcel.readInt());
            }
            model.propNo = propNo;
            model.propName = parcel.readString();
            String editTypeName = parcel.readString();
            // valueOf throws IllegalArgumentException if the stored name matches no ValueEditType
            // constant.
            model.valueEditType = editTypeName != null ? ValueEditType.valueOf(editTypeName) : null;
            identity.put(id, model);
            return model;
        }
    }

    public static void write(DefinitionModel model, Parcel parcel, int flags, IdentityCollection identity) {
        // getKey returns -1 for an instance not yet written with this collection. Otherwise only
        // its id goes into the parcel.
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
            if (model.propNo == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(model.propNo.intValue());
            }
            parcel.writeString(model.propName);
            // The enum is stored by name, so reading it back depends on constant names, not
            // positions.
            parcel.writeString(model.valueEditType == null ? null : model.valueEditType.name());
        }
    }

    @Override
    public DefinitionModel getParcel() {
        return definitionModel;
    }
}
