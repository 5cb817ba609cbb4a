package app.ui;

import android.widget.CompoundButton;
import android.widget.TextView;

import app.runtime.BooleanHolder;
import app.runtime.Checks;
import app.runtime.ObjectHolder;

import com.wellavik.smartnotes.SettingsActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Rebuilds the date-time pattern when one of the six format switches changes and fades in a
 * preview of the current time. mode 0..5 gives the position (year, month, day, hour, minute,
 * second) where isChecked is passed.
 */
public final class DateFormatListener implements CompoundButton.OnCheckedChangeListener {
    public final BooleanHolder yearField;
    public final int mode;
    public final ObjectHolder patternHolder;
    public final SettingsActivity activity;
    public final BooleanHolder monthField;
    public final BooleanHolder dayField;
    public final BooleanHolder hourField;
    public final BooleanHolder minuteField;
    public final BooleanHolder secondField;
    public final com.bumptech.glide.f_2 previewHolder;

    public DateFormatListener(BooleanHolder yearField, ObjectHolder patternHolder, SettingsActivity activity, BooleanHolder monthField, BooleanHolder dayField, BooleanHolder hourField, BooleanHolder minuteField, BooleanHolder secondField, com.bumptech.glide.f_2 previewHolder, int mode) {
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
        switch (this.mode) {
            case 0:
                flags = SettingsActivity.DEFAULT_STATE;
                // Every mode stores isChecked into yearField, whatever switch it belongs to; the
                // other holders are only read.
                this.yearField.value = isChecked;
                // buildTimeFormat takes six flags in the order year, month, day, hour, minute,
                // second.
                this.patternHolder.value = SettingsActivity.buildTimeFormat(isChecked, this.monthField.value, this.dayField.value, this.hourField.value, this.minuteField.value, this.secondField.value);
                TextView previewView = (TextView)this.previewHolder.a;
                // The pattern comes from buildTimeFormat; if it is not a valid SimpleDateFormat
                // pattern, this throws IllegalArgumentException.
                SimpleDateFormat formatter = new SimpleDateFormat((String)this.patternHolder.value, Locale.getDefault());
                // The preview always shows the moment the switch changed, in the default locale.
                String previewText = formatter.format(Long.valueOf(System.currentTimeMillis()));
                Checks.checkNotNullExpressionValue(previewText, "format(...)");
                SettingsActivity.fadeTextSwap(previewView, this.activity, previewText);
                break;
            case 1:
                flags = SettingsActivity.DEFAULT_STATE;
                this.yearField.value = isChecked;
                // Mode 1 puts isChecked in the month slot, but passes monthField in the year slot,
                // not yearField.
                this.patternHolder.value = SettingsActivity.buildTimeFormat(this.monthField.value, isChecked, this.dayField.value, this.hourField.value, this.minuteField.value, this.secondField.value);
                previewView = (TextView)this.previewHolder.a;
                formatter = new SimpleDateFormat((String)this.patternHolder.value, Locale.getDefault());
                previewText = formatter.format(Long.valueOf(System.currentTimeMillis()));
                Checks.checkNotNullExpressionValue(previewText, "format(...)");
                SettingsActivity.fadeTextSwap(previewView, this.activity, previewText);
                break;
            case 2:
                flags = SettingsActivity.DEFAULT_STATE;
                this.yearField.value = isChecked;
                // Mode 2 puts isChecked third, the day slot; the holders before it shift one place
                // forward.
                this.patternHolder.value = SettingsActivity.buildTimeFormat(this.monthField.value, this.dayField.value, isChecked, this.hourField.value, this.minuteField.value, this.secondField.value);
                previewView = (TextView)this.previewHolder.a;
                formatter = new SimpleDateFormat((String)this.patternHolder.value, Locale.getDefault());
                previewText = formatter.format(Long.valueOf(System.currentTimeMillis()));
                Checks.checkNotNullExpressionValue(previewText, "format(...)");
                SettingsActivity.fadeTextSwap(previewView, this.activity, previewText);
                break;
            case 3:
                flags = SettingsActivity.DEFAULT_STATE;
                this.yearField.value = isChecked;
                // Mode 3 puts isChecked in the hour slot.
                this.patternHolder.value = SettingsActivity.buildTimeFormat(this.monthField.value, this.dayField.value, this.hourField.value, isChecked, this.minuteField.value, this.secondField.value);
                previewView = (TextView)this.previewHolder.a;
                formatter = new SimpleDateFormat((String)this.patternHolder.value, Locale.getDefault());
                previewText = formatter.format(Long.valueOf(System.currentTimeMillis()));
                Checks.checkNotNullExpressionValue(previewText, "format(...)");
                SettingsActivity.fadeTextSwap(previewView, this.activity, previewText);
                break;
            case 4:
                flags = SettingsActivity.DEFAULT_STATE;
                this.yearField.value = isChecked;
                // Mode 4 puts isChecked in the minute slot.
                this.patternHolder.value = SettingsActivity.buildTimeFormat(this.monthField.value, this.dayField.value, this.hourField.value, this.minuteField.value, isChecked, this.secondField.value);
                previewView = (TextView)this.previewHolder.a;
                formatter = new SimpleDateFormat((String)this.patternHolder.value, Locale.getDefault());
                previewText = formatter.format(Long.valueOf(System.currentTimeMillis()));
                Checks.checkNotNullExpressionValue(previewText, "format(...)");
                SettingsActivity.fadeTextSwap(previewView, this.activity, previewText);
                break;
            default:
                flags = SettingsActivity.DEFAULT_STATE;
                this.yearField.value = isChecked;
                // Every other mode puts isChecked in the last slot, for seconds.
                this.patternHolder.value = SettingsActivity.buildTimeFormat(this.monthField.value, this.dayField.value, this.hourField.value, this.minuteField.value, this.secondField.value, isChecked);
                previewView = (TextView)this.previewHolder.a;
                formatter = new SimpleDateFormat((String)this.patternHolder.value, Locale.getDefault());
                previewText = formatter.format(Long.valueOf(System.currentTimeMillis()));
                Checks.checkNotNullExpressionValue(previewText, "format(...)");
                SettingsActivity.fadeTextSwap(previewView, this.activity, previewText);
        }

    }


}
