/*
 * Holds one row's SpinnerItemBinding with the CategoryAdapter that created it, giving the
 * binding's layout view to RecyclerView as the item view.
 */
package app.notes.list;

import androidx.recyclerview.widget.RecyclerView;

import app.layout.SpinnerItemBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final SpinnerItemBinding binding;
    public final CategoryAdapter adapter;

    public ItemViewHolder(CategoryAdapter adapter, SpinnerItemBinding binding) {
        super(binding.layout);
        this.adapter = adapter;
        this.binding = binding;
    }

}
