/*
 * Holds one AppListAdapter row, with the layout view of a SpinnerItemBinding as the item view, and
 * keeps that binding and the adapter as public fields.
 */
package app.notes.list;

import androidx.recyclerview.widget.RecyclerView;

import app.layout.SpinnerItemBinding;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final AppListAdapter adapter;
    public final SpinnerItemBinding binding;

    public HeaderViewHolder(AppListAdapter appListAdapter, SpinnerItemBinding spinnerItemBinding) {
        super(spinnerItemBinding.layout);
        this.adapter = appListAdapter;
        this.binding = spinnerItemBinding;
    }
}
