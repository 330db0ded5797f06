/*
 * Exposes static collection helpers that each forward their arguments unchanged to one of several
 * CollectionsKt_ classes and hand back the delegate's result. The class holds no state, so calls
 * can come in any order. Because it also extends CollectionsKt___CollectionsKt, members of that
 * class are reachable through this name too. Overloads are chosen by the static argument types, so
 * the same name can land in different delegates, as listOf does with one element versus many.
 */
package kotlin.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;

public final class CollectionsKt extends CollectionsKt___CollectionsKt {
    /**
     * Adds into the given mutable collection and returns true only if it changed.
     */
    public static boolean addAll(Collection collection, Iterable elements) {
        return CollectionsKt__MutableCollectionsKt.addAll(collection, elements);
    }

    public static boolean addAll(Collection collection, Object[] elements) {
        return CollectionsKt__MutableCollectionsKt.addAll(collection, elements);
    }

    /**
     * The varargs array is passed on as a single array argument; listOf, listOfNotNull and
     * mutableListOf below do the same.
     */
    public static ArrayList arrayListOf(Object... elements) {
        return CollectionsKt__CollectionsKt.arrayListOf(elements);
    }

    public static Sequence asSequence(Iterable iterable) {
        return CollectionsKt___CollectionsKt.asSequence(iterable);
    }

    /**
     * mask and marker pass through untouched; mask bits decide which of fromIndex and toIndex fall
     * back to the whole list.
     */
    public static int binarySearch$default(List list, Comparable element, int fromIndex, int toIndex, int mask,
            Object marker) {
        return CollectionsKt__CollectionsKt.binarySearch$default(list, element, fromIndex, toIndex, mask, marker);
    }

    /**
     * Gives the size when the iterable is a Collection and defaultSize otherwise, e.g. 10 for a
     * lazy sequence-backed iterable.
     */
    public static int collectionSizeOrDefault(Iterable iterable, int defaultSize) {
        return CollectionsKt__IterablesKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static boolean contains(Iterable iterable, Object element) {
        return CollectionsKt___CollectionsKt.contains(iterable, element);
    }

    /**
     * A negative count is rejected by the delegate; a count past the size yields an empty list.
     */
    public static List drop(Iterable iterable, int count) {
        return CollectionsKt___CollectionsKt.drop(iterable, count);
    }

    public static List dropLast(List list, int count) {
        return CollectionsKt___CollectionsKt.dropLast(list, count);
    }

    public static List emptyList() {
        return CollectionsKt__CollectionsKt.emptyList();
    }

    public static List filterNotNull(Iterable iterable) {
        return CollectionsKt___CollectionsKt.filterNotNull(iterable);
    }

    /**
     * Throws on an empty list, while firstOrNull returns null.
     */
    public static Object first(List list) {
        return CollectionsKt___CollectionsKt.first(list);
    }

    public static Object firstOrNull(List list) {
        return CollectionsKt___CollectionsKt.firstOrNull(list);
    }

    public static int getLastIndex(List list) {
        return CollectionsKt__CollectionsKt.getLastIndex(list);
    }

    /**
     * Appends elements to buffer between prefix and postfix; with limit 2 and three elements only
     * two are written, followed by truncated.
     */
    public static Appendable joinTo$default(Iterable iterable, Appendable buffer, CharSequence separator,
            CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform,
            int mask, Object marker) {
        return CollectionsKt___CollectionsKt.joinTo$default(iterable, buffer, separator, prefix, postfix, limit,
                truncated, transform, mask, marker);
    }

    public static String joinToString$default(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        return CollectionsKt___CollectionsKt.joinToString$default(iterable, separator, prefix, postfix, limit,
                truncated, transform, mask, marker);
    }

    /**
     * Throws on an empty list.
     */
    public static Object last(List list) {
        return CollectionsKt___CollectionsKt.last(list);
    }

    /**
     * The one-element overload goes to the JVM-specific delegate, the varargs overload to
     * CollectionsKt__CollectionsKt.
     */
    public static List listOf(Object element) {
        return CollectionsKt__CollectionsJVMKt.listOf(element);
    }

    public static List listOf(Object... elements) {
        return CollectionsKt__CollectionsKt.listOf(elements);
    }

    public static List listOfNotNull(Object... elements) {
        return CollectionsKt__CollectionsKt.listOfNotNull(elements);
    }

    public static List mutableListOf(Object... elements) {
        return CollectionsKt__CollectionsKt.mutableListOf(elements);
    }

    /**
     * Turns an empty list into the shared empty list and a one-element list into a single-element
     * list, returning larger lists as they are.
     */
    public static List optimizeReadOnlyList(List list) {
        return CollectionsKt__CollectionsKt.optimizeReadOnlyList(list);
    }

    public static List plus(Iterable iterable, Iterable elements) {
        return CollectionsKt___CollectionsKt.plus(iterable, elements);
    }

    public static List plus(Collection collection, Iterable elements) {
        return CollectionsKt___CollectionsKt.plus(collection, elements);
    }

    /**
     * Chosen when the second argument is not typed as Iterable, so the value is appended as one
     * element.
     */
    public static List plus(Collection collection, Object element) {
        return CollectionsKt___CollectionsKt.plus(collection, element);
    }

    /**
     * Picks one element using the given Random and throws on an empty collection.
     */
    public static Object random(Collection collection, Random random) {
        return CollectionsKt___CollectionsKt.random(collection, random);
    }

    /**
     * Throws unless the iterable holds exactly one element.
     */
    public static Object single(Iterable iterable) {
        return CollectionsKt___CollectionsKt.single(iterable);
    }

    /**
     * Returns the elements at the positions in indices, e.g. 1..2 gives the second and third.
     */
    public static List slice(List list, IntRange indices) {
        return CollectionsKt___CollectionsKt.slice(list, indices);
    }

    /**
     * Both sort and sortWith reorder the list in place, whereas sortedWith returns a new list.
     */
    public static void sort(List list) {
        CollectionsKt__MutableCollectionsJVMKt.sort(list);
    }

    public static void sortWith(List list, Comparator comparator) {
        CollectionsKt__MutableCollectionsJVMKt.sortWith(list, comparator);
    }

    public static List sortedWith(Iterable iterable, Comparator comparator) {
        return CollectionsKt___CollectionsKt.sortedWith(iterable, comparator);
    }

    /**
     * Throws ArithmeticException, used when an index passes Int.MAX_VALUE.
     */
    public static void throwIndexOverflow() {
        CollectionsKt__CollectionsKt.throwIndexOverflow();
    }

    public static List toList(Iterable iterable) {
        return CollectionsKt___CollectionsKt.toList(iterable);
    }

    public static List toMutableList(Collection collection) {
        return CollectionsKt___CollectionsKt.toMutableList(collection);
    }

    /**
     * The set is built from a fresh copy, so later changes to the iterable do not affect it.
     */
    public static Set toMutableSet(Iterable iterable) {
        return CollectionsKt___CollectionsKt.toMutableSet(iterable);
    }

    public static Set toSet(Iterable iterable) {
        return CollectionsKt___CollectionsKt.toSet(iterable);
    }

    /**
     * Pairs elements by position and stops at the shorter input, so sizes 3 and 5 give three
     * pairs.
     */
    public static List zip(Iterable iterable, Iterable other) {
        return CollectionsKt___CollectionsKt.zip(iterable, other);
    }
}
