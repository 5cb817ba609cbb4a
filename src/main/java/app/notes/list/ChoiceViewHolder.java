package app.notes.list;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for LinkAdapter. It keeps the adapter and the item binding so click handlers can
 * reach both.
 */
public final class ChoiceViewHolder extends RecyclerView.ViewHolder {
    public final LinkAdapter adapter;
    public final androidx.biometric.t_2 binding;

    public ChoiceViewHolder(LinkAdapter linkAdapter, androidx.biometric.t_2 itemBinding) {
        super((LinearLayout) itemBinding.c);
        this.adapter = linkAdapter;
        this.binding = itemBinding;
    }
}
