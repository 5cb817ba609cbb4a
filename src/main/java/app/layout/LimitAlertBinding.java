/*
 * Stores the limit dialog's views under role names that differ from their ids, with no lookups or
 * checks.
 */
package app.layout;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binds limit_alert, the dialog that sets how many wrong passwords are allowed: the title, the number field,
 * the add button (tintButton) and the cancel button (actionButton). SettingsActivity.showPasswordLimitDialog
 * looks the views up itself and passes them in, in the order of the layout's ids (limit_add, limit_cancel,
 * limit_input_text, the root, password_limit_count), the root twice.
 */
public final class LimitAlertBinding {
  public final LinearLayout rootView;
  /**
   * Holds limit_add. actionButton holds limit_cancel.
   */
  public final Button tintButton;
  public final Button actionButton;
  public final TextView titleText;
  public final LinearLayout container;
  /**
   * The field where the allowed count is typed, taken from password_limit_count.
   */
  public final EditText inputField;

  /**
   * The parameters are positional. Both Buttons share a type, so swapping them compiles and
   * exchanges add and cancel.
   */
  public LimitAlertBinding(LinearLayout rootView, Button limitAdd, Button limitCancel, TextView limitInputText,
      LinearLayout container, EditText passwordLimitCount) {
    this.rootView = rootView;
    this.tintButton = limitAdd;
    this.actionButton = limitCancel;
    this.titleText = limitInputText;
    this.container = container;
    this.inputField = passwordLimitCount;
  }

  public LinearLayout getRoot() {
    return rootView;
  }
}
