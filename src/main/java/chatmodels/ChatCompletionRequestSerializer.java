/*
 * Encodes and decodes ChatCompletionRequest as a two-element structure: model at index 0 as a
 * string, and messages at index 1 through the list serializer held lazily in
 * ChatCompletionRequest.$childSerializers. Decoding asks the decoder for element indices until it
 * reports the end, records each element it sees as a bit in a mask, and hands the mask to the
 * checking constructor, which throws if either element was absent. The single INSTANCE and its
 * descriptor are shared by the companion, by encoding and decoding, and by the constructor's
 * missing-field report.
 */
package chatmodels;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;

import java.util.List;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class ChatCompletionRequestSerializer implements GeneratedSerializer {

    /**
     * Declared before the static block so the descriptor below receives it; with the order
     * swapped, static initialisation would pass null there.
     */
    public static final ChatCompletionRequestSerializer INSTANCE = new ChatCompletionRequestSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // Both elements are marked non-optional, and the order of the addElement calls fixes model
        // at index 0 and messages at index 1.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.wellavik.smartnotes.models.ChatCompletionRequest", ChatCompletionRequestSerializer.INSTANCE, 2);
        pluginDescriptor.addElement("model", false);
        pluginDescriptor.addElement("messages", false);
        descriptor = pluginDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] deprecatedSerializers = ChatCompletionRequest.$childSerializers;
        // Reading the Lazy here builds the list serializer on first use.
        return new KSerializer[]{StringSerializer.INSTANCE, (KSerializer) deprecatedSerializers[1].getValue()};
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ChatCompletionRequest request = (ChatCompletionRequest) value;
        final PluginGeneratedSerialDescriptor descriptor = ChatCompletionRequestSerializer.descriptor;
        final CompositeEncoder beginStructure = encoder.beginStructure(descriptor);
        final Lazy[] deprecatedSerializers = ChatCompletionRequest.$childSerializers;
        // Elements are written in index order, model first, then messages.
        beginStructure.encodeStringElement(descriptor, 0, request.model);
        beginStructure.encodeSerializableElement(descriptor, 1, (KSerializer) deprecatedSerializers[1].getValue(), request.messages);
        beginStructure.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        final PluginGeneratedSerialDescriptor descriptor = ChatCompletionRequestSerializer.descriptor;
        final CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
        Lazy[] deprecatedSerializers = ChatCompletionRequest.$childSerializers;
        String model = null;
        // Loop flag; it drops to 0 once the decoder signals the end of the structure.
        int decoding = 1;
        int seenMask = 0;
        List messages = null;
        while (decoding != 0) {
            // -1 marks the end of the structure; any index other than 0 or 1 raises
            // UnknownFieldException instead of being skipped.
            int elementIndex = beginStructure.decodeElementIndex(descriptor);
            if (elementIndex != -1) {
                if (elementIndex != 0) {
                    if (elementIndex != 1) {
                        throw new UnknownFieldException(elementIndex);
                    }
                    messages = (List) beginStructure.decodeSerializableElement(descriptor, 1, (KSerializer) deprecatedSerializers[1].getValue(), messages);
                    // Bit 0x2 records messages; a repeated key just sets the bit again, and the
                    // later value is kept.
                    seenMask |= 2;
                    continue;
                }
                model = beginStructure.decodeStringElement(descriptor, 0);
                // Bit 0x1 records model.
                seenMask |= 1;
                continue;
            }
            decoding = 0;
        }
        beginStructure.endStructure(descriptor);
        // Example: input holding only model leaves seenMask at 1, so (1 & 3) != 3 and the
        // constructor reports messages as missing; with both elements present the mask is 3 and
        // the object is built.
        return new ChatCompletionRequest(seenMask, model, messages);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return ChatCompletionRequestSerializer.descriptor;
    }
}
