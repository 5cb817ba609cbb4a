/*
 * Two CountDownTimer jobs share this class, and the constructor used fixes the mode. The
 * MainActivity constructor runs mode 0 for a caller-given length, and the SettingsActivity
 * constructor runs mode 1 for a fixed 60 seconds. Both tick every 1000 ms. In mode 0, each tick
 * rewrites attemptsText with the remaining lock time, and finishing copies the "limit" preference
 * into "true_limit" and shows it. In mode 1, each tick writes the seconds left into
 * secondSpaceInfo, and finishing hides that view and switchRow10. The activity field is cast back
 * to the concrete type for its mode, which the constructors keep consistent.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.widget.TextView;

import app.layout.SettingsBinding;
import androidx.appcompat.app.AppCompatActivity;
import com.wellavik.smartnotes.MainActivity;
import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.SettingsActivity;
import runtime.Checks;

/**
 * Mode 0 shows the remaining lock time on the main screen and restores the attempt
 * limit when it ends; mode 1 counts down a 60 second wait on the settings screen.
 */
public final class LockCountdownTimer extends CountDownTimer {
    public final int mode;
    public final AppCompatActivity activity;

    public LockCountdownTimer(long millisInFuture, MainActivity mainActivity) {
        // The 1000 ms interval makes onTick run about once a second.
        super(millisInFuture, 1000L);
        this.mode = 0;
        this.activity = mainActivity;
    }

    @Override
    public final void onFinish() {
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.activity;
                SharedPreferences sharedPreferences = mainActivity.prefs;
                if (sharedPreferences == null) {
                    // If prefs was never set, this path ends in a throw, so MainActivity must
                    // assign prefs before the timer can finish.
                    Checks.throwUninitialized("pref");
                    throw null;
                }
                SharedPreferences.Editor editorEdit = sharedPreferences.edit();
                Checks.checkNotNullValue(editorEdit, "editor");
                SharedPreferences sharedPreferences2 = mainActivity.prefs;
                if (sharedPreferences2 == null) {
                    Checks.throwUninitialized("pref");
                    throw null;
                }
                // Restores the remaining attempts to the configured limit. If "limit" is absent,
                // -1 is stored.
                editorEdit.putInt("true_limit", sharedPreferences2.getInt("limit", -1));
                // apply writes to disk asynchronously but updates the in-memory values at once, so
                // the read of "true_limit" below already sees the new value.
                editorEdit.apply();
                TextView attemptsText = mainActivity.getBinding().attemptsText;
                String attemptsLeft = mainActivity.getString(R.string.attempts_left);
                SharedPreferences sharedPreferences3 = mainActivity.prefs;
                if (sharedPreferences3 == null) {
                    Checks.throwUninitialized("pref");
                    throw null;
                }
                attemptsText.setText(attemptsLeft + " " + sharedPreferences3.getInt("true_limit", -1));
                return;
            default:
                SettingsActivity settingsActivity = (SettingsActivity) this.activity;
                SettingsBinding settingsBinding = settingsActivity.binding;
                if (settingsBinding != null) {
                    // 8 is View.GONE, so both views are removed from the layout, not just hidden.
                    settingsBinding.switchRow10.setVisibility(8);
                    SettingsBinding settingsBinding2 = settingsActivity.binding;
                    if (settingsBinding2 != null) {
                        settingsBinding2.secondSpaceInfo.setVisibility(8);
                        return;
                    }
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                Checks.throwUninitialized("binding");
                throw null;
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        switch (this.mode) {
            case 0:
                // splits the remaining time into 30-day months, days, hours, minutes and seconds
                int months = (int) (millisUntilFinished / 2592000000L);
                // Each unit subtracts the larger units already counted. For 90,061,000 ms, months
                // = 0, days = 1, hours = 25 - 24 = 1, minutes = 1501 - 60 - 1440 = 1 and seconds =
                // 90061 - 60 - 3600 - 86400 = 1.
                int days = (int) (millisUntilFinished / 86400000 - months * 30);
                int hours = (int) (millisUntilFinished / 3600000 - days * 24 - months * 720);
                int minutes = (int) (millisUntilFinished / 60000 - hours * 60 - days * 1440 - 43200 * months);
                int seconds = (int) (millisUntilFinished / 1000 - minutes * 60 - hours * 3600 - 86400 * days - 2592000 * months);
                MainActivity mainActivity = (MainActivity) this.activity;
                String lockedText = mainActivity.getString(R.string.locked) + " ";
                // A zero unit is left out, but seconds are always appended, so 60,000 ms shows one
                // minute and zero seconds.
                if (months > 0) {
                    lockedText = lockedText + months + mainActivity.getString(R.string.months) + " ";
                }
                if (days > 0) {
                    lockedText = lockedText + days + mainActivity.getString(R.string.days) + " ";
                }
                if (hours > 0) {
                    lockedText = lockedText + hours + mainActivity.getString(R.string.hours) + " ";
                }
                if (minutes > 0) {
                    lockedText = lockedText + minutes + mainActivity.getString(R.string.min) + " ";
                }
                String remainingText = lockedText + seconds + mainActivity.getString(R.string.s);
                mainActivity.getBinding().attemptsText.setText(remainingText);
                return;
            default:
                SettingsActivity settingsActivity = (SettingsActivity) this.activity;
                SettingsBinding settingsBinding = settingsActivity.binding;
                if (settingsBinding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                // Integer division drops the partial second of the remaining time.
                settingsBinding.secondSpaceInfo.setText(settingsActivity.getString(R.string.sixty_second) + " " + millisUntilFinished / 1000L + " " + settingsActivity.getString(R.string.seconds));
                return;
        }
    }

    public LockCountdownTimer(SettingsActivity settingsActivity) {
        // The settings wait is always 60,000 ms, whatever the caller wants.
        super(60000L, 1000L);
        this.mode = 1;
        this.activity = settingsActivity;
    }
}
