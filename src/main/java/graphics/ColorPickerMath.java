/*
 * Turns a Uri into a file name with one static method and no instances. Only a content Uri
 * triggers a provider query, which reads one column from the first row inside try-with-resources,
 * so the cursor closes on every exit; an empty cursor, a null value or any thrown exception drops
 * to the path fallback.
 */
package graphics;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/**
 * The backup's file-name helper, from the static helper class R8 merged (the decompiler named it
 * ColorPickerMath; the category-dialog helpers of the same class are util.ColorPickerMath).
 */
public final class ColorPickerMath {

    private ColorPickerMath() {
    }

    /**
     * The display name of a content Uri (for the app's FileProvider Uris, the name of the file in
     * Documents); for other Uris, or when the provider cannot tell, the last path segment.
     */
    public static String getFileName(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                // Not a provider that knows display names: the path's last segment is used.
            }
        }
        // Null for a Uri with no path segments, so callers must handle a null name.
        return uri.getLastPathSegment();
    }
}
