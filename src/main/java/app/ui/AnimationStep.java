package app.ui;

/**
 * A drawer decoration that moves frame by frame (leaves, grass), kept with the snowflakes in the
 * activity's effects.
 */
public interface AnimationStep extends Effect {
}
