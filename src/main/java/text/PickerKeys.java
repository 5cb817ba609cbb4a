// Stands for the Kotlin string concatenation R8 kept as a static call (preference keys of the color picker).
package text;

public final class PickerKeys {
    private PickerKeys() {
    }

    /**
     * This is plain concatenation, so a null argument becomes the text "null" rather than failing.
     */
    public static String join(String first, String second) {
        return first + second;
    }
}
