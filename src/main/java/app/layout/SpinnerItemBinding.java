/*
 * Wraps one app_view row so adapters reach its icon and label through fields. inflate makes a
 * fresh, unattached row, while bind wraps a row that already exists, such as one an adapter is
 * reusing, without inflating again. Both paths end in the private constructor, which looks the two
 * children up by id.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;

import com.wellavik.smartnotes.R;

/**
 * Binds app_view, one row with an icon and a label: an app in the apps dialog (AppListAdapter) and a category
 * in the category lists and the editor's category spinner (CategoryAdapter, CategoryAdapter2). The root
 * LinearLayout is also the row's click target (layout); the label has the id "text" that FontSpinnerListener
 * looks up in the spinner's selected row.
 */
public final class SpinnerItemBinding {
  public final LinearLayout root;
  /**
   * Shares its object with root, with no id of its own, so a click listener set on layout covers
   * the whole row.
   */
  public final LinearLayout layout;
  public final ImageView imageView;
  public final TextView textView;

  private SpinnerItemBinding(LinearLayout rootView) {
    this.root = rootView;
    this.layout = rootView;
    this.imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
    // The label is found by the plain id "text", the id FontSpinnerListener searches for in the
    // spinner's row.
    this.textView = ViewBindings.findChildViewById(rootView, R.id.text);
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static SpinnerItemBinding inflate(LayoutInflater inflater) {
    return new SpinnerItemBinding((LinearLayout) inflater.inflate(R.layout.app_view, null, false));
  }

  /**
   * Casts the given view directly and searches no further, so it needs app_view's root
   * LinearLayout and throws ClassCastException for any other view.
   */
  public static SpinnerItemBinding bind(View view) {
    return new SpinnerItemBinding((LinearLayout) view);
  }
}
