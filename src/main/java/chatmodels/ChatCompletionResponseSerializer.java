/*
 * Encodes and decodes ChatCompletionResponse as a two-element structure: id at index 0 as a
 * string, and choices at index 1 through the list serializer held lazily in
 * ChatCompletionResponse.$childSerializers. Decoding loops over the element indices the decoder
 * reports, sets bit 0x1 for id and 0x2 for choices, and stops when the decoder signals the end.
 * The resulting mask goes to the checking constructor, so a response lacking either element fails
 * there rather than being built with a null field. INSTANCE and descriptor are shared with the
 * companion and the constructor's error report.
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

public final class ChatCompletionResponseSerializer implements GeneratedSerializer {

    /**
     * Must be declared before the static block, which passes it to the descriptor; static
     * initialisation runs in textual order.
     */
    public static final ChatCompletionResponseSerializer INSTANCE = new ChatCompletionResponseSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // Both elements are non-optional, and the order of the addElement calls gives id index 0
        // and choices index 1, the indices used in serialize and deserialize.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.wellavik.smartnotes.models.ChatCompletionResponse", ChatCompletionResponseSerializer.INSTANCE, 2);
        pluginDescriptor.addElement("id", false);
        pluginDescriptor.addElement("choices", false);
        descriptor = pluginDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] deprecatedSerializers = ChatCompletionResponse.$childSerializers;
        // Forcing the Lazy here builds the list serializer the first time it is needed.
        return new KSerializer[]{StringSerializer.INSTANCE, (KSerializer) deprecatedSerializers[1].getValue()};
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ChatCompletionResponse response = (ChatCompletionResponse) value;
        final PluginGeneratedSerialDescriptor descriptor = ChatCompletionResponseSerializer.descriptor;
        final CompositeEncoder beginStructure = encoder.beginStructure(descriptor);
        final Lazy[] deprecatedSerializers = ChatCompletionResponse.$childSerializers;
        // id is written first, then choices, matching the descriptor's index order.
        beginStructure.encodeStringElement(descriptor, 0, response.id);
        beginStructure.encodeSerializableElement(descriptor, 1, (KSerializer) deprecatedSerializers[1].getValue(), response.choices);
        beginStructure.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        final PluginGeneratedSerialDescriptor descriptor = ChatCompletionResponseSerializer.descriptor;
        final CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
        Lazy[] deprecatedSerializers = ChatCompletionResponse.$childSerializers;
        String id = null;
        // Loop flag, cleared once the decoder reports the end of the structure.
        int decoding = 1;
        int seenMask = 0;
        List choices = null;
        while (decoding != 0) {
            // -1 ends the loop; an index other than 0 or 1 throws UnknownFieldException.
            int elementIndex = beginStructure.decodeElementIndex(descriptor);
            if (elementIndex != -1) {
                if (elementIndex != 0) {
                    if (elementIndex != 1) {
                        throw new UnknownFieldException(elementIndex);
                    }
                    choices = (List) beginStructure.decodeSerializableElement(descriptor, 1, (KSerializer) deprecatedSerializers[1].getValue(), choices);
                    // Bit 0x2 marks choices as seen; a duplicate key only sets it again, and the
                    // later value is kept.
                    seenMask |= 2;
                    continue;
                }
                id = beginStructure.decodeStringElement(descriptor, 0);
                // Bit 0x1 marks id as seen.
                seenMask |= 1;
                continue;
            }
            decoding = 0;
        }
        beginStructure.endStructure(descriptor);
        // Example: input with choices but no id gives seenMask 2, so (2 & 3) != 3 and the
        // constructor reports id as missing.
        return new ChatCompletionResponse(seenMask, id, choices);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return ChatCompletionResponseSerializer.descriptor;
    }
}
