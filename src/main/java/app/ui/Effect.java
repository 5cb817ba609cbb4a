/*
 * Animated item contract: update advances one frame, clear removes it.
 */
package app.ui;

public interface Effect
{
    void update();

    void clear();
}
