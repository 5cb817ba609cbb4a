/*
 * Holds one chat message, a role and its text content, as an immutable value with field-wise
 * equality. The one-argument constructor fixes the role to "user" for messages built in code. The
 * three-argument constructor, with the seen mask placed between role and content, is the one
 * MessageSerializer calls after decoding.
 */
package chatmodels;

import kotlinx.serialization.internal.PluginExceptionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;

@Serializable
public final class Message {

    public static final MessageCompanion Companion;
    public final String role;
    public final String content;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof Message) {
            final Message message = (Message)other;
            if (!Intrinsics.areEqual(this.role, message.role)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.content, message.content)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Gives 31 * role.hashCode() + content.hashCode(); a null role or content throws
        // NullPointerException here, though equals tolerates nulls.
        final int hashCode = this.role.hashCode();
        final int n = 31;
        return n * hashCode + this.content.hashCode();
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Message(role=");
        sb.append(this.role);
        sb.append(", content=");
        sb.append(this.content);
        sb.append(')');
        return sb.toString();
    }

    /**
     * The argument order is role, mask, content, unlike the field order; the mask needs both 0x1
     * (role) and 0x2 (content) set.
     */
    public Message(final String role, final int seenMask, final String content) {
        super();
        if ((seenMask & 0x3) != 0x3) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 3, MessageSerializer.descriptor);
            throw null;
        }
        this.role = role;
        this.content = content;
    }

    public Message(final String content) {
        super();
        // Every message built this way gets the role user; any other role must go through the
        // three-argument constructor with a mask of 3.
        this.role = "user";
        this.content = content;
    }

    static {
        Companion = new MessageCompanion();
    }
}
