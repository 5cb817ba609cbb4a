/*
 * Dispatches the navigation button's click by kind. Only kind 2 is handled, and any other kind
 * throws when clicked, not when the listener is built.
 */
package app.ui;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Click listener of the toolbar's navigation button. Kind 2 (DrawerToggleListener) toggles the
 * start drawer as ActionBarDrawerToggle does: a visible drawer is closed unless it is locked open,
 * otherwise it is opened unless it is locked closed.
 */
public final class DrawerNavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DrawerNavigationClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2: {
                // target is the DrawerToggleListener.
                DrawerLayout drawer = ((DrawerToggleListener) this.target).drawer;
                // Read once and used by both branches, so one lock mode decides the whole click.
                int lockMode = drawer.getDrawerLockMode(GravityCompat.START);
                // isDrawerVisible is true as soon as any part of the drawer shows, so a drawer
                // still sliding in or out is closed by the click rather than opened.
                if (drawer.isDrawerVisible(GravityCompat.START) && lockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
                    drawer.closeDrawer(GravityCompat.START);
                } else if (lockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                    drawer.openDrawer(GravityCompat.START);
                }
                return;
            }
            default:
                // The exception is thrown at click time, so a listener of the wrong kind only
                // fails once it is tapped.
                throw new IllegalArgumentException("No click for kind " + this.kind);
        }
    }
}
