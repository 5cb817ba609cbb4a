/*
 * Holds one NoteListAdapter row: the NoteViewBinding root becomes the item view, and the binding
 * and adapter stay reachable, for example by NoteClickListener.
 */
package app.notes.list;

import androidx.recyclerview.widget.RecyclerView;

import app.layout.NoteViewBinding;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final NoteListAdapter adapter;
    public final NoteViewBinding binding;

    public CategoryViewHolder(NoteListAdapter noteListAdapter, NoteViewBinding noteViewBinding) {
        super(noteViewBinding.root);
        this.adapter = noteListAdapter;
        this.binding = noteViewBinding;
    }
}
