package app.ui;

import chatmodels.ChoiceSerializer;
import chatmodels.MessageSerializer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

/**
 * Supplies a value chosen by its mode when invoked through {@code invoke()}.
 */
public final class ValueProvider implements Function0 {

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
    public Object invoke() {
        // Mode 0 returns a shared value; 1 builds a message serializer wrapper; any other mode
        // builds a choice serializer wrapper.
        switch (mode) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return BuiltinSerializersKt.ListSerializer(MessageSerializer.INSTANCE);
            default:
                return BuiltinSerializersKt.ListSerializer(ChoiceSerializer.INSTANCE);
        }
    }
}
