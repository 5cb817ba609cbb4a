package app.ui;

import android.view.View;
import android.view.WindowInsets;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.wellavik.smartnotes.MainActivity;

/**
 * A custom implementation of {@link View.OnApplyWindowInsetsListener} to handle and apply window insets
 * to various UI elements within the {@link MainActivity}.
 * <p>
 * This listener applies the system window insets as padding to the main layout, the app bar and
 * related views, then consumes the insets.
 */
public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    private final MainActivity activity;

    public WindowInsetsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {

        activity.getBinding().content.contentRoot.setPadding(0, 0, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        activity.getBinding().bottomInsetView.setPadding(0, 0, 0, insets.getSystemWindowInsetBottom());
        activity.getBinding().content.appBar.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
        activity.getBinding().topInsetView.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);

        // Consuming the insets stops them from reaching child views, which would otherwise apply
        // the same padding again.
        return insets.consumeSystemWindowInsets();
    }
}
