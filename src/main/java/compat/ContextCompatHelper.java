/*
 * Loads a drawable resource through AppCompatResources.getDrawable, which also inflates vector
 * drawables on older API levels; the private constructor keeps the class static-only.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * A drawable resource, as AppCompatResources gives it (the name the app's Java code calls it by).
 */
public final class ContextCompatHelper {

    private ContextCompatHelper() {
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return AppCompatResources.getDrawable(context, drawableRes);
    }
}
