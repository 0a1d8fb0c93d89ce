/*
 * Wraps a NotifySettingTime so Android can carry it in a Parcel, pairing a static write that
 * flattens it with a static read that rebuilds it. Both sides share an IdentityCollection that
 * maps each object to an integer key, so an object met again in the same stream is written as its
 * key alone and read back as the same instance. The field order is fixed (key, end hour, kind
 * name, start hour, start minute, end minute), and read must consume exactly that order. The
 * Creator runs read with a fresh collection for each top-level unparcel.
 */
package com.zennolor.jp.hems.app.presentation.ui.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NotifySettingTime$$Parcelable
    implements Parcelable, ParcelWrapper<com.zennolor.jp.hems.app.presentation.ui.menu.model.NotifySettingTime>
{

    /**
     * The wrapped instance; it is handed back unchanged by getParcel and may be null if the caller
     * passed null.
     */
    private com.zennolor.jp.hems.app.presentation.ui.menu.model.NotifySettingTime notifySettingTime$$0;

    public NotifySettingTime$$Parcelable(com.zennolor.jp.hems.app.presentation.ui.menu.model.NotifySettingTime notifySettingTime$$2) {
        notifySettingTime$$0 = notifySettingTime$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Each top-level write starts an empty identity collection, so keys are only meaningful
        // within this one parcel.
        write(notifySettingTime$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.zennolor.jp.hems.app.presentation.ui.menu.model.NotifySettingTime notifySettingTime$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identity$$0) {
        // getKey returns -1 for an object not yet written in this stream; any other value is the
        // key it was given earlier.
        int identity$$1 = identity$$0 .getKey(notifySettingTime$$1);
        if (identity$$1 != -1) {
            // Repeat occurrence: only the key is written, and read returns the instance already
            // rebuilt under that key.
            parcel$$1 .writeInt(identity$$1);
        } else {
            // First occurrence: the key that put assigns is written first, so read can register
            // the new instance before reading its fields.
            identity$$1 = identity$$0 .put(notifySettingTime$$1);
            parcel$$1 .writeInt(identity$$1);
            // Field order here must match the reads in read() one for one, or every later value
            // shifts into the wrong field.
            parcel$$1 .writeInt(notifySettingTime$$1.getEndHour());
            com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType kind$$ = notifySettingTime$$1.getKind();
            if (kind$$ == null) {
                // A null kind is written as a null string, which read turns back into a null kind.
                parcel$$1 .writeString(null);
            } else {
                parcel$$1 .writeString(kind$$.name());
            }
            parcel$$1 .writeInt(notifySettingTime$$1.getStartHour());
            parcel$$1 .writeInt(notifySettingTime$$1.getStartMinute());
            parcel$$1 .writeInt(notifySettingTime$$1.getEndMinute());
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public com.zennolor.jp.hems.app.presentation.ui.menu.model.NotifySettingTime getParcel() {
        return notifySettingTime$$0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild the wrapper from a Parcel.
     */
    public static final Parcelable.Creator<NotifySettingTime$$Parcelable> CREATOR = new Parcelable.Creator<NotifySettingTime$$Parcelable>() {


        @Override
        public NotifySettingTime$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new NotifySettingTime$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public NotifySettingTime$$Parcelable[] newArray(int size) {
            return new NotifySettingTime$$Parcelable[size];
        }
    }
    ;

    public static com.zennolor.jp.hems.app.presentation.ui.menu.model.NotifySettingTime read(Parcel parcel$$4, IdentityCollection identity$$3) {
        int identity$$2 = parcel$$4 .readInt();
        // A key already in the collection means this object was seen earlier in the same stream.
        if (identity$$3 .containsKey(identity$$2)) {
            if (identity$$3 .isReserved(identity$$2)) {
                // A reserved but unfilled key means the object is still being built, so returning
                // it would expose a half-read instance.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.zennolor.jp.hems.app.presentation.ui.menu.model.NotifySettingTime) identity$$3 .get(identity$$2));
        }
        // The slot is reserved before any field is read, so a nested reference to this object can
        // be detected.
        int reservation$$0 = identity$$3 .reserve();
        com.zennolor.jp.hems.app.presentation.ui.menu.model.NotifySettingTime notifySettingTime$$5 = new com.zennolor.jp.hems.app.presentation.ui.menu.model.NotifySettingTime();
        identity$$3 .put(reservation$$0, notifySettingTime$$5);
        notifySettingTime$$5 .setEndHour(parcel$$4 .readInt());
        String kind$$ = parcel$$4 .readString();
        // Enum.valueOf throws IllegalArgumentException if the stored name is not a NoticeType
        // constant, for example after a constant is renamed.
        notifySettingTime$$5 .setKind((kind$$ == null)?null:((com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType) Enum.valueOf(com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType.class, kind$$)));
        notifySettingTime$$5 .setStartHour(parcel$$4 .readInt());
        notifySettingTime$$5 .setStartMinute(parcel$$4 .readInt());
        notifySettingTime$$5 .setEndMinute(parcel$$4 .readInt());
        // Registered under the key read from the stream, so later back-references to this key
        // resolve to this instance.
        identity$$3 .put(identity$$2, notifySettingTime$$5);
        return notifySettingTime$$5;
    }

}
