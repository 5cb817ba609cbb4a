/*
 * Builds and shows one of two dialogs from a Runnable, using holder.context, which must be an
 * AppCompatActivity. Kind 0 shows a non-cancelable update notice whose confirm button gets a
 * listener holding the binding, a loading dialog made beforehand, the activity and the notice
 * itself. Any other kind builds the what's-new dialog by hand-binding the whats_new_version_50
 * layout, attaching a TabPagerAdapter to its ViewPager2 and tying one of two dot TabLayouts to the
 * pager. Both paths color their views from the darkTheme and dynamicColors flags given to the
 * constructor, and on API 31 and later they may use the system accent color.
 */
package app.database;

import compat.ContextCompatHelper;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.layout.WhatsNewVersion50Binding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.wellavik.smartnotes.R;

import app.ui.ButtonLabelCallback;
import app.ui.DialogClickListener3;
import app.ui.DialogLayout;
import app.ui.DismissClickListener;
import app.ui.NoOpCallback;
import app.ui.ReminderClickListener;
import app.ui.fragment.TabPagerAdapter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.tabs.TabLayoutMediator;

import runtime.Checks;

import androidx.viewbinding.ViewBindings;
import app.util.ViewUtils;

/**
 * The two flags are fixed at construction. kind picks the dialog in run: 0 gives the update notice
 * and every other value gives the what's-new pager.
 */
public final class DialogTask implements Runnable {
    public final NotesDatabase holder;
    public final boolean darkTheme;
    public final boolean dynamicColors;
    public final int kind;

    public DialogTask(NotesDatabase notesDatabase, boolean darkTheme, boolean dynamicColors, int kind) {
        this.kind = kind;
        this.holder = notesDatabase;
        this.darkTheme = darkTheme;
        this.dynamicColors = dynamicColors;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        NotesDatabase act_holder = holder;
        switch (kind) {
            case 0:
                {
                    AppCompatActivity activity = (AppCompatActivity) act_holder.context;
                    Context context = act_holder.context;
                    LayoutInflater layoutInflater = activity.getLayoutInflater();
                    Checks.checkExpression(layoutInflater, "getLayoutInflater(...)");
                    // The loading dialog is only created here, not shown; it is passed to the
                    // ReminderClickListener below so the confirm handler can use it.
                    androidx.appcompat.app.AlertDialog loadingDialog = ViewUtils.createLoadingDialog(context, darkTheme, dynamicColors, layoutInflater);

                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                    // Set before create() so the dialog cannot be closed by back or an outside tap;
                    // the confirm button is the only way out.
                    builder.setCancelable(false);

                    // The casts below assume second is the ConstraintLayout root, third the
                    // confirm Button, fourth and fifth the title and message TextViews, and sixth
                    // the button LinearLayout; first is the view handed to setView.
                    DialogLayout binding = DialogLayout.inflate(activity.getLayoutInflater());
                    ConstraintLayout rootLayout = (ConstraintLayout) binding.second;
                    TextView titleText = (TextView) binding.fourth;
                    TextView messageText = (TextView) binding.fifth;
                    LinearLayout buttonContainer = (LinearLayout) binding.sixth;
                    Button confirmButton = (Button) binding.third;
                    // The custom view must be on the builder before create(), or the dialog has no
                    // content.
                    builder.setView((View) binding.first);

                    androidx.appcompat.app.AlertDialog alertDialog = builder.create();
                    // The window exists only after create(). Its transparent background lets the
                    // custom view's own backgrounds show instead of the default dialog background.
                    Window window = alertDialog.getWindow();
                    Checks.checkNotNull(window);
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // The message is R.string.update_info formatted with a fixed version string.
                    messageText.setText(activity.getString(R.string.update_info, "2.1.5"));

                    if (darkTheme) {
                        rootLayout.setBackground(ContextCompatHelper.getDrawable(activity, R.drawable.dark_draw));
                        titleText.setTextColor(Color.WHITE);
                        buttonContainer.setBackgroundTintList(activity.getColorStateList(R.color.dark_background));
                        confirmButton.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.dark_background)));
                    }

