/*
 * Moves an open color picker to a preset color when a swatch is clicked. The preset number fixed
 * at construction picks the color. Most presets read a select_color resource through the host
 * fragment's activity, while preset 8 reuses swatch 1's current background tint.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.view.View;

import com.wellavik.smartnotes.R;
import com.skydoves.colorpickerview.ColorPickerView;

import app.layout.ColorPickerBinding;

public final class ColorPresetClickListener implements View.OnClickListener {

    /**
     * Presets 0 to 7 map to select_color_3 to select_color_10, presets 9 and 10 map to
     * select_color_11 and select_color_12, 8 maps to swatch 1's tint, and every other value maps
     * to select_color_2.
     */
    public final int preset;
    public final ColorPickerBinding binding;
    public final NoteSettingsFragment host;

    public ColorPresetClickListener(ColorPickerBinding binding, NoteSettingsFragment host, int preset) {
        this.preset = preset;
        this.binding = binding;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.preset) {
            // Each branch calls setInitialColor on the same picker, so a click replaces whatever
            // color was chosen before.
            case 0:
                this.binding.colorPickerView.setInitialColor(this.host.activity.getColor(R.color.select_color_3));
                break;
            case 1:
                this.binding.colorPickerView.setInitialColor(this.host.activity.getColor(R.color.select_color_4));
                break;
            case 2:
                this.binding.colorPickerView.setInitialColor(this.host.activity.getColor(R.color.select_color_5));
                break;
            case 3:
                this.binding.colorPickerView.setInitialColor(this.host.activity.getColor(R.color.select_color_6));
                break;
            case 4:
                this.binding.colorPickerView.setInitialColor(this.host.activity.getColor(R.color.select_color_7));
                break;
            case 5:
                this.binding.colorPickerView.setInitialColor(this.host.activity.getColor(R.color.select_color_8));
                break;
            case 6:
                this.binding.colorPickerView.setInitialColor(this.host.activity.getColor(R.color.select_color_9));
                break;
            case 7:
                this.binding.colorPickerView.setInitialColor(this.host.activity.getColor(R.color.select_color_10));
                break;
            case 8:
                ColorPickerBinding binding1 = this.binding;
                ColorPickerView view2 = binding1.colorPickerView;
                View button = binding1.colorSwatch1;
                ColorStateList color = button.getBackgroundTintList();
                int color2;
                // When swatch 1 has no background tint list, the resource select_color_1 is used
                // instead; once the dark theme has tinted it white, this preset yields white.
                if (color != null) {
                    color2 = color.getDefaultColor();
                } else {
                    color2 = this.host.activity.getColor(R.color.select_color_1);
                }
                view2.setInitialColor(color2);
                break;
            case 9:
                this.binding.colorPickerView.setInitialColor(this.host.activity.getColor(R.color.select_color_11));
                break;
            case 10:
                this.binding.colorPickerView.setInitialColor(this.host.activity.getColor(R.color.select_color_12));
                break;
            // Reached by preset 11 and by any number outside 0 to 10.
            default:
                this.binding.colorPickerView.setInitialColor(this.host.activity.getColor(R.color.select_color_2));
                break;
        }
    }
}
