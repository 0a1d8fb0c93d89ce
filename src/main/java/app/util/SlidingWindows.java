package app.util;

import java.util.ArrayList;

public abstract class SlidingWindows {
    /**
     * Splits arr into overlapping windows of size + 3 values, padded with 0.0 past the end. There
     * is always a first window from index 0, then windowCount - 2 middle windows, then a last one.
     * This needs size > 0 and at least size + 3 values.
     */
    public static ArrayList splitIntoWindows(int[] arr, int size) {
        int doubleIndex = 0;
        int arrIndex = 0;
        ArrayList<double[]> result = new ArrayList<>();
        int perWindow = size + 3;
        int arrLength = arr.length;
        int windowCount = arrLength / size + (arrLength % size != 0 ? 1 : 0);
        double[] doubleArr = new double[perWindow];
        int arrIndex2 = 0;
        while (arrIndex2 < perWindow) {
            doubleArr[doubleIndex] = (double) arr[arrIndex2];
            if (doubleIndex != size + 2) {
                arrIndex++;
            }
            arrIndex2++;
            doubleIndex++;
        }
        int arrIndex3 = arrIndex - 3;
        result.add(doubleArr);
        int w = 0;
        // With size 4 and 12 values, windows cover indices 0-6, 3-9 and 5-11.
        while (w < windowCount - 2) {
            double[] doubleArr2 = new double[perWindow];
            int doubleIndex2 = 0;
            int arrIndex4 = arrIndex3;
            while (doubleIndex2 < perWindow) {
                if (arrIndex4 >= arr.length) {
                    doubleArr2[doubleIndex2] = 0.0d;
                } else {
                    doubleArr2[doubleIndex2] = (double) arr[arrIndex4];
                }
                if (doubleIndex2 != size + 2) {
                    arrIndex4++;
                }
                doubleIndex2++;
            }
            int arrIndex5 = arrIndex4 - 2;
            result.add(doubleArr2);
            w++;
            arrIndex3 = arrIndex5;
        }
        double[] doubleArr3 = new double[perWindow];
        int arrIndex6 = arrIndex3 - 2;
        int doubleIndex3 = 0;
        while (doubleIndex3 < perWindow) {
            if (arrIndex6 >= arr.length) {
                doubleArr3[doubleIndex3] = 0.0d;
            } else {
                doubleArr3[doubleIndex3] = (double) arr[arrIndex6];
            }
            doubleIndex3++;
            arrIndex6++;
        }
        result.add(doubleArr3);
        return result;
    }
}
