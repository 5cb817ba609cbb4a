/*
 * Reacts to one of six time-format switches by rebuilding the date pattern and previewing it. mode
 * tells which switch the listener serves, and the new checked state goes into the matching
 * argument slot of SettingsActivity.buildTimeFormat. The result is stored in patternHolder, and
 * the current time, formatted with that pattern, fades into the dialog's date text. The Ref
 * holders come from the creator, so any code holding the same Ref objects sees the pattern and
 * flags written here.
 */
package app.ui;

import android.widget.CompoundButton;
import android.widget.TextView;

import kotlin.jvm.internal.Ref;
import runtime.Checks;

import com.wellavik.smartnotes.SettingsActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormatListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Holders passed in by reference; writes here are seen by any other code holding the same Ref
     * objects.
     */
    public final Ref.BooleanRef yearField;
    /**
     * Slot of the changed switch among buildTimeFormat's six arguments: 0 to 4 mean slots one to
     * five, and any other value means the sixth.
     */
    public final int mode;
    public final Ref.ObjectRef patternHolder;
    public final SettingsActivity activity;
    public final Ref.BooleanRef monthField;
    public final Ref.BooleanRef dayField;
    public final Ref.BooleanRef hourField;
    public final Ref.BooleanRef minuteField;
    public final Ref.BooleanRef secondField;
    /**
     * Dialog views whose currentDate text shows the preview.
     */
    public final com.wellavik.smartnotes.databinding.SelectTimeFormatDialogBinding previewHolder;

    public DateFormatListener(Ref.BooleanRef yearField, Ref.ObjectRef patternHolder, SettingsActivity activity, Ref.BooleanRef monthField, Ref.BooleanRef dayField, Ref.BooleanRef hourField, Ref.BooleanRef minuteField, Ref.BooleanRef secondField, com.wellavik.smartnotes.databinding.SelectTimeFormatDialogBinding previewHolder, int mode) {
        this.mode = mode;
        this.yearField = yearField;
        this.patternHolder = patternHolder;
        this.activity = activity;
        this.monthField = monthField;
        this.dayField = dayField;
        this.hourField = hourField;
        this.minuteField = minuteField;
        this.secondField = secondField;
        this.previewHolder = previewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int flags;
        // In each branch the slot numbered mode gets isChecked and the other five slots take
        // month, day, hour, minute and second in that order; for mode 2 the call is
        // buildTimeFormat(month, day, isChecked, hour, minute, second).
        switch (this.mode) {
            case 0:
                flags = SettingsActivity.DEFAULT_STATE;
                this.yearField.element = isChecked;
                // Mode 0 passes the new state first; the pattern is rebuilt in full on every
                // toggle, not patched.
                this.patternHolder.element = SettingsActivity.buildTimeFormat(isChecked, this.monthField.element, this.dayField.element, this.hourField.element, this.minuteField.element, this.secondField.element);
                TextView previewView = (TextView)this.previewHolder.currentDate;
                // The pattern comes from the holder just written and uses the device's default
                // locale. If buildTimeFormat returned text that is not a valid pattern,
                // SimpleDateFormat throws IllegalArgumentException here.
                SimpleDateFormat formatter = new SimpleDateFormat((String)this.patternHolder.element, Locale.getDefault());
                // The current time is boxed as a Long, which DateFormat.format(Object) accepts as
                // milliseconds since the epoch.
                String previewText = formatter.format(Long.valueOf(System.currentTimeMillis()));
                Checks.checkNotNullExpressionValue(previewText, "format(...)");
                // fadeTextSwap receives the view, the activity and the new text, so the preview
                // shows the moment the switch changed, formatted with the new pattern.
                SettingsActivity.fadeTextSwap(previewView, this.activity, previewText);
                break;
            case 1:
                flags = SettingsActivity.DEFAULT_STATE;
                this.yearField.element = isChecked;
                // Mode 1: new state in slot two, with month moved to slot one.
                this.patternHolder.element = SettingsActivity.buildTimeFormat(this.monthField.element, isChecked, this.dayField.element, this.hourField.element, this.minuteField.element, this.secondField.element);
                previewView = (TextView)this.previewHolder.currentDate;
                formatter = new SimpleDateFormat((String)this.patternHolder.element, Locale.getDefault());
                previewText = formatter.format(Long.valueOf(System.currentTimeMillis()));
                Checks.checkNotNullExpressionValue(previewText, "format(...)");
                SettingsActivity.fadeTextSwap(previewView, this.activity, previewText);
                break;
            case 2:
                flags = SettingsActivity.DEFAULT_STATE;
                this.yearField.element = isChecked;
                // Mode 2: new state in slot three.
                this.patternHolder.element = SettingsActivity.buildTimeFormat(this.monthField.element, this.dayField.element, isChecked, this.hourField.element, this.minuteField.element, this.secondField.element);
                previewView = (TextView)this.previewHolder.currentDate;
                formatter = new SimpleDateFormat((String)this.patternHolder.element, Locale.getDefault());
                previewText = formatter.format(Long.valueOf(System.currentTimeMillis()));
                Checks.checkNotNullExpressionValue(previewText, "format(...)");
                SettingsActivity.fadeTextSwap(previewView, this.activity, previewText);
                break;
            case 3:
                flags = SettingsActivity.DEFAULT_STATE;
                this.yearField.element = isChecked;
                // Mode 3: new state in slot four.
                this.patternHolder.element = SettingsActivity.buildTimeFormat(this.monthField.element, this.dayField.element, this.hourField.element, isChecked, this.minuteField.element, this.secondField.element);
                previewView = (TextView)this.previewHolder.currentDate;
                formatter = new SimpleDateFormat((String)this.patternHolder.element, Locale.getDefault());
                previewText = formatter.format(Long.valueOf(System.currentTimeMillis()));
                Checks.checkNotNullExpressionValue(previewText, "format(...)");
                SettingsActivity.fadeTextSwap(previewView, this.activity, previewText);
                break;
            case 4:
                flags = SettingsActivity.DEFAULT_STATE;
                this.yearField.element = isChecked;
                // Mode 4: new state in slot five.
                this.patternHolder.element = SettingsActivity.buildTimeFormat(this.monthField.element, this.dayField.element, this.hourField.element, this.minuteField.element, isChecked, this.secondField.element);
                previewView = (TextView)this.previewHolder.currentDate;
                formatter = new SimpleDateFormat((String)this.patternHolder.element, Locale.getDefault());
                previewText = formatter.format(Long.valueOf(System.currentTimeMillis()));
                Checks.checkNotNullExpressionValue(previewText, "format(...)");
                SettingsActivity.fadeTextSwap(previewView, this.activity, previewText);
                break;
            default:
                flags = SettingsActivity.DEFAULT_STATE;
                this.yearField.element = isChecked;
                // Any other mode: new state in the sixth and last slot.
                this.patternHolder.element = SettingsActivity.buildTimeFormat(this.monthField.element, this.dayField.element, this.hourField.element, this.minuteField.element, this.secondField.element, isChecked);
                previewView = (TextView)this.previewHolder.currentDate;
                formatter = new SimpleDateFormat((String)this.patternHolder.element, Locale.getDefault());
                previewText = formatter.format(Long.valueOf(System.currentTimeMillis()));
                Checks.checkNotNullExpressionValue(previewText, "format(...)");
                SettingsActivity.fadeTextSwap(previewView, this.activity, previewText);
        }

    }


}
