/*
 * Holds one entry of a completion response, a numeric index and its Message, as an immutable value
 * with field-wise equality. Its only constructor is the mask-checked one, which ChoiceSerializer
 * calls after decoding, so any other caller must pass a mask with both bits set.
 */
package chatmodels;

import kotlinx.serialization.internal.PluginExceptionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;

@Serializable
public final class Choice {

    public static final ChoiceCompanion Companion;
    public final int index;
    public final Message message;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof Choice) {
            final Choice choice = (Choice)other;

            if (this.index != choice.index) {
                return false;
            }
            if (!Intrinsics.areEqual(this.message, choice.message)) {
                return false;
            }

            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: index 2 gives 62 + message.hashCode(); a null message throws
        // NullPointerException here.
        final int index = this.index;
        final int n = 31;
        return n * index + this.message.hashCode();
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Choice(index=");
        sb.append(this.index);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Both bits 0x1 and 0x2 must be set, or throwMissingFieldException reports the missing fields.
     */
    public Choice(final int seenMask, final int index, final Message message) {
        super();
        if ((seenMask & 0x3) != 0x3) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 3, ChoiceSerializer.descriptor);
            throw null;
        }
        this.index = index;
        this.message = message;
    }

    static {
        // Choice keeps no $childSerializers array, because ChoiceSerializer refers to
        // IntSerializer and MessageSerializer directly.
        Companion = new ChoiceCompanion();
    }
}
