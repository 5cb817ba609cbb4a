/*
 * Finds the views of the backup-created dialog by id once, from a freshly inflated LinearLayout
 * root. Callers then read them through the public fields. The only entry point is inflate; the
 * constructor is private.
 */
package app.binding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.wellavik.smartnotes.R;

/**
 * Binds backup_created_dialog, shown after a backup was written: an icon and a title, a line saying what follows,
 * the backup's file name or path (with an icon at its start; a click copies it) and an OK button. The name is the
 * one the callers use; the layout is not the password dialog (that is app.layout.PasswordDialogBinding).
 */
public final class PasswordDialogBinding {
  public final LinearLayout root;
  public final ImageView icon;
  public final TextView titleText;
  public final TextView messageText;
  public final TextView pathText;
  public final Button okButton;

  /**
   * findChildViewById gives null for an id that is not in the layout, and nothing here checks for
   * it, so a missing view shows up as a null field when it is first used.
   */
  private PasswordDialogBinding(LinearLayout rootView) {
    this.root = rootView;
    this.icon = ViewBindings.findChildViewById(rootView, R.id.icon);
    this.titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
    this.messageText = ViewBindings.findChildViewById(rootView, R.id.message_text);
    this.pathText = ViewBindings.findChildViewById(rootView, R.id.path_text);
    this.okButton = ViewBindings.findChildViewById(rootView, R.id.ok_button);
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static PasswordDialogBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller decides where the root goes, for
    // example as a dialog's view. Without a parent, the layout params on the XML root are not
    // applied.
    return new PasswordDialogBinding((LinearLayout) inflater.inflate(R.layout.backup_created_dialog, null, false));
  }
}
