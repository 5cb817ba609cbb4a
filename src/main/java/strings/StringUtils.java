/*
 * Static forwards to kotlin-stdlib text functions, several names sharing one call, so Java callers
 * get Kotlin's behaviour, including take and dropLast rejecting negative counts.
 */
package strings;

import java.util.List;

import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

/**
 * The kotlin-stdlib text functions that the Java code calls under these names.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static List<String> split(CharSequence text, String[] delimiters) {
        // Kotlin's split keeps empty pieces, so "a}b}" split on "}" gives [a, b, ""], and a limit
        // of 0 means no limit.
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static boolean isEmpty(CharSequence text) {
        // It treats null like empty text instead of throwing.
        return text == null || text.length() == 0;
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /**
     * indexOf with Kotlin's default-argument mask: bit 2 leaves startIndex at 0, bit 4 leaves ignoreCase false.
     */
    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int defaults) {
        // For example, a defaults value of 6 gives startIndex 0 and a case-sensitive search
        // whatever was passed, while 0 uses both arguments.
        return StringsKt.indexOf(text, other, (defaults & 2) != 0 ? 0 : startIndex, (defaults & 4) == 0 && ignoreCase);
    }

    public static String take(String text, int count) {
        // A count past the end returns the whole text, so take("abc", 5) is "abc".
        return StringsKt.take(text, count);
    }

    public static String takeChars(int count, String text) {
        return StringsKt.take(text, count);
    }

    /** The first count characters of text: the category name at the head of the stored categories. */
    public static String getCategoryAt(String text, int count) {
        return StringsKt.take(text, count);
    }

    /** The first count characters of text (the callers cut a stored name or uri of that length). */
    public static String substring(String text, int count) {
        return StringsKt.take(text, count);
    }

    public static String substring(String text, IntRange range) {
        // The range's end is inclusive: "abcdef" with 1..3 gives "bcd".
        return StringsKt.substring(text, range);
    }

    public static CharSequence cutEnd(CharSequence text, int count) {
        return StringsKt.dropLast(text, count);
    }

    public static String dropLast(CharSequence text, int count) {
        // A count larger than the length gives an empty string.
        return StringsKt.dropLast(text.toString(), count);
    }

    public static String trim(CharSequence text) {
        return StringsKt.trim(text).toString();
    }

    /** The last path segment of a file uri or path. */
    public static String fileNameOf(String path) {
        // With no '/' the whole path comes back; "a/b.png" gives "b.png", and "dir/" gives an
        // empty string.
        return StringsKt.substringAfterLast(path, '/', path);
    }
}
