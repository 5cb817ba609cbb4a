/*
 * Holds static one-line helpers for app shortcuts and editor input settings, each passing its
 * arguments straight to the platform call.
 */
package app.ui;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.inputmethod.EditorInfo;

import java.util.List;

public abstract class ShortcutUtils {
    /**
     * Every builder from here uses the fixed id "id1", so all shortcuts built this way share that
     * id.
     */
    public static ShortcutInfo.Builder createShortcutBuilder(Context context) { return new ShortcutInfo.Builder(context, "id1"); }
    /**
     * Replaces all dynamic shortcuts with the empty list (kotlin.collections.EmptyList).
     */
    public static void setDefaultShortcuts(ShortcutManager shortcutManager) { shortcutManager.setDynamicShortcuts(kotlin.collections.CollectionsKt.emptyList()); }
    public static void setDynamicShortcuts(ShortcutManager shortcutManager, List<ShortcutInfo> shortcuts) { shortcutManager.setDynamicShortcuts(shortcuts); }
    public static void noop() {}
    /**
     * Stores the array reference itself, so later changes to the array show through editorInfo.
     */
    public static void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) { editorInfo.contentMimeTypes = contentMimeTypes; }
}
