/*
 * Touch listener that either swallows or passes on every touch event. Action 0 returns true, so
 * the view's own touch handling never sees the events; 1 and any other value return false and let
 * them through.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.wellavik.smartnotes.MainActivity;

public final class ConsumeTouchListener implements View.OnTouchListener {
    public final int action;

    public ConsumeTouchListener(int i) {
        this.action = i;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.action) {
            case 0:
                int i = MainActivity.zero;
                return true;
            case 1:
                int i2 = MainActivity.zero;
                return false;
            default:
                return false;
        }
    }
}
