/*
 * Static helpers for array sizing, string slicing and splitting, and a simple text log built from
 * logBuffer and logLines. The array helpers accept null and treat it as a fresh array, and
 * substringSafe clamps its indices instead of throwing.
 */
package com.ixdero.slotsaga;

import java.lang.reflect.Array;
import java.text.NumberFormat;
import java.util.Vector;

abstract class Util {

    static String logBuffer = "";
    static Vector logLines = new Vector();
    static float degToRad = 0.017453292f;
    static float radToDeg = 57.29578f;
    static NumberFormat numberFormat = NumberFormat.getInstance();
    static boolean[] emptyBools = new boolean[0];
    static int[] emptyInts = new int[0];
    static float[] emptyFloats = new float[0];
    static String[] emptyStrings = new String[0];

    /**
     * Never returns normally; the int return type lets a call stand where a value is expected.
     */
    static int fail(String msg) {

        throw new RuntimeException(msg);

    }

    static int lengthOf(Object arr) {

        // null counts as length 0; a non-array argument makes Array.getLength throw.
        return arr != null ? Array.getLength(arr) : 0;

    }

    static int printLine(String msg) {

        System.out.println(msg);
        return 0;

    }

    static Object resizeArray(Object arr, int newLen, Class elemClass) {

        if (arr != null) {
            int oldLen = Array.getLength(arr);
            Object a = Array.newInstance(elemClass, newLen);
            // Copies min(oldLen, newLen) elements, and new slots keep the element type's default;
            // for example, growing {1,2} to 4 ints gives {1,2,0,0}.
            int len = Math.min(oldLen, newLen);
            if (len > 0) {
                System.arraycopy(arr, 0, a, 0, len);
            }
            return a;
        } else {
            return Array.newInstance(elemClass, newLen);
        }

    }

    static String[] resizeStrings(String[] arr, int newLen) {

        if (arr != null) {
            int oldLen = arr.length;
            String[] a = new String[newLen];
            int len = Math.min(oldLen, newLen);
            if (len > 0) {
                System.arraycopy(arr, 0, a, 0, len);
            }
            // Only slots past the old length get "", so shrinking skips this loop; growing {"a"}
            // to 3 gives {"a","",""}.
            for (int i = oldLen; i < newLen; i++) {
                a[i] = "";
            }
            return a;
        } else {
            return newStringArray(newLen);
        }

    }

    static String substringSafe(String s, int start, int end) {

        int len = s.length();
        // Negative indices count from the end. For "hello", start -3 becomes 2 and end 10 clamps
        // to 5, giving "llo". An end that stays negative, or is not past start, yields "".
        if (start < 0) {
            start = start + len;
            if (start < 0) {
                start = 0;
            }
        } else if (start > len) {
            start = len;
        }
        if (end < 0) {
            end = end + len;
        } else if (end > len) {
            end = len;
        }
        if (end > start) {
            return s.substring(start, end);
        } else {
            return "";
        }

    }

    public static String[] split(String s, String sep) {

        // An empty separator splits into single characters, and an empty s then gives a
        // zero-length array.
        if (sep.length() == 0) {
            String[] arr = new String[s.length()];
            for (int n = 0; n < s.length(); n++) {
                arr[n] = String.valueOf(s.charAt(n));
            }
            return arr;
        }
        int i = 0;
        // count is one more than the number of non-overlapping separator matches; for "a,,b" with
        // "," it is 3, and the result is {"a", "", "b"}.
        int count = 1;
        do {
            i = s.indexOf(sep, i);
            if (i == -1) {
                break;
            }
            count++;
            i = i + sep.length();
        } while (true);
        String[] arr = new String[count];
        i = 0;
        int n = 0;
        do {
            int j = s.indexOf(sep, i);
            if (j == -1) {
                j = s.length();
            }
            arr[n] = Util.substringSafe(s, i, j);
            n++;
            i = j + sep.length();
        } while (n < count);
        return arr;

    }

    static String dumpLog() {

        if (logBuffer.length() == 0) {
            return "";
        }
        String s = logBuffer + "\n";
        // Appends entries from the last index down to index 1 after logBuffer; an empty logBuffer
        // returns "" whatever logLines holds.
        int n = logLines.size() - 1;
        do {
            if (n <= 0) {
                break;
            }
            s = s + (String) logLines.elementAt(n) + "\n";
            n = n - 1;
        } while (true);
        return s;

    }

    public static String[] newStringArray(int n) {

        String[] array = new String[n];
        for (int i = 0; i < n; i++) {
            array[i] = "";
        }
        return array;

    }
}
