/*
 * Holds the views of one category row as final fields. It does no lookups of its own: the caller
 * finds the views and passes them in, and the binding simply keeps them for the adapter.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binds header_layout, one row of the category list in the drawer: the category icon and name, and
 * edit and delete buttons for user categories. HeaderCategoryAdapter.onCreateViewHolder looks the
 * views up itself (with findChildViewById) and passes them in the order of their resource names.
 */
public final class CategoryViewBinding {
  public final LinearLayout root;
  public final ImageView deleteCateg;
  public final ImageView editCateg;
  public final LinearLayout layout;
  public final ImageView img;
  public final TextView text;

  /**
   * Nothing is checked here. The arguments must come in this order, and a null passed in stays a
   * null field.
   */
  public CategoryViewBinding(
      LinearLayout root,
      ImageView deleteCateg,
      ImageView editCateg,
      LinearLayout layout,
      ImageView img,
      TextView text) {
    this.root = root;
    this.deleteCateg = deleteCateg;
    this.editCateg = editCateg;
    this.layout = layout;
    this.img = img;
    this.text = text;
  }

  /**
   * The root is the row view that the view holder wraps.
   */
  public LinearLayout getRoot() {
    return root;
  }
}
