/*
 * Holds typed references to the add-link dialog's views. inflate builds link_dialog with no
 * parent, and the private constructor looks up the two fields and the two buttons below its root.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.wellavik.smartnotes.R;

/**
 * Binds link_dialog, the dialog that adds a link to a note: the link name and the URL fields, the search
 * button (looks the name up) and the add button.
 */
public final class LinkDialogBinding {
  public final LinearLayout root;
  public final EditText editSearch;
  public final EditText editSearchUrl;
  public final Button buttonSearch;
  public final Button buttonAdd;

  /**
   * A missing id leaves its field null. A view of another type throws ClassCastException at its
   * assignment.
   */
  private LinkDialogBinding(LinearLayout rootView) {
    this.root = rootView;
    this.editSearch = ViewBindings.findChildViewById(rootView, R.id.edit_search);
    this.editSearchUrl = ViewBindings.findChildViewById(rootView, R.id.edit_search_url);
    this.buttonSearch = ViewBindings.findChildViewById(rootView, R.id.button_search);
    this.buttonAdd = ViewBindings.findChildViewById(rootView, R.id.button_add);
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static LinkDialogBinding inflate(LayoutInflater inflater) {
    // The root comes back unattached. The cast throws ClassCastException if the root is not a
    // LinearLayout.
    return new LinkDialogBinding((LinearLayout) inflater.inflate(R.layout.link_dialog, null, false));
  }
}
