/*
 * Can be built from either help dialog's binding. The two public constructors reduce both to the
 * same shape, a root column, an array of body texts and the OK button, so run styles both dialogs
 * along one code path. It only sets backgrounds and colours, so the views must already exist when
 * it runs.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.SettingsActivity;
import com.wellavik.smartnotes.databinding.GenerativeInfoBinding;
import com.wellavik.smartnotes.databinding.VoiceInfoBinding;

/**
 * Styles the settings help dialogs (voice input and generative AI), posted by ActivityClickListener
 * cases 6 and 7: mode 0 gives the dark look, any other mode tints the OK button with the system
 * accent colour.
 */
public final class ActivityStyleRunnable implements Runnable {
    public final int mode;
    public final SettingsActivity activity;
    public final LinearLayout rootLayout;
    public final TextView[] texts;
    public final Button okButton;

    public ActivityStyleRunnable(VoiceInfoBinding views, SettingsActivity activity, int mode) {
        // The voice dialog has one body text and the generative dialog three; run loops over the
        // array, so any count works.
        this(views.root, new TextView[]{views.speechNoteInfo}, views.okVoiceInfo, activity, mode);
    }

    public ActivityStyleRunnable(GenerativeInfoBinding views, SettingsActivity activity, int mode) {
        this(views.root, new TextView[]{views.firstGenerativeInfo, views.secondGenerativeInfo, views.thirdGenerativeInfo},
                views.okGenerative, activity, mode);
    }

    /**
     * The private constructor keeps the fields in one shape whatever the binding, so run never
     * needs to know which dialog it is styling.
     */
    private ActivityStyleRunnable(LinearLayout rootLayout, TextView[] texts, Button okButton, SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.rootLayout = rootLayout;
        this.texts = texts;
        this.okButton = okButton;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Mode 0 replaces the column's background with dark_draw and, below, makes every
                // body text white.
                this.rootLayout.setBackground(this.activity.getDrawable(R.drawable.dark_draw));
                // -1 is opaque white as an ARGB int.
                for (TextView text : this.texts) {
                    text.setTextColor(-1);
                }
                // The dark look also tints the OK button, with dark_background, so the button
                // changes along with the rest of the dialog.
                this.okButton.setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(R.color.dark_background)));
                return;
            // Every mode other than 0 takes this branch, not just 1.
            default:
                // In dark theme the OK button keeps its dark colour; only the light theme gets the
                // accent.
                if (!this.activity.isDarkTheme) {
                    // system_accent1_300 is a platform colour from the system's accent palette, so
                    // the button follows the device's accent rather than a fixed colour of the
                    // app.
                    this.okButton.setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(android.R.color.system_accent1_300)));
                }
                return;
        }
    }
}
