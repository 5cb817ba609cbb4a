/*
 * Lets the user pick one of three lock options from radio buttons and restores the option stored
 * under the "lockMethod" preference. It also opens dialogs that ask for an existing code or set up
 * a new password or four-field code. onCreate reads the theme preferences, applies the theme
 * before inflating the layout, binds the views and only then attaches the toggle listeners. The
 * dialog methods build their own views from separate bindings and pass confirm, cancel and key
 * handling to listener objects that receive this activity. prefs, darkTheme and fromSecret are set
 * in onCreate and read by every dialog method, so those methods depend on onCreate having run. On
 * back, selectedLockMethod goes back to the caller as the "result" extra.
 */
package com.wellavik.smartnotes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import app.layout.BackupPasswordBinding;
import app.layout.ActivityAppLockBinding;

import app.ui.AppLockCancelListener;
import app.ui.AppLockClickListener;
import app.ui.AppLockDarkThemeRunnable;
import app.ui.AppLockKeyListener;
import app.ui.AppLockThemeRunnable;
import app.ui.AppLockThemeRunnable2;
import app.ui.AppLockToggleListener;
import app.ui.EmptyTextWatcher;
import app.ui.PasswordConfirmListener;
import app.ui.PasswordConfirmListener2;
import app.ui.PinFieldWatcher;

import runtime.ListHolder;

import nu.aaro.gustav.passwordstrengthmeter.StrengthLevel;

import app.layout.PasswordDialogBinding;

import nu.aaro.gustav.passwordstrengthmeter.PasswordStrengthMeter;

import androidx.viewbinding.ViewBindings;

