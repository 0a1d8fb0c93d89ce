/*
 * Wraps an SmValue so it can travel in an Android Parcel, writing and reading its valid, smName
 * and smNo strings in that fixed order. An IdentityCollection tracks instances, so an object
 * written twice is sent in full once and then only as its id, and reading restores the shared
 * reference.
 */
package com.zennolor.jp.hems.app.data.entity.bean.eco;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unchecked")
public class SmValue$$Parcelable implements Parcelable, ParcelWrapper<SmValue> {
	private SmValue smValue$$0;

	public static final Creator<SmValue$$Parcelable> CREATOR = new Creator<SmValue$$Parcelable>() {
		@Override
		public SmValue$$Parcelable createFromParcel(final Parcel parcel$$7) {
			// Each top-level read starts with a fresh identity collection.
			return new SmValue$$Parcelable(SmValue$$Parcelable.read(parcel$$7, new IdentityCollection()));
		}

		@Override
		public SmValue$$Parcelable[] newArray(final int size$$0) {
			return new SmValue$$Parcelable[size$$0];
		}
	};

	public SmValue$$Parcelable(final SmValue smValue$$2) {
		smValue$$0 = smValue$$2;
	}

	@Override
	public SmValue getParcel() {
		return smValue$$0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel parcel$$5, final int flags) {
		SmValue$$Parcelable.write(smValue$$0, parcel$$5, flags, new IdentityCollection());
	}

	/**
	 * A known, fully built id returns the stored instance; an id that is only reserved means its
	 * construction is still in progress, so a cycle is reported. Otherwise a new instance is
	 * registered under a reservation before its fields are read, then stored under the parcel id.
	 */
	public static SmValue read(final Parcel parcel$$8, final IdentityCollection identity$$4) {
		int id$$1 = parcel$$8.readInt();
		if (identity$$4.containsKey(id$$1)) {
			if (identity$$4.isReserved(id$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (SmValue)identity$$4.get(id$$1);
		}
		int reservation$$0 = identity$$4.reserve();
		SmValue smValue$$1 = new SmValue();
		identity$$4.put(reservation$$0, smValue$$1);
		smValue$$1.valid = parcel$$8.readString();
		smValue$$1.smName = parcel$$8.readString();
		smValue$$1.smNo = parcel$$8.readString();
		identity$$4.put(id$$1, smValue$$1);
		return smValue$$1;
	}

	/**
	 * A known instance writes only its id; a new one writes its new id and then the three strings,
	 * which read must consume in the same order.
	 */
	public static void write(final SmValue smValue$$3, final Parcel parcel$$6, final int flags$$1, final IdentityCollection identity$$3) {
		int id$$0 = identity$$3.getKey(smValue$$3);
		if (id$$0 != -1) {
			parcel$$6.writeInt(id$$0);
			return;
		}
		parcel$$6.writeInt(identity$$3.put(smValue$$3));
		parcel$$6.writeString(smValue$$3.valid);
		parcel$$6.writeString(smValue$$3.smName);
		parcel$$6.writeString(smValue$$3.smNo);
	}
}
