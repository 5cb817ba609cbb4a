/*
 * Keeps adapter.items, the list of selected positions, in step with clicks on a row's checkbox
 * (mode 0) or on the row itself (any other mode), then rebinds that row so its checkbox matches
 * the list.
 */
package app.notes.list;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;

public final class SelectionClickListener implements View.OnClickListener {
    public final int mode;
    public final NoteViewHolder2 holder;
    public final NoteListAdapter3 adapter;
    public final int position;

    public SelectionClickListener(NoteViewHolder2 holder, NoteListAdapter3 adapter, int position, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0 -> {
                // the checkbox itself was clicked, its state has already changed
                NoteListAdapter3 adapter = this.adapter;
                ArrayList items = adapter.items;
                boolean checked = ((CheckBox) holder.binding.checkBox).isChecked();
                int position = this.position;
                if (checked) {
                    items.add(Integer.valueOf(position));
                } else {
                    // remove gets an Integer object, so it drops that position value rather than
                    // the element at that index.
                    items.remove(Integer.valueOf(position));
                }
                adapter.notifyItemChanged(position);
            }
            default -> {
                // the row was clicked, toggle the checkbox while it is shown
                NoteListAdapter3 adapter = this.adapter;
                ArrayList items = adapter.items;
                CheckBox checkBox = (CheckBox) holder.binding.checkBox;
                // The checkbox is visible (0) only in edit mode, so row clicks outside edit mode
                // change nothing here.
                if (checkBox.getVisibility() == 0) {
                    checkBox.toggle();
                    boolean checked = checkBox.isChecked();
                    int position = this.position;
                    if (checked) {
                        items.add(Integer.valueOf(position));
                    } else {
                        items.remove(Integer.valueOf(position));
                    }
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

}
