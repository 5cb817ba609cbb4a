package chatmodels;

import b7.a_2;
import b7.b_2;

import e7.m_2;
import e7.u_2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/**
 * Serializer for Choice; "index" is an int at element 0 and "message" is a nested Message at
 * element 1.
 */
public final class ChoiceSerializer implements GeneratedSerializer {

    public static final ChoiceSerializer INSTANCE = new ChoiceSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.wellavik.smartnotes.models.Choice", ChoiceSerializer.INSTANCE, 2);
        pluginDescriptor.l("index");
        pluginDescriptor.l("message");
        descriptor = pluginDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The order of serializers here must follow the element indices in the descriptor.
        return new KSerializer[]{IntSerializer.INSTANCE, MessageSerializer.INSTANCE};
    }

    @Override
    public final void b(u_2 encoder, Object value) {
        Choice choice = (Choice) value;
        final PluginGeneratedSerialDescriptor descriptor = ChoiceSerializer.descriptor;
        final u_2 beginStructure = encoder.a(descriptor);
        final int index = choice.index;
        // The int is written in two calls, the element tag first and then the value, so these two
        // lines must stay together and in this order.
        beginStructure.f(0, descriptor);
        beginStructure.j(index);
        beginStructure.m(descriptor, 1, MessageSerializer.INSTANCE, choice.message);
        beginStructure.r(descriptor);
    }

    @Override
    public final Object c(b_2 decoder) {
        final PluginGeneratedSerialDescriptor descriptor = ChoiceSerializer.descriptor;
        final a_2 beginStructure = decoder.d(descriptor);
        Message message = null;
        int decoding = 1;
        int seenMask = 0;
        // The index starts at 0, but a missing "index" still fails, because seenMask lacks bit
        // 0x1.
        int index = 0;
        while (decoding != 0) {
            int elementIndex = beginStructure.p(descriptor);
            if (elementIndex != -1) {
                if (elementIndex != 0) {
                    // Unknown indices abort decoding.
                    if (elementIndex != 1) {
                        throw new m_2(elementIndex);
                    }
                    // The earlier message is passed back in when a repeated key arrives.
                    message = (Message) beginStructure.q(descriptor, 1, MessageSerializer.INSTANCE, message);
                    seenMask |= 2;
                    continue;
                }
                index = beginStructure.a(0, descriptor);
                seenMask |= 1;
                continue;
            }
            decoding = 0;
        }
        beginStructure.n(descriptor);
        return new Choice(seenMask, index, message);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return ChoiceSerializer.descriptor;
    }
}