public final class AppLockActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate only after every required view has been found;
     * restoreLockMethodSelection and the listener setup both read it, so they must run after that
     * point.
     */
    public ActivityAppLockBinding binding;
    public SharedPreferences prefs;
    /**
     * Starts at -1 and is returned unchanged by onBackPressed if nothing has set it, so a caller
     * can receive -1.
     */
    public int selectedLockMethod = -1;
    /**
     * restoreLockMethodSelection clears this only when the stored option's button is already
     * checked; nothing in this class sets it to true.
     */
    public boolean pendingSelection = false;

    /**
     * Read from the "fromSecret" intent extra. When true, two bound views are hidden and dialog
     * headers ask for the main code or password, unless secondHitch takes priority.
     */
    public boolean fromSecret;
    /**
     * Copied from preferences in onCreate, but the dialog methods read "adaptiveColors" from prefs
     * again instead of using this field.
     */
    public boolean adaptiveColors;
    public boolean darkTheme;

    public String pendingCode;
    public boolean unusedFlag;

    /**
     * Equals the fallback 0 that each prefs.getInt("lockMethod", 0) call here uses;
     * restoreLockMethodSelection maps 0 to the alarmDateText button.
     */
    public static final int DEFAULT_LOCK_METHOD = 0;

    @Override
    public final void onBackPressed() {
        // The extra is written into the launching intent itself, which is then returned with
        // RESULT_OK.
        getIntent().putExtra("result", selectedLockMethod);

        setResult(RESULT_OK, getIntent());

        // super runs last because it finishes the activity, and the result has to be set before
        // that happens.
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Mode 0 is MODE_PRIVATE; this same preference file holds "dark", "adaptiveColors" and
        // "lockMethod".
        prefs = getSharedPreferences("id_count", 0);

        darkTheme = prefs.getBoolean("dark", false);

        adaptiveColors = prefs.getBoolean("adaptiveColors", false);

        Intent intent = getIntent();

        fromSecret = intent.getBooleanExtra("fromSecret", false);

        // Both the window background and the theme are set before super.onCreate and before
        // inflation, so every view inflated below uses the chosen theme.
        if (darkTheme) {
            getWindow().setBackgroundDrawableResource(R.color.settingsBackDark);
            setTheme(R.style.AppThemeWriteDark);
        } else {
            getWindow().setBackgroundDrawableResource(R.color.white);
            setTheme(R.style.AppThemeWrite);
        }

        super.onCreate(savedInstanceState);

        // bind the views one by one; a missing view ends in the exception below
        View rootView = getLayoutInflater().inflate(R.layout.activity_app_lock, null, false);
        // missingId always holds the id about to be looked up. When a lookup returns null, control
        // drops out of the nested ifs to the throw with that id. For example, a layout without
        // locking_password leaves missingId at R.id.locking_password.
        int missingId = R.id.choose_lock_method_back;
        LinearLayout backLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.choose_lock_method_back);
        if (backLayout != null) {
            missingId = R.id.choose_lock_method_img;
            ImageView methodImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.choose_lock_method_img);
            if (methodImage != null) {
                missingId = R.id.choose_lock_method_info;
                LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.choose_lock_method_info);
                if (infoLayout != null) {
                    missingId = R.id.choose_lock_method_text;
                    // This view is looked up only to make sure it exists. It is not passed to
                    // ActivityAppLockBinding.
                    if ((TextView) ViewBindings.findChildViewById(rootView, R.id.choose_lock_method_text) != null) {
                        missingId = R.id.choose_lock_method_title;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.choose_lock_method_title);
                        if (titleView != null) {
                            missingId = R.id.locking_methods;
                            RadioGroup methodsGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.locking_methods);
                            if (methodsGroup != null) {
                                missingId = R.id.locking_none;
                                RadioButton noneButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.locking_none);
                                if (noneButton != null) {
                                    missingId = R.id.locking_password;
                                    RadioButton passwordButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.locking_password);
                                    if (passwordButton != null) {
                                        missingId = R.id.locking_pin_code;
                                        RadioButton pinCodeButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.locking_pin_code);
                                        if (pinCodeButton != null) {
                                            // The cast requires the layout's root to be a
                                            // ScrollView; any other root type would throw
                                            // ClassCastException here.
                                            ScrollView scrollView = (ScrollView) rootView;
                                            binding = ActivityAppLockBinding.bind(scrollView);
                                            // The binding is created before setContentView, and
                                            // the same root view is used for both, so the binding
                                            // refers to the views on screen.
                                            setContentView(scrollView);

                                            if (darkTheme) {
                                                // Posting to the main looper makes the runnable run
                                                // after onCreate returns, not during it.
                                                new Handler(Looper.getMainLooper()).post(new AppLockDarkThemeRunnable(this, 0));
                                            }

                                            // Adaptive colors need Android 12 (VERSION_CODES.S) or
                                            // later. Unlike the dialog methods, this test does not
                                            // exclude darkTheme, so both runnables can be queued;
                                            // they run in the order they were posted.
                                            if (adaptiveColors && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                                new Handler(Looper.getMainLooper()).post(new AppLockDarkThemeRunnable(this, 1));
                                            }

                                            // With fromSecret, two bound views are hidden,
                                            // including the button that restoreLockMethodSelection
                                            // checks for lockMethod 0.
                                            if (fromSecret) {
                                                ((LinearLayout) binding.mainNoteBack).setVisibility(View.GONE);
                                                ((RadioButton) binding.alarmDateText).setVisibility(View.GONE);
                                            }

                                            // Restoring runs before any OnCheckedChangeListener is
                                            // attached, so checking the stored button here does
                                            // not reach the toggle listeners.
                                            restoreLockMethodSelection();

                                            ((RadioButton) binding.doItText).setOnCheckedChangeListener(new AppLockToggleListener(
                                                    this,
                                                    0
                                            ));
                                            ((RadioButton) binding.noteText).setOnCheckedChangeListener(new AppLockToggleListener(
                                                    this,
                                                    1
                                            ));
                                            ((RadioButton) binding.alarmDateText).setOnCheckedChangeListener(new AppLockToggleListener(
                                                    this,
                                                    2
                                            ));
                                            // This return is the only normal exit, so the throw
                                            // below is reached only when a lookup failed.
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
        // getResourceName gives the full "package:id/name" form, so the exception message names
        // exactly which view is missing.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Opens the dialog for the stored "lockMethod": 2 builds the four-field code dialog, 1 builds
     * the password dialog, and any other value, including the default 0, shows nothing. sideEffect
     * and secondHitch are passed on to PasswordConfirmListener together with the created dialog.
     */
    public final void showCodeEntryDialog(int sideEffect, boolean secondHitch) {
        MaterialAlertDialogBuilder outerBuilder = new MaterialAlertDialogBuilder(this);

        if (prefs.getInt("lockMethod", 0) == 2) {
            // show multiple fields dialog

            Object rawBinding = BackupPasswordBinding.inflatePasswordDialog(getLayoutInflater());
            // inflatePasswordDialog returns Object, so the result is cast back to the binding type
            // the field reads below need.
            BackupPasswordBinding localBinding = (BackupPasswordBinding) rawBinding;

            final LinearLayout layout = (LinearLayout) localBinding.rootLayout;
            final EditText code1 = (EditText) localBinding.firstText;
            final EditText code2 = (EditText) localBinding.secondText;
            final EditText code3 = (EditText) localBinding.thirdText;
            final EditText code4 = (EditText) localBinding.extraView;
            final Button dialogButtonOk = (Button) localBinding.addButton;
            final Button dialogButtonCancel = (Button) localBinding.cancelButton;
            final TextView textHeader = localBinding.statusText;

            // check and implement dark theme if necessary
            if (darkTheme) {
                new Handler(Looper.getMainLooper()).post(
                        new AppLockThemeRunnable(
                                3,
                                this,
                                localBinding
                        )
                );
            }

            // apply adaptive colors if necessary
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && prefs.getBoolean("adaptiveColors", false) && !darkTheme) {
                // In every dialog, the adaptive branch requires !darkTheme, so at most one theme
                // runnable is queued per dialog.
                new Handler(Looper.getMainLooper()).post(
                        new AppLockThemeRunnable(
                                0,
                                this,
                                localBinding
                        )
                );
            }

            // set custom view
            outerBuilder.setView(layout);

            final AlertDialog dialog = outerBuilder.create();
            // A transparent window background leaves only the custom layout's own background
            // visible around the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // set initial focus
            code1.requestFocus();

            // setup text header
            if (secondHitch) {
                // secondHitch takes priority over fromSecret, which takes priority over the plain
                // prompt. With both true, for example, the header asks for the second code.
                textHeader.setText(R.string.enter_your_second_code);
            } else if (fromSecret) {
                textHeader.setText(R.string.enter_your_main_code);
            } else {
                textHeader.setText(R.string.enter_your_code);
            }

            // setup confirmation button
            dialogButtonOk.setText(R.string.next);

            // setup code text fields watchers
            code1.addTextChangedListener(new PinFieldWatcher(localBinding, 0));
            // Fields one to three get PinFieldWatcher with 0 to 2, and fields two to four get
            // AppLockKeyListener with 0 to 2. The first field has no key listener and the fourth
            // has only EmptyTextWatcher(0). showPinSetupDialog wires the same fields with 3 to 5
            // and EmptyTextWatcher(1).
            code2.addTextChangedListener(new PinFieldWatcher(localBinding, 1));
            code2.setOnKeyListener(new AppLockKeyListener(0, this, localBinding));
            code3.addTextChangedListener(new PinFieldWatcher(localBinding, 2));
            code3.setOnKeyListener(new AppLockKeyListener(1, this, localBinding));
            code4.addTextChangedListener(new EmptyTextWatcher(0));
            code4.setOnKeyListener(new AppLockKeyListener(2, this, localBinding));

            // The trailing 0 goes with the BackupPasswordBinding; the password branch passes 1
            // with a PasswordDialogBinding.
            dialogButtonOk.setOnClickListener(
                    new PasswordConfirmListener(
                            localBinding,
                            this,
                            secondHitch,
                            sideEffect,
                            dialog,
                            0
                    )
            );
            // The button and dialog cancellation have separate listeners. Here the button gets 0
            // and cancellation gets 1; the password branch uses 3 and 0. A back press or outside
            // touch therefore goes through AppLockCancelListener, not the button handler.
            dialogButtonCancel.setOnClickListener(
                    new AppLockClickListener(
                            this,
                            dialog,
                            0
                    )
            );
            dialog.setOnCancelListener(
                    new AppLockCancelListener(
                            this,
                            dialog,
                            1
                    )
            );

            // The dialog is shown only after every watcher and listener is attached, so the first
            // input is already handled.
            dialog.show();
        } else if (prefs.getInt("lockMethod", 0) == 1) {
            // The same PasswordDialogBinding layout is used in showPasswordSetupDialog, where its
            // strength meter stays visible.
            Object localBindingObj = PasswordDialogBinding.inflate(getLayoutInflater());
            PasswordDialogBinding localBinding = (PasswordDialogBinding) localBindingObj;

            final LinearLayout layout = (LinearLayout) localBinding.rootLayout;
            final Button confirmButton = (Button) localBinding.confirmButton;
            final Button cancelButton = (Button) localBinding.cancelButton;
            final TextView textHeader = (TextView) localBinding.titleText;

            if (darkTheme) {
                new Handler(Looper.getMainLooper()).post(
                        new AppLockThemeRunnable2(
                                localBinding,
                                this,
                                0
                        )
                );
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    prefs.getBoolean("adaptiveColors", false) && !darkTheme) {
                new Handler(Looper.getMainLooper()).post(
                        new AppLockThemeRunnable2(
                                localBinding,
                                this,
                                1
                        )
                );
            }

            outerBuilder.setView(layout);

            final AlertDialog dialog = outerBuilder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ((PasswordStrengthMeter) localBinding.strengthMeter).setVisibility(View.GONE);

            // The strength meter hidden just above is configured and shown only in
            // showPasswordSetupDialog. The header follows the same priority as the four-field
            // branch.
            if (secondHitch) {
                textHeader.setText(R.string.enter_your_second_password);
            } else if (fromSecret) {
                textHeader.setText(R.string.enter_your_main_password);
            } else {
                textHeader.setText(R.string.enter_your_password);
            }

            confirmButton.setText(R.string.next);
            // The same listener class as the four-field branch, with trailing 1 to go with this
            // binding type.
            confirmButton.setOnClickListener(
                    new PasswordConfirmListener(
                            localBinding,
                            this,
                            secondHitch,
                            sideEffect,
                            dialog,
                            1
                    )
            );

            cancelButton.setOnClickListener(
                    new AppLockClickListener(
                            this,
                            dialog,
                            3
                    )
            );
            dialog.setOnCancelListener(
                    new AppLockCancelListener(
                            this,
                            dialog,
                            0
                    )
            );

            dialog.show();
        }
    }

    /**
     * Checks the radio button that matches the stored lockMethod: 1 is doItText, 2 is noteText and
     * 0 is alarmDateText; any other value changes nothing. If the button is already checked, only
     * pendingSelection is cleared. Otherwise setChecked(true) changes its state, which fires any
     * change listener attached at that time.
     */
    public final void restoreLockMethodSelection() {
        int method = prefs.getInt("lockMethod", 0);
        if (method == 1) {
            if (((RadioButton) binding.doItText).isChecked()) {
                pendingSelection = false;
            } else {
                ((RadioButton) binding.doItText).setChecked(true);
            }
        } else if (method == 2) {
            if (((RadioButton) binding.noteText).isChecked()) {
                pendingSelection = false;
            } else {
                ((RadioButton) binding.noteText).setChecked(true);
            }
        } else if (method == 0) {
            if (((RadioButton) binding.alarmDateText).isChecked()) {
                pendingSelection = false;
            } else {
                ((RadioButton) binding.alarmDateText).setChecked(true);
            }
        }
    }

    /**
     * Asks for a new password. secondHitch and fromSecret choose the header, and the code argument
     * is passed with a fresh ListHolder to PasswordConfirmListener2, which gets trailing 1 here
     * and 0 in showPinSetupDialog.
     */
    public final void showPasswordSetupDialog(boolean secondHitch, String code) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        Object passwordDialogBindingRaw = PasswordDialogBinding.inflate(getLayoutInflater());
        PasswordDialogBinding passwordDialogBinding = (PasswordDialogBinding) passwordDialogBindingRaw;

        final LinearLayout layout = (LinearLayout) passwordDialogBinding.rootLayout;
        final EditText passwordInput = (EditText) passwordDialogBinding.passwordInput;
        final Button okButton = (Button) passwordDialogBinding.confirmButton;
        final Button cancelButton = (Button) passwordDialogBinding.cancelButton;
        final TextView headerText = (TextView) passwordDialogBinding.titleText;
        final PasswordStrengthMeter strengthMeter = (PasswordStrengthMeter) passwordDialogBinding.strengthMeter;

        // The dark runnable gets 2 and the adaptive one gets 3, so each differs from the 0 and 1
        // used by the code-entry password dialog.
        if (darkTheme) {
            new Handler(Looper.getMainLooper()).post(
                    new AppLockThemeRunnable2(
                            passwordDialogBinding,
                            this,
                            2
                    )
            );
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                prefs.getBoolean("adaptiveColors", false) && !darkTheme) {
            new Handler(Looper.getMainLooper()).post(
                    new AppLockThemeRunnable2(
                            passwordDialogBinding,
                            this,
                            3
                    )
            );
        }

        // Same priority as the code-entry headers, but with prompts for a new password instead of
        // an existing one.
        if (secondHitch) {
            headerText.setText(R.string.input_new_second_password);
        } else if (fromSecret) {
            headerText.setText(R.string.input_new_main_password);
        } else {
            headerText.setText(R.string.input_new_password);
        }

        // holder shared with the confirm listener
        final ListHolder helper = new ListHolder();

        // set custom view
        builder.setView(layout);

        // create() happens after setView, so the layout is part of the dialog that is built.
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Links the meter to passwordInput, so it rates the text in that field.
        strengthMeter.setEditText(passwordInput);
        // Six levels from "too short" to "very strong", each a label with a platform color, going
        // from gray through reds and oranges to dark green.
        strengthMeter.setStrengthLevels(
                new StrengthLevel[]{
                        new StrengthLevel(
                                getString(R.string.too_short),
                                android.R.color.darker_gray
                        ),
                        new StrengthLevel(
                                getString(R.string.weak),
                                android.R.color.holo_red_dark
                        ),
                        new StrengthLevel(
                                getString(R.string.fair),
                                android.R.color.holo_red_light
                        ),
                        new StrengthLevel(
                                getString(R.string.good),
                                android.R.color.holo_orange_dark
                        ),
                        new StrengthLevel(
                                getString(R.string.strong),
                                android.R.color.holo_orange_light
                        ),
                        new StrengthLevel(
                                getString(R.string.very_strong),
                                android.R.color.holo_green_dark
                        )
                }
        );

        // The same ListHolder instance created above goes to this listener, so state it keeps
        // lasts for the life of this dialog.
        okButton.setOnClickListener(
                new PasswordConfirmListener2(
                        passwordDialogBinding,
                        helper,
                        secondHitch,
                        this,
                        code,
                        dialog,
                        1
                )
        );
        // The button gets 2 and cancellation gets 3, so each exit path from this dialog goes to
        // its own listener.
        cancelButton.setOnClickListener(
                new AppLockClickListener(
                        this,
                        dialog,
                        2
                )
        );
        dialog.setOnCancelListener(
                new AppLockCancelListener(
                        this,
                        dialog,
                        3
                )
        );

        dialog.show();
    }

    /**
     * Sets up a new four-field code with the same layout as the code-entry dialog. Its theme
     * runnables get 1 and 2, and its watchers and key listeners get 3 to 5, keeping them separate
     * from the entry case.
     */
    public final void showPinSetupDialog(boolean secondHitch, String code) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        Object rawBinding = BackupPasswordBinding.inflatePasswordDialog(getLayoutInflater());

        BackupPasswordBinding bindingWrapper = (BackupPasswordBinding) rawBinding;

        final LinearLayout layout = (LinearLayout) bindingWrapper.rootLayout;
        final EditText code1 = (EditText) bindingWrapper.firstText;
        final EditText code2 = (EditText) bindingWrapper.secondText;
        final EditText code3 = (EditText) bindingWrapper.thirdText;
        final EditText code4 = (EditText) bindingWrapper.extraView;
        final Button dialogButtonOk = (Button) bindingWrapper.addButton;
        final Button dialogButtonCancel = (Button) bindingWrapper.cancelButton;
        final TextView textHeader = bindingWrapper.statusText;

        if (darkTheme) {
            // Dark gets 1 and adaptive gets 2; showCodeEntryDialog uses 3 and 0 on the same
            // binding type.
            new Handler(Looper.getMainLooper()).post(
                    new AppLockThemeRunnable(
                            1,
                            this,
                            bindingWrapper
                    )
            );
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                prefs.getBoolean("adaptiveColors", false)
                && !darkTheme) {
            new Handler(Looper.getMainLooper()).post(
                    new AppLockThemeRunnable(
                            2,
                            this,
                            bindingWrapper
                    )
            );
        }

        // secondHitch takes priority over fromSecret, as in the other dialogs, here with prompts
        // for a new code.
        if (secondHitch) {
            textHeader.setText(R.string.input_new_second_pin_code);
        } else if (fromSecret) {
            textHeader.setText(R.string.input_new_main_pin_code);
        } else {
            textHeader.setText(R.string.input_new_pin_code);
        }

        // holder shared with the confirm listener
        final ListHolder helper = new ListHolder();

        // set custom view
        builder.setView(layout);

        // The custom view must be set on the builder before create(), since it is assigned to the
        // builder rather than to the finished dialog.
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // set initial focus
        code1.requestFocus();

        // setup listeners
        code1.addTextChangedListener(new PinFieldWatcher(bindingWrapper, 3));
        // Field two's watcher (4) and key listener (3) share the binding, so each can reach the
        // other fields of this dialog.
        code2.addTextChangedListener(new PinFieldWatcher(bindingWrapper, 4));
        code2.setOnKeyListener(new AppLockKeyListener(3, this, bindingWrapper));
        code3.addTextChangedListener(new PinFieldWatcher(bindingWrapper, 5));
        code3.setOnKeyListener(new AppLockKeyListener(4, this, bindingWrapper));
        code4.addTextChangedListener(new EmptyTextWatcher(1));
        // The fourth field gets EmptyTextWatcher(1) instead of a PinFieldWatcher, the same
        // arrangement as in showCodeEntryDialog with 0.
        code4.setOnKeyListener(new AppLockKeyListener(5, this, bindingWrapper));

        // The button gets 1 and cancellation gets 2 for this dialog.
        dialogButtonCancel.setOnClickListener(
                new AppLockClickListener(
                        this,
                        dialog,
                        1
                )
        );

        // The ListHolder passed here is the one created above, and code is the value this method
        // received; trailing 0 goes with the BackupPasswordBinding.
        dialogButtonOk.setOnClickListener(
                new PasswordConfirmListener2(
                        bindingWrapper,
                        helper,
                        secondHitch,
                        this,
                        code,
                        dialog,
                        0
                )
        );
        dialog.setOnCancelListener(
                new AppLockCancelListener(
                        this,
                        dialog,
                        2
                )
        );

        // Shown last, after every listener is attached, as in the other dialogs.
        dialog.show();
    }
}
