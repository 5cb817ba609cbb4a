/*
 * Forwards to ViewBindings.findChildViewById, returning the match typed as whatever view type the
 * caller assigns it to.
 */
package util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The child-view lookup of the hand-written bindings, under the name the app's Java code calls it by.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
