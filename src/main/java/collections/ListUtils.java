/*
 * Each method forwards to one CollectionsKt call, and several names share the same call. plus and
 * concat return a new list with first's items followed by second's. filter and sortedWith both
 * return a new sorted list and leave items unchanged. toList, toMutableList and toArrayList each
 * copy into a new ArrayList that can change without touching the source.
 */
package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The kotlin-stdlib list functions that the Java code calls under these names.
 */
public final class ListUtils {

    private ListUtils() {
    }

    public static List plus(Collection first, Iterable second) {
        return CollectionsKt.plus(first, second);
    }

    public static List concat(Collection first, Iterable second) {
        return CollectionsKt.plus(first, second);
    }

    /** The items in the order of the comparator (a q_2 sort); the sort is stable. */
    public static List filter(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static List sortedWith(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static ArrayList toList(Iterable items) {
        // toCollection returns the ArrayList passed to it, so the cast always holds.
        return (ArrayList) CollectionsKt.toCollection(items, new ArrayList());
    }

    public static ArrayList toMutableList(Iterable items) {
        return (ArrayList) CollectionsKt.toCollection(items, new ArrayList());
    }

    public static ArrayList toArrayList(Iterable items) {
        return (ArrayList) CollectionsKt.toCollection(items, new ArrayList());
    }
}
