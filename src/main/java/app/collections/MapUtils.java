/*
 * Looks up a key in a map and throws NoSuchElementException only when the key is absent, so a key
 * stored with a null value returns null.
 */
package app.collections;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.NoSuchElementException;

abstract class MapUtils {
    public static final Object getOrFail(Map map, Object obj) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        Object value = map.get(obj);
        if (value == null && !map.containsKey(obj)) {
            throw new NoSuchElementException("Key " + obj + " is missing in the map.");
        }
        return value;
    }
}
