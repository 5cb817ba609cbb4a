package app.ui;

import chatmodels.ChoiceSerializer;
import chatmodels.MessageSerializer;

/**
 * Supplies a value chosen by its mode when invoked through {@code i()}.
 */
public final class ValueProvider implements h6.a_2 {

    private final int mode;

    public ValueProvider(int mode) {

        this.mode = mode;
    }

    /**
     * Returns the value for this provider's mode.
     *
     * @return the supplied value.
     */
    @Override
    public Object i() {
        // Mode 0 returns a shared value; 1 builds a message serializer wrapper; any other mode
        // builds a choice serializer wrapper.
        switch (mode) {
            case 0:
                return w5.w_2.a;
            case 1:
                return new c7.c_2(MessageSerializer.INSTANCE, 0);
            default:
                return new c7.c_2(ChoiceSerializer.INSTANCE, 0);
        }
    }
}
