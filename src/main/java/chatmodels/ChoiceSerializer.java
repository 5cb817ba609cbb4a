/*
 * Encodes and decodes Choice as a two-element structure: index at position 0 as a primitive int,
 * and message at position 1 as a nested Message structure through MessageSerializer. Decoding
 * reads element indices until the decoder signals the end, setting bit 0x1 for index and 0x2 for
 * message. It then passes the mask to Choice's checking constructor, which throws if either
 * element was absent. INSTANCE and descriptor are shared with the companion and with the
 * constructor's error report.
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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class ChoiceSerializer implements GeneratedSerializer {

    /**
     * Declared ahead of the static block so the descriptor receives a non-null serializer.
     */
    public static final ChoiceSerializer INSTANCE = new ChoiceSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.wellavik.smartnotes.models.Choice", ChoiceSerializer.INSTANCE, 2);
        // Non-optional elements; the addElement order fixes index at 0 and message at 1.
        pluginDescriptor.addElement("index", false);
        pluginDescriptor.addElement("message", false);
        descriptor = pluginDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // No lazy slots are needed, since both element serializers are plain singletons.
        return new KSerializer[]{IntSerializer.INSTANCE, MessageSerializer.INSTANCE};
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        Choice choice = (Choice) value;
        final PluginGeneratedSerialDescriptor descriptor = ChoiceSerializer.descriptor;
        final CompositeEncoder beginStructure = encoder.beginStructure(descriptor);
        final int index = choice.index;
        beginStructure.encodeIntElement(descriptor, 0, index);
        beginStructure.encodeSerializableElement(descriptor, 1, MessageSerializer.INSTANCE, choice.message);
        beginStructure.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        final PluginGeneratedSerialDescriptor descriptor = ChoiceSerializer.descriptor;
        final CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
        Message message = null;
        int decoding = 1;
        int seenMask = 0;
        // Starts at 0, but only counts as present once bit 0x1 is set; a missing index still fails
        // the mask check instead of defaulting to 0.
        int index = 0;
        while (decoding != 0) {
            int elementIndex = beginStructure.decodeElementIndex(descriptor);
            // -1 ends the loop; any index other than 0 or 1 raises UnknownFieldException.
            if (elementIndex != -1) {
                if (elementIndex != 0) {
                    if (elementIndex != 1) {
                        throw new UnknownFieldException(elementIndex);
                    }
                    message = (Message) beginStructure.decodeSerializableElement(descriptor, 1, MessageSerializer.INSTANCE, message);
                    // Bit 0x2 records message; a repeated key sets it again and keeps the later
                    // value.
                    seenMask |= 2;
                    continue;
                }
                index = beginStructure.decodeIntElement(descriptor, 0);
                seenMask |= 1;
                continue;
            }
            decoding = 0;
        }
        beginStructure.endStructure(descriptor);
        // Example: index 1 and a message both present give seenMask 3 and a Choice; with message
        // absent, seenMask is 1 and the constructor reports it missing.
        return new Choice(seenMask, index, message);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return ChoiceSerializer.descriptor;
    }
}
