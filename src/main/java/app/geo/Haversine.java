package app.geo;

/**
 * Haversine helpers on radians, which GeoDistance chains to get a central angle.
 */
abstract class Haversine {

    static double inverseHaversine(double val) {
        return 2.0 * Math.asin(Math.sqrt(val));
    }

    static double haversine(double theta) {
        // hav(θ) = sin²(θ/2), so hav(π) = 1 and hav(0) = 0.
        final double haversine = Math.sin(0.5 * theta);
        return haversine * haversine;
    }

    static double haversineSum(double latitude1, double latitude2, double difference) {
        return haversine(latitude1 - latitude2) +
                (haversine(difference) * Math.cos(latitude1) * Math.cos(latitude2));
    }
}
