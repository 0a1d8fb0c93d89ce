package arrays;

/**
 * Boxed to primitive int arrays.
 */
public abstract class IntArrayUtils {

    /**
     * A null array gives null; a null element gives 0.
     */
    public static int[] toPrimitive(Integer[] array) {
        if (array == null) {
            return null;
        }
        int[] result = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = array[i] == null ? 0 : array[i];
        }
        return result;
    }
}
