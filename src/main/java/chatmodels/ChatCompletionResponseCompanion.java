/*
 * Gives callers the single ChatCompletionResponseSerializer instance for encoding and decoding
 * responses.
 */
package chatmodels;

import kotlinx.serialization.KSerializer;

public final class ChatCompletionResponseCompanion {

    public final KSerializer serializer() {
        return ChatCompletionResponseSerializer.INSTANCE;
    }

}
