/*
 * Wraps a DoorphoneConnectModel so it can travel in an Android Parcel. writeToParcel and CREATOR
 * each start a fresh IdentityCollection and hand off to the static write and read, which other
 * wrappers can also call with a shared collection. Each record is an identity key followed, for an
 * instance not yet seen, by one int for the controllable flag.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcel;
import android.os.Parcelable;

public class DoorphoneConnectModel$$Parcelable
    implements Parcelable, ParcelWrapper<DoorphoneConnectModel>
{

    private DoorphoneConnectModel wrapped;

    public DoorphoneConnectModel$$Parcelable(DoorphoneConnectModel wrapped) {
        this.wrapped = wrapped;
    }

    public DoorphoneConnectModel getParcel() {
        return wrapped;
    }

    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        write(wrapped, parcel, i, new IdentityCollection());
    }

    public static void write(DoorphoneConnectModel doorphoneconnectmodel, Parcel parcel, int i, IdentityCollection parcelidentitymap) {
        // getKey gives -1 for an instance not yet in the map. Otherwise only the existing key is
        // written, so the same object written twice costs one int the second time.
        int j = parcelidentitymap.getKey(doorphoneconnectmodel);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(parcelidentitymap.put(doorphoneconnectmodel));
            // isControllable returns true, so this int is always 1.
            parcel.writeInt(doorphoneconnectmodel.isControllable() ? 1 : 0);
        }
    }

    public static final Creator<DoorphoneConnectModel$$Parcelable> CREATOR = new Creator() {

        public DoorphoneConnectModel$$Parcelable createFromParcel(Parcel parcel) {
            return new DoorphoneConnectModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public DoorphoneConnectModel$$Parcelable[] newArray(int i) {
            return new DoorphoneConnectModel$$Parcelable[i];
        }

    };

    public static DoorphoneConnectModel read(Parcel parcel, IdentityCollection parcelidentitymap)
    {
        int j = parcel.readInt();
        // A key already in the map means the instance was read earlier in this parcel, and that
        // same object is returned so shared references stay shared. A key that is still only
        // reserved belongs to an object whose read has not finished, and reading stops with an
        // exception.
        if(parcelidentitymap.containsKey(j))
        {
            if(parcelidentitymap.isReserved(j))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (DoorphoneConnectModel)parcelidentitymap.get(j);
            }
        }
        // The slot is reserved and filled with the new instance before the flag is read, the same
        // order the other wrappers use.
        int k = parcelidentitymap.reserve();
        DoorphoneConnectModel doorphoneconnectmodel = new DoorphoneConnectModel();
        parcelidentitymap.put(k, doorphoneconnectmodel);
        // 1 maps to true and any other value to false.
        doorphoneconnectmodel.setControllable(parcel.readInt() == 1);
        // Also stored under the key read from the parcel, so later records holding that key
        // resolve to this object.
        parcelidentitymap.put(j, doorphoneconnectmodel);
        return doorphoneconnectmodel;
    }

}
