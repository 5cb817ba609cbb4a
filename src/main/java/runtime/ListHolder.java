/*
 * Holds any Object, null until set; callers cast it when reading.
 */
package runtime;

/**
 * A box for a value that a Runnable built on another thread hands on (kotlin's Ref.ObjectRef, by the
 * field name the Java callers use).
 */
public final class ListHolder {
    public Object items;
}
