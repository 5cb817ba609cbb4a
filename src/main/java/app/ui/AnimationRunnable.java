/*
 * Runs one deferred UI step chosen by mode, and the mode also fixes what type target must be.
 * Modes 0 to 3 fade a video block frame, a horizontal scroller, an image or a file block root up
 * to full opacity. Any other mode takes a CategoryAdapter and returns the main screen from
 * category selection to its normal toolbar state.
 */
package app.ui;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.notes.list.CategoryAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wellavik.smartnotes.MainActivity;
import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.WriteActivity;

public final class AnimationRunnable implements Runnable {
    public final int mode;
    /**
     * Cast in run() to the type the mode expects; a mismatched pair fails with ClassCastException.
     */
    public final Object target;

    public AnimationRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        int flags;
        switch (this.mode) {
            case 0:
                app.layout.VideoBlockBinding videoViews = (app.layout.VideoBlockBinding) this.target;
                flags = WriteActivity.NO_FLAGS;
                // Only the end alpha and the duration are set, and a ViewPropertyAnimator starts
                // on its own, so the fade begins from whatever alpha the view already has. Mode 0
                // takes 100 ms and the other fades take 200 ms.
                videoViews.videoFrame.animate().alpha(1.0F).setDuration(100L);
                break;
            case 1:
                HorizontalScrollView scrollView = (HorizontalScrollView) this.target;
                flags = WriteActivity.NO_FLAGS;
                scrollView.animate().alpha(1.0F).setDuration(200L);
                break;
            case 2:
                ImageView imageView = (ImageView) this.target;
                flags = WriteActivity.NO_FLAGS;
                imageView.animate().alpha(1.0F).setDuration(200L);
                break;
            case 3:
                app.layout.FileBlockBinding fileViews = (app.layout.FileBlockBinding) this.target;
                flags = WriteActivity.NO_FLAGS;
                fileViews.root.animate().alpha(1.0F).setDuration(200L);
                break;
            default:
                MainActivity activity = ((CategoryAdapter) this.target).activity;
                // The edit icon is reset to its start drawable with tag "0" before it is hidden
                // below.
                activity.getBinding().content.editCategoryIcon.setImageResource(R.drawable.edit_categ_anim_start);
                activity.getBinding().content.editCategoryIcon.setTag("0");
                Menu selectionMenu = ((CategoryAdapter) this.target).menu;
                // The menu may be null or may lack a search item; either case leaves search as it
                // is.
                if (selectionMenu != null) {
                    MenuItem searchItem = selectionMenu.findItem(R.id.search);
                    if (searchItem != null) {
                        searchItem.setVisible(true);
                    }
                }

                // 8 is View.GONE, so the selection actions take no space; the add-note button is
                // then made clickable again and shown.
                activity.getBinding().content.selectAllCheckBox.setVisibility(8);
                activity.getBinding().content.archiveIcon.setVisibility(8);
                activity.getBinding().content.editCategoryIcon.setVisibility(8);
                activity.getBinding().content.deleteIcon.setVisibility(8);
                activity.getBinding().content.addNoteFab.setClickable(true);
                activity.getBinding().content.addNoteFab.show();
        }

    }
}
