/*
 * Recycler row holder that uses the root of a CategoryViewBinding as its item view, cast to
 * LinearLayout, and keeps both the binding, for reaching the row's children, and the owning
 * HeaderCategoryAdapter.
 */
package app.notes.list;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CategoryViewBinding;

public final class CategoryHolder extends RecyclerView.ViewHolder {
    public final HeaderCategoryAdapter adapter;
    public final CategoryViewBinding binding;

    public CategoryHolder(HeaderCategoryAdapter hostActivity, CategoryViewBinding aiPrivacyWarningBinding) {
        super((LinearLayout) aiPrivacyWarningBinding.root);
        this.adapter = hostActivity;
        this.binding = aiPrivacyWarningBinding;
    }
}
