/*
 * Builds the app's loading dialog from loading_view and wraps the ViewBindings child lookup.
 * createLoadingDialog is the same call under another name.
 */
package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.wellavik.smartnotes.R;

/**
 * The app's loading dialog and the view lookup that its screens share.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * A loading dialog that cannot be cancelled: a spinner on the app's card, dark in the dark theme and in the
     * system accent colour when adaptive colours are on (API 31+). The caller shows and dismisses it.
     */
    public static AlertDialog createProgressDialog(Context context, boolean darkTheme, boolean adaptiveColors, LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.loading_view, null, false);
        ProgressBar progress = root.findViewById(R.id.loading_progress);
        if (darkTheme) {
            // Only the dark theme replaces the layout's background; in the light theme the layout
            // keeps its own.
            root.setBackground(AppCompatResources.getDrawable(context, R.drawable.dark_draw));
        }
        // system_accent1_300 exists only from API 31, so the version check guards the lookup.
        // Below it, or with adaptive colours off, the spinner keeps its default tint.
        if (adaptiveColors && Build.VERSION.SDK_INT >= 31) {
            progress.setIndeterminateTintList(ColorStateList.valueOf(context.getColor(android.R.color.system_accent1_300)));
        }
        // setCancelable(false) makes back presses and taps outside do nothing, so the dialog only
        // closes when code dismisses it.
        AlertDialog dialog = new MaterialAlertDialogBuilder(context).setView(root).setCancelable(false).create();
        if (dialog.getWindow() != null) {
            // The transparent window lets the layout's background be the only visible shape, with
            // no default dialog frame around it.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    public static AlertDialog createLoadingDialog(Context context, boolean darkTheme, boolean adaptiveColors, LayoutInflater inflater) {
        return createProgressDialog(context, darkTheme, adaptiveColors, inflater);
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        // The view type is inferred from the caller's assignment, so a view of another type fails
        // with a ClassCastException there.
        return ViewBindings.findChildViewById(rootView, id);
    }
}
