package chatmodels;

import b7.a_2;
import b7.b_2;

import e7.m_2;
import e7.u_2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serializer for Message with two string elements, "role" at 0 and "content" at 1.
 */
public final class MessageSerializer implements GeneratedSerializer {

    public static final MessageSerializer INSTANCE = new MessageSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.wellavik.smartnotes.models.Message", MessageSerializer.INSTANCE, 2);
        pluginDescriptor.l("role");
        pluginDescriptor.l("content");
        descriptor = pluginDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override
    public final void b(u_2 encoder, Object value) {
        Message message = (Message) value;
        final PluginGeneratedSerialDescriptor descriptor = MessageSerializer.descriptor;
        final u_2 beginStructure = encoder.a(descriptor);
        beginStructure.q(descriptor, 0, message.role);
        // Both fields are always written, including a role set by default.
        beginStructure.q(descriptor, 1, message.content);
        beginStructure.r(descriptor);
    }

    @Override
    public final Object c(b_2 decoder) {
        final PluginGeneratedSerialDescriptor descriptor = MessageSerializer.descriptor;
        final a_2 beginStructure = decoder.d(descriptor);
        String role = null;
        int decoding = 1;
        int seenMask = 0;
        String content = null;
        // The fields are read in input order until p returns -1.
        while (decoding != 0) {
            int elementIndex = beginStructure.p(descriptor);
            if (elementIndex != -1) {
                if (elementIndex != 0) {
                    // Indices other than 0 or 1 abort decoding.
                    if (elementIndex != 1) {
                        throw new m_2(elementIndex);
                    }
                    content = beginStructure.s(1, descriptor);
                    seenMask |= 2;
                    continue;
                }
                role = beginStructure.s(0, descriptor);
                seenMask |= 1;
                continue;
            }
            decoding = 0;
        }
        beginStructure.n(descriptor);
        // In this constructor, role comes first and seenMask second, unlike the other models.
        return new Message(role, seenMask, content);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return MessageSerializer.descriptor;
    }
}
