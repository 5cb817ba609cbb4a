/*
 * Draws one flower, made of a stem view and a flower view added to container, and sways it on each
 * animation step. The constructor picks one of four random variants that set drawables, sizes and
 * the stem offset, and places the flower at a random x on the bottom edge. update() turns the
 * flower by a step that depends on its current angle, flips the shared swing direction at the
 * limits, and rotates the stem about the flower's centre by the same step. clear() removes both
 * views.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellavik.smartnotes.R;

import kotlin.Pair;

import java.util.Random;

public final class GrassField implements AnimationStep {

    /**
     * Sway direction, +1 or -1, multiplied into every step; update() changes it, so every
     * GrassField given the same IntHolder flips together.
     */
    public final IntHolder swing;
    public final Context context;
    public float rotationStep = 0.1f;
    public float speed = 0.1f;
    public final ImageView stem;
    public final ImageView flower;
    public final int variant;
    /**
     * Stem offset per variant: first is added to Y and second to X, so variant 0 puts the stem 30
     * px below and 20 px right of the flower.
     */
    public final Pair[] offsets = {new Pair(30, 20), new Pair(30, -14), new Pair(24, 43), new Pair(50, -27)};
    public final ConstraintLayout container;

    public GrassField(Context context, float width, float height, ConstraintLayout container, IntHolder swing, boolean isDark) {
        this.context = context;
        this.container = container;
        this.swing = swing;
        this.stem = new ImageView(context);
        this.flower = new ImageView(context);
        Pair[] planks = new Pair[]{new Pair(R.drawable.stem_1, R.drawable.flower_1), new Pair(R.drawable.stem_2, R.drawable.flower_2), new Pair(R.drawable.stem_3, R.drawable.flower_3), new Pair(R.drawable.stem_4, R.drawable.flower_4)};
        // Size pairs are (height, width): variant 2 gives a flower 250 tall and 70 wide and a stem
        // 70 tall and 50 wide.
        Pair[] stemSizes = new Pair[]{new Pair(100, 50), new Pair(90, 50), new Pair(70, 50), new Pair(74, 50)};
        Pair[] flowerSizes = new Pair[]{new Pair(450, 50), new Pair(500, 60), new Pair(250, 70), new Pair(300, 90)};
        this.variant = new Random().nextInt(planks.length);

        // speed lies in [0.06, 0.12), so speed - 0.06 is never negative and speed - 0.04 is at
        // least 0.02.
        speed = new Random().nextFloat() * 0.06f + 0.06f;
        new Random().nextFloat();
        stem.setBackgroundResource(((Number) planks[variant].getSecond()).intValue());
        // Both views go in at index 0, behind existing children; the flower is inserted second, so
        // it sits under the stem.
        container.addView(stem, 0);
        flower.setBackgroundResource(((Number) planks[variant].getFirst()).intValue());
        if (isDark) {
            flower.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.dark_grass_2)));
        }
        container.addView(flower, 0);
        // Layout params exist only once the views are added, so the sizes are set after addView.
        flower.getLayoutParams().height = ((Number) flowerSizes[variant].getFirst()).intValue();
        flower.getLayoutParams().width = ((Number) flowerSizes[variant].getSecond()).intValue();
        stem.getLayoutParams().height = ((Number) stemSizes[variant].getFirst()).intValue();
        stem.getLayoutParams().width = ((Number) stemSizes[variant].getSecond()).intValue();
        // Integer halving: a 450-tall flower in a field of height 1000 gets translationY 775, so
        // translationY plus half its height equals height.
        flower.setTranslationY(height - (flower.getLayoutParams().height / 2));
        flower.setTranslationX(new Random().nextFloat() * width);
        float b = flower.getTranslationY();

        ImageView imageView = stem;
        imageView.setTranslationY(((Number) offsets[variant].getFirst()).floatValue() + b);
        float b2 = flower.getTranslationX();
        imageView.setTranslationX(((Number) offsets[variant].getSecond()).floatValue() + b2);
    }

    @Override
    public void update() {
        // The step shrinks toward the ends of the sway. With speed 0.1 and swing 1, an angle of 3
        // gives 0.1 per call, 6 gives 0.06, 10 gives 0.04, -2 gives 0.06 and -4 gives 0.04, and at
        // -4 speed is then redrawn.
        if (flower.getRotation() <= -3) {
            rotationStep = (speed - 0.06f) * swing.value;
            speed = 0.06f + new Random().nextFloat() * 0.06f;
        } else if (-3 < flower.getRotation() && flower.getRotation() <= 0) {
            rotationStep = (speed - 0.04f) * swing.value;
        } else if (0 < flower.getRotation() && flower.getRotation() <= 5) {
            rotationStep = (speed) * swing.value;
        } else if (5 < flower.getRotation() && flower.getRotation() <= 8) {
            rotationStep = (speed - 0.04f) * swing.value;
        } else if (8 < flower.getRotation()) {
            rotationStep = (speed - 0.06f) * swing.value;
        }
        // The limits clamp the angle to 15 or -5 and set the direction, but this call's step was
        // computed with the old direction, so the angle can pass the limit by one step before the
        // next call turns it back.
        if (flower.getRotation() >= 15) {
            swing.value = -1;
            flower.setRotation(15);

        }
        if (flower.getRotation() <= -5) {
            swing.value = 1;
            flower.setRotation(-5);
        }
        if (flower.getRotation() > 15 || flower.getRotation() < -5) {
            float pivotX = flower.getTranslationX() + flower.getLayoutParams().width / 2;
            float pivotY = flower.getTranslationY() + flower.getLayoutParams().height / 2;

            float dx = ((Number) offsets[variant].getSecond()).floatValue() + flower.getTranslationX() - pivotX;
            float dy = ((Number) offsets[variant].getFirst()).floatValue() + flower.getTranslationY() - pivotY;

            stem.setTranslationX((float) (Math.sin(-rotationStep * Math.PI / 180) * dy + Math.cos(-rotationStep * Math.PI / 180) * dx) + pivotX);
            stem.setTranslationY((float) (Math.cos(-rotationStep * Math.PI / 180) * dy - Math.sin(-rotationStep * Math.PI / 180) * dx) + pivotY);
        }
        flower.setRotation(flower.getRotation() + rotationStep);
        // Turn the stem around the flower's centre by the same step
        float pivotX = flower.getTranslationX() + flower.getLayoutParams().width / 2;
        float pivotY = flower.getTranslationY() + flower.getLayoutParams().height / 2;
        float dx = stem.getTranslationX() - pivotX;
        float dy = stem.getTranslationY() - pivotY;

        // This rotates (dx, dy) by rotationStep degrees with y pointing down, the same sense as
        // View rotation, so the stem follows the flower's turn.
        stem.setTranslationX((float) (Math.sin(-rotationStep * Math.PI / 180) * dy + Math.cos(-rotationStep * Math.PI / 180) * dx) + pivotX);
        stem.setTranslationY((float) (Math.cos(-rotationStep * Math.PI / 180) * dy - Math.sin(-rotationStep * Math.PI / 180) * dx) + pivotY);
    }

    /**
     * Switches only the flower tint between the dark and light grass colours.
     */
    public void setDarkTheme(boolean isDark) {
        if (isDark) {
            flower.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.dark_grass_2)));

        } else {
            flower.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.grass_2)));
        }
    }

    @Override
    public void clear() {
        container.removeView(flower);
        container.removeView(stem);
    }
}
