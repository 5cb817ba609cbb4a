/*
 * Forwards colour lookups to ContextCompat.getColor, which resolves the resource against the
 * context's theme; the private constructor stops instances being made.
 */
package res;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * The colour of a resource, as ContextCompat gives it (the name the app's Java code calls it by).
 */
public final class ColorResources {

    private ColorResources() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
