/*
 * Holds one LinkAdapter row, with the LinkViewBinding root cast to LinearLayout as the item view,
 * and keeps the binding and adapter as public fields.
 */
package app.notes.list;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ChoiceViewHolder extends RecyclerView.ViewHolder {
    public final LinkAdapter adapter;
    public final app.layout.LinkViewBinding binding;

    public ChoiceViewHolder(LinkAdapter linkAdapter, app.layout.LinkViewBinding itemBinding) {
        super((LinearLayout) itemBinding.root);
        this.adapter = linkAdapter;
        this.binding = itemBinding;
    }
}
