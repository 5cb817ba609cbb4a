package chatmodels;

import b7.a_2;
import b7.b_2;

import e7.m_2;
import e7.u_2;

import java.util.List;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serializer for ChatCompletionResponse; element 0 is "id" and element 1 is "choices", in
 * descriptor order.
 */
public final class ChatCompletionResponseSerializer implements GeneratedSerializer {

    public static final ChatCompletionResponseSerializer INSTANCE = new ChatCompletionResponseSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The element count of 2 must match the two l(...) calls that follow.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.wellavik.smartnotes.models.ChatCompletionResponse", ChatCompletionResponseSerializer.INSTANCE, 2);
        pluginDescriptor.l("id");
        pluginDescriptor.l("choices");
        descriptor = pluginDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Slot 0 is null because "id" is a plain string; slot 1 lazily supplies the serializer for
        // the choices list.
        Lazy[] deprecatedSerializers = ChatCompletionResponse.$childSerializers;
        return new KSerializer[]{StringSerializer.INSTANCE, (KSerializer) deprecatedSerializers[1].getValue()};
    }

    @Override
    public final void b(u_2 encoder, Object value) {
        ChatCompletionResponse response = (ChatCompletionResponse) value;
        final PluginGeneratedSerialDescriptor descriptor = ChatCompletionResponseSerializer.descriptor;
        final u_2 beginStructure = encoder.a(descriptor);
        final Lazy[] deprecatedSerializers = ChatCompletionResponse.$childSerializers;
        beginStructure.q(descriptor, 0, response.id);
        beginStructure.m(descriptor, 1, (KSerializer) deprecatedSerializers[1].getValue(), response.choices);
        beginStructure.r(descriptor);
    }

    @Override
    public final Object c(b_2 decoder) {
        final PluginGeneratedSerialDescriptor descriptor = ChatCompletionResponseSerializer.descriptor;
        final a_2 beginStructure = decoder.d(descriptor);
        Lazy[] deprecatedSerializers = ChatCompletionResponse.$childSerializers;
        String id = null;
        int decoding = 1;
        int seenMask = 0;
        List choices = null;
        // Fields may arrive in any order. Decoding ends when p returns -1, and seenMask records
        // which fields were read.
        while (decoding != 0) {
            int elementIndex = beginStructure.p(descriptor);
            if (elementIndex != -1) {
                if (elementIndex != 0) {
                    if (elementIndex != 1) {
                        // An index outside 0 and 1 aborts decoding.
                        throw new m_2(elementIndex);
                    }
                    // The earlier choices value is passed back into q for a repeated key.
                    choices = (List) beginStructure.q(descriptor, 1, (KSerializer) deprecatedSerializers[1].getValue(), choices);
                    seenMask |= 2;
                    continue;
                }
                id = beginStructure.s(0, descriptor);
                seenMask |= 1;
                continue;
            }
            decoding = 0;
        }
        beginStructure.n(descriptor);
        // Missing fields are rejected by the constructor, not here.
        return new ChatCompletionResponse(seenMask, id, choices);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return ChatCompletionResponseSerializer.descriptor;
    }
}
