/*
 * Runs one of two WriteActivity tasks chosen by mode. Mode 0 looks up the ids of every placed
 * ThreeForFourWidget and calls onUpdate on a new widget instance with those ids, refreshing them
 * from this activity. Any other mode stores the height of the binding's appLayout in the
 * activity's viewMode field, ending in throwUninitialized if binding is null.
 */
package app.ui;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

import app.layout.WriteActivityBinding;
import com.wellavik.smartnotes.ThreeForFourWidget;
import com.wellavik.smartnotes.WriteActivity;
import runtime.Checks;

public final class WriteActivityRunnable implements Runnable {
    public final int mode;
    public final WriteActivity activity;

    public WriteActivityRunnable(WriteActivity writeActivity, int i) {
        this.mode = i;
        this.activity = writeActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int noFlags = WriteActivity.NO_FLAGS;
                // An app with no placed widgets gets an empty id array, and onUpdate is still
                // called with it.
                int[] appWidgetIds = AppWidgetManager.getInstance(this.activity.getApplication()).getAppWidgetIds(new ComponentName(this.activity.getApplication(), ThreeForFourWidget.class));
                new ThreeForFourWidget().onUpdate(this.activity, AppWidgetManager.getInstance(this.activity), appWidgetIds);
                return;
            default:
                WriteActivity writeActivity = this.activity;
                WriteActivityBinding binding = writeActivity.binding;
                if (binding != null) {
                    // getHeight returns 0 until the view has been laid out, so the stored value is
                    // only meaningful when this runs after layout.
                    writeActivity.viewMode = binding.appLayout.getHeight();
                    return;
                } else {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
        }
    }
}
