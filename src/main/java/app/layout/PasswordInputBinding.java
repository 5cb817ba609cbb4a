/*
 * Holds only the two EditText arguments passed to its constructor; the root layout, label, button
 * and content view arguments are accepted but not kept in any field.
 */
package app.layout;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PasswordInputBinding {
  public final EditText firstInput;
  public final EditText secondInput;

  public PasswordInputBinding(
      LinearLayout rootView,
      TextView inputPassword,
      Button addPassword,
      View contentView,
      EditText first,
      EditText second) {

    this.firstInput = first;
    this.secondInput = second;
  }

}
