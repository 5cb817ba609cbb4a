/*
 * Records press and release times for the view it is attached to and calls showEasterEgg with
 * false when a release completes a run of three.
 */
package app.ui;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.wellavik.smartnotes.SettingsActivity;

// Counts quick taps; the third one in a row opens the easter egg.
public final class TapCounterListener implements View.OnTouchListener {

    public final SettingsActivity settings;

    public int tapCount;
    public long lastTapTime;
    public long lastDownTime;
    public final Handler handler;

    public TapCounterListener(SettingsActivity settings) {
        this.settings = settings;
        // The no-argument Handler binds to the constructing thread's looper, so this must be built
        // on a looper thread.
        handler = new Handler();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacksAndMessages(null);

                // A press held longer than the tap timeout clears the run, so this release starts
                // over at 1.
                if (System.currentTimeMillis() - lastDownTime > ViewConfiguration.getTapTimeout()) {
                    tapCount = 0;
                    lastTapTime = 0;
                }

                // E.g. releases at 0, 200 and 400 ms with a double-tap timeout above 200 ms count
                // 1, 2, 3 and trigger; a fourth quick tap makes 4 and does not.
                if (tapCount > 0 && System.currentTimeMillis() - lastTapTime < ViewConfiguration.getDoubleTapTimeout())
                    tapCount++;
                else
                    tapCount = 1;
                lastTapTime = System.currentTimeMillis();
                if (tapCount == 3)
                    SettingsActivity.showEasterEgg(settings, false);
                break;
        }
        // Returning true consumes every event, so the view's own touch handling never sees them.
        return true;
    }
}
