/*
 * Gives callers the single ChoiceSerializer instance for encoding and decoding choices.
 */
package chatmodels;

import kotlinx.serialization.KSerializer;

public final class ChoiceCompanion {

    public final KSerializer serializer() {
        return ChoiceSerializer.INSTANCE;
    }

}
