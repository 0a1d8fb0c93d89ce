/*
 * Writes a HomeInformation to an Android Parcel and rebuilds it from one, using the Parceler
 * identity map so one instance written twice is restored as one object. write and read handle the
 * same fields in the same order, and read consumes exactly what write produced.
 * electricGeneration, electricGenerationState and smConsumptionStateList are not written, so a
 * rebuilt instance keeps their initial values. CREATOR and writeToParcel each start a fresh
 * IdentityCollection, so identity keys have meaning only inside one parcel.
 */
package com.zennolor.jp.hems.app.data.entity.home;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class HomeInformation$$Parcelable implements Parcelable, ParcelWrapper<HomeInformation> {

    /**
     * The wrapped instance; writeToParcel serialises it and getParcel returns it unchanged.
     */
    private HomeInformation homeInformation$$0;

    public static final Creator<HomeInformation$$Parcelable> CREATOR = new Creator<HomeInformation$$Parcelable>() {
        @Override
        public HomeInformation$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new HomeInformation$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public HomeInformation$$Parcelable[] newArray(int size) {
            return new HomeInformation$$Parcelable[size];
        }
    };

    public HomeInformation$$Parcelable(HomeInformation homeInformation$$2) {
        homeInformation$$0 = homeInformation$$2;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(homeInformation$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(HomeInformation homeInformation$$1, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0) {
        // A result of -1 means this instance has not been written yet in this parcel.
        int identity$$0 = identityMap$$0.getKey(homeInformation$$1);
        if (identity$$0 != -1) {
            // A repeat reference writes only its key, and read resolves it from the identity map.
            parcel$$2.writeInt(identity$$0);
            return;
        } else {
            // put assigns a new key, and that key is written before the fields so read can
            // register the instance under it.
            parcel$$2.writeInt((identityMap$$0.put(homeInformation$$1)));
            // Field order must match read exactly; changing one side without the other shifts
            // every later value. For example, dropping this writeDouble would make read take the
            // next int as the temperature.
            parcel$$2.writeDouble(homeInformation$$1.getWeatherTemperature());
            parcel$$2.writeInt(homeInformation$$1.getWeatherIconResourceId());
            parcel$$2.writeSerializable(homeInformation$$1.getWeatherDate());
            parcel$$2.writeInt(homeInformation$$1.getSelfSufficiencyRatio());
            parcel$$2.writeString(homeInformation$$1.getHomePointParent());
            parcel$$2.writeString(homeInformation$$1.getHomePointChild());
            parcel$$2.writeDouble(homeInformation$$1.getElectricConsumption());
            parcel$$2.writeDouble(homeInformation$$1.getElectricConsumptionAmount());
            parcel$$2.writeInt(homeInformation$$1.getAirQualitySmell());
            parcel$$2.writeInt(homeInformation$$1.getAirQualityHouseDust());
            parcel$$2.writeInt(homeInformation$$1.getAirQualityPm25());
            parcel$$2.writeInt(homeInformation$$1.getElectricConsumptionState());
            parcel$$2.writeString(homeInformation$$1.getHomePointPrefectureName());
            parcel$$2.writeString(homeInformation$$1.getServerTime());
        }
    }

    public static HomeInformation read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3.readInt();
        // A key seen before is either a finished instance, which is returned shared, or one still
        // being built.
        if (identityMap$$1.containsKey(identity$$1)) {
            // A reserved key with no finished instance means an object refers back to itself while
            // it is being read, so deserialisation stops.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (HomeInformation) identityMap$$1.get(identity$$1);
        }
        // The new instance is stored under a reserved key before its fields are read, and at the
        // end it is also stored under the key read from the parcel, so later back-references with
        // that key resolve to this object.
        int key$$0 = identityMap$$1.reserve();
        HomeInformation homeInformation$$3 = new HomeInformation();
        identityMap$$1.put(key$$0, homeInformation$$3);
        homeInformation$$3.setWeatherTemperature(parcel$$3.readDouble());
        homeInformation$$3.setWeatherIconResourceId(parcel$$3.readInt());
        // readSerializable gives back null when write stored a null weatherDate, and the cast
        // allows that.
        Date date$$0 = (Date) parcel$$3.readSerializable();
        homeInformation$$3.setWeatherDate(date$$0);
        homeInformation$$3.setSelfSufficiencyRatio(parcel$$3.readInt());
        homeInformation$$3.setHomePointParent(parcel$$3.readString());
        homeInformation$$3.setHomePointChild(parcel$$3.readString());
        homeInformation$$3.setElectricConsumption(parcel$$3.readDouble());
        homeInformation$$3.setElectricConsumptionAmount(parcel$$3.readDouble());
        homeInformation$$3.setAirQualitySmell(parcel$$3.readInt());
        homeInformation$$3.setAirQualityHouseDust(parcel$$3.readInt());
        homeInformation$$3.setAirQualityPm25(parcel$$3.readInt());
        homeInformation$$3.setElectricConsumptionState(parcel$$3.readInt());
        homeInformation$$3.setHomePointPrefectureName(parcel$$3.readString());
        homeInformation$$3.setServerTime(parcel$$3.readString());
        identityMap$$1.put(identity$$1, homeInformation$$3);
        return homeInformation$$3;
    }

    @Override
    public HomeInformation getParcel() {
        return homeInformation$$0;
    }
}
