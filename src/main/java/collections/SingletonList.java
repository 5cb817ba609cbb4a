/*
 * of and listOf both return a read-only list of one element. until(from, to) covers from up to to
 * - 1 and is empty when to is at most from; until(2, 5) covers 2, 3 and 4.
 */
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * kotlin-stdlib's listOf(element) and until, under the names the Java code calls.
 */
public final class SingletonList {

    private SingletonList() {
    }

    public static List of(Object element) {
        return CollectionsKt.listOf(element);
    }

    public static List listOf(Object element) {
        return CollectionsKt.listOf(element);
    }

    public static IntRange until(int from, int to) {
        return RangesKt.until(from, to);
    }
}
