/*
 * Lets a `SytefenMessageModel` travel through an Android Parcel by using Parceler's identity
 * tracking. `write` emits an identity key, followed by the fields only the first time that
 * instance is seen, and `read` mirrors that order. As a result, the same object written twice into
 * one IdentityCollection comes back as one shared instance.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.model;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wraps a SytefenMessageModel for Android Parcels. Only pinned and the read flag are written; all
 * other fields come back at their defaults.
 */
public class SytefenMessageModel$$Parcelable implements Parcelable, ParcelWrapper<SytefenMessageModel>
{

	/**
	 * The wrapped model that `writeToParcel` writes and `getParcel` returns.
	 */
	private SytefenMessageModel sytefenMessageModel$$0;

	public static final Parcelable.Creator<SytefenMessageModel$$Parcelable> CREATOR = new Creator<SytefenMessageModel$$Parcelable>()
	{
		@Override
		public SytefenMessageModel$$Parcelable createFromParcel(Parcel parcel)
		{
			// Each top-level read starts a fresh IdentityCollection, so back-references resolve
			// only inside a single parcel.
			return new SytefenMessageModel$$Parcelable( read( parcel , new IdentityCollection() ) );
		}

		@Override
		public SytefenMessageModel$$Parcelable [] newArray(int size)
		{
			return new SytefenMessageModel$$Parcelable [ size ];
		}
	};

	public SytefenMessageModel$$Parcelable(SytefenMessageModel sytefenMessageModel$$2)
	{
		sytefenMessageModel$$0 = sytefenMessageModel$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel , int flags)
	{
		write( sytefenMessageModel$$0 , parcel , flags , new IdentityCollection() );
	}

	public static void write(SytefenMessageModel sytefenMessageModel , Parcel parcel , int flags , IdentityCollection identityMap)
	{
		// A key of -1 means this instance has not yet been written with this map. Otherwise only
		// the key is written, as a back-reference: writing the same model twice emits [k, pinned,
		// read] the first time and [k] the second time.
		int identity = identityMap.getKey( sytefenMessageModel );
		if ( identity != -1 )
		{
			parcel.writeInt( identity );
		}
		else
		{
			// The new key must come first, because `read` consumes it before it decides whether
			// any fields follow.
			parcel.writeInt( identityMap.put( sytefenMessageModel ) );
			// The booleans are written as 1 or 0 ints, in the same order that `read` consumes
			// them.
			parcel.writeInt( sytefenMessageModel.isPinned() ? 1 : 0 );
			parcel.writeInt( sytefenMessageModel.getIsRead() ? 1 : 0 );
		}
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public SytefenMessageModel getParcel()
	{
		return sytefenMessageModel$$0;
	}

	public static SytefenMessageModel read(Parcel parcel , IdentityCollection identityMap)
	{
		// A key already in the map is a back-reference, and no field ints follow it in the parcel.
		int identity = parcel.readInt();
		if ( identityMap.containsKey( identity ) )
		{
			// A reserved but unfilled slot means the instance is still being built, so resolving
			// it would form a loop.
			if ( identityMap.isReserved( identity ) )
				throw new ParcelerRuntimeException( "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory." );
			else
				return (SytefenMessageModel) identityMap.get( identity );
		}
		// Keep a slot so registering with identity map is in the order in
		// which objects are initialized
		int slot = identityMap.reserve();
		// The slot is reserved before construction so that objects are registered in the order
		// they are created; the no-argument constructor gives default values to every field except
		// the two read next.
		SytefenMessageModel sytefenMessageModel;
		sytefenMessageModel = new SytefenMessageModel();
		identityMap.put( slot , sytefenMessageModel );
		// Only the value 1 reads as true; any other int gives false.
		sytefenMessageModel.setPinned( parcel.readInt() == 1 );
		sytefenMessageModel.setIsRead( parcel.readInt() == 1 );
		// Storing the instance under the key from the parcel lets later back-references to that
		// key return this same object.
		identityMap.put( identity , sytefenMessageModel );
		return sytefenMessageModel;
	}

}
