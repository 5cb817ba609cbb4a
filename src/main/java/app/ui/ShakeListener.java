/*
 * Watches a three-axis sensor for sharp shakes and, at most once per 500 ms, opens the easter egg
 * unless the activity already shows it or doNotShowAgain is set.
 */
package app.ui;

import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.wellavik.smartnotes.SettingsActivity;

import runtime.Checks;

public final class ShakeListener implements SensorEventListener {
    /**
     * While null, every sensor event is ignored.
     */
    public SettingsActivity holder;

    public long lastShakeTime;

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (this.holder != null) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            float mGravityEarth = 9.80665f;
            // Dividing by standard gravity gives g units, e.g. readings (20, 15, 10) m/s² have
            // magnitude about 26.9 m/s², or 2.75 g, which passes; a device at rest near 1 g does
            // not.
            float gX = x / mGravityEarth;
            float gY = y / mGravityEarth;
            float gZ = z / mGravityEarth;
            // A total acceleration above 2.7 g counts as a shake.
            if (((float) Math.sqrt(gZ * gZ + (gY * gY + gX * gX))) > 2.7f) {
                long currentTime = System.currentTimeMillis();
                // lastShakeTime starts at 0, so the first shake passes; it is updated on every
                // accepted shake even when the egg then stays hidden.
                if (lastShakeTime + 500 <= currentTime) {
                    lastShakeTime = currentTime;
                    SettingsActivity delegatingHandler = this.holder;
                    Checks.checkNotNull(delegatingHandler);
                    SettingsActivity settingsActivity = delegatingHandler;
                    if (!settingsActivity.easterEggShown) {
                        SharedPreferences sharedPreferences = settingsActivity.prefs;
                        if (!sharedPreferences.getBoolean("doNotShowAgain", false)) {
                            SettingsActivity.showEasterEgg(settingsActivity, true);
                        }
                    }
                }
            }
        }
    }
}
