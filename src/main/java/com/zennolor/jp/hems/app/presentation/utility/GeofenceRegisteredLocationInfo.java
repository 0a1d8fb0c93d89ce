/*
 * Holds one geofence registration: a radius position indexing R.array.geofence_radius_steps, a
 * LatLng centre, and an initialized flag. AppPreferences builds it from stored values through the
 * package-private constructor. It travels between components as a Parcelable. writeToParcel writes
 * the int, the LatLng and a flag byte, and the Parcel constructor reads them back in that same
 * order, so the two must change together. equals and hashCode both use all three fields.
 */
package com.zennolor.jp.hems.app.presentation.utility;

import java.util.Objects;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.zennolor.jp.hems.app.R;

public class GeofenceRegisteredLocationInfo implements Cloneable, Parcelable
{

    private int radiusPosition;
    private LatLng latLng;
    private boolean initialized;
    /**
     * The framework uses this to rebuild instances from a Parcel, one at a time or as an array.
     */
    public static final Parcelable.Creator<GeofenceRegisteredLocationInfo> CREATOR = new Parcelable.Creator<GeofenceRegisteredLocationInfo>() {

        public GeofenceRegisteredLocationInfo createFromParcel(Parcel parcel)
        {
            return new GeofenceRegisteredLocationInfo(parcel);
        }

        public GeofenceRegisteredLocationInfo[] newArray(int size)
        {
            return new GeofenceRegisteredLocationInfo[size];
        }
    };

    GeofenceRegisteredLocationInfo(int radiusPosition, LatLng latLng, boolean initialized)
    {
        this.radiusPosition = radiusPosition;
        this.latLng = latLng;
        this.initialized = initialized;
    }

    private GeofenceRegisteredLocationInfo(Parcel parcel)
    {
        boolean flag = false;
        radiusPosition = parcel.readInt();
        latLng = (LatLng)parcel.readParcelable(LatLng.class.getClassLoader());
        // Any nonzero byte restores true, matching the 1 or 0 written by writeToParcel.
        if (parcel.readByte() != 0)
        {
            flag = true;
        }
        initialized = flag;
    }

    public GeofenceRegisteredLocationInfo clone()
        throws CloneNotSupportedException
    {
        // super.clone copies the fields, so the copy and the original share the same LatLng
        // reference.
        return (GeofenceRegisteredLocationInfo)super.clone();
    }

    public LatLng getLatLng()
    {
        return latLng;
    }

    public int describeContents()
    {
        return 0;
    }

    public CharSequence getRadiusLabel(Context context)
    {
        // radiusPosition indexes R.array.geofence_radius_steps. A position outside the array throws
        // ArrayIndexOutOfBoundsException.
        return Integer.toString(context.getResources().getIntArray(R.array.geofence_radius_steps)[radiusPosition]);
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        } else
        {
            // Objects.equals lets two instances with a null latLng compare equal.
            return radiusPosition == ((GeofenceRegisteredLocationInfo) (obj)).radiusPosition && initialized == ((GeofenceRegisteredLocationInfo) (obj)).initialized && Objects.equals(latLng, ((GeofenceRegisteredLocationInfo) (obj)).latLng);
        }
    }

    public int getRadiusPosition()
    {
        return radiusPosition;
    }

    public float getRadiusValue(Context context)
    {
        // Uses the same array lookup as getRadiusLabel, so a position outside the array throws
        // here too; the int is widened to float.
        return context.getResources().getIntArray(R.array.geofence_radius_steps)[radiusPosition];
    }

    public int hashCode()
    {
        // Hashes the same three fields that equals compares, keeping equal instances in the same
        // hash bucket.
        return Objects.hash(new Object[] {
            Integer.valueOf(radiusPosition), latLng, Boolean.valueOf(initialized)
        });
    }

    public void markInitialized()
    {
        initialized = true;
    }

    public boolean isInitialized()
    {
        return initialized;
    }

    public void updateLatLng(double latitude, double longitude)
    {
        // Builds a new LatLng from the two values, while setLatLng stores whatever reference it is
        // given, including null.
        latLng = new LatLng(latitude, longitude);
    }

    public void setLatLng(LatLng latlng)
    {
        latLng = latlng;
    }

    public void setRadiusPosition(int radiusPosition)
    {
        this.radiusPosition = radiusPosition;
    }

    public String toString()
    {
        return (new StringBuilder()).append("GeofenceRegisteredLocationInfo{RadiusPosition=").append(radiusPosition).append(", LatLng=").append(latLng).append(", Initialized=").append(initialized).append("}").toString();
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // The write order (int, LatLng, byte) must match the read order in the Parcel constructor.
        parcel.writeInt(radiusPosition);
        parcel.writeParcelable(latLng, flags);
        int initializedValue;
        if (initialized)
        {
            initializedValue = 1;
        } else
        {
            initializedValue = 0;
        }
        parcel.writeByte((byte)initializedValue);
    }

}
