/*
 * Cuts an int array into overlapping windows of doubles, each holding size + 3 values, one window
 * per block of size values, with zeros past the end of the array.
 */
package app.util;

import java.util.ArrayList;

public abstract class SlidingWindows {
    /**
     * arr must hold at least size + 3 values and size must be positive, or this throws. The first
     * window is arr[0..size+2], each middle window starts one value before its block, and the last
     * starts three values before the final block. With length 10 and size 4 there are three
     * windows: arr[0..6], arr[3..9], then arr[5..9] plus two zeros.
     */
    public static ArrayList splitIntoWindows(int[] arr, int size) {
        int firstPos = 0;
        int firstEnd = 0;
        ArrayList<double[]> result = new ArrayList<>();
        int perWindow = size + 3;
        int arrLength = arr.length;
        int windowCount = arrLength / size + (arrLength % size != 0 ? 1 : 0);
        double[] firstWindow = new double[perWindow];
        int firstRead = 0;
        while (firstRead < perWindow) {
            firstWindow[firstPos] = arr[firstRead];
            if (firstPos != size + 2) {
                firstEnd++;
            }
            firstRead++;
            firstPos++;
        }
        int windowStart = firstEnd - 3;
        result.add(firstWindow);
        int w = 0;
        while (w < windowCount - 2) {
            double[] window = new double[perWindow];
            int pos = 0;
            int read = windowStart;
            while (pos < perWindow) {
                if (read >= arr.length) {
                    window[pos] = 0.0d;
                } else {
                    window[pos] = arr[read];
                }
                if (pos != size + 2) {
                    read++;
                }
                pos++;
            }
            // read stopped at start + size + 2, so the next window starts exactly size values
            // later.
            int nextWindowStart = read - 2;
            result.add(window);
            w++;
            windowStart = nextWindowStart;
        }
        double[] lastWindow = new double[perWindow];
        // After the middle loop, windowStart is one value before the final block, so this window
        // starts three values before it.
        int lastRead = windowStart - 2;
        int lastPos = 0;
        while (lastPos < perWindow) {
            if (lastRead >= arr.length) {
                lastWindow[lastPos] = 0.0d;
            } else {
                lastWindow[lastPos] = arr[lastRead];
            }
            lastPos++;
            lastRead++;
        }
        result.add(lastWindow);
        return result;
    }
}
