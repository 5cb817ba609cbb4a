// Stands for Material's NavigationMenuPresenter inset state of one NavigationView (behind status bar, header, top padding, menu list).
package navigation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.navigation.NavigationView;

/**
 * There is one helper per NavigationView: of() stores it on the view and hands the same instance
 * back on later calls.
 */
public final class NavInsetHelper {
    // The helper is kept as a keyed tag on its NavigationView, so it lives exactly as long as that view.
    private static final int HELPER_TAG = com.google.android.material.R.id.navigation_header_container;

    public boolean behindStatusBar;
    public ViewGroup headerLayout;
    /**
     * It is read once, when the helper is created, so later padding changes on the menu view do
     * not alter it.
     */
    public final int topPadding;
    public final View menuView;

    /**
     * The view passed in must not be null, because its top padding is read here.
     */
    private NavInsetHelper(View menuView) {
        this.menuView = menuView;
        this.topPadding = menuView.getPaddingTop();
    }

    // The menu list is the view's first child; the header row is looked up each time, and while it is not bound
    // an empty layout stands for it (no header shown).
    public static NavInsetHelper of(NavigationView view) {
        final Object tag = view.getTag(HELPER_TAG);
        // A tag of any other type counts as no helper and is replaced.
        NavInsetHelper helper = tag instanceof NavInsetHelper ? (NavInsetHelper) tag : null;
        if (helper == null) {
            helper = new NavInsetHelper(view.getChildAt(0));
            view.setTag(HELPER_TAG, helper);
        }
        final ViewGroup header = view.findViewById(com.google.android.material.R.id.navigation_header_container);
        // It is replaced on every call, so it follows the header as currently bound.
        helper.headerLayout = header != null ? header : new LinearLayout(view.getContext());
        return helper;
    }
}
