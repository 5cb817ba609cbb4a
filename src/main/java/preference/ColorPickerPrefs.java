// Stands for colorpickerview's ColorPickerPreferenceManager: the same preferences file, read directly.
package preference;

import android.content.Context;
import android.content.SharedPreferences;

public final class ColorPickerPrefs {
    public final SharedPreferences preferences;

    public ColorPickerPrefs(Context context) {
        // It opens the private file named after the app's package, so every instance for the same
        // app reads the same preferences.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
