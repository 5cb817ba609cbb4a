/*
 * Gives callers the single ChatCompletionRequestSerializer instance for encoding and decoding
 * requests.
 */
package chatmodels;

import kotlinx.serialization.KSerializer;

public final class ChatCompletionRequestCompanion {

    public final KSerializer serializer() {
        return ChatCompletionRequestSerializer.INSTANCE;
    }

}
