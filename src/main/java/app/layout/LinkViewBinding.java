/*
 * Pairs one link row with its name text, both stored as passed in.
 */
package app.layout;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binds link_view, one row of the link picker: the row (root) and the link's name (linkText).
 * LinkAdapter inflates the row, looks the text up and builds it.
 */
public final class LinkViewBinding {
  public final LinearLayout root;
  public final TextView linkText;

  /**
   * No lookups happen here, and a null linkText is stored as it is.
   */
  public LinkViewBinding(LinearLayout rootView, TextView linkText) {
    this.root = rootView;
    this.linkText = linkText;
  }

  public LinearLayout getRoot() {
    return root;
  }
}
