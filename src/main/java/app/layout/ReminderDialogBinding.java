/*
 * Holds references only: nothing is inflated or looked up here, so whoever builds the dialog must
 * pass the views that are really in it. The fields are final and set once, and getRoot returns the
 * same column that was passed as rootView.
 */
package app.layout;

import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

/**
 * Holds the views of the reminder dialog, which WriteActivity.showAlarmDialog builds in code: the
 * column (root), the date and time pickers and the set button. ReminderClickListener reads the
 * pickers.
 */
public final class ReminderDialogBinding {
  public final LinearLayout root;
  public final DatePicker datePicker;
  public final TimePicker timePicker;
  public final Button setButton;

  public ReminderDialogBinding(LinearLayout rootView, DatePicker datePicker, TimePicker timePicker, Button setButton) {
    this.root = rootView;
    this.datePicker = datePicker;
    this.timePicker = timePicker;
    this.setButton = setButton;
  }

  public LinearLayout getRoot() {
    return root;
  }
}