                    // This branch requires !darkTheme, so with both flags set the dark tint from
                    // the block above stays. With dynamicColors alone on API 31 or later, both the
                    // container and the button take system_accent1_300; below API 31 the dynamic
                    // flag changes nothing here.
                    if (Build.VERSION.SDK_INT >= 31 && dynamicColors && !darkTheme) {
                        buttonContainer.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(android.R.color.system_accent1_300)));
                        confirmButton.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(android.R.color.system_accent1_300)));
                    }

                    confirmButton.setOnClickListener(new ReminderClickListener(binding, loadingDialog, activity, alertDialog));

                    alertDialog.show();
                    return;
                }
            default:
                {
                    // The activity is the same holder context as in case 0, checked under the
                    // parameter name activity.
                    AppCompatActivity activity_ = (AppCompatActivity) act_holder.context;
                    Checks.checkParameter(activity_, "activity");

                    // Mode 0 is Context.MODE_PRIVATE. Only the adaptiveColors key of this
                    // preferences file is read below, and it defaults to false.
                    SharedPreferences prefs = activity_.getSharedPreferences("id_count", 0);

                    AlertDialog.Builder builder_ = new AlertDialog.Builder(activity_);
                    // The layout is inflated with no parent and is not attached, so setView on the
                    // builder is the only place its root is added.
                    View whats_new_binding = activity_.getLayoutInflater().inflate(R.layout.whats_new_version_50, null, false);

                    // Manual view binding: root_id is reassigned before each lookup, so when a
                    // lookup returns null the nesting falls through with root_id still holding the
                    // missing view's ID. For example, a layout without the pager leaves root_id at
                    // R.id.pager, and the exception below names that resource.
                    int root_id = R.id.close_whats_new;
                    Button close_whats_new = (Button) ViewBindings.findChildViewById(whats_new_binding, root_id);

                    if (close_whats_new != null) {
                        root_id = R.id.continue_whats_new;
                        Button continue_whats_new = (Button) ViewBindings.findChildViewById(whats_new_binding, root_id);

                        if (continue_whats_new != null) {
                            root_id = R.id.fragments_background;
                            ConstraintLayout fragments_background = (ConstraintLayout) ViewBindings.findChildViewById(whats_new_binding, root_id);

                            if (fragments_background != null) {
                                root_id = R.id.pager;
                                ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(whats_new_binding, root_id);

                                if (pager != null) {
                                    root_id = R.id.tabDots;
                                    TabLayout tabDots = (TabLayout) ViewBindings.findChildViewById(whats_new_binding, root_id);

                                    if (tabDots != null) {
                                        root_id = R.id.tabDotsAdaptive;
                                        TabLayout tabDotsAdaptive = (TabLayout) ViewBindings.findChildViewById(whats_new_binding, root_id);

                                        if (tabDotsAdaptive != null) {
                                            root_id = R.id.tint_back;
                                            View tint_back = ViewBindings.findChildViewById(whats_new_binding, root_id);

                                            if (tint_back != null) {
                                                // The layout root must be a LinearLayout for this
                                                // cast. The binding bundles the root and all seven
                                                // children for the click listeners and the page
                                                // callback.
                                                LinearLayout rootView = (LinearLayout) whats_new_binding;
                                                WhatsNewVersion50Binding binding = new WhatsNewVersion50Binding(rootView, close_whats_new, continue_whats_new, fragments_background, pager, tabDots, tabDotsAdaptive, tint_back);

                                                builder_.setView(rootView);

                                                // The dialog is created before the adapter is set,
                                                // but it is shown only after the pager has its
                                                // adapter, and the button listeners are attached
                                                // after show().
                                                AlertDialog dialog = builder_.create();

                                                Window window_ = dialog.getWindow();
                                                Checks.checkNotNull(window_);
                                                window_.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                                FragmentManager fragmentManager = activity_.getSupportFragmentManager();
                                                Checks.checkExpression(fragmentManager, "getSupportFragmentManager(...)");

                                                Lifecycle lifecycle = activity_.getLifecycle();
                                                Checks.checkExpression(lifecycle, "getLifecycle(...)");

                                                // The adapter receives the activity's
                                                // FragmentManager and Lifecycle together with both
                                                // color flags.
                                                TabPagerAdapter adapter = new TabPagerAdapter(fragmentManager, lifecycle, dynamicColors, activity_, darkTheme);

                                                pager.setAdapter(adapter);
                                                dialog.show();

                                                continue_whats_new.setOnClickListener(new DialogClickListener3(0, binding, dialog));
                                                close_whats_new.setOnClickListener(new DismissClickListener(dialog, 0));

                                                // The callback is built with the binding and
                                                // activity, so on each page change it can reach
                                                // every view in the dialog, including both buttons.
                                                ButtonLabelCallback callback = new ButtonLabelCallback(binding, activity_);
                                                pager.registerOnPageChangeCallback(callback);

                                                // When dynamicColors is set, the pager background,
                                                // both buttons and tint_back take the fixed dark
                                                // color resources and the dark_draw drawable, not
                                                // system colors.
                                                if (dynamicColors) {
                                                    fragments_background.setBackgroundTintList(ColorStateList.valueOf(activity_.getColor(R.color.dark_colorPrimary)));
                                                    close_whats_new.setTextColor(Color.WHITE);
                                                    close_whats_new.setBackground(ContextCompatHelper.getDrawable(activity_, R.drawable.dark_draw));
                                                    continue_whats_new.setBackgroundTintList(ColorStateList.valueOf(activity_.getResources().getColor(R.color.dark_background)));
                                                    tint_back.setBackgroundTintList(ColorStateList.valueOf(activity_.getResources().getColor(R.color.dark_background)));
                                                }

                                                // The dot style comes from the stored adaptiveColors
                                                // preference, not from the constructor flags. On API
                                                // 31 or later with that preference set,
                                                // tabDotsAdaptive is mediated with the pager,
                                                // tabDots becomes INVISIBLE (4) and tabDotsAdaptive
                                                // becomes VISIBLE (0). Otherwise tabDots is mediated
                                                // and visibility stays as the layout defines it.
                                                if (Build.VERSION.SDK_INT >= 31 && prefs.getBoolean("adaptiveColors", false)) {
                                                    NoOpCallback callbackEmpty = new NoOpCallback();
                                                    new TabLayoutMediator(tabDotsAdaptive, pager, callbackEmpty).attach();
                                                    tabDots.setVisibility(4);
                                                    tabDotsAdaptive.setVisibility(0);

                                                    // The accent colors apply only without
                                                    // dynamicColors, so the dark styling that flag set
                                                    // above is not overwritten.
                                                    if (!dynamicColors) {
                                                        continue_whats_new.setBackgroundTintList(ColorStateList.valueOf(activity_.getResources().getColor(android.R.color.system_accent1_300)));
                                                        close_whats_new.setTextColor(activity_.getResources().getColor(android.R.color.system_accent1_300));
                                                    }
                                                } else {
                                                    NoOpCallback callback2 = new NoOpCallback();
                                                    new TabLayoutMediator(tabDots, pager, callback2).attach();
                                                }
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Reached only when some required child is missing; getResourceName turns
                    // root_id into its full resource name for the NullPointerException message.
                    String resourceName = whats_new_binding.getResources().getResourceName(root_id);
                    String errorMsg = "Missing required view with ID: ".concat(resourceName);
                    NullPointerException exception = new NullPointerException(errorMsg);
                    throw exception;
                }
        }
    }
}
