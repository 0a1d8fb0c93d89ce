package app.util2;

/**
 * Thrown when a location job needs a location permission that is not granted.
 */
public class LocationPermissionException extends RuntimeException {

    public LocationPermissionException(String message) {
        super(message);
    }
}
