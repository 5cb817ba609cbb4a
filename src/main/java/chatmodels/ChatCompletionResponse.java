/*
 * Holds a chat completion response, an id string plus a list of choices, as an immutable value
 * with field-wise equality. It is built only through the mask-checked constructor, which
 * ChatCompletionResponseSerializer calls after decoding. That serializer reads $childSerializers
 * for the choices element, and Companion returns that serializer.
 */
package chatmodels;

import app.ui.ValueProvider;

import kotlinx.serialization.internal.PluginExceptionsKt;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;

@Serializable
public final class ChatCompletionResponse {

    public static final ChatCompletionResponseCompanion Companion;
    /**
     * Slot 1, for element index 1 (choices), lazily yields the list serializer; slot 0 is null
     * since id uses StringSerializer directly.
     */
    public static final Lazy[] $childSerializers;
    public final String id;
    public final List<Choice> choices;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ChatCompletionResponse) {
            final ChatCompletionResponse chatCompletionResponse = (ChatCompletionResponse)other;
            if (!Intrinsics.areEqual(this.id, chatCompletionResponse.id)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.choices, chatCompletionResponse.choices)) {
                return false;
            }

            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Gives 31 * id.hashCode() + choices.hashCode(); a null id or choices throws
        // NullPointerException here, while equals still compares them.
        final int hashCode = this.id.hashCode();
        final int n = 31;
        return n * hashCode + this.choices.hashCode();
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ChatCompletionResponse(id=");
        sb.append(this.id);
        sb.append(", choices=");
        sb.append(this.choices);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Bit 0x1 marks id and bit 0x2 marks choices; both must be set. throwMissingFieldException is expected to throw,
     * and the throw null is never reached.
     */
    public ChatCompletionResponse(final int seenMask, final String s, final List<Choice> list) {
        super();
        if ((seenMask & 0x3) != 0x3) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 3, ChatCompletionResponseSerializer.descriptor);
            throw null;
        }
        this.id = s;
        this.choices = list;
    }

    static {
        // The lazy value is computed on first read by the serializer's childSerializers, serialize
        // or deserialize, and then reused.
        $childSerializers = new Lazy[] { null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ValueProvider(2)) };
        Companion = new ChatCompletionResponseCompanion();
    }
}
