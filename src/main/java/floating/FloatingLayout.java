// Stands for the floating layout view whose first global layout refreshes it once.
package floating;

import android.content.Context;
import android.widget.FrameLayout;

public class FloatingLayout extends FrameLayout {
    public FloatingLayout(Context context) {
        super(context);
    }

    /**
     * Schedules a fresh measure and layout pass and a redraw; both run on a later frame, not
     * inside this call.
     */
    public void refresh() {
        requestLayout();
        invalidate();
    }
}
