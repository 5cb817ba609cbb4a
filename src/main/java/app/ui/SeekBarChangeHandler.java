package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.WriteActivity;

import java.util.Iterator;

import chatmodels.MediaControls;
import chatmodels.MediaPlayerControl;
import runtime.Checks;
import androidx.core.view.ViewGroupKt;

// Seek bar listener for the text size setting (kind 0) and for the media controls (any other kind).
public final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {

        /**
         * With kind 0, target must be a NoteSettingsFragment. With any other kind, target must be
         * a MediaControls. A mismatch fails at the cast.
         */
        public final int kind;

        public final Object target;

        public SeekBarChangeHandler(final int kind, final Object target) {
            this.kind = kind;
            this.target = target;
        }
        private void ignoreBarChange(SeekBar seekBar) {
        }
        private void ignoreBar(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {

            switch (this.kind) {
                // For example, progress 0 gives text size 1 and progress 15 gives 16. The size is
                // set on every direct EditText child, and the same value is stored on the
                // activity.
                case 0:
                    // The progress is 0-based, so the text size is progress + 1.
                    Context context = ((NoteSettingsFragment) target).activity;
                    Iterator<?> views = ViewGroupKt.iterator(((NoteSettingsFragment) target).container);
                    while (views.hasNext()) {
                        View view = (View) views.next();
                        if (view instanceof EditText) {
                            ((EditText) view).setTextSize(progress + 1);
                        }
                    }
                    ((WriteActivity) context).textSize = progress + 1;
                    Checks.checkNotNull(((NoteSettingsFragment) target).binding);
                    TextView label = ((NoteSettingsFragment) target).binding.textSizeMessage;
                    String message = context.getString(R.string.textSizeMessage);
                    Checks.checkNotNull(((NoteSettingsFragment) target).binding);
                    // The label reads the progress from textSize, not from the bar passed in.
                    // It shows the right value only when the two are the same bar.
                    label.setText(message + " " + (((NoteSettingsFragment) target).binding.textSize.getProgress() + 1));
                    break;

                default:
                    Checks.checkParameterNotNull(bar, "bar");
                    // Scale the progress (per mille) onto the media's duration and seek there.
                    if (((MediaControls) target).player != null && fromUser) {
                        MediaPlayerControl player = ((MediaControls) target).player;
                        Checks.checkNotNull(player);
                        long duration = (long) player.getDuration();
                        MediaPlayerControl player2 = ((MediaControls) target).player;
                        Checks.checkNotNull(player2);
                        // The multiplication is done in long to avoid int overflow. For example, a
                        // duration of 200000 with progress 250 gives position 50000.
                        int newposition = (int) ((duration * progress) / 1000L);
                        player2.seekTo(newposition);
                        // The current time label is optional. When it is absent, the seek still
                        // happens.
                        if (((MediaControls) target).currentTimeText != null) {
                            TextView textView = ((MediaControls) target).currentTimeText;
                            Checks.checkNotNull(textView);
                            textView.setText(((MediaControls) target).formatTime(newposition));
                        }
                    }
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            switch (this.kind) {
                // The text size setting needs no action when dragging starts or stops.
                case 0:
                    break;
                default:
                    // While dragging, the controls are held visible with a long timeout, and
                    // pending message 2 is removed. The stop handler reverses both.
                    Checks.checkParameterNotNull(bar, "bar");
                    // Keep the controls shown for the whole drag and drop pending handler messages.
                    ((MediaControls) target).show(3600000);
                    ((MediaControls) target).dragging = true;
                    ((MediaControls) target).handler.removeMessages(2);
                    break;
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            switch (this.kind) {
                case 0:
                    break;
                default:
                    // The dragging flag is cleared before updateProgress and updateButtons run, so
                    // they see that the drag has ended. Message 2 is then sent again.
                    Checks.checkParameterNotNull(bar, "bar");
                    // The drag is over: refresh the controls and show them for three more seconds.
                    ((MediaControls) target).dragging = false;
                    ((MediaControls) target).updateProgress();
                    ((MediaControls) target).updateButtons();
                    ((MediaControls) target).show(3000);
                    ((MediaControls) target).handler.sendEmptyMessage(2);
                    break;
            }
        }
    }
