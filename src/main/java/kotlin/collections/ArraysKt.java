/*
 * Exposes static array helpers, each forwarding its arguments unchanged to ArraysKt___ArraysKt or
 * ArraysKt___ArraysJvmKt and returning the result. The class keeps no state, so calls need no
 * order.
 */
package kotlin.collections;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import kotlin.ranges.IntRange;

public final class ArraysKt extends ArraysKt___ArraysKt {
    /**
     * The returned list is backed by the array, so changes to one show in the other.
     */
    public static List asList(Object[] array) {
        return ArraysKt___ArraysJvmKt.asList(array);
    }

    public static boolean contains(Object[] array, Object element) {
        return ArraysKt___ArraysKt.contains(array, element);
    }

    /**
     * Copies source from startIndex up to but excluding endIndex into destination starting at
     * destinationOffset; startIndex 2, endIndex 5 and offset 0 fill destination[0] to
     * destination[2]. The destination array is returned.
     */
    public static byte[] copyInto(byte[] source, byte[] destination, int destinationOffset, int startIndex,
            int endIndex) {
        return ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }

    /**
     * Both $default overloads forward mask and marker untouched; mask bits choose which trailing
     * parameters take their defaults.
     */
    public static byte[] copyInto$default(byte[] source, byte[] destination, int destinationOffset, int startIndex,
            int endIndex, int mask, Object marker) {
        return ArraysKt___ArraysJvmKt.copyInto$default(source, destination, destinationOffset, startIndex, endIndex,
                mask, marker);
    }

    public static Object[] copyInto$default(Object[] source, Object[] destination, int destinationOffset,
            int startIndex, int endIndex, int mask, Object marker) {
        return ArraysKt___ArraysJvmKt.copyInto$default(source, destination, destinationOffset, startIndex, endIndex,
                mask, marker);
    }

    /**
     * toIndex is exclusive, so (2, 5) yields three bytes.
     */
    public static byte[] copyOfRange(byte[] array, int fromIndex, int toIndex) {
        return ArraysKt___ArraysJvmKt.copyOfRange(array, fromIndex, toIndex);
    }

    /**
     * Fills from fromIndex inclusive to toIndex exclusive, changing the array in place.
     */
    public static void fill(Object[] array, Object element, int fromIndex, int toIndex) {
        ArraysKt___ArraysJvmKt.fill(array, element, fromIndex, toIndex);
    }

    public static void fill$default(Object[] array, Object element, int fromIndex, int toIndex, int mask,
            Object marker) {
        ArraysKt___ArraysJvmKt.fill$default(array, element, fromIndex, toIndex, mask, marker);
    }

    public static List filterNotNull(Object[] array) {
        return ArraysKt___ArraysKt.filterNotNull(array);
    }

    public static IntRange getIndices(Object[] array) {
        return ArraysKt___ArraysKt.getIndices(array);
    }

    /**
     * Equals size minus one, so an empty array gives -1.
     */
    public static int getLastIndex(int[] array) {
        return ArraysKt___ArraysKt.getLastIndex(array);
    }

    public static int getLastIndex(Object[] array) {
        return ArraysKt___ArraysKt.getLastIndex(array);
    }

    /**
     * Throws when the array does not hold exactly one char; singleOrNull returns null instead.
     */
    public static char single(char[] array) {
        return ArraysKt___ArraysKt.single(array);
    }

    public static Object singleOrNull(Object[] array) {
        return ArraysKt___ArraysKt.singleOrNull(array);
    }

    /**
     * Sorts in place using natural ordering.
     */
    public static void sort(Object[] array) {
        ArraysKt___ArraysJvmKt.sort(array);
    }

    public static List sortedWith(Object[] array, Comparator comparator) {
        return ArraysKt___ArraysKt.sortedWith(array, comparator);
    }

    public static HashSet toHashSet(Object[] array) {
        return ArraysKt___ArraysKt.toHashSet(array);
    }

    public static List toList(Object[] array) {
        return ArraysKt___ArraysKt.toList(array);
    }

    public static List toMutableList(Object[] array) {
        return ArraysKt___ArraysKt.toMutableList(array);
    }
}
