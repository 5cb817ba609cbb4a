/*
 * Saves a switch's checked state to SharedPreferences. The mode decides both the type the target
 * is cast to and the key that is written. Mode 0 casts to WriteActivity and writes
 * "dontShowMiuiAgain" into that activity's pref. Any other mode casts to OptionsPageFragment and
 * writes "use_generative_ai" into the "id_count" file opened from its context. A target that does
 * not match its mode fails with a ClassCastException on the first toggle.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.ui.fragment.OptionsPageFragment;
import com.wellavik.smartnotes.WriteActivity;
import runtime.Checks;

/**
 * Stores a switch state: mode 0 saves the MIUI hint flag of the write screen,
 * any other mode saves the generative AI flag.
 */
public final class PrefCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    /**
     * Typed as Object because it holds either a WriteActivity or an OptionsPageFragment, depending
     * on mode.
     */
    public final Object target;

    public PrefCheckedListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.mode) {
            case 0:
                WriteActivity writeActivity = (WriteActivity) this.target;
                SharedPreferences sharedPreferences = writeActivity.pref;
                // The activity's pref must be set before the user can toggle the switch, or this
                // path throws.
                if (sharedPreferences != null) {
                    SharedPreferences.Editor editorEdit = sharedPreferences.edit();
                    Checks.checkNotNullValue(editorEdit, "editor");
                    editorEdit.putBoolean("dontShowMiuiAgain", isChecked);
                    // apply returns at once, and any disk write failure is not reported here.
                    editorEdit.apply();
                    return;
                }
                Checks.throwUninitialized("pref");
                throw null;
            default:
                OptionsPageFragment optionsPageFragment = (OptionsPageFragment) this.target;
                Context context = optionsPageFragment.context;
                if (context != null) {
                    // The file is opened on each change instead of being cached. The 0 is
                    // Context.MODE_PRIVATE.
                    SharedPreferences sharedPreferences2 = context.getSharedPreferences("id_count", 0);
                    Checks.checkNotNullValue(sharedPreferences2, "getSharedPreferences(...)");
                    SharedPreferences.Editor editorEdit2 = sharedPreferences2.edit();
                    Checks.checkNotNullValue(editorEdit2, "editor");
                    editorEdit2.putBoolean("use_generative_ai", isChecked);
                    editorEdit2.apply();
                    return;
                }
                // A fragment whose context field is still null makes the toggle throw instead of
                // saving.
                Checks.throwUninitialized("context");
                throw null;
        }
    }
}
