/*
 * Gives callers the single MessageSerializer instance for encoding and decoding messages.
 */
package chatmodels;

import kotlinx.serialization.KSerializer;

public final class MessageCompanion {

    public final KSerializer serializer() {
        return MessageSerializer.INSTANCE;
    }

}
