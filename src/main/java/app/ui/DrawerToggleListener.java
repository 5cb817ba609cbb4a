/*
 * Keeps a DrawerArrowDrawable in step with a drawer's slide and chooses where the navigation icon
 * is drawn. When a toolbar is given, the constructor uses a toolbar-based delegate and routes the
 * toolbar's navigation clicks to a click listener that holds this object. Otherwise it takes the
 * activity's AppCompat drawer-toggle delegate. onDrawerSlide then passes each slide offset to the
 * drawable.
 */
package app.ui;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.wellavik.smartnotes.MainActivity;

public final class DrawerToggleListener {
    public final DrawerArrowDrawable arrowDrawable;
    public final MainActivity activity;
    public final DrawerLayout drawer;
    public boolean drawerOpen;
    public final ActionBarDrawerToggle.Delegate navigationIcon;

    public DrawerToggleListener(MainActivity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.activity = activity;
        this.drawerOpen = false;
        if (toolbar != null) {
            ToolbarNavigationDelegate toolbarDelegate = new ToolbarNavigationDelegate(toolbar);
            this.navigationIcon = toolbarDelegate;
            toolbar.setNavigationOnClickListener(new DrawerNavigationClickListener(2, this));
        } else {
            AppCompatDelegate appCompatDelegate = activity.getDelegate();
            appCompatDelegate.getClass();
            this.navigationIcon = appCompatDelegate.getDrawerToggleDelegate();
        }
        this.drawer = drawerLayout;
        // The drawable must be built after navigationIcon is chosen, because its context comes
        // from that delegate's themed context.
        DrawerArrowDrawable drawerArrowDrawable = new DrawerArrowDrawable(this.navigationIcon.getActionBarThemedContext());
        this.arrowDrawable = drawerArrowDrawable;
        this.navigationIcon.getThemeUpIndicator();
    }

    public final void onDrawerSlide(float slideOffset) {
        DrawerArrowDrawable drawerArrowDrawable = this.arrowDrawable;
        // The vertical mirror flag changes only at the ends of the slide: it becomes true at 1.0 and false at
        // 0.0, and stays as it is for values in between.
        if (slideOffset == 1.0f) {
            drawerArrowDrawable.setVerticalMirror(true);
        } else if (slideOffset == 0.0f) {
            drawerArrowDrawable.setVerticalMirror(false);
        }
        // Progress is set on every call, so the arrow's shape follows the drawer between the two
        // ends.
        drawerArrowDrawable.setProgress(slideOffset);
    }
}
