/*
 * Handles checked-state changes for the switches of SettingsActivity, with the action number fixed
 * at construction choosing which switch an instance serves. Most actions write the new state under
 * one boolean key in the activity's prefs, and a few act at once: adaptive colors are applied,
 * edit-time sorting fades a label and starts a background thread, and hiding default categories
 * also resets the selected item. Turning on generative AI or Second Space builds and shows a
 * warning dialog. The lock and fingerprint switches open a code or password dialog chosen from the
 * stored lockMethod. When prefs or binding is read while null, the handler throws an
 * uninitialized-property exception rather than skipping the change.
 */
package app.ui;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.SettingsActivity;

import databinding.SettingsDialogBinding;
import app.layout.SettingsBinding;
import app.layout.AiPrivacyWarningBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Values 0 to 12 each select one switch; any other value falls to the default branch, which
     * handles show_default_categories.
     */
    public final int action;
    public final SettingsActivity settings;

    /**
     * Each switch needs its own instance, because the action is fixed here and cannot change
     * afterwards.
     */
    public SettingsSwitchListener(SettingsActivity settings, int action) {
        this.action = action;
        this.settings = settings;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {

        // Each action id corresponds to a specific switch in the settings UI.
        switch (action) {

            // Store the seasonal snow easter egg preference.
            case 0: {
                SettingsActivity settingsActivity = settings;
                SharedPreferences sharedPreferences = settingsActivity.prefs;
                // throwUninitializedPropertyAccessException always throws, so the throw null after
                // it only ends the path for the compiler; the same pairing recurs in every case.
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
                sharedPreferences.edit()
                        .putBoolean("snow_season_easters", isChecked)
                        .apply();
                break;
            }

            // Enabling generative AI first shows a privacy warning dialog; disabling it is stored directly.
            case 1: {
                // Only turning the switch on opens the dialog, and this branch writes no
                // preference; the one write of use_generative_ai in this method is false, in the
                // else branch.
                if (isChecked) {
                    int defaultState = SettingsActivity.DEFAULT_STATE;
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(settings);
                    View dialogView = settings.getLayoutInflater()
                            .inflate(R.layout.use_ai_ptivacy_warning, null, false);

                    // id always names the view about to be looked up, so when any lookup returns
                    // null the nested ifs fall through to the error below with that id; e.g. a
                    // layout lacking ai_privacy_ok reports that resource's name.
                    int id = R.id.ai_privacy_cancel;
                    Button cancelBtn = (Button) ViewBindings.findChildViewById(dialogView, R.id.ai_privacy_cancel);
                    if (cancelBtn != null) {
                        id = R.id.ai_privacy_icon;
                        ImageView icon = (ImageView) ViewBindings.findChildViewById(dialogView, R.id.ai_privacy_icon);
                        if (icon != null) {
                            id = R.id.ai_privacy_ok;
                            Button okBtn = (Button) ViewBindings.findChildViewById(dialogView, R.id.ai_privacy_ok);
                            if (okBtn != null) {
                                id = R.id.ai_privacy_text;
                                TextView textView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.ai_privacy_text);
                                if (textView != null) {
                                    // The same LinearLayout is passed as the first and the last
                                    // constructor argument of the binding.
                                    LinearLayout root = (LinearLayout) dialogView;
                                    AiPrivacyWarningBinding binding = new AiPrivacyWarningBinding(
                                            root, cancelBtn, icon, okBtn, textView, root);

                                    // The theme runnables are posted to the main looper rather
                                    // than run inline, so they run after this handler returns, by
                                    // which time show() below has already been called.
                                    if (settings.isDarkTheme) {
                                        new Handler(Looper.getMainLooper()).post(new SettingsThemeRunnable(binding, settings, 0));
                                    }

                                    SharedPreferences p = settings.prefs;
                                    if (p != null) {
                                        // Unlike the Second Space dialog, adaptive colors here are
                                        // applied without checking the SDK version.
                                        if (p.getBoolean("adaptiveColors", false)) {
                                            new Handler(Looper.getMainLooper()).post(new SettingsThemeRunnable(binding, settings, 1));
                                        }

                                        textView.setOnClickListener(new ActivityClickListener(settings, 14));

                                        builder.setView(root);

                                        AlertDialog dialog = builder.create();
                                        Window window = dialog.getWindow();
                                        Intrinsics.checkNotNull(window);
                                        // A ColorDrawable with color 0 is fully transparent, so
                                        // the window draws nothing behind the inflated layout and
                                        // only the layout's own background is visible.
                                        window.setBackgroundDrawable(new ColorDrawable(0));
                                        dialog.show();

                                        // Listeners set after show() still take effect, since
                                        // clicks arrive later on the UI thread; the OK and cancel
                                        // buttons share DialogOpenDonateListener and differ only
                                        // by action 3 versus 4.
                                        okBtn.setOnClickListener(new DialogOpenDonateListener(settings, dialog, 3));

                                        cancelBtn.setOnClickListener(new DialogOpenDonateListener(settings, dialog, 4));

                                        // Cancelling with back or an outside touch goes to
                                        // SettingsCancelListener with action 2, not to the cancel
                                        // button's listener.
                                        dialog.setOnCancelListener(new SettingsCancelListener(settings, 2));

                                        break;
                                    }

                                    // Reached only when prefs is null, after the binding was built
                                    // and possibly after the dark-theme runnable was already
                                    // posted.
                                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                                    throw null;
                                }
                            }
                        }
                    }

                    // Reached when any required child is missing; getResourceName turns the
                    // numeric id into its package:type/name string for the message.
                    String resourceName = dialogView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                } else {
                    // Turning the switch off needs no confirmation: false is stored at once and no
                    // dialog is shown.
                    SharedPreferences sharedPreferences = settings.prefs;
                    if (sharedPreferences != null) {
                        sharedPreferences.edit()
                                .putBoolean("use_generative_ai", false)
                                .apply();
                        break;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
            }

            // Toggle adaptive colors and apply them right away.
            case 2: {
                SettingsActivity settingsActivity = settings;
                SharedPreferences sharedPreferences = settingsActivity.prefs;
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
                sharedPreferences.edit()
                        .putBoolean("adaptiveColors", isChecked)
                        .apply();
                // apply() writes to disk asynchronously, and the colors are switched straight from
                // isChecked rather than by reading the preference back.
                settingsActivity.applyAdaptiveColors(isChecked);
                break;
            }

            // Toggle "Second Space" mode; show a warning dialog when enabled.
            case 3: {
                // Second Space stores no preference in this listener in either branch; turning it
                // off just returns.
                if (isChecked) {
                    int defaultState = SettingsActivity.DEFAULT_STATE;
                    MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(settings);

                    View inflatedView = settings.getLayoutInflater()
                            .inflate(R.layout.second_space_info_alert, null, false);
                    // Same id-tracking pattern as the AI dialog, across seven lookups; whichever
                    // one returns null first decides the view named in the error.
                    int id = R.id.add_second_password;
                    Button addPasswordBtn = (Button) ViewBindings.findChildViewById(inflatedView, R.id.add_second_password);
                    if (addPasswordBtn != null) {
                        id = R.id.attention;
                        TextView attentionText = (TextView) ViewBindings.findChildViewById(inflatedView, R.id.attention);
                        if (attentionText != null) {
                            id = R.id.attention_icon;
                            ImageView attentionIcon = (ImageView) ViewBindings.findChildViewById(inflatedView, R.id.attention_icon);
                            if (attentionIcon != null) {
                                id = R.id.cancel_second_password;
                                Button cancelBtn = (Button) ViewBindings.findChildViewById(inflatedView, R.id.cancel_second_password);
                                if (cancelBtn != null) {
                                    LinearLayout root = (LinearLayout) inflatedView;
                                    id = R.id.second_text_info;
                                    TextView secondText = (TextView) ViewBindings.findChildViewById(inflatedView, R.id.second_text_info);
                                    if (secondText != null) {
                                        id = R.id.text_info;
                                        TextView textInfo = (TextView) ViewBindings.findChildViewById(inflatedView, R.id.text_info);
                                        if (textInfo != null) {
                                            id = R.id.third_text_info;
                                            TextView thirdText = (TextView) ViewBindings.findChildViewById(inflatedView, R.id.third_text_info);
                                            if (thirdText != null) {
                                                // The manual lookups only decide whether to throw
                                                // and which id to name; the binding used from here
                                                // on is built separately by bind(root).
                                                SettingsDialogBinding secondSpaceDialogBinding = SettingsDialogBinding.bind(root);
                                                // dialogView is the cancel button; its click
                                                // listener, DialogOpenDonateListener with action 2,
                                                // is attached below.
                                                View dialogView = cancelBtn;
                                                if (settings.isDarkTheme) {
                                                    new Handler(Looper.getMainLooper()).post(new SettingsThemeUpdater(secondSpaceDialogBinding, settings, 0));
                                                }
                                                // Adaptive colors are only considered from API 31,
                                                // so on older versions prefs is not read on this
                                                // path at all.
                                                if (Build.VERSION.SDK_INT >= 31) {
                                                    SharedPreferences sharedPreferences = settings.prefs;
                                                    if (sharedPreferences == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                                                        throw null;
                                                    }

                                                    if (sharedPreferences.getBoolean("adaptiveColors", false)) {
                                                        new Handler(Looper.getMainLooper()).post(new SettingsThemeUpdater(secondSpaceDialogBinding, settings, 1));
                                                    }
                                                }

                                                SpannableString spannableString = new SpannableString(textInfo.getText());
                                                SpannableString spannableString2 = new SpannableString(secondText.getText());
                                                SpannableString spannableString3 = new SpannableString(thirdText.getText());
                                                Resources resources = settings.getResources();
                                                // LeadingMarginSpan works per paragraph, so covering
                                                // the first character is enough: the first line
                                                // keeps a 0 indent and the following lines are
                                                // indented 15 dp in pixels; e.g. density 2.75 gives
                                                // 41.25, which the int cast truncates to 41 px.
                                                spannableString.setSpan(new LeadingMarginSpan.Standard(0, (int) (resources.getDisplayMetrics().density * 15.0f)), 0, 1, 0);
                                                spannableString2.setSpan(new LeadingMarginSpan.Standard(0, (int) (resources.getDisplayMetrics().density * 15.0f)), 0, 1, 0);
                                                spannableString3.setSpan(new LeadingMarginSpan.Standard(0, (int) (resources.getDisplayMetrics().density * 15.0f)), 0, 1, 0);

                                                // The spans were attached to new SpannableString
                                                // copies, so each copy has to be set back on its
                                                // TextView before it shows.
                                                textInfo.setText(spannableString);
                                                secondText.setText(spannableString2);
                                                thirdText.setText(spannableString3);
                                                dialogBuilder.setView(root);
                                                AlertDialog dialog = dialogBuilder.create();
                                                Window window = dialog.getWindow();
                                                Intrinsics.checkNotNull(window);
                                                window.setBackgroundDrawable(new ColorDrawable(0));
                                                dialogView.setOnClickListener(new DialogOpenDonateListener(settings, dialog, 2));
                                                addPasswordBtn.setOnClickListener(new AddSecondPasswordListener(dialog, settings, dialogBuilder));
                                                // Here cancellation goes to SettingsDismissListener
                                                // with action 1, not to the SettingsCancelListener
                                                // used by the AI dialog.
                                                dialog.setOnCancelListener(new SettingsDismissListener(settings, dialog, 1));
                                                // show() comes after every listener is set; return
                                                // leaves the handler directly because this path
                                                // stores nothing.
                                                dialog.show();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    String resourceName = inflatedView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                } else {
                    return;
                }
            }

            // A change made by the user is confirmed with the configured lock method.
            case 4: {
                // isPressed is true only while the user is touching the switch, so a setChecked
                // call from code (switch not pressed) passes through with no dialog and nothing
                // stored.
                int lockStatusCheckInt;
                if (isChecked) {
                    SettingsActivity settingsActivity = settings;
                    SettingsBinding binding = settingsActivity.binding;
                    // optionOne is passed when turning the lock on and optionTwo when turning it
                    // off, together with true or false, to the same dialog methods.
                    lockStatusCheckInt = settingsActivity.optionOne;
                    if (binding != null) {
                        if (binding.switchRow7.isPressed()) {
                            SharedPreferences sharedPreferences = settingsActivity.prefs;
                            if (sharedPreferences != null) {
                                // lockMethod 2 selects the code dialog and 1 the password dialog;
                                // any other value, including the default 0 when the key is absent,
                                // shows nothing.
                                if (sharedPreferences.getInt("lockMethod", 0) == 2) {
                                    settingsActivity.showCodeDialog(lockStatusCheckInt, true);
                                    break;
                                } else {
                                    SharedPreferences sharedPreferences2 = settingsActivity.prefs;
                                    if (sharedPreferences2 != null) {
                                        if (sharedPreferences2.getInt("lockMethod", 0) == 1) {
                                            settingsActivity.showPasswordDialog(lockStatusCheckInt, true);
                                            break;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                                        throw null;
                                    }
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("pref");
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    SettingsActivity settingsActivity = settings;
                    SettingsBinding binding2 = settingsActivity.binding;
                    int lockStatusCheckChar = settingsActivity.optionTwo;
                    if (binding2 != null) {
                        if (binding2.switchRow7.isPressed()) {
                            SharedPreferences sharedPreferences3 = settingsActivity.prefs;
                            if (sharedPreferences3 != null) {
                                if (sharedPreferences3.getInt("lockMethod", 0) == 2) {
                                    settingsActivity.showCodeDialog(lockStatusCheckChar, false);
                                } else {
                                    SharedPreferences sharedPreferences4 = settingsActivity.prefs;
                                    if (sharedPreferences4 != null) {
                                        if (sharedPreferences4.getInt("lockMethod", 0) == 1) {
                                            settingsActivity.showPasswordDialog(lockStatusCheckChar, false);
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                                        throw null;
                                    }
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("pref");
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                break;
            }

            // A change made by the user is confirmed with the configured lock method.
            case 5: {
                SettingsActivity settingsActivity = settings;
                SettingsBinding binding = settingsActivity.binding;
                // Unlike the lock switch, this switch uses one value, optionThree, for both states
                // and forwards isChecked unchanged.
                int safeStatusCheckString = settingsActivity.optionThree;
                if (binding != null) {
                    // The same pressed check applies, this time to the fingerprint switch.
                    if (binding.fingerprint.isPressed()) {
                        SharedPreferences sharedPreferences = settingsActivity.prefs;
                        if (sharedPreferences == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pref");
                            throw null;
                        }

                        if (sharedPreferences.getInt("lockMethod", 0) == 2) {
                            settingsActivity.showCodeDialog(safeStatusCheckString, isChecked);
                        } else {
                            SharedPreferences sharedPreferences2 = settingsActivity.prefs;
                            if (sharedPreferences2 != null) {
                                if (sharedPreferences2.getInt("lockMethod", 0) == 1) {
                                    settingsActivity.showPasswordDialog(safeStatusCheckString, isChecked);
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("pref");
                                throw null;
                            }
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                break;
            }

            // Store the left button preference.
            case 6: {
                SettingsActivity settingsActivity = settings;
                SharedPreferences sharedPreferences = settingsActivity.prefs;
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
                // Keeping the editor in a variable, as cases 6, 7 and 12 do, has the same effect
                // as the chained calls in other cases: one key written through apply().
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Intrinsics.checkNotNullExpressionValue(editor, "editor");
                editor.putBoolean("leftButton", isChecked);
                editor.apply();
                break;
            }

            // Store the bottom button preference.
            case 7: {
                SettingsActivity settingsActivity = settings;
                SharedPreferences sharedPreferences = settingsActivity.prefs;
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Intrinsics.checkNotNullExpressionValue(editor, "editor");
                editor.putBoolean("bottomButton", isChecked);
                editor.apply();
                break;
            }

            // Store the preview preference.
            case 8: {
                SettingsActivity settingsActivity = settings;
                SharedPreferences sharedPreferences = settingsActivity.prefs;
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
                sharedPreferences.edit()
                        .putBoolean("preview", isChecked)
                        .apply();
                break;
            }

            // Toggle sorting by edit time: fade out the row title, store the choice and run the background task.
            case 9: {
                if (isChecked) {
                    SettingsActivity settingsActivity = settings;
                    SettingsBinding binding = settingsActivity.binding;

                    if (binding != null) {
                        // Both branches fade sortInfo to transparent over 200 ms and then run
                        // SettingsTask with 1 when turning on or 2 when turning off; animate()
                        // starts by itself, so no start() call is needed.
                        binding.sortInfo.animate()
                                .alpha(0.0f)
                                .setDuration(200)
                                .withEndAction(new SettingsTask(settingsActivity,1));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    SettingsActivity settingsActivity = settings;
                    SettingsBinding binding = settingsActivity.binding;

                    if (binding != null) {
                        binding.sortInfo.animate()
                                .alpha(0.0f)
                                .setDuration(200)
                                .withEndAction(new SettingsTask(settingsActivity, 2));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }

                SettingsActivity settingsActivity = settings;
                SharedPreferences sharedPreferences = settingsActivity.prefs;

                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }

                // The choice is written while the fade is still running; apply() updates the
                // in-memory prefs at once, so code that reads them later in the same process sees
                // the new value.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Intrinsics.checkNotNullExpressionValue(editor, "editor");
                editor.putBoolean("sortingByEditing", isChecked);
                editor.apply();

                // dismissAction starts on a new thread named Background right away, not when the
                // fade ends, so it may run before or after SettingsTask.
                new Thread(null, settingsActivity.dismissAction, "Background").start();
                break;
            }

            // Show or hide the default links.
            case 10: {
                SettingsActivity settingsActivity = settings;
                SharedPreferences sharedPreferences = settingsActivity.prefs;

                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }

                // Stored with apply(); nothing else changes on screen from this handler.
                sharedPreferences.edit()
                        .putBoolean("show_default_links", isChecked)
                        .apply();
                break;
            }

            // Store the home saving preference.
            case 11: {
                SettingsActivity settingsActivity = settings;
                SharedPreferences sharedPreferences = settingsActivity.prefs;

                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }

                // Stored as-is; this case has no dialog and no side effect.
                sharedPreferences.edit()
                        .putBoolean("home_saving", isChecked)
                        .apply();
                break;
            }

            // Stop the dialog from showing up again.
            case 12: {
                SettingsActivity settingsActivity = settings;
                SharedPreferences sharedPreferences = settingsActivity.prefs;

                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }

                SharedPreferences.Editor editor = sharedPreferences.edit();
                Intrinsics.checkNotNullExpressionValue(editor, "editor");
                // Checking the box stores true, and unchecking it stores false again.
                editor.putBoolean("doNotShowAgain", isChecked);
                editor.apply();
                break;
            }

            // Every action not matched above, including any value over 12, lands here.
            default: {
                SettingsActivity settingsActivity = settings;
                SharedPreferences sharedPreferences = settingsActivity.prefs;

                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }

                sharedPreferences.edit()
                        .putBoolean("show_default_categories", isChecked)
                        .apply();

                // Hiding default categories also resets selected_item to 0; showing them keeps the
                // current selection and leaves the switch without a further write.
                if (!isChecked) {
                    SharedPreferences sharedPreferences2 = settingsActivity.prefs;

                    if (sharedPreferences2 != null) {
                        sharedPreferences2.edit()
                                .putInt("selected_item", 0)
                                .apply();
                        break;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
            }
        }
    }
    }
