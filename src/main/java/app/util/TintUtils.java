/*
 * Sets the image's tint list to a single colour read from the resource, so every state draws in
 * that colour. The drawable itself is not changed.
 */
package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;

/**
 * Tints an icon with a colour resource (the settings screen's icons in the accent or default colour).
 */
public final class TintUtils {

    private TintUtils() {
    }

    public static void tintImage(Context context, int colorRes, ImageView image) {
        image.setImageTintList(ColorStateList.valueOf(context.getColor(colorRes)));
    }
}
