// Stands for Material's NavigationMenuPresenter inset state of one NavigationView (behind status bar, header, top padding, menu list).
package navigation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.navigation.NavigationView;

import java.util.WeakHashMap;

public final class NavInsetHelper {
    private static final WeakHashMap<NavigationView, NavInsetHelper> helpers = new WeakHashMap<>();

    public boolean behindStatusBar;
    public ViewGroup headerLayout;
    public final int topPadding;
    public final View menuView;

    private NavInsetHelper(View menuView) {
        this.menuView = menuView;
        this.topPadding = menuView.getPaddingTop();
    }

    // The menu list is the view's first child; the header row is looked up each time, and while it is not bound
    // an empty layout stands for it (no header shown).
    public static NavInsetHelper of(NavigationView view) {
        NavInsetHelper helper = helpers.get(view);
        if (helper == null) {
            helper = new NavInsetHelper(view.getChildAt(0));
            helpers.put(view, helper);
        }
        final ViewGroup header = view.findViewById(com.google.android.material.R.id.navigation_header_container);
        helper.headerLayout = header != null ? header : new LinearLayout(view.getContext());
        return helper;
    }
}
