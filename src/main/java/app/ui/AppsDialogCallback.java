/*
 * Runs as a Kotlin one-argument callback that closes a dialog it was given and replaces it with a
 * searchable app-picker dialog. It inflates the apps_dialog layout, binds its four required child
 * views by hand, styles them for dark or accent mode, then shows the dialog with a transparent
 * window. The list adapter and the search listener get the same app list, URI list, package
 * manager and new dialog, so both paths act on shared state. A missing child view ends in a
 * NullPointerException that names it.
 */
package app.ui;

import compat.ContextCompatHelper;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.WriteActivity;

import app.layout.AppsDialogBinding;
import app.layout.WriteActivityBinding;
import app.notes.list.AppListAdapter;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.appcompat.content.res.AppCompatResources;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public final class AppsDialogCallback implements Function1 {

    /**
     * Closed first in invoke, before the picker is built.
     */
    public final AlertDialog dialog;

    public final WriteActivity activity;

    /**
     * Selects dark drawables and the dark cancel tint; when true the accent tint is never applied.
     */
    public final boolean dark;

    public final boolean accent;

    /**
     * The same list instance goes to both the adapter and the search listener.
     */
    public final List apps;

    public final ArrayList uris;

    public final WriteActivityBinding binding;

    public AppsDialogCallback(
            AlertDialog dialog,
            WriteActivity activity,
            boolean dark,
            boolean accent,
            List apps,
            ArrayList uris,
            WriteActivityBinding binding
    ) {
        this.dialog = dialog;
        this.activity = activity;
        this.dark = dark;
        this.accent = accent;
        this.apps = apps;
        this.uris = uris;
        this.binding = binding;
    }

    /**
     * The argument is cast to Throwable, so a non-null value of another type raises
     * ClassCastException here, while null passes the cast. Unit.INSTANCE is returned because a
     * Kotlin Unit-returning function must return it.
     */
    @Override
    public final Object invoke(Object o) {
        Throwable it = (Throwable) o;

        dialog.dismiss();

        PackageManager packageManager = activity.getPackageManager();

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);

        View root = activity.getLayoutInflater().inflate(R.layout.apps_dialog, null, false);
        // missingId is moved on just before each lookup, so when one fails it still holds that
        // view's ID: with background and cancel found but the list absent, it is R.id.apps when
        // the exception below is built.
        int missingId = R.id.app_background;
        LinearLayout background = (LinearLayout) ViewBindings.findChildViewById(root, R.id.app_background);
        if (background != null) {
            missingId = R.id.app_cancel;
            TextView cancel = (TextView) ViewBindings.findChildViewById(root, R.id.app_cancel);
            if (cancel != null) {
                missingId = R.id.apps;
                RecyclerView appsList = (RecyclerView) ViewBindings.findChildViewById(root, R.id.apps);
                if (appsList != null) {
                    missingId = R.id.search;
                    SearchView search = (SearchView) ViewBindings.findChildViewById(root, R.id.search);
                    if (search != null) {
                        LinearLayout linearLayout = (LinearLayout) root;
                        AppsDialogBinding delegatingHandler =
                                new AppsDialogBinding(linearLayout, background, cancel, appsList, search);

                        if (dark) {
                            background.setBackground(ContextCompatHelper.getDrawable(activity, R.drawable.dark_draw));
                            appsList.setBackground(ContextCompatHelper.getDrawable(activity, R.drawable.dark_draw));
                            cancel.setBackgroundTintList(activity.getColorStateList(R.color.dark_background));
                        }

                        // Accent color resources exist only from API 31; when dark is also true,
                        // the dark tint set above is kept instead.
                        if (Build.VERSION.SDK_INT >= 31 && accent && !dark) {
                            cancel.setBackgroundTintList(
                                    activity.getColorStateList(android.R.color.system_accent1_300)
                            );
                        }

                        builder.setView(linearLayout);

                        AlertDialog loadingDialog = builder.create();
                        Window window = loadingDialog.getWindow();

                        // A transparent window background leaves only the layout's own backgrounds
                        // visible; the window comes from the created dialog, so create() has to
                        // run first.
                        window.setBackgroundDrawable(
                                new ColorDrawable(
                                        Color.TRANSPARENT
                                )
                        );

                        loadingDialog.show();

                        // A grid with one span lays the apps out as a single column.
                        appsList.setLayoutManager(new GridLayoutManager(activity, 1));
                        appsList.setAdapter(
                                new AppListAdapter(
                                        activity,
                                        activity,
                                        apps,
                                        packageManager,
                                        loadingDialog,
                                        activity.appList,
                                        dark,
                                        uris,
                                        binding)
                        );

                        // Code 0 in DismissListener only closes the picker.
                        cancel.setOnClickListener(new DismissListener(loadingDialog, 0));

                        // Receives the same data as the adapter plus the binding built above for
                        // this picker.
                        search.setOnQueryTextListener(
                                new AppSearchListener(
                                        search,
                                        apps,
                                        activity,
                                        uris,
                                        delegatingHandler,
                                        packageManager,
                                        loadingDialog,
                                        dark,
                                        binding)
                        );

                        return Unit.INSTANCE;
                    }
                }
            }
        }

        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId))
        );
    }
}
