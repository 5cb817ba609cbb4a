/*
 * A mutable int inside an object, so one value can be shared and changed by reference.
 */
package app.ui;

public final class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public IntHolder() {
    }
}
