/*
 * On click, sets a ColorPickerView's initial color from one swatch color, chosen by the mode fixed
 * at construction. Mode 0 reads the live tint of the first swatch view. Modes 1 to 10 and every
 * other value each resolve one fixed select_color resource through the host's Context. The binding
 * supplies both the picker and the swatch, and the host is read only for its context.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import app.layout.ColorPickerBinding;
import com.wellavik.smartnotes.R;
import com.skydoves.colorpickerview.ColorPickerView;

/** Sets the color picker's initial color to the swatch chosen by the mode. */
public final class ColorPickerClickListener implements View.OnClickListener {
    /**
     * Selects which swatch color seeds the picker. It is fixed per listener, so each swatch button
     * needs its own instance.
     */
    public final int mode;
    public final ColorPickerBinding binding;
    public final TextSelectionCallback host;

    public ColorPickerClickListener(ColorPickerBinding binding, TextSelectionCallback host, int mode) {
        this.mode = mode;
        this.binding = binding;
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The mapping is not in numeric order. Modes 1 to 6 give select_color_7 to
        // select_color_12, modes 7 to 10 give select_color_2 to select_color_5, and the default
        // gives select_color_6. For example, mode 8 gives select_color_3.
        switch (this.mode) {
            case 0:
                ColorPickerView colorPickerView = this.binding.colorPickerView;
                Context context = this.host.context;
                // Only mode 0 reads a view instead of a resource, so a tint set on the first
                // swatch at runtime wins over its resource color.
                ColorStateList backgroundTintList = this.binding.colorSwatch1.getBackgroundTintList();
                int initialColor;
                // getBackgroundTintList returns null when the view has no tint, so the first
                // swatch falls back to its resource color select_color_1.
                if (backgroundTintList != null) {
                    // getDefaultColor takes the color for the view's default state and ignores
                    // pressed or other state colors.
                    initialColor = backgroundTintList.getDefaultColor();
                } else {
                    initialColor = context.getColor(R.color.select_color_1);
                }
                colorPickerView.setInitialColor(initialColor);
                return;
            case 1:
                this.binding.colorPickerView.setInitialColor(this.host.context.getColor(R.color.select_color_7));
                return;
            case 2:
                this.binding.colorPickerView.setInitialColor(this.host.context.getColor(R.color.select_color_8));
                return;
            case 3:
                this.binding.colorPickerView.setInitialColor(this.host.context.getColor(R.color.select_color_9));
                return;
            case 4:
                this.binding.colorPickerView.setInitialColor(this.host.context.getColor(R.color.select_color_10));
                return;
            case 5:
                this.binding.colorPickerView.setInitialColor(this.host.context.getColor(R.color.select_color_11));
                return;
            case 6:
                this.binding.colorPickerView.setInitialColor(this.host.context.getColor(R.color.select_color_12));
                return;
            case 7:
                this.binding.colorPickerView.setInitialColor(this.host.context.getColor(R.color.select_color_2));
                return;
            case 8:
                this.binding.colorPickerView.setInitialColor(this.host.context.getColor(R.color.select_color_3));
                return;
            case 9:
                this.binding.colorPickerView.setInitialColor(this.host.context.getColor(R.color.select_color_4));
                return;
            case 10:
                this.binding.colorPickerView.setInitialColor(this.host.context.getColor(R.color.select_color_5));
                return;
            // This branch catches 11 and any out-of-range mode, so both -1 and 42 give
            // select_color_6.
            default:
                this.binding.colorPickerView.setInitialColor(this.host.context.getColor(R.color.select_color_6));
                return;
        }
    }
}
