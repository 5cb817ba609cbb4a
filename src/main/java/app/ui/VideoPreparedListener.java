/*
 * Sizes a video block and starts playback once its MediaPlayer is prepared. The frame's height is
 * recomputed from the content view's width and the video's dimensions. Media controls are then
 * bound to the player through a SafeMediaControl and anchored in the block, and only after that
 * does playback start. The two modes differ only in the mode passed to SafeMediaControl.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.layout.VideoBlockBinding;

import com.wellavik.smartnotes.WriteActivity;

import chatmodels.MediaControls;
import app.layout.WriteActivityBinding;
import runtime.Checks;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int mode;
    public final VideoBlockBinding holder;
    public final MediaPlayer player;
    public final WriteActivity activity;
    public final MediaControls controls;

    public VideoPreparedListener(VideoBlockBinding holder, MediaPlayer player, WriteActivity activity, MediaControls controls, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.player = player;
        this.activity = activity;
        this.controls = controls;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int mode = this.mode;
        MediaControls controls = this.controls;
        WriteActivity activity = this.activity;
        MediaPlayer player = this.player;
        VideoBlockBinding holder = this.holder;
        switch (mode) {
            case 0: {
                int initialState = WriteActivity.initialState;
                View frame = holder.videoFrame;
                ViewGroup.LayoutParams layoutParams = frame.getLayoutParams();
                // Example: content 1080 px wide and a 1920x1080 video give 1080 / 1920 * 1080 =
                // 607.5, truncated to 607. A video width of 0 gives infinity or NaN, which the int
                // cast turns into Integer.MAX_VALUE or 0.
                float videoHeight = player.getVideoHeight();
                WriteActivityBinding binding = activity.binding;
                // The activity's binding supplies the content width; a null binding fails before
                // any view changes.
                if (binding == null) {
                    Checks.fail("binding");
                    throw null;
                }
                // Scale the frame height to keep the video's aspect ratio at the content width
                layoutParams.height = (int) ((float) binding.contentView.getMeasuredWidth() / player.getVideoWidth() * videoHeight);
                frame.setLayoutParams(layoutParams);
                controls.setMediaPlayer(new SafeMediaControl(player, 0));
                controls.setAnchorView(holder.controllerAnchor);
                player.start();
                return;
            }
            default: {
                int initialState = WriteActivity.initialState;
                View frame = holder.videoFrame;
                ViewGroup.LayoutParams layoutParams = frame.getLayoutParams();
                float videoHeight = player.getVideoHeight();
                WriteActivityBinding binding = activity.binding;
                if (binding == null) {
                    Checks.fail("binding");
                    throw null;
                }
                layoutParams.height = (int) ((float) binding.contentView.getMeasuredWidth() / player.getVideoWidth() * videoHeight);
                frame.setLayoutParams(layoutParams);
                // Mode 1 passes 1 to SafeMediaControl; the rest matches mode 0.
                controls.setMediaPlayer(new SafeMediaControl(player, 1));
                controls.setAnchorView(holder.controllerAnchor);
                player.start();
                return;
            }
        }
    }
}
