/*
 * Wraps a view that is already inflated: bind casts it to LinearLayout, and the private
 * constructor looks up the info text, the category list and the cancel button beneath it. Nothing
 * here inflates, so the caller must pass the root of select_new_category or of a layout with the
 * same ids.
 */
package com.wellavik.smartnotes.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.wellavik.smartnotes.R;

/**
 * Binds select_new_category, the dialog that moves the selected notes to a category: its background (the
 * root), the info line, the grid of categories and the cancel button.
 */
public final class SelectNewCategoryBinding {
  public final LinearLayout selectNewCategoryFone;
  public final TextView selectNewCategoryInfo;
  public final RecyclerView selectNewCategoryList;
  public final Button selectNewCategoryCancel;

  private SelectNewCategoryBinding(LinearLayout rootView) {
    this.selectNewCategoryFone = rootView;
    this.selectNewCategoryInfo = ViewBindings.findChildViewById(rootView, R.id.select_new_category_info);
    this.selectNewCategoryList = ViewBindings.findChildViewById(rootView, R.id.select_new_category_list);
    this.selectNewCategoryCancel = ViewBindings.findChildViewById(rootView, R.id.select_new_category_cancel);
  }

  public LinearLayout getRoot() {
    return selectNewCategoryFone;
  }

  public static SelectNewCategoryBinding bind(View rootView) {
    // A root that is not a LinearLayout throws ClassCastException here, before any lookup.
    return new SelectNewCategoryBinding((LinearLayout) rootView);
  }
}
