/*
 * Toggles the speech-input button on a long press, but only when some installed activity can
 * handle the platform speech-recognition intent.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wellavik.smartnotes.MainActivity;

import java.util.Collection;

import runtime.Checks;

public final class SpeechLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;

    public SpeechLongClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int i = MainActivity.zero;
        MainActivity mainActivity = this.activity;
        Collection queryIntentActivities = mainActivity.getPackageManager().queryIntentActivities(new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0);
        Checks.checkNotNullExpressionValue(queryIntentActivities, "queryIntentActivities(...)");
        // With no recognizer, returning false leaves the long press unconsumed and the button is
        // not moved.
        if (!queryIntentActivities.isEmpty()) {
            if (mainActivity.getBinding().content.speechFab.isShown()) {
                // A visible button slides down by the add-note button's measured height over 300
                // ms, and UiTask mode 11 runs when the animation ends. A hidden one is shown and
                // slides up by the same height, so the two moves cancel out.
                mainActivity.getBinding().content.speechFab.animate().setDuration(300L).translationYBy(mainActivity.getBinding().content.addNoteFab.getMeasuredHeight()).withEndAction(new UiTask(mainActivity, 11));
            } else {
                mainActivity.getBinding().content.speechFab.show();
                mainActivity.getBinding().content.speechFab.animate().setDuration(300L).translationYBy(-(float) mainActivity.getBinding().content.addNoteFab.getMeasuredHeight());
            }
            return true;
        }
        return false;
    }
}
