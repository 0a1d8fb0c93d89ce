package com.zennolor.jp.hems.app.data.entity.bean.melvozo;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper around a RoomInfo; getParcel returns the wrapped instance.
 */
public class RoomInfo$$Parcelable implements Parcelable, ParcelWrapper<RoomInfo>    {
    private RoomInfo roomInfo$$0;

@SuppressWarnings("unused") public static final Parcelable.Creator<RoomInfo$$Parcelable> CREATOR = new Parcelable.Creator<RoomInfo$$Parcelable>()    {
        @Override public RoomInfo$$Parcelable createFromParcel(Parcel parcel$$1)
            {
                // Builds a new IdentityCollection for each call; none is kept between reads.
                return new RoomInfo$$Parcelable(RoomInfo$$Parcelable.read(parcel$$1, new IdentityCollection()));
            }

        @Override public RoomInfo$$Parcelable[] newArray(int size)
            {
                // Array slots start null, as Parcelable.Creator.newArray expects.
                return new RoomInfo$$Parcelable[size];
            }
    }
    ;

    /**
     * Wraps an existing RoomInfo. createFromParcel passes in the instance returned by read.
     */
    public RoomInfo$$Parcelable(RoomInfo roomInfo$$2)
        {
            this.roomInfo$$0 = roomInfo$$2;
        }

	public static RoomInfo read(Parcel parcel$$3, IdentityCollection identityCollection$$0)
        {
            // Consumes the one int that write puts into the parcel. Both sides must keep this
            // order and count.
            int identity$$1 = parcel$$3.readInt();
            RoomInfo roomInfo$$1;
            if (identityCollection$$0.containsKey(identity$$1))
                {
                    if (identityCollection$$0.isReserved(identity$$1))
                        {
                            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
                        }

                    return (RoomInfo) identityCollection$$0.get(identity$$1);
                }

            int uuid$$6 = identityCollection$$0.reserve();
            identityCollection$$0.put(uuid$$6, roomInfo$$1 = new RoomInfo());
            identityCollection$$0.put(identity$$1, roomInfo$$1);
            return roomInfo$$1;
        }

    @Override public void writeToParcel(Parcel parcel$$9, int flags)
        {
            // Builds a new IdentityCollection for each write, just as createFromParcel does for reads.
            write(roomInfo$$0, parcel$$9, flags, new IdentityCollection());
        }

    public static void write(RoomInfo roomInfo$$3, Parcel parcel$$11, int flags, IdentityCollection identityCollection$$5)
        {
            // Exactly one int is written per RoomInfo on either branch, which is the value read
            // takes first.
            int identity$$3 = identityCollection$$5.getKey(roomInfo$$3);
            if (identity$$3 != -1)
                {
                    parcel$$11.writeInt(identity$$3);                    
                }

            else
                {
                    identity$$3 = identityCollection$$5.put(roomInfo$$3);
                    parcel$$11.writeInt(identity$$3);
                }
        }

    /**
     * 0 means the contents hold no special objects such as file descriptors.
     */
    @Override public int describeContents()
        {
            return 0;
        }

    @Override 
    public RoomInfo getParcel()
        {
            return roomInfo$$0;
        }
}
