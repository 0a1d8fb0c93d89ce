/*
 * Wraps a BulkDetailModel so it can cross Android Parcel boundaries, carrying only its device type
 * and use-case number. write puts an identity number before the fields. read uses an
 * IdentityCollection to return the instance already built for a number it has seen, instead of
 * building it again. CREATOR and writeToParcel each start a fresh IdentityCollection, so identity
 * is shared only within one write or one read.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.detail;

import app.comfort.resolver.BaseDeviceController;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * BulkDetailModelのParcelableラッパー.
 */
public class BulkDetailModel$$Parcelable
		implements Parcelable, ParcelWrapper<BulkDetailModel>
{

	public static final Creator<BulkDetailModel$$Parcelable> CREATOR = new Creator<BulkDetailModel$$Parcelable>()
	{
		@Override
		public BulkDetailModel$$Parcelable createFromParcel(Parcel parcel)
		{
			return new BulkDetailModel$$Parcelable(BulkDetailModel$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public BulkDetailModel$$Parcelable[] newArray(int size)
		{
			return new BulkDetailModel$$Parcelable[size];
		}
	};
	private BulkDetailModel bulkDetailModel$$0;

	public BulkDetailModel$$Parcelable(BulkDetailModel bulkDetailModel$$2)
	{
		bulkDetailModel$$0 = bulkDetailModel$$2;
	}

	/**
	 * Reads must follow write's order exactly: identity number, device type name, then use-case
	 * number. A number already mapped returns the cached model. A number that is only reserved
	 * means that model is still being built, so the loop is reported as an exception.
	 */
	public static BulkDetailModel read(Parcel parcel, IdentityCollection identityMap)
	{
		int id = parcel.readInt();
		if(identityMap.containsKey(id))
		{
			if(identityMap.isReserved(id))
			{
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}

			return (BulkDetailModel) identityMap.get(id);
		}

		// The new model is stored under a freshly reserved id before any field is read, so lookups
		// made during its construction find it.
		int id$$1 = identityMap.reserve();
		BulkDetailModel bulkDetailModel$$1 = new BulkDetailModel();
		identityMap.put(id$$1, bulkDetailModel$$1);
		// Both fields are kept by the controller, which the parcel does not carry; the setters
		// below need one in place.
		InjectionUtil.setField(BulkDetailModel.class, bulkDetailModel$$1, "delegateDetailModel", new BaseDeviceController());
		String deviceType$$2 = parcel.readString();
		// The enum travels as its constant name and null round-trips as null. Enum.valueOf throws
		// IllegalArgumentException for a name that DeviceType does not declare.
		bulkDetailModel$$1.setDeviceType(deviceType$$2 == null ? null : Enum.valueOf(DeviceType.class, deviceType$$2));
		bulkDetailModel$$1.setUseCaseNo(parcel.readString());
		identityMap.put(id, bulkDetailModel$$1);
		return bulkDetailModel$$1;
	}

	public static void write(BulkDetailModel object, Parcel parcel, int flags, IdentityCollection identityMap)
	{
		int id = identityMap.getKey(object);
		// -1 means the object has not been written in this pass, so its fields follow. Otherwise
		// only its identity number is written, and read resolves that to the earlier instance.
		if(id != -1)
		{
			parcel.writeInt(id);
		}
		else
		{
			parcel.writeInt(identityMap.put(object));
			DeviceType deviceType = object.getDeviceType();
			parcel.writeString(deviceType == null ? null : deviceType.name());
			parcel.writeString(object.getUseCaseNo());
		}
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public BulkDetailModel getParcel()
	{
		return bulkDetailModel$$0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		write(bulkDetailModel$$0, out, flags, new IdentityCollection());
	}

}
