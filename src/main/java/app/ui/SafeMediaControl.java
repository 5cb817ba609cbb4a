/*
 * Adapts a MediaPlayer to MediaPlayerControl and wraps each player call in a catch-all, so a
 * player in the wrong state or already released gives a default instead of an exception. Both mode
 * branches of each method run the same code, so mode does not change behavior. On failure, queries
 * fall back to 0 or false, and commands are dropped silently.
 */
package app.ui;

import android.media.MediaPlayer;
import android.util.Log;

import chatmodels.MediaPlayerControl;

public final class SafeMediaControl implements MediaPlayerControl {

    public final int mode;
    public final MediaPlayer player;

    public SafeMediaControl(MediaPlayer player, int mode) {
        this.mode = mode;
        this.player = player;
    }

    /**
     * stop() only writes an info log under the tag FullScreen; it does not touch the player.
     */
    @Override
    public final void stop() {
        switch (this.mode) {
            case 0:
                Log.i("FullScreen", "click");
                break;

            default:
                Log.i("FullScreen", "click");
                break;
        }
    }

    /**
     * A failure returns 0, which callers cannot tell apart from a real position at the start.
     */
    @Override
    public final int getCurrentPosition() {
        switch (this.mode) {
            case 0:
                try {
                    return this.player.getCurrentPosition();
                } catch (Exception e) {
                    return 0;
                }

            default:
                try {
                    return this.player.getCurrentPosition();
                } catch (Exception e) {
                    return 0;
                }
        }
    }

    /**
     * Returns the player's duration in milliseconds, or 0 when the call throws.
     */
    @Override
    public final int getDuration() {
        switch (this.mode) {
            case 0:
                try {
                    return this.player.getDuration();
                } catch (Exception e) {
                    return 0;
                }

            default:
                try {
                    return this.player.getDuration();
                } catch (Exception e) {
                    return 0;
                }
        }
    }

    /**
     * Returns false on failure, so a broken player reads as paused.
     */
    @Override
    public final boolean isPlaying() {
        switch (this.mode) {
            case 0:
                try {
                    return this.player.isPlaying();
                } catch (Exception e) {
                    return false;
                }

            default:
                try {
                    return this.player.isPlaying();
                } catch (Exception e) {
                    return false;
                }
        }
    }

    /**
     * Any exception from pause() is swallowed, so the caller gets no sign that the call failed;
     * seekTo and start below behave the same way.
     */
    @Override
    public final void pause() {
        switch (this.mode) {
            case 0:
                try {
                    this.player.pause();
                } catch (Exception ignored) {
                }
                break;

            default:
                try {
                    this.player.pause();
                } catch (Exception ignored) {
                }
                break;
        }
    }

    /**
     * position is passed through unchanged in milliseconds, with no clamping to the duration.
     */
    @Override
    public final void seekTo(int position) {
        switch (this.mode) {
            case 0:
                try {
                    this.player.seekTo(position);
                } catch (Exception ignored) {
                }
                break;

            default:
                try {
                    this.player.seekTo(position);
                } catch (Exception ignored) {
                }
                break;
        }
    }

    @Override
    public final void start() {
        switch (this.mode) {
            case 0:
                try {
                    this.player.start();
                } catch (Exception ignored) {
                }
                break;

            default:
                try {
                    this.player.start();
                } catch (Exception ignored) {
                }
                break;
        }
    }
}
