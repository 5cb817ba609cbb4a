package app.notes.list;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import bindings.AiPrivacyWarningBinding;

/**
 * The cast needs the binding root to be a LinearLayout, or construction throws ClassCastException.
 */
public final class CategoryHolder extends RecyclerView.ViewHolder {
    public final HeaderCategoryAdapter adapter;
    public final AiPrivacyWarningBinding binding;

    public CategoryHolder(HostActivity hostActivity, AiPrivacyWarningBinding aiPrivacyWarningBinding) {
        super((LinearLayout) aiPrivacyWarningBinding.root);
        this.adapter = hostActivity;
        this.binding = aiPrivacyWarningBinding;
    }
}
