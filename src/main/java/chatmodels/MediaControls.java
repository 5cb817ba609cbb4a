/*
 * Drives a MediaPlayerControl from a view that is added to and removed from its anchor, with a
 * main-looper Handler timing the fade and the progress refresh. setAnchorView has to come first:
 * it sets the anchor and builds the child views, and until then show changes no view tree. show
 * adds the controls, starts the refresh loop and arms the fade. handleMessage reschedules the
 * refresh while playing, and hide removes the view and stops the loop.
 */
package chatmodels;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Formatter;
import java.util.Locale;

import app.ui.MediaControlClickListener;
import app.ui.SeekBarChangeHandler;

/**
 * The video player's controller: a copy of android.widget.MediaController that drives a
 * MediaPlayerControl and shows itself inside its anchor view (a FrameLayout) instead of a window
 * of its own. It holds rewind, play/pause, fast-forward and full-screen buttons, the elapsed and
 * total time and a seek bar (0-1000). Its clicks are MediaControlClickListener modes 0-5 and its
 * seek bar SeekBarChangeHandler with a kind other than 0.
 */
public final class MediaControls extends FrameLayout implements Handler.Callback {
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;

    /**
     * Null until setMediaPlayer is called; every method that uses it returns early while it is
     * null.
     */
    public MediaPlayerControl player;
    /** Message 1 hides the controls, message 2 refreshes the progress once a second while playing. */
    public final Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * While true, updateProgress leaves the bar and labels alone and returns 0, and the refresh
     * loop stops rescheduling.
     */
    public boolean dragging;
    /**
     * Set when show adds the view and cleared by hide. It keeps show from adding the view twice
     * and ends the refresh loop once the controls are hidden.
     */
    public boolean showing;
    public TextView currentTimeText;

    private ViewGroup anchor;
    private TextView endTimeText;
    private SeekBar progress;
    private ImageButton pauseButton;
    /**
     * One builder is shared by every formatTime call. It is cleared before each format, so each
     * result is taken with toString before the next call.
     */
    private final StringBuilder formatBuilder = new StringBuilder();
    private final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    public MediaControls(Context context) {
        super(context);
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        updateButtons();
    }

    /** Builds the controls for the given anchor; a click on the anchor shows or hides them. */
    public void setAnchorView(View view) {
        anchor = (ViewGroup) view;
        // removeAllViews lets a second setAnchorView replace the old controls instead of stacking
        // them; the earlier anchor keeps its click listener.
        removeAllViews();
        addView(makeControllerView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        anchor.setOnClickListener(new MediaControlClickListener(this, 0));
    }

    private View makeControllerView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xCC000000);
        // The root consumes its own clicks (mode 1), so a tap on the controls never reaches the
        // anchor's listener (mode 0).
        root.setOnClickListener(new MediaControlClickListener(this, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        buttons.addView(button(android.R.drawable.ic_media_rew, 4));
        // Kept in a field because updateButtons swaps its icon and show gives it focus.
        pauseButton = button(android.R.drawable.ic_media_pause, 2);
        buttons.addView(pauseButton);
        buttons.addView(button(android.R.drawable.ic_media_ff, 5));
        buttons.addView(button(android.R.drawable.ic_menu_zoom, 3));
        root.addView(buttons);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        currentTimeText = new TextView(context);
        currentTimeText.setTextColor(Color.WHITE);
        bar.addView(currentTimeText);
        progress = new SeekBar(context);
        // 1000 steps; at a duration of 120000 ms, one step is 120 ms.
        progress.setMax(1000);
        progress.setOnSeekBarChangeListener(new SeekBarChangeHandler(1, this));
        // A width of 0 with weight 1 makes the bar fill whatever space the two time labels leave.
        bar.addView(progress, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        endTimeText = new TextView(context);
        endTimeText.setTextColor(Color.WHITE);
        bar.addView(endTimeText);
        root.addView(bar);
        return root;
    }

    private ImageButton button(int icon, int mode) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(icon);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(new MediaControlClickListener(this, mode));
        return button;
    }

    /** Shows the controls at the bottom of the anchor; they hide after timeout ms (0: never). */
    public void show(int timeout) {
        // With no anchor, nothing is added, but the buttons are still updated and the refresh and
        // fade messages are still sent.
        if (!showing && anchor != null) {
            updateProgress();
            if (pauseButton != null) {
                pauseButton.requestFocus();
            }
            // Gravity.BOTTOM in FrameLayout parameters pins the controls to the anchor's bottom
            // edge.
            anchor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            showing = true;
        }
        updateButtons();
        // The progress keeps being refreshed while the controls are shown.
        handler.sendEmptyMessage(SHOW_PROGRESS);
        if (timeout != 0) {
            // The earlier fade is removed first, so each show restarts the countdown from now. A
            // timeout of 0 leaves any earlier fade in place.
            handler.removeMessages(FADE_OUT);
            handler.sendMessageDelayed(handler.obtainMessage(FADE_OUT), timeout);
        }
    }

    public void hide() {
        if (anchor == null) {
            return;
        }
        try {
            anchor.removeView(this);
            // Only the refresh messages are dropped; a pending fade stays queued and calls hide
            // once more later.
            handler.removeMessages(SHOW_PROGRESS);
        } catch (IllegalArgumentException ex) {
            Log.w("MediaController", "already removed");
        }
        // Cleared even when removal threw, so the next show adds the view again.
        showing = false;
    }

    public void togglePlayback() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        // The icon is read back from isPlaying after the call, so it shows the player's real
        // state.
        updateButtons();
    }

    /** Moves the seek bar and the two time labels to the player's position; returns it. */
    public int updateProgress() {
        if (player == null || dragging) {
            // This 0 also reaches handleMessage, whose loop stops anyway in these cases.
            return 0;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        // A duration of 0 or less leaves the bar where it is, so nothing is divided by zero.
        if (progress != null && duration > 0) {
            // The bar runs from 0 to 1000, the same scale SeekBarChangeHandler seeks with.
            progress.setProgress((int) (1000L * position / duration));
        }
        if (endTimeText != null) {
            endTimeText.setText(formatTime(duration));
        }
        if (currentTimeText != null) {
            currentTimeText.setText(formatTime(position));
        }
        return position;
    }

    /** Shows the pause icon while playing and the play icon otherwise. */
    public void updateButtons() {
        if (pauseButton == null || player == null) {
            return;
        }
        pauseButton.setImageResource(player.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /** For example 65000 ms gives "01:05" and 3725000 ms gives "1:02:05". */
    public String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // Without clearing, the formatter would append to the previous result in the shared
        // builder.
        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case FADE_OUT:
                hide();
                return true;
            case SHOW_PROGRESS:
                int position = updateProgress();
                if (!dragging && showing && player != null && player.isPlaying()) {
                    // At position 4300 the delay is 1000 - 300 = 700 ms, so the next refresh lands
                    // as the position reaches 5000, on a whole second.
                    handler.sendMessageDelayed(handler.obtainMessage(SHOW_PROGRESS), 1000 - (position % 1000));
                }
                return true;
            default:
                return false;
        }
    }
}
