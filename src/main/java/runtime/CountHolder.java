/*
 * Mutable int starting at 0; callers share the holder to see each other's updates.
 */
package runtime;

/**
 * A box for an int that a Runnable built on another thread hands on (kotlin's Ref.IntRef, by the field
 * name the Java callers use).
 */
public final class CountHolder {
    public int count;
}
