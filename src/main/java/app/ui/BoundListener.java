package app.ui;

import app.layout.ColorPickerBinding;

/**
 * Stores the owner, binding and value for one ColorPickerViewListener callback. The type picks which behavior the
 * callback uses.
 */
public final class BoundListener implements com.skydoves.colorpickerview.listeners.ColorPickerViewListener {
    public final int type;
    public final FlagView owner;
    public final ColorPickerBinding binding;
    public final Object value;

    public BoundListener(FlagView owner, ColorPickerBinding binding, Object value, int type) {
        this.type = type;
        this.owner = owner;
        this.binding = binding;
        this.value = value;
    }
}
