/*
 * Holds the text password dialog's views. inflate builds text_password_dialog with no parent. The
 * private constructor finds five views below the root, then copies three of them into alias
 * fields, so each alias is the same object as its source.
 */
package app.layout;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.wellavik.smartnotes.R;

import nu.aaro.gustav.passwordstrengthmeter.PasswordStrengthMeter;

/**
 * Binds text_password_dialog, the dialog that asks for a text password (to check it, or to set a new one and
 * confirm it): the title, the password field with its strength meter under it, and the cancel and confirm buttons.
 */
public final class PasswordDialogBinding {
  public final LinearLayout rootLayout;
  public final TextView titleText;
  public final EditText passwordInput;
  public final PasswordStrengthMeter strengthMeter;
  public final Button cancelButton;
  public final Button confirmButton;
  /** The same views under the names the older dialogs' theme code reads. */
  public final TextView messageText;
  public final EditText inputField;
  public final Button okButton;

  private PasswordDialogBinding(LinearLayout rootView) {
    this.rootLayout = rootView;
    this.titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
    // The search is limited to this dialog's root, so activity_main's use of the same
    // password_input id cannot match here.
    this.passwordInput = ViewBindings.findChildViewById(rootView, R.id.password_input);
    this.strengthMeter = ViewBindings.findChildViewById(rootView, R.id.strength_meter);
    this.cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancel_button);
    this.confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirm_button);
    // The aliases must stay below the lookups they copy. Reading a blank final field before it is
    // assigned is a compile error.
    this.messageText = titleText;
    this.inputField = passwordInput;
    this.okButton = confirmButton;
  }

  public LinearLayout getRoot() {
    return rootLayout;
  }

  public static PasswordDialogBinding inflate(LayoutInflater inflater) {
    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new PasswordDialogBinding((LinearLayout) inflater.inflate(R.layout.text_password_dialog, null, false));
  }
}
