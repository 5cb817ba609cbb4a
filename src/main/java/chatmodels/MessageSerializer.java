/*
 * Encodes and decodes Message as a two-element structure of plain strings, role at index 0 and
 * content at index 1. Encoding writes them in that order. Decoding reads element indices until the
 * decoder signals the end, setting bit 0x1 for role and 0x2 for content. It then calls Message's
 * mask-checked constructor, which throws if either string was absent. ChoiceSerializer uses
 * INSTANCE to handle the nested message inside each choice.
 */
package chatmodels;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class MessageSerializer implements GeneratedSerializer {

    /**
     * Declared before the static block, which hands it to the descriptor; static initialisation
     * runs in textual order.
     */
    public static final MessageSerializer INSTANCE = new MessageSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // Non-optional elements; the addElement order fixes role at index 0 and content at index
        // 1.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.wellavik.smartnotes.models.Message", MessageSerializer.INSTANCE, 2);
        pluginDescriptor.addElement("role", false);
        pluginDescriptor.addElement("content", false);
        descriptor = pluginDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Both elements use the string singleton, so no lazy serializers are involved.
        return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        Message message = (Message) value;
        final PluginGeneratedSerialDescriptor descriptor = MessageSerializer.descriptor;
        final CompositeEncoder beginStructure = encoder.beginStructure(descriptor);
        beginStructure.encodeStringElement(descriptor, 0, message.role);
        beginStructure.encodeStringElement(descriptor, 1, message.content);
        beginStructure.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        final PluginGeneratedSerialDescriptor descriptor = MessageSerializer.descriptor;
        final CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
        String role = null;
        int decoding = 1;
        int seenMask = 0;
        String content = null;
        while (decoding != 0) {
            // -1 ends the loop; any index other than 0 or 1 throws UnknownFieldException.
            int elementIndex = beginStructure.decodeElementIndex(descriptor);
            if (elementIndex != -1) {
                if (elementIndex != 0) {
                    if (elementIndex != 1) {
                        throw new UnknownFieldException(elementIndex);
                    }
                    content = beginStructure.decodeStringElement(descriptor, 1);
                    // Bit 0x2 marks content as seen; a duplicate key keeps the later string.
                    seenMask |= 2;
                    continue;
                }
                role = beginStructure.decodeStringElement(descriptor, 0);
                // Bit 0x1 marks role as seen.
                seenMask |= 1;
                continue;
            }
            decoding = 0;
        }
        beginStructure.endStructure(descriptor);
        // The mask goes in the middle argument to match the constructor's order. Example: only
        // content present gives seenMask 2, so the constructor reports role as missing.
        return new Message(role, seenMask, content);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return MessageSerializer.descriptor;
    }
}
