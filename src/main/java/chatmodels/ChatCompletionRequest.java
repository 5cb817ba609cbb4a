/*
 * Holds one chat completion request, a model name plus an ordered list of messages, as an
 * immutable value compared field by field. Code builds it with the two-argument constructor, and
 * ChatCompletionRequestSerializer builds it with the mask-checked constructor after decoding. That
 * serializer reads $childSerializers for the messages element, and Companion gives callers the
 * same serializer instance.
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
public final class ChatCompletionRequest {

    public static final ChatCompletionRequestCompanion Companion ;
    /**
     * Slot 1 matches element index 1, messages, and lazily yields its list serializer; slot 0
     * stays null because model is handled by StringSerializer directly.
     */
    public static final Lazy[] $childSerializers;
    public final String model;
    public final List<Message> messages;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ChatCompletionRequest) {
            final ChatCompletionRequest chatCompletionRequest = (ChatCompletionRequest)other;
            if (!Intrinsics.areEqual(this.model, chatCompletionRequest.model)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.messages, chatCompletionRequest.messages)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Gives 31 * model.hashCode() + messages.hashCode(); both fields are dereferenced, so a
        // null field throws NullPointerException here even though equals compares nulls without
        // error.
        final int hashCode = this.model.hashCode();
        final int n = 31;
        return n * hashCode + this.messages.hashCode();
    }
    /**
     * Stores both arguments as given, with no null or emptiness check.
     */
    public ChatCompletionRequest(final String model, final List<Message> list) {
        this.model = model;
        this.messages = list;
    }

    static {
        // PUBLICATION mode lets racing threads each run the supplier, but all of them then read
        // the first value published.
        $childSerializers = new Lazy[] { null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ValueProvider(1)) };
        Companion = new ChatCompletionRequestCompanion();
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ChatCompletionRequest(model=");
        sb.append(this.model);
        sb.append(", messages=");
        sb.append(this.messages);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Used by the serializer. Bits 0x1 and 0x2 mark "model" and "messages"; if either is missing,
     * throwMissingFieldException is expected to throw, and the throw null only satisfies the compiler.
     */
    public ChatCompletionRequest(final int seenMask, final String model, final List<Message> messages) {
        super();
        if ((seenMask & 0x3) != 0x3) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 3, ChatCompletionRequestSerializer.descriptor);
            throw null;
        }
        this.model = model;
        this.messages = messages;
    }
}
