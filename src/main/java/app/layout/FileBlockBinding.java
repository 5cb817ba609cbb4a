/*
 * Groups a file block's row, icon and name label as passed in; it does no lookups or inflation.
 */
package app.layout;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binds a file block of the write screen as WriteActivity.fileBlock builds it in code: the row
 * (tagged with the file's Uri, opens the file on click), the attachment icon and the file name label
 * (R.id.file_name).
 */
public final class FileBlockBinding {
  public final LinearLayout root;
  public final ImageView icon;
  public final TextView fileName;

  /**
   * Stores the three arguments as given. getRoot returns root.
   */
  public FileBlockBinding(LinearLayout root, ImageView icon, TextView fileName) {
    this.root = root;
    this.icon = icon;
    this.fileName = fileName;
  }

  public LinearLayout getRoot() {
    return root;
  }
}
