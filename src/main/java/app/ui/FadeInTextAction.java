/*
 * A Kotlin no-argument function that, when invoked, sets a text view's text and fades it from
 * fully transparent to opaque over 300 ms, then returns Unit.
 */
package app.ui;

import android.widget.TextView;

import com.wellavik.smartnotes.SettingsActivity;

public final class FadeInTextAction implements kotlin.jvm.functions.Function0 {
    public final SettingsActivity activity;
    public final String text;
    public final TextView textView;

    public FadeInTextAction(TextView textView, SettingsActivity activity, String str) {
        this.textView = textView;
        this.text = str;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int i = SettingsActivity.DEFAULT_STATE;
        TextView textView = this.textView;
        textView.setText(this.text);
        SettingsActivity settingsActivity = this.activity;
        settingsActivity.getClass();
        // Alpha is reset to 0 before the view is made visible, so the text never shows at full
        // opacity before the fade starts.
        textView.setAlpha(0.0f);
        textView.setVisibility(0);
        textView.animate().alpha(1.0f).setDuration(300L);
        return kotlin.Unit.INSTANCE;
    }
}
