/*
 * Holds typed references to the main content block. bind casts a view that is already inflated to
 * CoordinatorLayout, and the private constructor looks each id up below it. The caller owns
 * inflation; this class never inflates anything. Fields are set once and never refreshed.
 */
package app.layout;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wellavik.smartnotes.R;

/**
 * Binds content_main, the main screen's app bar, note list and buttons (included in activity_main).
 */
public final class ContentMainBinding {
  public final CoordinatorLayout contentRoot;
  public final AppBarLayout appBar;
  public final Toolbar toolbar;
  public final TextView toolbarTitle;
  public final TextView categoryTitle;
  public final CheckBox selectAllCheckBox;
  public final ImageView archiveIcon;
  public final ImageView deleteIcon;
  public final ImageView editCategoryIcon;
  public final RecyclerView notesRecycler;
  public final FloatingActionButton speechFab;
  public final FloatingActionButton addNoteFab;

  /**
   * Lookups search only the descendants of rootView and take the first match in child order. A
   * missing id leaves its field null, and a type mismatch throws ClassCastException at the
   * assignment.
   */
  private ContentMainBinding(CoordinatorLayout rootView) {
    this.contentRoot = rootView;
    this.appBar = ViewBindings.findChildViewById(rootView, R.id.app_bar);
    this.toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    this.toolbarTitle = ViewBindings.findChildViewById(rootView, R.id.toolbar_title);
    this.categoryTitle = ViewBindings.findChildViewById(rootView, R.id.category_title);
    this.selectAllCheckBox = ViewBindings.findChildViewById(rootView, R.id.select_all_check_box);
    this.archiveIcon = ViewBindings.findChildViewById(rootView, R.id.archive_icon);
    this.deleteIcon = ViewBindings.findChildViewById(rootView, R.id.delete_icon);
    this.editCategoryIcon = ViewBindings.findChildViewById(rootView, R.id.edit_category_icon);
    this.notesRecycler = ViewBindings.findChildViewById(rootView, R.id.notes_recycler);
    this.speechFab = ViewBindings.findChildViewById(rootView, R.id.speech_fab);
    this.addNoteFab = ViewBindings.findChildViewById(rootView, R.id.add_note_fab);
  }

  public CoordinatorLayout getRoot() {
    return contentRoot;
  }

  /**
   * Throws ClassCastException if the root is not a CoordinatorLayout. A null root passes the cast
   * unchanged.
   */
  public static ContentMainBinding bind(View rootView) {
    return new ContentMainBinding((CoordinatorLayout) rootView);
  }
}
