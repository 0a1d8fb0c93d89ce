/*
 * Computes the great-circle distance between two map coordinates using the haversine formula on a
 * sphere.
 */
package app.geo;

import com.google.android.gms.maps.model.LatLng;

public abstract class GeoDistance {

    static double centralAngle(LatLng one, LatLng other) {

        // Degrees become radians first because the trig calls in Haversine expect radians.
        return centralAngleRadians(
                Math.toRadians(one.latitude),
                Math.toRadians(one.longitude),
                Math.toRadians(other.latitude),
                Math.toRadians(other.longitude));
    }

    /**
     * Multiplies the central angle in radians by the radius to get arc length. One degree, about
     * 0.01745 rad, gives roughly 111,195 m.
     */
    public static double distanceMeters(LatLng one, LatLng other) {

        // Mean earth radius in meters
        return centralAngle(one, other) * 6.371009E06;
    }

    private static double centralAngleRadians(double latitude1, double longitude1, double latitude2, double longitude2) {

        // The subtraction order does not matter, since haversine squares the sine.
        final double difference = longitude1 - longitude2;
        return Haversine.inverseHaversine(Haversine.haversineSum(latitude1, latitude2, difference));
    }
}
