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
 * Serializer for ChatCompletionRequest; element 0 is "model" and element 1 is "messages", and that
 * index order must match the descriptor below.
 */
public final class ChatCompletionRequestSerializer implements GeneratedSerializer {

    public static final ChatCompletionRequestSerializer INSTANCE = new ChatCompletionRequestSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The serial name is the class name given here, not this package's name. The 2 is the
        // element count and must equal the number of l(...) calls.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.wellavik.smartnotes.models.ChatCompletionRequest", ChatCompletionRequestSerializer.INSTANCE, 2);
        pluginDescriptor.l("model");
        pluginDescriptor.l("messages");
        descriptor = pluginDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Slot 0 of $childSerializers is null because "model" uses StringSerializer directly; only
        // slot 1 holds the list serializer.
        Lazy[] deprecatedSerializers = ChatCompletionRequest.$childSerializers;
        return new KSerializer[]{StringSerializer.INSTANCE, (KSerializer) deprecatedSerializers[1].getValue()};
    }

    @Override
    public final void b(u_2 encoder, Object value) {
        ChatCompletionRequest request = (ChatCompletionRequest) value;
        final PluginGeneratedSerialDescriptor descriptor = ChatCompletionRequestSerializer.descriptor;
        // The element writes must stay between opening this structure and the r(descriptor) call
        // that closes it.
        final u_2 beginStructure = encoder.a(descriptor);
        final Lazy[] deprecatedSerializers = ChatCompletionRequest.$childSerializers;
        beginStructure.q(descriptor, 0, request.model);
        beginStructure.m(descriptor, 1, (KSerializer) deprecatedSerializers[1].getValue(), request.messages);
        beginStructure.r(descriptor);
    }

    @Override
    public final Object c(b_2 decoder) {
        final PluginGeneratedSerialDescriptor descriptor = ChatCompletionRequestSerializer.descriptor;
        final a_2 beginStructure = decoder.d(descriptor);
        Lazy[] deprecatedSerializers = ChatCompletionRequest.$childSerializers;
        String model = null;
        int decoding = 1;
        int seenMask = 0;
        List messages = null;
        // The loop reads elements in whatever order the input gives until p returns -1. Each field
        // seen sets its own bit in seenMask.
        while (decoding != 0) {
            int elementIndex = beginStructure.p(descriptor);
            if (elementIndex != -1) {
                if (elementIndex != 0) {
                    if (elementIndex != 1) {
                        // Any index other than 0 or 1 does not belong to this descriptor and
                        // aborts decoding.
                        throw new m_2(elementIndex);
                    }
                    // The previous value of messages is passed in, so a repeated key is decoded
                    // with the earlier list available.
                    messages = (List) beginStructure.q(descriptor, 1, (KSerializer) deprecatedSerializers[1].getValue(), messages);
                    seenMask |= 2;
                    continue;
                }
                model = beginStructure.s(0, descriptor);
                seenMask |= 1;
                continue;
            }
            decoding = 0;
        }
        beginStructure.n(descriptor);
        // The constructor given seenMask rejects input that lacks either field.
        return new ChatCompletionRequest(seenMask, model, messages);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return ChatCompletionRequestSerializer.descriptor;
    }
}
