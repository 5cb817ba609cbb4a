/*
 * Handles clicks on a NoteListAdapter row. Action 0 reacts to the row's check box, and any other
 * value to the whole row. In selection mode, which a visible check box signals, the position is
 * added to or removed from the adapter's selectedPositions and the row is redrawn. Otherwise the
 * note at position is opened through the adapter's shared Intent, after the search view is
 * collapsed and two SharedPreferences values are written.
 */
package app.notes.list;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;

import com.wellavik.smartnotes.R;

import java.util.ArrayList;

import chatmodels.NoteRecord;
import androidx.core.content.ContextCompat;
import runtime.Checks;

public final class NoteClickListener implements View.OnClickListener {
    public final int action;
    public final CategoryViewHolder holder;
    public final NoteListAdapter adapter;
    /**
     * The adapter position captured when the listener was made. It is used for the redraw, the
     * intent extras and the note lookup.
     */
    public final int position;

    public NoteClickListener(CategoryViewHolder categoryViewHolder, NoteListAdapter noteListAdapter, int position, int action) {
        this.action = action;
        this.holder = categoryViewHolder;
        this.adapter = noteListAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                NoteListAdapter noteListAdapter = this.adapter;
                ArrayList arrayList = noteListAdapter.selectedPositions;
                CheckBox checkBox = (CheckBox) this.holder.binding.checkBox;
                int position = this.position;
                if (checkBox.isChecked()) {
                    arrayList.add(Integer.valueOf(position));
                } else {
                    // Integer.valueOf makes this remove(Object), so the position value is dropped
                    // rather than the element at that index: removing position 3 from [5, 3]
                    // leaves [5].
                    arrayList.remove(Integer.valueOf(position));
                    // Unchecking any row clears the select-all box, since not every row is
                    // selected any more.
                    noteListAdapter.activity.getBinding().content.selectAllCheckBox.setChecked(false);
                }
                noteListAdapter.notifyItemChanged(position);
                return;
            default:
                NoteListAdapter noteListAdapter2 = this.adapter;
                ArrayList arrayList2 = noteListAdapter2.selectedPositions;
                CategoryViewHolder categoryViewHolder = this.holder;
                CheckBox checkBox2 = (CheckBox) categoryViewHolder.binding.checkBox;
                int visibility = checkBox2.getVisibility();
                int itemPosition = this.position;
                // Visibility 0 is View.VISIBLE. A visible check box means selection mode, where a
                // row click toggles the box instead of opening the note.
                if (visibility == 0) {
                    checkBox2.toggle();
                    if (checkBox2.isChecked()) {
                        arrayList2.add(Integer.valueOf(categoryViewHolder.getLayoutPosition()));
                    } else {
                        arrayList2.remove(Integer.valueOf(categoryViewHolder.getLayoutPosition()));
                        noteListAdapter2.activity.getBinding().content.selectAllCheckBox.setChecked(false);
                    }
                    noteListAdapter2.notifyItemChanged(itemPosition);
                    return;
                }
                // When a menu exists, the search field is collapsed before the note opens.
                Menu menu = noteListAdapter2.menu;
                SharedPreferences sharedPreferences = noteListAdapter2.preferences;
                if (menu != null) {
                    menu.findItem(R.id.search).collapseActionView();
                }
                // timeDifW is reset to 0 here and realLock set to the current time below, each
                // through its own editor and apply, just before the activity starts.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Checks.checkNotNullExpressionValue(editor, "editor");
                editor.putLong("timeDifW", 0L);
                editor.apply();
                // The adapter's single Intent is reused for every row, so each click overwrites
                // the extras left by the one before.
                Intent intent = noteListAdapter2.intent;
                intent.putExtra("position", itemPosition);
                intent.putExtra("cat", noteListAdapter2.sortType);
                intent.putExtra("search", noteListAdapter2.query);
                intent.putExtra("fromMain", true);
                intent.putExtra("second_space_activated", noteListAdapter2.showCompleted);
                intent.putExtra("password", noteListAdapter2.secretDb.password);
                // testId comes from notes.get(position), so position must still index the
                // adapter's notes list when the click arrives.
                intent.putExtra("testId", ((NoteRecord) noteListAdapter2.notes.get(itemPosition)).id);
                SharedPreferences.Editor editor2 = sharedPreferences.edit();
                Checks.checkNotNullExpressionValue(editor2, "editor");
                editor2.putLong("realLock", System.currentTimeMillis());
                editor2.apply();
                System.gc();
                ContextCompat.startActivity(noteListAdapter2.context, noteListAdapter2.intent, null);
                return;
        }
    }
}
