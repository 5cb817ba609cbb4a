/*
 * Thin forwards to ArraysKt: asList returns a fixed-size list backed by the array, and toArrayList
 * returns a separate new copy.
 */
package collections;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * The kotlin-stdlib array functions that the Java code calls under these names.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static List asList(Object[] items) {
        return ArraysKt.asList(items);
    }

    public static ArrayList toArrayList(Object[] items) {
        // toCollection returns the list it was given, so the cast always holds.
        return (ArrayList) ArraysKt.toCollection(items, new ArrayList());
    }
}
