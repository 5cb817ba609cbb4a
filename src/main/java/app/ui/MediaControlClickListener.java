/*
 * Handles clicks on media controls, with the action chosen by mode: 0 and 1 toggle the controls'
 * visibility, 2 toggles playback, 3 stops the player, 4 seeks back 5000 and any other value seeks
 * forward 5000 from the current position. Each action except hiding, and except a seek with no
 * player, ends by calling show(3000) so the controls stay on screen after use.
 */
package app.ui;

import android.view.View;

import com.wellavik.smartnotes.WriteActivity;
import runtime.Checks;
import chatmodels.MediaControls;
import chatmodels.MediaPlayerControl;

public final class MediaControlClickListener implements View.OnClickListener {
    public final int mode;
    public final MediaControls controls;

    public MediaControlClickListener(MediaControls mediaController, int i) {
        this.mode = i;
        this.controls = mediaController;
    }

    @Override
    public final void onClick(View v) {
        int noFlags;
        switch (this.mode) {
            case 0:
                noFlags = WriteActivity.NO_FLAGS;
                // A click while the controls are showing hides them; otherwise show(3000) brings
                // them up.
                if (this.controls.showing) {
                    this.controls.hide();
                    return;
                } else {
                    this.controls.show(3000);
                    return;
                }
            case 1:
                noFlags = WriteActivity.NO_FLAGS;
                if (this.controls.showing) {
                    this.controls.hide();
                    return;
                } else {
                    this.controls.show(3000);
                    return;
                }
            case 2:
                this.controls.togglePlayback();
                this.controls.show(3000);
                return;
            case 3:
                MediaPlayerControl mediaPlayerControl = this.controls.player;
                if (mediaPlayerControl != null) {
                    mediaPlayerControl.stop();
                }
                // show(3000) runs even when player is null, so the controls still appear after a
                // stop click with nothing to stop.
                this.controls.show(3000);
                return;
            case 4:
                if (this.controls.player != null) {
                    // Example: at position 12000 this seeks to 7000; no lower bound is applied
                    // here, so near the start the target can be negative and bounds are left to
                    // seekTo.
                    int currentPosition = this.controls.player.getCurrentPosition() - 5000;
                    MediaPlayerControl mediaPlayerControl2 = this.controls.player;
                    Checks.checkNotNull(mediaPlayerControl2);
                    mediaPlayerControl2.seekTo(currentPosition);
                    // updateProgress follows seekTo so the progress display reflects the new
                    // position before the controls are shown.
                    this.controls.updateProgress();
                    this.controls.show(3000);
                    return;
                }
                return;
            default:
                if (this.controls.player != null) {
                    // Example: 12000 becomes 17000; no upper bound is applied here.
                    int currentPosition2 = this.controls.player.getCurrentPosition() + 5000;
                    MediaPlayerControl mediaPlayerControl3 = this.controls.player;
                    Checks.checkNotNull(mediaPlayerControl3);
                    mediaPlayerControl3.seekTo(currentPosition2);
                    this.controls.updateProgress();
                    this.controls.show(3000);
                    return;
                }
                return;
        }
    }
}
