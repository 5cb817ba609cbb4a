package app.notes.list;

import androidx.recyclerview.widget.j1_2;

import app.layout.SpinnerItemBinding;

/**
 * Holds the binding for one item in the category adapter.
 */
public final class ItemViewHolder extends j1_2 {
    public final SpinnerItemBinding binding;
    public final CategoryAdapter2 adapter;

    public ItemViewHolder(CategoryAdapter2 adapter, SpinnerItemBinding binding) {
        super(binding.layout);
        this.adapter = adapter;
        this.binding = binding;
    }

}
