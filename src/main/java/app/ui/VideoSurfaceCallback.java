/*
 * Connects a MediaPlayer to a SurfaceView's surface: once the surface exists, the player is given
 * it as its display and prepared asynchronously. The two modes differ only in whether a failure
 * from prepareAsync is printed or ignored silently. Size changes and destruction do nothing beyond
 * a non-null check.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import kotlin.jvm.internal.Intrinsics;

public final class VideoSurfaceCallback implements SurfaceHolder.Callback {
    public final int mode;
    public final MediaPlayer player;

    public VideoSurfaceCallback(MediaPlayer player, int i) {
        this.mode = i;
        this.player = player;
    }


    // Called by the OS when the size of the surface changes (e.g., width/height).

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        switch (mode) {
            default:
                Intrinsics.checkNotNullParameter(holder, "holder");
                break;
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(holder, "holder");
                MediaPlayer player = this.player;
                player.setDisplay(holder);
                try {
                    // prepareAsync returns at once and reports completion through the player's own
                    // listeners; it throws IllegalStateException when the player is not in a
                    // preparable state, e.g. before a data source is set.
                    player.prepareAsync();
                }
                catch (Exception e) { }
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(holder, "holder");
                MediaPlayer player = this.player;
                player.setDisplay(holder);
                try {
                    player.prepareAsync();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        switch (mode) {
            default:

                // Called when the surface is destroyed.
                Intrinsics.checkNotNullParameter(holder, "holder");
                break;
        }
    }
    }
