/*
 * run() only reads the static SettingsActivity.DEFAULT_STATE into a local and changes nothing.
 */
package app.ui;

import com.wellavik.smartnotes.SettingsActivity;

public final class SettingsRunnable implements Runnable {
    @Override
    public final void run() {
        int i = SettingsActivity.DEFAULT_STATE;
    }
}
