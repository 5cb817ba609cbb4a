/*
 * Handles the clicks of a two-step limit dialog on the settings screen. With type 0 it validates
 * the count typed into the limit alert, then inflates a second dialog of duration choices, closes
 * the first dialog and shows the second. Each duration view gets its own instance of this class,
 * with types 1 to 7. Those instances share the same limit alert binding, so on click they read the
 * count from the first dialog's input field, store it with a duration and close the duration
 * dialog. Cancelling the duration dialog instead goes to SettingsCancelListener type 1, which
 * turns the limit off.
 */
package app.ui;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.SettingsActivity;

import databinding.LockTimeBinding;
import app.layout.LimitAlertBinding;

import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class LimitDialogClickListener implements View.OnClickListener {
    /**
     * 0 means the confirm button of the count dialog; 1 to 6 store a fixed duration in
     * milliseconds, and any other value stores -1.
     */
    public final int type;
    /**
     * Binding of the count dialog whose inputField holds the number; every type reads it.
     */
    public final LimitAlertBinding binding;
    public final SettingsActivity activity;
    /**
     * The dialog to close on click: the count dialog for type 0, and the duration dialog built in
     * case 0 for types 1 to 7.
     */
    public final AlertDialog dialog;

    /**
     * Used for the confirm button of the count dialog and fixes type to 0.
     */
    public LimitDialogClickListener(LimitAlertBinding binding, SettingsActivity activity, AlertDialog dialog) {
        this.type = 0;
        this.binding = binding;
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Used by case 0 to wire each duration view; its argument order differs from the other
     * constructor.
     */
    public LimitDialogClickListener(SettingsActivity activity, AlertDialog dialog, LimitAlertBinding binding, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
        this.binding = binding;
    }

    /**
     * The local named dialog is the LimitAlertBinding, while dialog2 is the AlertDialog that gets
     * dismissed.
     */
    @Override
    public final void onClick(View view) {
        int i = this.type;
        LimitAlertBinding dialog = this.binding;
        AlertDialog dialog2 = this.dialog;
        SettingsActivity activity = this.activity;
        // type 0 asks for the lock duration, the others store the limit with their duration in milliseconds
        switch (i) {
            case 0:
                int i2 = SettingsActivity.DEFAULT_STATE;
                // An empty input fails the first check before parseInt runs. Non-numeric or
                // overflowing text still makes parseInt throw, and zero or negative values show
                // the incorrect count toast.
                // parseCount reads such a throw as 0, so that text shows the same toast.
                if (((EditText) dialog.inputField).getText().length() > 0 && parseCount(((EditText) dialog.inputField).getText()) > 0) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                    // The layout is inflated without a parent, and each required child is looked
                    // up by id before the binding is built.
                    View inflate = activity.getLayoutInflater().inflate(R.layout.lock_time, null, false);
                    // i3 is set to each id just before its lookup, so when a lookup returns null,
                    // the exception thrown after the chain names that exact view.
                    int i3 = R.id.five_minutes;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.five_minutes);
                    if (textView != null) {
                        i3 = R.id.forever;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.forever);
                        if (textView2 != null) {
                            i3 = R.id.limit_info;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.limit_info);
                            if (textView3 != null) {
                                i3 = R.id.one_day;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.one_day);
                                if (textView4 != null) {
                                    i3 = R.id.one_hour;
                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.one_hour);
                                    if (textView5 != null) {
                                        i3 = R.id.one_month;
                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, R.id.one_month);
                                        if (textView6 != null) {
                                            i3 = R.id.one_year;
                                            TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate, R.id.one_year);
                                            if (textView7 != null) {
                                                i3 = R.id.select_time_background;
                                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.select_time_background);
                                                if (linearLayout != null) {
                                                    i3 = R.id.thirty_minutes;
                                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(inflate, R.id.thirty_minutes);
                                                    if (textView8 != null) {
                                                        // Built only after all nine children were found;
                                                        // inflate is the layout's root LinearLayout.
                                                        LockTimeBinding lockTimeBinding = new LockTimeBinding((LinearLayout) inflate, textView, textView2, textView3, textView4, textView5, textView6, textView7, linearLayout, textView8);
                                                        builder.setView((LinearLayout) inflate);
                                                        AlertDialog create = builder.create();
                                                        if (activity.isDarkTheme) {
                                                            // In dark theme, ActionTask type 5 is posted to the
                                                            // main looper with the duration binding, so it runs
                                                            // after this handler returns and after show below.
                                                            new Handler(Looper.getMainLooper()).post(new ActionTask(5, lockTimeBinding, activity));
                                                        }
                                                        Window window = create.getWindow();
                                                        Intrinsics.checkNotNull(window);
                                                        // Color 0 is fully transparent, so the window draws
                                                        // no background of its own behind the inflated
                                                        // layout.
                                                        window.setBackgroundDrawable(new ColorDrawable(0));
                                                        // Cancelling the duration dialog writes limit -1 and
                                                        // limitTime 0 and unchecks the matching switch, as
                                                        // SettingsCancelListener type 1 does.
                                                        create.setOnCancelListener(new SettingsCancelListener(activity, 1));
                                                        // Five minutes is type 1, thirty minutes 2, one hour
                                                        // 3, one day 4, one month 5, one year 6 and forever
                                                        // 7; each gets the new duration dialog as the one to
                                                        // dismiss.
                                                        textView.setOnClickListener(new LimitDialogClickListener(activity, create, dialog, 1));
                                                        textView8.setOnClickListener(new LimitDialogClickListener(activity, create, dialog, 2));
                                                        textView5.setOnClickListener(new LimitDialogClickListener(activity, create, dialog, 3));
                                                        textView4.setOnClickListener(new LimitDialogClickListener(activity, create, dialog, 4));
                                                        textView6.setOnClickListener(new LimitDialogClickListener(activity, create, dialog, 5));
                                                        textView7.setOnClickListener(new LimitDialogClickListener(activity, create, dialog, 6));
                                                        textView2.setOnClickListener(new LimitDialogClickListener(activity, create, dialog, 7));
                                                        // The count dialog is dismissed first, but the new
                                                        // listeners still hold its binding and read its
                                                        // input field later.
                                                        dialog2.dismiss();
                                                        create.show();
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when a child lookup failed; getResourceName turns the id left
                    // in i3 into its full resource name for the message.
                    throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i3)));
                }
                // Shown for an empty, zero, negative or unparseable count; the count dialog is not
                // dismissed, so the value can be corrected. Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, activity.getString(R.string.incorrect_count), 0).show();
                return;
            case 1:
                // Types 1 to 7 all follow this pattern: an unset prefs field throws; otherwise the
                // count and the duration are written in one editor and applied together.
                SharedPreferences sharedPreferences = activity.prefs;
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
                SharedPreferences.Editor edit = sharedPreferences.edit();
                Intrinsics.checkNotNullExpressionValue(edit, "editor");
                // The count is parsed again from the same field that case 0 accepted; 300000 ms is
                // 5 minutes (5 × 60 × 1000).
                edit.putInt("limit", Integer.parseInt(((EditText) dialog.inputField).getText().toString())).putLong("limitTime", 300000);
                // apply writes in the background and reports no failure, so the dialog closes at
                // once.
                edit.apply();
                dialog2.dismiss();
                return;
            case 2:
                SharedPreferences sharedPreferences2 = activity.prefs;
                if (sharedPreferences2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
                SharedPreferences.Editor edit2 = sharedPreferences2.edit();
                Intrinsics.checkNotNullExpressionValue(edit2, "editor");
                // 1800000 ms is 30 minutes.
                edit2.putInt("limit", Integer.parseInt(((EditText) dialog.inputField).getText().toString())).putLong("limitTime", 1800000);
                edit2.apply();
                dialog2.dismiss();
                return;
            case 3:
                SharedPreferences sharedPreferences3 = activity.prefs;
                if (sharedPreferences3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
                SharedPreferences.Editor edit3 = sharedPreferences3.edit();
                Intrinsics.checkNotNullExpressionValue(edit3, "editor");
                // 3600000 ms is one hour.
                edit3.putInt("limit", Integer.parseInt(((EditText) dialog.inputField).getText().toString())).putLong("limitTime", 3600000);
                edit3.apply();
                dialog2.dismiss();
                return;
            case 4:
                SharedPreferences sharedPreferences4 = activity.prefs;
                if (sharedPreferences4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
                SharedPreferences.Editor edit4 = sharedPreferences4.edit();
                Intrinsics.checkNotNullExpressionValue(edit4, "editor");
                // 86400000 ms is one day (24 × 3600000).
                edit4.putInt("limit", Integer.parseInt(((EditText) dialog.inputField).getText().toString())).putLong("limitTime", 86400000);
                edit4.apply();
                dialog2.dismiss();
                return;
            case 5:
                SharedPreferences sharedPreferences5 = activity.prefs;
                if (sharedPreferences5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
                SharedPreferences.Editor edit5 = sharedPreferences5.edit();
                Intrinsics.checkNotNullExpressionValue(edit5, "editor");
                // 2592000000 ms is 30 days; it exceeds the int maximum of 2147483647, hence the
                // long literal.
                edit5.putInt("limit", Integer.parseInt(((EditText) dialog.inputField).getText().toString())).putLong("limitTime", 2592000000L);
                edit5.apply();
                dialog2.dismiss();
                return;
            case 6:
                SharedPreferences sharedPreferences6 = activity.prefs;
                if (sharedPreferences6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
                SharedPreferences.Editor edit6 = sharedPreferences6.edit();
                Intrinsics.checkNotNullExpressionValue(edit6, "editor");
                // 31536000000 ms is 365 days, which also needs a long literal.
                edit6.putInt("limit", Integer.parseInt(((EditText) dialog.inputField).getText().toString())).putLong("limitTime", 31536000000L);
                edit6.apply();
                dialog2.dismiss();
                return;
            default:
                SharedPreferences sharedPreferences7 = activity.prefs;
                if (sharedPreferences7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
                SharedPreferences.Editor edit7 = sharedPreferences7.edit();
                Intrinsics.checkNotNullExpressionValue(edit7, "editor");
                // For the forever option, -1 is stored in place of a duration.
                edit7.putInt("limit", Integer.parseInt(((EditText) dialog.inputField).getText().toString())).putLong("limitTime", -1L);
                edit7.apply();
                dialog2.dismiss();
                return;
        }
    }

    /**
     * Converts through toString, so any CharSequence works; only NumberFormatException is caught,
     * and a null text would still throw.
     */
    private static int parseCount(CharSequence text) {
        try {
            return Integer.parseInt(text.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
