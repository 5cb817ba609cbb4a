/*
 * One drifting leaf for a background animation. The constructor adds a leaf image to the container
 * with random size, position, rotation and fade. Each update() moves it down and right and wraps
 * it past the bounds, and clear() takes it out of the container.
 */
package app.ui;

import android.content.Context;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellavik.smartnotes.R;

import java.util.Random;

public final class LeafParticle implements AnimationStep {
    public final int speedX;
    public final int speedY;
    public float scale;
    public final ImageView leafView;
    public final float limitX;
    public final float limitY;
    public final ConstraintLayout container;
    public final float spin;

    public LeafParticle(Context context, float boundsX, float boundsY, ConstraintLayout parent) {
        limitX = boundsX;
        limitY = boundsY;
        container = parent;

        int[] leaves = new int[]{R.drawable.leaf_1, R.drawable.leaf_5, R.drawable.leaf_6, R.drawable.leaf_8, R.drawable.leaf_9};

        leafView = new ImageView(context);
        scale = 1f;
        speedY = 1;
        speedX = 3;
        // spin falls in [-0.3, 0.3) and scale in [0.5, 1.2); scale tunes only alpha and speed, not
        // the view size.
        spin = new Random().nextFloat() * 0.6f - 0.3f;
        scale = new Random().nextFloat() * 0.7f + 0.5f;
        leafView.setBackgroundResource(leaves[new Random().nextInt(5)]);

        // Index 0 puts the leaf behind the container's other children.
        container.addView(leafView, 0);

        kotlin.random.Random.Default randomHelper = kotlin.random.Random.Default;

        // nextInt(10, 90) gives 10 to 89 px per side.
        int width = randomHelper.nextInt(10, 90);
        int height = randomHelper.nextInt(10, 90);
        leafView.getLayoutParams().height = width;
        leafView.getLayoutParams().width = height;

        // A scale of 0.5 gives alpha 0.9, and one near 1.2 gives about 0.76.
        float alpha = (float) (1f - scale * 0.2);
        leafView.setAlpha(alpha);

        leafView.setTranslationX(new Random().nextFloat() * boundsX);
        leafView.setTranslationY(new Random().nextFloat() * boundsY);

        leafView.setRotation(new Random().nextFloat() * 360);
    }

    @Override
    public void update() {
        ImageView view = leafView;
        // Larger leaves move slower. At scale 1 a step is 0.3 px down and 1.5 px right, and
        // because scale stays under 1.2 the down step stays above 0.16 px.
        view.setTranslationY((float) (view.getTranslationY() + speedY * (1 - 0.7 * scale)));
        view.setTranslationX((float) (view.getTranslationX() + speedX * (1 - 0.5 * scale)));

        // Past a bound, the leaf moves back by the bound plus its size, so it re-enters from just
        // outside the opposite edge.
        if (view.getTranslationY() > limitY) {
            view.setTranslationY(view.getTranslationY() - limitY - view.getLayoutParams().height);
        }

        if (view.getTranslationX() > limitX) {
            view.setTranslationX(view.getTranslationX() - limitX - view.getLayoutParams().width);
        }

        view.setRotation(view.getRotation() + spin * 0.5f);
    }

    @Override
    public void clear() {
        container.removeView(leafView);
    }
}
