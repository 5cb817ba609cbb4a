package app.ui;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.wellavik.smartnotes.MainActivity;

/**
 * Keeps the drawer arrow drawable in step with how far the drawer has slid open.
 */
public final class DrawerToggleListener implements s0.b_2 {
    public final h.f_2 arrowDrawable;
    public final MainActivity activity;
    public final DrawerLayout drawer;
    public boolean drawerOpen;
    public final f.b_2 navigationIcon;

    public DrawerToggleListener(MainActivity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.activity = activity;
        this.drawerOpen = false;
        // With a toolbar, the navigation icon and clicks come from it; without one, from the
        // activity's delegate.
        if (toolbar != null) {
            androidx.biometric.e_2 toolbarDelegate = new androidx.biometric.e_2(toolbar);
            this.navigationIcon = toolbarDelegate;
            toolbar.setNavigationOnClickListener(new com.google.android.material.datepicker.l_2(2, this));
        } else {
            f.t_2 appCompatDelegate = (f.t_2) activity.j();
            appCompatDelegate.getClass();
            this.navigationIcon = new f.m_2(appCompatDelegate, 2);
        }
        this.drawer = drawerLayout;
        h.f_2 drawerArrowDrawable = new h.f_2(this.navigationIcon.k());
        this.arrowDrawable = drawerArrowDrawable;
        this.navigationIcon.g();
    }

    public final void onDrawerSlide(float slideOffset) {
        h.f_2 drawerArrowDrawable = this.arrowDrawable;
        // The flag i changes only at the ends of the slide: it becomes true at 1.0 and false at
        // 0.0, and stays as it is for values in between.
        if (slideOffset == 1.0f) {
            if (!drawerArrowDrawable.i) {
                drawerArrowDrawable.i = true;
                drawerArrowDrawable.invalidateSelf();
            }
        } else if (slideOffset == 0.0f && drawerArrowDrawable.i) {
            drawerArrowDrawable.i = false;
            drawerArrowDrawable.invalidateSelf();
        }
        // The drawable is invalidated only when the offset actually changes, which avoids redraws
        // on repeated values.
        if (drawerArrowDrawable.j != slideOffset) {
            drawerArrowDrawable.j = slideOffset;
            drawerArrowDrawable.invalidateSelf();
        }
    }
}
