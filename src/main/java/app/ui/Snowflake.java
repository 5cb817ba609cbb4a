/*
 * Draws one falling snowflake as an ImageView inside a ConstraintLayout, moved by repeated update
 * calls and removed by clear. The constructor fixes its random look, size and start position
 * inside a width by height area. update moves it down and spins it, then wraps it back above the
 * top edge once it passes the bottom.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellavik.smartnotes.R;

import java.util.Random;

public final class Snowflake implements Effect {

    public final float width;

    public final float height;

    public final ConstraintLayout container;

    public final ImageView image;

    /**
     * Random in [0.5, 1.2); sets both alpha and fall rate, so scale 1.0 gives alpha 0.3 and a fall
     * of 0.3 px per update.
     */
    public float scale;

    public final int speed;

    /**
     * Random in [-0.3, 0.3); rotation changes by spin * 5 degrees per update, at most 1.5.
     */
    public final float spin;

    public Snowflake(Context context, float width, float height, ConstraintLayout container) {
        this.width = width;
        this.height = height;
        this.container = container;
        int[] drawables = {R.drawable.ic_snowflake1, R.drawable.ic_snowflake2, R.drawable.ic_snowflake3,
                R.drawable.ic_snowflake4, R.drawable.ic_snowflake5};
        this.image = new ImageView(context);
        this.scale = 1.0f;
        this.speed = 1;
        float nextFloat = new Random().nextFloat();
        this.spin = ((nextFloat * 0.6f) - 0.3f);
        this.scale = (new Random().nextFloat() * 0.7f) + 0.5f;
        image.setBackgroundResource(drawables[new Random().nextInt(5)]);
        // Added before sizing, because addView gives the image default layout params, which the
        // lines below need to be non-null.
        container.addView(image);

        kotlin.random.Random.Default random = kotlin.random.Random.Default;
        // Height and width are drawn separately from 50 to 129 px, so flakes need not be square.
        int i = random.nextInt(50, 130);
        int i2 = random.nextInt(50, 130);
        image.getLayoutParams().height = i;
        image.getLayoutParams().width = i2;
        image.setAlpha((float) (1.0f - this.scale * 0.7));
        image.setTranslationX(new Random().nextFloat() * width);
        image.setTranslationY(new Random().nextFloat() * height);
        image.setRotation(new Random().nextFloat() * 360);
    }

    @Override
    public final void update() {
        View image = this.image;
        // Larger flakes fall slower; flakes leaving the area wrap around to the opposite edge
        image.setTranslationY((float) (image.getTranslationY() + (speed * (1 - scale * 0.7))));
        image.setTranslationX((float) (image.getTranslationX() + (0 * (1 - scale * 0.7))));
        if (image.getTranslationY() > height) {
            // Example: height 2000, Y 2000.3 and image height 100 give -99.7, so the flake
            // re-enters from just above the top.
            image.setTranslationY((image.getTranslationY() - height) - image.getLayoutParams().height);
        }
        if (image.getTranslationX() > width) {
            image.setTranslationX((image.getTranslationX() - width) - image.getLayoutParams().width);
        }
        image.setRotation(image.getRotation() + spin * 5);
    }

    @Override
    public final void clear() {
        container.removeView(image);
    }
}
