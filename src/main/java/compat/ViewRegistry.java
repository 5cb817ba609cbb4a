// Stands for ViewCompat's static per-view map (sViewPropertyAnimatorMap) that R8 read beside the inlined isAttachedToWindow.
package compat;

import java.util.WeakHashMap;

public final class ViewRegistry {
    /**
     * One map for the whole process; its keys are held weakly, so an entry drops once its key is
     * otherwise unreachable.
     */
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewRegistry() {
    }
}
