// Stands for ColorPickerView's posted lambda that selects the saved color on an HSV palette (R8 lambda kind 0, the only one used).
package palette;

import com.skydoves.colorpickerview.ColorPickerView;

/**
 * It holds the view and the colour so that the selection can run later, on whatever thread runs
 * it.
 */
public final class ColorPickerUpdate implements Runnable {
    private final ColorPickerView view;
    private final int color;

    public ColorPickerUpdate(ColorPickerView view, int color, int kind) {
        this.view = view;
        this.color = color;
    }

    @Override
    public void run() {
        // Only this checked exception is caught; it is printed and run returns normally.
        try {
            view.selectByHsvColor(color);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
