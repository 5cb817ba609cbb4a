/*
 * Inflates activity_write and looks up the editor's views once, in the private constructor, so
 * WriteActivity reaches them through final fields. Only the root is obtained by a cast; every
 * other view comes from findChildViewById, typed by the field it fills. Blocks are added to
 * addContentLayout, which lies inside the ScrollView contentView, so a long note scrolls.
 */
package app.layout;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.wellavik.smartnotes.R;

/**
 * Binds activity_write, the note editor (WriteActivity.binding): the root ConstraintLayout, the toolbar
 * (back, favourite, reminder, attach and settings items), the category
 * spinner, the bulleted-list toggle, the attached-app strip (appLayout with its icon and label) and the
 * scrolling content view whose LinearLayout (addContentLayout) holds the note's blocks.
 */
public final class WriteActivityBinding {
  public final ConstraintLayout rootLayout;
  public final Toolbar toolbar;
  public final Spinner categorySpinner;
  public final ImageView bulletedIcon;
  /**
   * The attached-app strip is one LinearLayout whose icon and label are looked up on their own, so
   * showing or hiding the strip is a single visibility call on appLayout.
   */
  public final LinearLayout appLayout;
  public final ImageView attachedAppIcon;
  public final TextView attachedAppText;
  public final ScrollView contentView;
  public final LinearLayout addContentLayout;

  private WriteActivityBinding(ConstraintLayout rootView) {
    this.rootLayout = rootView;
    // The toolbar is found under the id write_toolbar, not toolbar, so a rename in the layout has
    // to be matched here.
    this.toolbar = ViewBindings.findChildViewById(rootView, R.id.write_toolbar);
    this.categorySpinner = ViewBindings.findChildViewById(rootView, R.id.category_spinner);
    this.bulletedIcon = ViewBindings.findChildViewById(rootView, R.id.bulleted_icon);
    this.appLayout = ViewBindings.findChildViewById(rootView, R.id.app_layout);
    this.attachedAppIcon = ViewBindings.findChildViewById(rootView, R.id.attached_app_icon);
    this.attachedAppText = ViewBindings.findChildViewById(rootView, R.id.attached_app_text);
    this.contentView = ViewBindings.findChildViewById(rootView, R.id.content_view);
    this.addContentLayout = ViewBindings.findChildViewById(rootView, R.id.add_content_layout);
  }

  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflated with a null parent and attachToRoot false, so the root comes back unattached; the
   * cast throws if activity_write's top element is not a ConstraintLayout.
   */
  public static WriteActivityBinding inflate(LayoutInflater inflater) {
    return new WriteActivityBinding((ConstraintLayout) inflater.inflate(R.layout.activity_write, null, false));
  }
}
