/*
 * Animator callbacks for MainActivity, chosen by mode. On start, mode 0 reloads the notes. Any
 * other mode posts UiTask 25, reloads categories, resets the note adapter's theme flag and
 * selection mode, and restores the list scroll position captured beforehand. On end, every mode
 * clears and hides the overlay image and re-enables the theme button.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.notes.list.NoteListAdapter;

import com.wellavik.smartnotes.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MainAnimatorListener extends AnimatorListenerAdapter {
    /**
     * 0 selects the note-refresh start path, and every other value selects the categories and
     * scroll-restore path.
     */
    public final int mode;
    public final MainActivity activity;

    public MainAnimatorListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Both branches do the same thing at the end: clear and hide the overlay image, then make
        // theme button clickable again, so taps are blocked only while the animation runs.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animation");
                MainActivity mainActivity = this.activity;
                mainActivity.getBinding().overlayImage.setImageDrawable(null);
                // Visibility 8 is View.GONE, so the overlay leaves the layout instead of only
                // turning invisible.
                mainActivity.getBinding().overlayImage.setVisibility(8);
                mainActivity.getBinding().themeButton.setClickable(true);
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "animation");
                MainActivity mainActivity2 = this.activity;
                mainActivity2.getBinding().overlayImage.setImageDrawable(null);
                mainActivity2.getBinding().overlayImage.setVisibility(8);
                mainActivity2.getBinding().themeButton.setClickable(true);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        int i = this.mode;
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(animator, "animation");
        switch (i) {
            case 0:
                int i2 = MainActivity.zero;
                activity.refreshNotes();
                return;
            default:
                int i3 = MainActivity.zero;
                // Posted to the main looper, so UiTask 25 runs only after this start
                // callback returns, not inline.
                new Handler(Looper.getMainLooper()).post(new UiTask(activity, 25));
                LinearLayoutManager layoutManager = activity.layoutManager;
                // The layout manager is a lateinit property, so reading it before it is set throws
                // UninitializedPropertyAccessException naming llm.
                if (layoutManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("llm");
                    throw null;
                }
                // Position and pixel offset are read before loadCategories and the adapter refresh
                // change the list, so the view can return to the same row afterwards.
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                View childAt = activity.getBinding().content.notesRecycler.getChildAt(0);
                // The offset is the first child's top minus the recycler's top padding. A child at
                // top 40 with padding 16 gives 24, a row scrolled partly off at top -30 with
                // padding 16 gives -46, and no child gives 0.
                int paddingTop = childAt == null ? 0 : childAt.getTop() - activity.getBinding().content.notesRecycler.getPaddingTop();
                activity.loadCategories();
                NoteListAdapter noteListAdapter = activity.adapter;
                if (noteListAdapter != null) {
                    // The rows are drawn again in the light theme.
                    noteListAdapter.darkTheme = activity.darkMode;
                    noteListAdapter.inSelectionMode = false;
                    // notifyDataSetChanged rebinds every row, so the new theme flag and the
                    // cleared selection show at once.
                    noteListAdapter.notifyDataSetChanged();
                }
                // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when no row
                // is shown, and in that case no scroll position is restored.
                if (firstPosition != -1) {
                    GridLayoutManager gridLayoutManager = activity.layoutManager;
                    if (gridLayoutManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("llm");
                        throw null;
                    }
                    // Also invalidates the anchor of a pending saved state, so it cannot override
                    // the position and offset just stored.
                    gridLayoutManager.scrollToPositionWithOffset(firstPosition, paddingTop);
                    return;
                }
                return;
        }
    }
}
