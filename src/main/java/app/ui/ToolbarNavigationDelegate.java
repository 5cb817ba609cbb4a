/*
 * Adapts a Toolbar to ActionBarDrawerToggle's Delegate, so that the toggle's icon and description
 * calls land on the toolbar's navigation button. The defaults are captured once, in the
 * constructor, so later changes made by the toggle never alter what getThemeUpIndicator or
 * description 0 give back.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;

/**
 * The drawer toggle's delegate when a Toolbar is given (AppCompat's ToolbarCompatDelegate, which is
 * package-private): the up indicator is the toolbar's navigation icon, and the toolbar's own icon
 * and content description at construction are the defaults.
 */
public final class ToolbarNavigationDelegate implements ActionBarDrawerToggle.Delegate {
    public final Toolbar toolbar;
    public final Drawable defaultUpIndicator;
    public final CharSequence defaultContentDescription;

    public ToolbarNavigationDelegate(Toolbar toolbar) {
        this.toolbar = toolbar;
        // Read before the toggle sets an icon of its own. A toolbar with no navigation icon yet
        // leaves this null, and getThemeUpIndicator then returns null.
        this.defaultUpIndicator = toolbar.getNavigationIcon();
        this.defaultContentDescription = toolbar.getNavigationContentDescription();
    }

    @Override
    public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
        toolbar.setNavigationIcon(upDrawable);
        // Goes through setActionBarDescription so that a resource of 0 falls back to the saved
        // default here too.
        setActionBarDescription(contentDescRes);
    }

    @Override
    public void setActionBarDescription(int contentDescRes) {
        // 0 restores the description the toolbar had when the toggle was built.
        if (contentDescRes == 0) {
            toolbar.setNavigationContentDescription(defaultContentDescription);
        } else {
            toolbar.setNavigationContentDescription(contentDescRes);
        }
    }

    @Override
    public Drawable getThemeUpIndicator() {
        return defaultUpIndicator;
    }

    @Override
    public Context getActionBarThemedContext() {
        return toolbar.getContext();
    }

    @Override
    public boolean isNavigationVisible() {
        // Always true: the toolbar's navigation button is reported as shown whatever its actual
        // state.
        return true;
    }
}
